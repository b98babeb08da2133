/*
 * Shows a fixed list of fragments as ViewPager pages by adding each fragment to the
 * FragmentManager when first needed and placing its root view directly in the pager. The page
 * object is the fragment's view, so isViewFromObject compares identity. The constructor registers
 * this object as the pager's adapter and page listener. On each selection it pauses the previous
 * fragment, resumes the new one and forwards page events to an optional PageChangeCallback.
 */
package com.obmeza.renchoubao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPagerAdapter extends PagerAdapter {
	private int currentPosition = 0;

	private List<Fragment> fragments;
	private FragmentManager fragmentManager;
	private ViewPager viewPager;
	private PageChangeCallback pageListener;

	public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager, List<Fragment> fragments) {
		this.fragments = fragments;
		this.fragmentManager = fragmentManager;
		this.viewPager = viewPager;

		// Registration happens in the constructor, so the fragments list must already be filled
		// when the adapter is built.
		this.viewPager.setAdapter(this);
		this.viewPager.setOnPageChangeListener(new ViewpagerOnChangeListener());
	}

	@Override
	public int getCount() {

		return fragments.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Only the view is detached; the fragment stays added, so going back to the page reuses
		// it.
		container.removeView(fragments.get(position).getView());
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Log.d("instantiateItem", "position: " + position);
		Fragment fragment = fragments.get(position);
		if (!fragment.isAdded()) { // 如果fragment还没有added
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// The fragment is added without a container id and tagged with its class's simple
			// name, so two fragments of the same class share a tag.
			ft.add(fragment, fragment.getClass().getSimpleName());
			ft.commit();
			// Running the commit right away makes the fragment create its view, so getView below
			// is filled in.
			fragmentManager.executePendingTransactions();

		}
		// A view that still has a parent is not added again, because adding a view that already
		// has a parent throws.
		if (fragment.getView().getParent() == null) {
			container.addView(fragment.getView()); // 为viewpager增加布局
		}

		return fragment.getView();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
	
	public PageChangeCallback getPageListener() {
		return pageListener;
	}

	public void setPageListener(PageChangeCallback pageListener) {
		this.pageListener = pageListener;
	}

	/**
	 * 实现OnPageChangeListener接口，当Viewpager中的页面改变的时候调用
	 */
	public class ViewpagerOnChangeListener implements OnPageChangeListener {
		private String tag = ViewpagerOnChangeListener.class.getSimpleName();

		@Override
		public void onPageScrollStateChanged(int i) {
			Log.d(tag, "onPageScrollStateChanged i: " + i);
			if (pageListener != null) {
				pageListener.onPageScrollStateChanged2(i);
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (pageListener != null) {
				pageListener.onPageScrolled2(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int i) {
			Log.d("onPageSelected", "onPageSelected  i: " + i + "  isAdded" + fragments.get(i).isAdded());

			// onPause and onResume are called directly on the fragments. currentPosition starts at
			// 0, so the first switch pauses page 0.
			fragments.get(currentPosition).onPause();
			if ( fragments.get(i).isAdded()) {
				fragments.get(i).onResume();

			}

			// Updated before the callback, so getCurrentPosition already returns the new page
			// inside onPageSelected2.
			currentPosition = i;
			if (pageListener != null) {
				pageListener.onPageSelected2(i);
			}
		}
	}

	/**
	 * 给adapter用的
	 */
	public static class PageChangeCallback {
		/**
		 * These are empty defaults, so a subclass overrides only the events it needs.
		 */
		public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {
		}

		public void onPageSelected2(int i) {

		}

		public void onPageScrollStateChanged2(int i) {

		}
	}

}
