/*
 * Bank picker. It shows a list filled by BankAdapter, and item clicks go to
 * BankSelectItemClickListener, which receives this activity.
 */
package com.obmeza.renchoubao.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.adapter.BankAdapter;

/*
 * 选择开户行，选中的银行以 "bank" 返回
 */
public class SelectBankActivity extends BaseActivity {

	/**
	 * Package-private, so code in this package that holds the activity can read the adapter.
	 */
	BankAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bank);
		ListView bankList = (ListView) findViewById(R.id.lv_bank);
		adapter = new BankAdapter(this);
		bankList.setAdapter(adapter);
		bankList.setOnItemClickListener(new BankSelectItemClickListener(this));
	}
}
