/*
 * Handles the Volley reply that carries the user's capital summary for MyMoneyFragment. Both the
 * reply and the error path first stop the pull-to-refresh spinner through the fragment's
 * refreshHandler. A code-0 reply with data goes to CashUpdateTask on the UI thread, which places
 * it in the adapter. A missing body adds nothing more, and the other outcomes show a message.
 */
package com.obmeza.renchoubao.fragment;

import android.util.Log;

import com.android.volley.VolleyError;
import com.obmeza.renchoubao.api.data.CashData;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.model.Cash;
import com.obmeza.renchoubao.util.ErrorMessageUtil;
import com.obmeza.renchoubao.util.MessageUtil;

class CashCallback implements ApiListener<Cash> {

        CashCallback(MyMoneyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(final Cash response) {
            // Empty message 0 equals MyMoneyFragment.MSG_DONE, and RefreshHandler answers any
            // message by completing the list refresh, so the spinner stops even when the body is
            // unusable.
            fragment.refreshHandler.sendEmptyMessage(0);
            Log.d("myCapitalCallback", "response:" + response + "  \ncode:" + (response != null ? response.code : null));
            // A null response only stops the refresh; no message is shown for it.
            if (response != null)
                if ("0".equals(("" + response.code).trim())) {
                    final CashData cashData = response.data;
                    if (cashData != null)
                    {
                        Log.d("myCapitalCallback", "data != null:");
                    	// The adapter update is posted through runOnUiThread so that it runs on
                    	// the activity's UI thread.
                    	fragment.getActivity().runOnUiThread(new CashUpdateTask(this,cashData));
                    }
                    else
                    {
                        MessageUtil.showMessage(fragment.getActivity(), "未获取到资产数据");
                    }
                } else
                {
                    MessageUtil.showMessage(fragment.getActivity(), "未获取到资产数据");
                }
        }

        @Override
        public void onError(VolleyError error) {
            // The error path stops the spinner in the same way before showing the text that
            // ErrorMessageUtil derives from the VolleyError.
            fragment.refreshHandler.sendEmptyMessage(0);
            String wrongMessage = ErrorMessageUtil.getErrorMessage(error, fragment.getActivity());
            MessageUtil.showMessage(fragment.getActivity(), wrongMessage);
        }

        final MyMoneyFragment fragment;
    }
