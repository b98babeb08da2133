/*
 * Handles the profile reply requested in MyMoneyFragment.onResume. The loading dialog is closed
 * first. If ResponseChecker reports an error or the data is missing, a no-data notice appears. A
 * code-0 reply stores the bank number and bank name in preferences, and other codes show the
 * server message.
 */
package com.obmeza.renchoubao.fragment;

import com.android.volley.VolleyError;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.util.ErrorMessageUtil;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;

class UserInfoCallback implements ApiListener<UserAllInfo> {

        UserInfoCallback(MyMoneyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onResponse(UserAllInfo response) {
            LoadingDialogUtil.dismiss();
            // handleError returns true when it has treated the response as an error, and this
            // callback then adds its own notice and stops.
            if (ResponseChecker.handleError(response, fragment.getActivity())) {
            	MessageUtil.showMessage(fragment.getActivity(), "未获取到数据");
                return;
            }
            if (response.data == null) {
            	MessageUtil.showMessage(fragment.getActivity(), "未获取到数据");
                return;
            }
            // Only the bank number and bank name are cached here, unlike BankInfoCallback, which
            // also stores the name, city and branch.
            if ("0".equals(("" + response.code).trim())) {
                PrefsUtil.putString(fragment.getActivity(), "bank_no", response.data.bank_no);
                PrefsUtil.putString(fragment.getActivity(), "bank", response.data.bank);
            } else
            {
            	MessageUtil.showMessage(fragment.getActivity(), response.msg);
            }
        
        }

        @Override
        public void onError(VolleyError error) {
            // The error path blocks the calling thread for one second before closing the dialog
            // and showing the ErrorMessageUtil text; an interrupt only shortens the wait.
            try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
            LoadingDialogUtil.dismiss();

            String wrongMessage = ErrorMessageUtil.getErrorMessage(error, fragment.getActivity());
            MessageUtil.showMessage(fragment.getActivity(), wrongMessage);
        }

        final MyMoneyFragment fragment;
    }
