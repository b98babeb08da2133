/*
 * Handles the reply to the app-language request that MyMoneyFragment starts in onResume. A reply
 * with code 0 is stored through MainTabActivity.saveAppLang, and any other code shows the server's
 * message. A transport failure shows a notice chosen by the exception's message text.
 */
package com.obmeza.renchoubao.fragment;

import com.squareup.okhttp.Request;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.common.ResponseChecker;
import com.obmeza.renchoubao.api.model.AppLang;
import com.obmeza.renchoubao.util.MessageUtil;

import java.io.IOException;

class AppLangCallback implements ApiCallback<AppLang> {

        AppLangCallback(MyMoneyFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(AppLang response) {
            // handleError reports whether ResponseChecker already treated the response as an
            // error, and the code is inspected only when it returns false.
            if (!ResponseChecker.handleError(response, fragment.getActivity())) {
                // Concatenating with an empty string accepts any type of code and turns null into
                // the text null, so a null code falls through to the last branch; the 5555 branch
                // and that fallback both show response.msg.
                if ("0".equals(("" + response.code).trim())) {
                    MainTabActivity.saveAppLang(response, fragment.getActivity());
                } else if ("5555".equals(("" + response.code).trim())) {
                    MessageUtil.showMessage(fragment.getActivity(), response.msg);
                } else {
                    MessageUtil.showMessage(fragment.getActivity(), response.msg);
                }
            }
        }

        @Override
        public void onFailure(Request request, IOException exception) {
            // A message of 9999 shows a notice to check the network connection, 408 shows nothing,
            // and any other text shows a busy, try-again-later notice.
            if ("9999".trim().equals(exception.getMessage().trim()))
            {
            	MessageUtil.showMessage(fragment.getActivity(),"请检查您的网络,是否连接");
            }
            else
            if ("408".trim().equals(exception.getMessage().trim()))
            {
            }
            else
            {
            	MessageUtil.showMessage(fragment.getActivity(),"系统繁忙，请稍后重试");
            }
        }

        final MyMoneyFragment fragment;
    }
