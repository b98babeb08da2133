/*
 * ViewPager adapter over page views built in advance. instantiateItem attaches the view at a
 * position and loads the image at the same index of imageUrls into its PhotoView. destroyItem
 * detaches that view again.
 */
package com.obmeza.renchoubao.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renchoubao.mobile2.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 图集适配器：每个图片地址一页，图片由 ImageLoader 加载到页内的 PhotoView。
 */
public class HousePicShowAdapter extends PagerAdapter {

	private List<View> pageViews;
	/** 显示加载时的默认图片或加载失败时图片 */
	private BitmapDrawable[] drawables;
	private ArrayList<String> imageUrls;

	public HousePicShowAdapter(List<View> pageViews, BitmapDrawable[] drawables, ArrayList<String> imageUrls) {
		this.pageViews = pageViews;
		this.drawables = drawables;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// The page count comes only from pageViews, so imageUrls needs at least as many entries.
		return pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself, so an identity check is the match test.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View pageView = pageViews.get(position);
		PhotoView photoView = (PhotoView) pageView.findViewById(R.id.pv_house_pic);
		// The image is requested again each time the page is attached, including a page that was
		// detached earlier and is added back.
		ImageLoader.getInstance().displayImage(imageUrls.get(position), photoView);
		container.addView(pageView);
		return pageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
