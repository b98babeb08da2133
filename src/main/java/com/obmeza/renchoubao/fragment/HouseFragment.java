/*
 * House list tab: onCreateView builds the title and the list with a fresh HouseAdapter, then
 * onActivityCreated requests the first page of 20 houses, whose reply goes to houseListCallback.
 * getInstance always returns the one instance made when the class loads.
 */
package com.obmeza.renchoubao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.adapter.HouseAdapter;
import com.obmeza.renchoubao.api.model.HouseList;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.volleyApi.HouseApi;
import com.obmeza.renchoubao.view.TitleView;

/**
 * House tab: the list of house projects, loaded each time its view is created.
 */
public class HouseFragment extends BaseFragment {

	private static HouseFragment instance = new HouseFragment();
	private static final int PAGE_SIZE = 20;
	private TitleView titleView;
	private ListView listView;
	HouseAdapter adapter;
	/**
	 * One callback is made per fragment and is given the fragment itself.
	 */
	private ApiListener<HouseList> houseListCallback = new HouseListCallback(this);

	public static HouseFragment getInstance() {
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_house, container, false);
		titleView = (TitleView) root.findViewById(R.id.house_fragment_title);
		titleView.setTitle("房源");
		titleView.setBackVisible(false);
		listView = (ListView) root.findViewById(R.id.lv_house);
		// A new adapter replaces the old one each time the view is rebuilt, so items shown before
		// are dropped.
		adapter = new HouseAdapter(getActivity());
		listView.setAdapter(adapter);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This runs after onCreateView and once the activity is attached, so the adapter is
		// already set and getActivity is non-null when the request is sent.
		new HouseApi<HouseList>(getActivity()).loadHouseList(1, PAGE_SIZE, "", houseListCallback);
	}
}
