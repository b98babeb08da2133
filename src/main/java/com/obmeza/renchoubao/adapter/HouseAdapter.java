/*
 * Binds house items into rows showing area, titles, price, layout, opening date, feature, profit,
 * discount, subsidy and a buy button whose text and style follow deal_status. Items live in a list
 * owned by the adapter and changed through set, add, clear and remove, each of which refreshes the
 * list. Rows are recycled with a view holder kept in the tag. Each bind attaches a new
 * HouseBuyClickListener that carries the row's position.
 */
package com.obmeza.renchoubao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.model.HouseList;
import com.obmeza.renchoubao.util.DateUtil;

import java.util.ArrayList;

/**
 * 房源列表适配器
 */
public class HouseAdapter extends BaseAdapter {

	/**
	 * setHouseItems copies into this list. getHouseItems returns the same instance, so edits made
	 * through it show only after notifyDataSetChanged.
	 */
	ArrayList<HouseList.HouseItem> houseItems = new ArrayList<HouseList.HouseItem>();
	Context context;
	private HouseViewHolder holder;

	public HouseAdapter(Context context) {
		this.context = context;
	}

	public void setHouseItems(ArrayList<HouseList.HouseItem> houseItems) {
		this.houseItems.clear();
		this.houseItems.addAll(houseItems);

		notifyDataSetChanged();
	}

	public void addHouseItems(ArrayList<HouseList.HouseItem> houseItems) {

		this.houseItems.addAll(houseItems);

		notifyDataSetChanged();
	}

	public void clearHouseItems() {
		houseItems.clear();
		notifyDataSetChanged();

	}

	public ArrayList<HouseList.HouseItem> getHouseItems() {
		return houseItems;

	}

	public void removeHouseItem(int position) {
		// The list is refreshed right after removal; a position outside the list throws.
		houseItems.remove(position);
		notifyDataSetChanged();

	}

	@Override
	public int getCount() {

		return houseItems.size();
	}

	@Override
	public Object getItem(int position) {

		// Unlike CapitalRecordAdapter, a position outside the list throws here.
		return houseItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Views are looked up once for each inflated row and cached; a recycled row reuses the
			// holder from its tag.
			holder = new HouseViewHolder();
			convertView = View.inflate(context, R.layout.house_item_style2, null);
			holder.areaView = (TextView) convertView.findViewById(R.id.tv_area);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
			holder.houseTitleView = (TextView) convertView.findViewById(R.id.tv_house_title);
			holder.subTitleView = (TextView) convertView.findViewById(R.id.tv_sub_title);
			holder.businessAreaView = (TextView) convertView.findViewById(R.id.tv_business_area);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_house_price);
			holder.typeView = (TextView) convertView.findViewById(R.id.tv_house_type);
			holder.openDateView = (TextView) convertView.findViewById(R.id.tv_open_date);
			holder.featureView = (TextView) convertView.findViewById(R.id.tv_feature);
			holder.buyButton = (Button) convertView.findViewById(R.id.bt_buy);
			holder.profitView = (TextView) convertView.findViewById(R.id.tv_profit);
			holder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.subsidyView = (TextView) convertView.findViewById(R.id.tv_subsidy);
			convertView.setTag(holder);
		} else {
			holder = (HouseViewHolder) convertView.getTag();
		}
		holder.areaView.setText(houseItems.get(position).area);
		holder.titleView.setText(houseItems.get(position).title);
		holder.houseTitleView.setText(houseItems.get(position).house_title);
		// An empty or null sub_title clears the view, because a recycled row may still show the
		// previous item's text.
		if (!TextUtils.isEmpty(houseItems.get(position).sub_title)) {
			holder.subTitleView.setText(" (" + houseItems.get(position).sub_title + ") ");
		} else {
			holder.subTitleView.setText("");
		}
		holder.businessAreaView.setText(houseItems.get(position).business_area);

		String house_price = houseItems.get(position).house_price;

		try {
			// Cuts off the decimal part, so "1250000.00" becomes "1250000". With no dot, indexOf
			// gives -1, substring throws and the full price is kept. A null price also lands in
			// the catch and is shown as empty text.
			house_price = house_price.substring(0, house_price.indexOf("."));
		} catch (Exception e) {
			e.printStackTrace();
		}
		holder.priceView.setText(house_price);

		holder.typeView.setText("户型：" + houseItems.get(position).house_type);
		holder.openDateView.setText(DateUtil.formatTimestampToDate((houseItems.get(position).open_date)));
		holder.featureView.setText(houseItems.get(position).feature);
		holder.profitView.setText(houseItems.get(position).profit);
		holder.discountView.setText(houseItems.get(position).discount);
		holder.subsidyView.setText(houseItems.get(position).subsidy);

		Log.d("deal_status", "deal_status: " + houseItems.get(position).deal_status);
		// deal_status is turned into a string with + "". "0" gets the white-on-green 立即抢购 button
		// and "1" the gray 已结束 state. Anything else, including null (which becomes "null"), gets
		// the blue 即将推出 state.
		if ("0".equals(houseItems.get(position).deal_status + "")) {
			holder.buyButton.setText("立即抢购");
			holder.buyButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.buyButton.setBackgroundResource(R.drawable.bt_green_selector);
		} else if ("1".equals(houseItems.get(position).deal_status + "")) {
			holder.buyButton.setText("已结束");
			holder.buyButton.setTextColor(context.getResources().getColor(R.color.common_gray_color));
			holder.buyButton.setBackgroundResource(R.drawable.bt_gray_nor);
		} else {
			holder.buyButton.setText("即将推出");
			holder.buyButton.setTextColor(context.getResources().getColor(R.color.white));
			holder.buyButton.setBackgroundResource(R.drawable.bt_blue_selector);
		}

		// A new listener is set on every bind so that a recycled button points at its current
		// position, not the position it was first built for.
		holder.buyButton.setOnClickListener(new HouseBuyClickListener(HouseAdapter.this, position));

		return convertView;
	}

	/**
	 * Caches the row's views so that findViewById runs only when a row is inflated.
	 */
	private class HouseViewHolder {
		TextView areaView;
		TextView titleView;
		TextView houseTitleView;
		TextView subTitleView;
		TextView businessAreaView;
		TextView priceView;
		TextView typeView;
		TextView openDateView;
		TextView featureView;
		Button buyButton;
		TextView profitView;
		TextView discountView;
		TextView subsidyView;

	}

}
