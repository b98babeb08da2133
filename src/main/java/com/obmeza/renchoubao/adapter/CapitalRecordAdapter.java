/*
 * Shows a transaction list with one row per TransactionItem: time, signed amount, balance and
 * trade info. Callers replace, append or clear the list through setters that each refresh the
 * view, while removeTransaction does not refresh. getItemViewType always returns the item type,
 * though three view types are declared. The adapter is also a click listener that opens
 * CapitalRecordActivity.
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
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.activity.CapitalRecordActivity;
import com.obmeza.renchoubao.api.model.TransactionList;
import com.obmeza.renchoubao.util.ActivityAnim;

import java.util.ArrayList;

/**
 * 资金记录列表适配器
 */
public class CapitalRecordAdapter extends BaseAdapter implements OnClickListener {

	/**
	 * getViewTypeCount reports 3, while getItemViewType always gives typeItem, so typeHeader is
	 * never returned.
	 */
	final int viewTypeCount = 3;
	final int typeHeader = 0;
	final int typeItem = 1;
	/**
	 * setTransactions copies into this list rather than keeping the caller's list. getTransactions
	 * returns this same instance, so outside edits show only after a refresh.
	 */
	private ArrayList<TransactionList.TransactionItem> transactions = new ArrayList<TransactionList.TransactionItem>();

	private Context context;
	private LayoutInflater inflater;

	private CapitalRecordViewHolder viewHolder;
	private PlaceholderHolder placeholder;

	public CapitalRecordAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);

	}

	public void setTransactions(ArrayList<TransactionList.TransactionItem> transactions) {
		// Clearing first makes this a replace; passing null throws at addAll after the list has
		// already been emptied.
		this.transactions.clear();
		this.transactions.addAll(transactions);
		notifyDataSetChanged();
	}

	public void clearTransactions() {
		transactions.clear();
		notifyDataSetChanged();
	}

	public void addTransactions(ArrayList<TransactionList.TransactionItem> transactions) {
		this.transactions.addAll(transactions);
		notifyDataSetChanged();
	}

	public ArrayList<TransactionList.TransactionItem> getTransactions() {
		return transactions;
	}

	public void removeTransaction(int position) {
		// There is no notifyDataSetChanged here, so the caller has to refresh the list after
		// removing an item.
		transactions.remove(position);
	}

	@Override
	public int getCount() {
		return transactions.size();
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}

	@Override
	public int getItemViewType(int position) {
		return typeItem;
	}

	@Override
	public Object getItem(int position) {

		// A position past the end returns the position boxed as an Integer instead of throwing.
		return transactions.size() > position ? transactions.get(position) : Integer.valueOf(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		int viewType = getItemViewType(position);
		// The shared viewHolder field is pointed at this row's holder before binding, so the code
		// below writes into the correct row's views.
		if (convertView == null) {
			switch (viewType) {
			case typeItem:
				viewHolder = new CapitalRecordViewHolder();
				convertView = inflater.inflate(R.layout.capital_record_item, null);
				bindViews(convertView);
				convertView.setTag(viewHolder);
				break;
			default:
				break;
			}
		} else {
			switch (viewType) {
			case typeItem:
				viewHolder = (CapitalRecordViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		switch (viewType) {
		case typeItem:
			if (transactions != null && transactions.size() > position - 1) {
				TransactionList.TransactionItem transactionItem = transactions.get(position);
				viewHolder.timeView.setText(transactionItem.created);
				String change = transactionItem.money;

				try {
					// An amount containing a minus sign shows green as given; any other amount
					// shows red with a + prefix. For example, "-20.00" stays "-20.00" and "20.00"
					// becomes "+20.00". A null money becomes "+null".
					if (change != null && change.contains("-")) {
						viewHolder.changeView.setTextColor(context.getResources().getColor(R.color.common_green_color));
					} else {
						viewHolder.changeView.setTextColor(context.getResources().getColor(R.color.common_red_color));
						change = "+" + change;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				viewHolder.changeView.setText(change);
				viewHolder.totalView.setText(transactionItem.balance);
				viewHolder.infoView.setText(transactionItem.trade_info);

			}
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Fills the holder created in getView, so it has to run after viewHolder is assigned and
	 * before the tag is set.
	 */
	private void bindViews(View view) {
		viewHolder.timeView = (TextView) view.findViewById(R.id.tv_capital_change_time);
		viewHolder.changeView = (TextView) view.findViewById(R.id.tv_capital_change);
		viewHolder.totalView = (TextView) view.findViewById(R.id.tv_capital_total);
		viewHolder.infoView = (TextView) view.findViewById(R.id.tv_trade_info);

	}

	@Override
	public void onClick(View v) {
		// Only the tv_capital_record id reacts. context has to be an Activity here because of the
		// cast for the transition.
		switch (v.getId()) {
		case R.id.tv_capital_record:
			Intent intent = new Intent(context, CapitalRecordActivity.class);
			context.startActivity(intent);
			ActivityAnim.slideInFromLeft((Activity) context);
			break;

		default:
			break;

		}
	}

	private class CapitalRecordViewHolder {
		public TextView timeView;
		public TextView changeView;
		public TextView totalView;
		public TextView infoView;
	}

	private class PlaceholderHolder {
	}

}
