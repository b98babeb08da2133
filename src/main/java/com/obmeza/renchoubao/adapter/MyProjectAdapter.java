/*
 * Assets list adapter. Position 0 is the header bound to the CashData, and every later position n
 * shows items at n - 1. setItems, addItems and setCash notify the list. removeItem and clearData
 * change the data without notifying, so nothing is redrawn until refresh is called. getView uses
 * two view types whose holders live in view tags, and the adapter is the click listener of the
 * header's three controls.
 */
package com.obmeza.renchoubao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.activity.GetCashActivity;
import com.obmeza.renchoubao.activity.RechargeActivity;
import com.obmeza.renchoubao.api.data.CashData;
import com.obmeza.renchoubao.api.model.ProjectList;
import com.obmeza.renchoubao.interfaces.FreshCapitalInterface;
import com.obmeza.renchoubao.util.ActivityAnim;

import java.util.ArrayList;

/**
 * 我的资产列表适配器：第0行是资产头部（余额、冻结金额、累计收益、资金记录、充值、提现），其后每行一个已购项目。
 */
public class MyProjectAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * getViewTypeCount returns this value, so ListView keeps header and project rows in separate
	 * recycle pools. It must stay equal to the number of type values.
	 */
	final int viewTypeCount = 2;
	final int typeHeader = 0;
	final int typeItem = 1;
	/**
	 * The adapter owns this list. setItems and addItems copy elements in.
	 */
	private ArrayList<ProjectList.ProjectItem> items = new ArrayList<ProjectList.ProjectItem>();
	/** 资产数据，未加载或已清空时为 null */
	private CashData cash;

	private Context context;
	private LayoutInflater inflater;
	private FreshCapitalInterface freshCapitalInterface;

	/**
	 * Scratch holders that every getView call overwrites; they carry no state between calls.
	 */
	private HeaderViewHolder headerHolder;
	private ProjectViewHolder viewHolder;

	public MyProjectAdapter(Context context, FreshCapitalInterface freshCapitalInterface) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.freshCapitalInterface = freshCapitalInterface;
	}

	/**
	 * The list is emptied first, so passing the adapter's own getItems list leaves it empty.
	 */
	public void setItems(ArrayList<ProjectList.ProjectItem> items) {
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * New items are appended after the existing rows, and duplicates are kept.
	 */
	public void addItems(ArrayList<ProjectList.ProjectItem> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Returns the live list.
	 */
	public ArrayList<ProjectList.ProjectItem> getItems() {
		// Changes made through this list change the adapter's data directly and are not drawn
		// until refresh is called.
		return items;
	}

	public void removeItem(int position) {
		// The index is into items, not the list position: the row at position 3 is removeItem(2).
		// The list is not notified.
		items.remove(position);
	}

	/**
	 * Drops the projects and the capital data; call refresh to redraw.
	 */
	public void clearData() {
		items.clear();
		cash = null;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public void setCash(CashData cash) {
		this.cash = cash;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One extra row for the header, which is shown even when items is empty: 3 items give 4
		// rows.
		return items.size() + 1;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? typeHeader : typeItem;
	}

	@Override
	public Object getItem(int position) {
		// Position 0 returns the CashData, which is null before setCash and after clearData.
		return position == 0 ? cash : items.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		// A recycled convertView is only handed back for the same view type, so its tag always
		// matches the holder cast below.
		if (convertView == null) {
			switch (viewType) {
			case typeHeader:
				headerHolder = new HeaderViewHolder();
				// It is inflated with a null parent, so the layout params on the root of the row
				// layout are not applied.
				convertView = inflater.inflate(R.layout.my_project_header, null);
				headerHolder.cashView = (TextView) convertView.findViewById(R.id.tv_cash_amount);
				headerHolder.freezeView = (TextView) convertView.findViewById(R.id.tv_freeze_amount);
				headerHolder.profitView = (TextView) convertView.findViewById(R.id.tv_total_profit);
				headerHolder.capitalRecordView = (TextView) convertView.findViewById(R.id.tv_capital_record);
				headerHolder.rechargeButton = (Button) convertView.findViewById(R.id.bt_recharge);
				headerHolder.getCashButton = (Button) convertView.findViewById(R.id.bt_get_cash);
				headerHolder.capitalRecordView.setOnClickListener(this);
				headerHolder.rechargeButton.setOnClickListener(this);
				headerHolder.getCashButton.setOnClickListener(this);
				convertView.setTag(headerHolder);
				break;
			default:
				viewHolder = new ProjectViewHolder();
				convertView = inflater.inflate(R.layout.my_project_item, null);
				viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
				viewHolder.houseTitleView = (TextView) convertView.findViewById(R.id.tv_house_title);
				viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_order_money);
				viewHolder.createdView = (TextView) convertView.findViewById(R.id.tv_order_created);
				viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_status_name);
				convertView.setTag(viewHolder);
				break;
			}
		}
		switch (viewType) {
		case typeHeader:
			headerHolder = (HeaderViewHolder) convertView.getTag();
			// With no CashData, every header amount reads "0.00".
			headerHolder.cashView.setText(cash == null ? "0.00" : cash.cash_amount);
			headerHolder.freezeView.setText(cash == null ? "0.00" : cash.freeze_amount);
			headerHolder.profitView.setText(cash == null ? "0.00" : cash.total_profit);
			break;
		default:
			viewHolder = (ProjectViewHolder) convertView.getTag();
			ProjectList.ProjectItem item = items.get(position - 1);
			viewHolder.titleView.setText(item.title);
			viewHolder.houseTitleView.setText(item.house_title);
			// The amount is shown as text with 元 appended.
			viewHolder.moneyView.setText(item.order_money + "元");
			viewHolder.createdView.setText(item.order_created);
			// A missing status_info shows an empty status instead of failing.
			viewHolder.statusView.setText(item.status_info == null ? "" : item.status_info.status_name);
			break;
		}
		return convertView;
	}

	/**
	 * The header's clicks: the capital record goes to the FreshCapitalInterface, recharge and
	 * withdraw open their screens with the balance as "cash_amount".
	 */
	@Override
	public void onClick(View v) {
		// This is worked out on every click and falls back to "0.00" in the same way as the
		// displayed balance.
		String cashAmount = cash == null ? "0.00" : cash.cash_amount;
		switch (v.getId()) {
		case R.id.tv_capital_record:
			freshCapitalInterface.onCapitalClick(v);
			break;
		case R.id.bt_recharge:
			Intent intentToRecharge = new Intent(context, RechargeActivity.class);
			intentToRecharge.putExtra("cash_amount", cashAmount);
			context.startActivity(intentToRecharge);
			// context is cast to Activity, so the adapter must be built with an Activity.
			ActivityAnim.slideInFromRight((Activity) context);
			break;
		case R.id.bt_get_cash:
			Intent intentToGetCash = new Intent(context, GetCashActivity.class);
			intentToGetCash.putExtra("cash_amount", cashAmount);
			context.startActivity(intentToGetCash);
			ActivityAnim.slideInFromRight((Activity) context);
			break;
		default:
			break;
		}
	}

	private class HeaderViewHolder {
		TextView cashView;
		TextView freezeView;
		TextView profitView;
		TextView capitalRecordView;
		Button rechargeButton;
		Button getCashButton;
	}

	private class ProjectViewHolder {
		TextView titleView;
		TextView houseTitleView;
		TextView moneyView;
		TextView createdView;
		TextView statusView;
	}
}
