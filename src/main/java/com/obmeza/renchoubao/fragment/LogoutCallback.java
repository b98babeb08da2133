/*
 * Handles the reply to the logout request that AccountFragment sends. The loading dialog is
 * dismissed first on both the success and the failure path. A code-0 reply clears the gesture
 * lock, gesture password, user id and token in preferences, marks the fragment as logged out and
 * posts LogoutUiTask to reset the screen. Other codes show the server message, and transport
 * failures show a notice chosen by the exception text.
 */
package com.obmeza.renchoubao.fragment;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.BaseResponse;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;

import java.io.IOException;

class LogoutCallback implements ApiCallback<BaseResponse> {

        LogoutCallback(AccountFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(BaseResponse response) {
        	LoadingDialogUtil.dismiss(fragment.getActivity());
            // A reply that handleError has already treated as an error gets no further handling or
            // message here.
            if (!ResponseChecker.handleError(response, fragment.getActivity())) {
                // Unlike the other callbacks, the code is not trimmed here, so a 0 with
                // surrounding spaces goes to the message branch.
                if ("0".equals("" + response.code)) {
                    PrefsUtil.putBoolean(fragment.getActivity(), "open_gesture", false);
                    PrefsUtil.putString(fragment.getActivity(), "gesture_pwd", "");
                    PrefsUtil.putString(fragment.getActivity(), "user_id", "");
                    PrefsUtil.putString(fragment.getActivity(), "token", "");
                    // loggedIn is cleared before the UI task is queued, so code that runs after
                    // this sees the logged-out state before the views change.
                    fragment.loggedIn = false;
                    fragment.getActivity().runOnUiThread(new LogoutUiTask(this));
                } else
                {
                   
                    MessageUtil.showMessage(fragment.getActivity(), response.msg);
                }
            }
        }

        @Override
        public void onFailure(Request request, IOException exception) {
            LoadingDialogUtil.dismiss(fragment.getActivity());
            // 9999 shows the connection notice, 408 shows nothing, and any other message shows the
            // busy notice.
            if ("9999".trim().equals(exception.getMessage().trim()))
            {
            	MessageUtil.showMessage(fragment.getActivity(), "请检查您的网络,是否连接");
            }
            else
            if ("408".trim().equals(exception.getMessage().trim()))
            {

            }
            else
            {
            	  MessageUtil.showMessage(fragment.getActivity(), "系统繁忙，请稍后重试");
            }
        }

        final AccountFragment fragment;
    }
