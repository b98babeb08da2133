/*
 * Click listener that only dismisses the AlertDialog given at construction; it takes no other
 * action and does not touch the fragment reference it stores.
 */
package com.obmeza.renchoubao.fragment;

import android.app.AlertDialog;
import android.view.View;

class DialogCancelListener
    implements android.view.View.OnClickListener {

        DialogCancelListener(AccountFragment fragment, AlertDialog dialog) {
            this.fragment = fragment;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            dialog.dismiss();
        }

        final AccountFragment fragment;
        final AlertDialog dialog;
    }
