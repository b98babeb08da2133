package com.obmeza.renchoubao.activity;

import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

class AddBankBackListener implements TitleView.TitleBackListener {
    final AddBankCardActivity activity;

    AddBankBackListener(AddBankCardActivity contextr) {
        this.activity = contextr;
    }

    @Override
    public void onBackClick() {
        activity.finish();
        ActivityAnim.slideInFromLeft(activity);
    }
}
