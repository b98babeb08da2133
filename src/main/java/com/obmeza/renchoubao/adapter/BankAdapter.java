/*
 * Backs a list view with the fixed BankConstants name array and reuses rows through a view holder
 * stored as the row's tag. The selection is kept as a bank name, not a position, so a name given
 * to the second constructor and one set by position mark rows the same way. highlightRed tracks a
 * separate position, and both setters redraw the list.
 */
package com.obmeza.renchoubao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.BankConstants;

/**
 * Lists the fixed bank names from BankConstants. The row given to highlightRed is red, the row
 * equal to selectedBank is green and the others are black.
 */
public class BankAdapter extends BaseAdapter {
	private String[] bankNames = BankConstants.bankNames;
	private Context context;
	private BankViewHolder holder;
	private String selectedBank;
	/**
	 * -1 matches no row, so nothing is red until highlightRed is called.
	 */
	private int redPosition = -1;

	public BankAdapter(Context context) {
		this.context = context;
	}

	public BankAdapter(Context context, String selectedBank) {
		this.context = context;
		this.selectedBank = selectedBank;
	}

	public void setSelectedPosition(int position) {
		// Stores the name at this index; an index outside the array throws.
		selectedBank = bankNames[position];
		notifyDataSetChanged();
	}

	public void highlightRed(int position) {
		redPosition = position;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return bankNames.length;
	}

	@Override
	public Object getItem(int position) {
		return bankNames[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so one is inflated and its TextView
		// is cached in the tag. Recycled rows get the cached holder back.
		if (convertView == null) {
			holder = new BankViewHolder();
			convertView = View.inflate(context, R.layout.bank_item, null);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_bank);
			convertView.setTag(holder);
		} else {
			holder = (BankViewHolder) convertView.getTag();
		}
		holder.textView.setText(bankNames[position]);
		// Red wins over green, so a row that is both highlighted and selected shows red. A color
		// is set on every bind because recycled rows keep their last color.
		if (position == redPosition) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.common_red_color));
		} else if (bankNames[position].equals(selectedBank)) {
			holder.textView.setTextColor(context.getResources().getColor(R.color.common_green_color));

		} else {
			holder.textView.setTextColor(context.getResources().getColor(R.color.common_black_color));
		}
		return convertView;
	}

	private class BankViewHolder {
		TextView textView;
	}
}
