/*
 * Shows the user's fund transaction records in a pull-to-refresh list, with an empty-state text
 * when there are none. onCreate sets up the title, the views and the list, and then requests the
 * first page of 20 records through OrderApi. Replies go to CapitalRecordCallback, pulls go to
 * CapitalRecordRefreshListener, and there is also a CapitalRecordHandler. All three are given this
 * activity and work with its package-visible fields: adapter, listView, currentPage and
 * pageNumber. checkAllLoaded compares the number of rows the adapter holds with the total the
 * server reports, and sets the list library's allLoaded flag from that comparison.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.adapter.CapitalRecordAdapter;
import com.obmeza.renchoubao.api.OrderApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.TransactionList;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

import java.util.ArrayList;

/**
 * 资金记录
 */
public class CapitalRecordActivity extends BaseActivity {

	PullToRefreshListView listView;

	private TextView emptyTips;
	// 页码从0或1开始
	private final int pageFromStart = 0;
	private final int pageFromOne = 1;
	/**
	 * currentPage starts at 0 and pageNumber starts at 1. They are two separate counters, and only
	 * pageNumber is sent in the first request.
	 */
	int currentPage = pageFromStart;
	// 请求的页码
	int pageNumber = pageFromOne;
	// 每页20条
	private final int pageSize = 20;

	String className = CapitalRecordActivity.class.getSimpleName();

	private TitleView titleView;
	/**
	 * Built with this activity, like the callback and the listeners, so it can reach the
	 * activity's package-visible state.
	 */
	Handler handler = new CapitalRecordHandler(this);

	private Context context;
	protected String logTag = "CapitalRecordActivity";
	private ApiCallback<TransactionList> recordCallback = new CapitalRecordCallback(this);
	CapitalRecordAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_capital_record);
		initTitle();
		initViews();
		initListView();
		// The first load asks for page 1 with 20 rows per page.
		requestRecords(pageNumber, pageSize);
	}

	/**
	 * 后台请求
	 * 
	 * @param pageNumber
	 * @param pageSize
	 */
	final void requestRecords(int pageNumber, int pageSize) {
		// Token and user id come from preferences on each request, so a refresh sends whatever is
		// stored at that moment.
		String token = PrefsUtil.getString(context, "token");
		String user_id = PrefsUtil.getString(context, "user_id");
		new OrderApi().getTransactionList(token, user_id, pageNumber, pageSize,
				recordCallback);
	}

	/**
	 * title初始化
	 */
	private void initTitle() {
		titleView = (TitleView) this.findViewById(R.id.titile);
		titleView.setTitle("资金记录");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new CapitalRecordTitleBackListener(this));
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.lv_capital_record);
		// 设置无交易记录显示
		emptyTips = (TextView) findViewById(R.id.tv_null_tips);
	}

	/**
	 * listview初始化
	 */
	private void initListView() {
		// The empty view is set before the adapter, so the tips text shows while the adapter has
		// no rows.
		listView.setEmptyView(emptyTips);
		listView.setOnRefreshListener(new CapitalRecordRefreshListener(this));
		buildSampleItems();
		adapter = new CapitalRecordAdapter(this);

		listView.setAdapter(adapter);
	}

	/**
	 * 更新刷新时间
	 * 
	 * @param refreshView
	 */
	void setRefreshTimeLabel(PullToRefreshBase<ListView> refreshView) {
		// Formats the current moment as an abbreviated date and time, which becomes the list's
		// "last updated" label.
		String label = DateUtils.formatDateTime(context,
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
	}

	/**
	 * 测试数据
	 * 
	 * @return
	 */
	private ArrayList<TransactionList.TransactionItem> buildSampleItems() {
		ArrayList<TransactionList.TransactionItem> items = new ArrayList<TransactionList.TransactionItem>();

		// The item is filled first and replaced afterwards, so the list ends up with 10 distinct
		// objects whose ids run from 0 to 9.
		TransactionList.TransactionItem sample = new TransactionList().new TransactionItem();
		for (int i = 0; i < 10; i++) {
			sample.created = "2015-01-17 13:29";
			sample.money = "-1001.31";
			sample.balance = "0.00";
			sample.trade_info = "购房（项目：A001）";
			sample.id = i;
			items.add(sample);
			sample = new TransactionList().new TransactionItem();
		}

		return items;
	}

	/**
	 * 设置是否全部加载完成
	 * 
	 * @param transactionList
	 */
	void checkAllLoaded(TransactionList transactionList) {
		try {
			// The server's amount is the total number of records. For example, with amount "45",
			// an adapter holding 45 rows sets the flag to true and one holding 40 sets it to
			// false.
			int count = Integer.parseInt(transactionList.data.amount);
			if (adapter.getTransactions().size() == count) {
				// 设置成已经加载完了
				PullToRefreshBase.allLoaded = true;
			} else {
				PullToRefreshBase.allLoaded = false;
			}
		} catch (Exception e) {
			// A non-numeric amount, or a missing data object, ends up here and leaves allLoaded at
			// its previous value.
			e.printStackTrace();
		}

	}

}
