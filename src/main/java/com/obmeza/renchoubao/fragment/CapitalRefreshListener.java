/*
 * Turns pull-to-refresh gestures into page loads for MyMoneyFragment: each gesture updates the
 * refresh time, writes the fragment's loadMode and pageIndex, then calls loadData with
 * MyMoneyFragment.PAGE_SIZE.
 */
package com.obmeza.renchoubao.fragment;

import android.util.Log;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.obmeza.renchoubao.api.model.ProjectList;

import java.util.ArrayList;

/**
 * Loads the bought projects PAGE_SIZE per page. Pull down replaces the list and pull up appends
 * the next page.
 */
class CapitalRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	final MyMoneyFragment fragment;

	CapitalRefreshListener(MyMoneyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.updateRefreshTime(refreshView);

		// 0：清空后重新加载全部数据
		fragment.loadMode = 0;
		fragment.pageIndex = 1;

		// Pull down always requests the first page, whatever was loaded before.
		fragment.loadData(1, MyMoneyFragment.PAGE_SIZE);
		Log.d(fragment.logTag, "onPullDownToRefresh");
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.updateRefreshTime(refreshView);
		ArrayList<ProjectList.ProjectItem> items = fragment.adapter.getItems();
		// When PullToRefreshBase.allLoaded is set every item is loaded: no request, the refresh just ends.
		if (PullToRefreshBase.allLoaded) {
			fragment.refreshHandler.sendEmptyMessage(0);
		} else {
			// The next page follows from the items held, by integer division: with a page size of
			// 10, 0 items gives page 1 and 20 items gives page 3.
			fragment.pageIndex = items.size() / MyMoneyFragment.PAGE_SIZE + 1;

			// Page 1 replaces the whole list, so it uses mode 0 just as pull down does.
			if (fragment.pageIndex == 1) {
				fragment.loadMode = 0;
			} else {
				fragment.loadMode = 1;
			}

			fragment.loadData(fragment.pageIndex, MyMoneyFragment.PAGE_SIZE);
			Log.d(fragment.logTag, "onPullUpToRefresh");
		}
	}
}
