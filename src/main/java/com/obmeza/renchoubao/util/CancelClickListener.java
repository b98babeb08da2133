package com.obmeza.renchoubao.util;

import android.view.View;

class CancelClickListener implements View.OnClickListener{
	final UpdateDialog outer;
	final boolean flag;
	CancelClickListener(UpdateDialog outer, boolean flag){
		this.outer = outer;
		this.flag = flag;
	}
	public void onClick(View v) {
		outer.dialog.dismiss();
		if(flag){
			System.exit(1);
		}
	}
}
