/*
 * Fragment that shows the signed-in user's capital summary and purchased projects in a
 * pull-to-refresh list. onResume decides whether to load: with no stored user id it empties the
 * adapter, and otherwise, on first display or when RenChouBaoApplication.isReady is set, it
 * requests the capital, the first page of deals, the profile and the app language. The replies go
 * to callback objects held in fields, which update the adapter on the UI thread and send MSG_DONE
 * to refreshHandler to end the refresh. The static initFlag is shared with MyMoneyUpdaterReceiver,
 * which clears it to force a reload on the next resume.
 */
package com.obmeza.renchoubao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.activity.CapitalRecordActivity;
import com.obmeza.renchoubao.adapter.MyProjectAdapter;
import com.obmeza.renchoubao.api.AppLangApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.model.AppLang;
import com.obmeza.renchoubao.api.model.Cash;
import com.obmeza.renchoubao.api.model.ProjectList;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.api.volleyApi.UserApi;
import com.obmeza.renchoubao.application.RenChouBaoApplication;
import com.obmeza.renchoubao.interfaces.FreshCapitalInterface;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

public class MyMoneyFragment extends BaseFragment {
	protected String logTag = "MyMoneyFragment";
	String simpleName = MyMoneyFragment.class.getSimpleName();
	/**
	 * A single eagerly created instance is returned by getInstance, while onCreateView still
	 * inflates new views whenever it is called.
	 */
	private static MyMoneyFragment instance = new MyMoneyFragment();
	private TitleView titleView;

	PullToRefreshListView listView;
	MyProjectAdapter adapter;
	/**
	 * Static, so it outlives fragment instances; it is set after the first load in onResume and
	 * cleared by MyMoneyUpdaterReceiver.
	 */
	protected static boolean initFlag = false;
	private static final int MSG_DONE = 0;
	/**
	 * Page size for deal requests; ProjectListUpdateTask also uses it to detect a partial last
	 * page.
	 */
	static int PAGE_SIZE = 5;
	/**
	 * 1-based page number; ProjectListUpdateTask takes (pageIndex - 1) * PAGE_SIZE as the first
	 * row of the current page.
	 */
	int pageIndex = 1;
	private final int firstMode = 0x01;
	/**
	 * 0 makes ProjectListUpdateTask replace the adapter contents with the reply, and 1 makes it
	 * append a page.
	 */
	int loadMode = 0;
	FreshCapitalInterface freshCallback = new FreshCapitalListener(this);
	private ApiCallback<AppLang> langCallback = new AppLangCallback(this);

	public static MyMoneyFragment getInstance() {
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_my_money, container, false);
		initTitleView(root);
		initListView(root);
		Log.d("TabSwitch", "MyMoneyFragment  onCreateView");
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Log.d("TabSwitch", "MyMoneyFragment  onActivityCreated");
	}

	@Override
	public void onResume() {
		Log.d("TabSwitch", "MyMoneyFragment  onResume initFlag:" + initFlag);

		final String userId = PrefsUtil.getString(getActivity(), "user_id");
		final String token = PrefsUtil.getString(getActivity(), "token");
		// With no user id, the list is cleared and redrawn and no request is sent.
		if (TextUtils.isEmpty(userId)) {
			adapter.clearData();
			adapter.refresh();
		} else {
			// reload on first display or when the application asks for fresh data
			if (!initFlag || RenChouBaoApplication.isReady) {
				// Resetting loadMode to 0 makes the first-page reply replace the adapter items
				// rather than append to them.
				loadMode = 0;
				loadData(1, PAGE_SIZE);
				new UserApi<UserAllInfo>(getActivity()).getProfile(token, userId, userInfoCallback);
				new AppLangApi().requestAppLang(langCallback);
				// Setting initFlag stops later resumes from reloading, and clearing isReady means
				// each request from the application triggers only one reload.
				initFlag = true;
				RenChouBaoApplication.isReady = false;
			}
		}
		super.onResume();
	}

	private void initListView(View rootView) {
		listView = (PullToRefreshListView) rootView.findViewById(R.id.lv_capital);
		listView.setOnRefreshListener(new CapitalRefreshListener(this));
		// The adapter receives freshCallback, a FreshCapitalListener bound to this fragment, so
		// its rows can call back into the fragment.
		adapter = new MyProjectAdapter(this.getActivity(), freshCallback);
		listView.setAdapter(adapter);

	}

	void updateRefreshTime(PullToRefreshBase<ListView> refreshView) {
		// Formats the current time with both date and time in abbreviated form and shows it as the
		// last-updated label of the view being refreshed.
		final String label = DateUtils.formatDateTime(this.getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	private void initTitleView(View rootView) {
		titleView = (TitleView) rootView.findViewById(R.id.my_item_fragment_titile);
		titleView.setTitle(getActivity().getResources().getString(R.string.main_tab_my_item));
		titleView.setBackVisible(false);
	}

	public void loadData(final int page, final int pageSize) {
		String token = PrefsUtil.getString(getActivity(), "token");
		String userId = PrefsUtil.getString(getActivity(), "user_id");
		// Without a user id, the user is asked to log in and MSG_DONE is still sent, so the
		// pull-to-refresh spinner stops.
		if (TextUtils.isEmpty(userId)) {
			MessageUtil.showMessage(getActivity(), "请先登录");
			refreshHandler.sendEmptyMessage(MSG_DONE);
		} else {
			// Capital and deals are requested independently, and each callback sends its own
			// MSG_DONE, so onRefreshComplete can run twice per load.
			new UserApi<Cash>(getActivity()).getMyCapital(token, userId, cashCallback);
			new UserApi<ProjectList>(getActivity()).getMyDeals(token, userId, page, pageSize, projectListCallback);
		}
	}

	/**
	 * 用户信息接口.
	 */
	ApiListener<UserAllInfo> userInfoCallback = new UserInfoCallback(this);

	ApiListener<Cash> cashCallback = new CashCallback(this);

	/**
	 * 已购项目列表接口.
	 */
	ApiListener<ProjectList> projectListCallback = new ProjectListCallback(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The capital-record view opens CapitalRecordActivity; other ids are ignored.
		case R.id.tv_capital_record:
			Intent intent = new Intent(getActivity(), CapitalRecordActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Compares the number of items in the adapter with the total in response.data.amount and
	 * stores the result in the static PullToRefreshBase.allLoaded. For example, an amount of 12
	 * with 12 loaded items sets it to true, and 10 loaded items sets it to false.
	 */
	void checkAllLoaded(ProjectList response) {
		try {
			int total = Integer.parseInt(response.data.amount);
			if (adapter.getItems().size() == total) {

				// every item has been loaded
				PullToRefreshBase.allLoaded = true;
			} else {
				PullToRefreshBase.allLoaded = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every message this handler receives ends the list refresh, whatever its what value.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	/**
	 * Receiver that clears initFlag so the fragment's next onResume reloads everything; it starts
	 * no load itself.
	 */
	public static class MyMoneyUpdaterReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			MyMoneyFragment.initFlag = false;
			Log.d("MyMoneyUpdaterReceiver", "MyMoneyUpdaterReceiver initFlag: " + initFlag);
		}

	}
}
