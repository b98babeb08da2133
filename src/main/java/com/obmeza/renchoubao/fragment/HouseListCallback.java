/*
 * Turns a house list reply into adapter contents for the HouseFragment it was built with, or into
 * an on-screen message. A null reply is ignored, and a Volley error is turned into readable text
 * by ErrorMessageUtil.
 */
package com.obmeza.renchoubao.fragment;

import com.android.volley.VolleyError;
import com.obmeza.renchoubao.api.model.HouseList;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.util.ErrorMessageUtil;
import com.obmeza.renchoubao.util.MessageUtil;

/**
 * House list response handler (delivered on the main thread): code "0" fills the adapter, any other
 * code shows msg.
 */
class HouseListCallback implements ApiListener<HouseList> {

	HouseListCallback(HouseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(HouseList response) {
		if (response != null) {
			// Concatenating with "" turns a numeric or text code alike into a string, so both code
			// 0 and " 0 " count as success; missing data or list then changes nothing.
			if ("0".equals(("" + response.code).trim())) {
				if (response.data != null && response.data.list != null) {
					fragment.adapter.setHouseItems(response.data.list);
				}
			} else {
				MessageUtil.showMessage(fragment.getActivity(), response.msg);
			}
		}
	}

	@Override
	public void onError(VolleyError error) {
		String wrongMessage = ErrorMessageUtil.getErrorMessage(error, fragment.getActivity());
		MessageUtil.showMessage(fragment.getActivity(), wrongMessage);
	}

	final HouseFragment fragment;
}
