/*
 * Displays bank card details that arrive as intent extras. onCreate looks up five text views, and
 * fillData copies name, bank_no, bank, bank_city and bank_branch into them; it runs again whenever
 * a new intent is delivered.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.view.TitleView;

/**
 * Shows the bank card passed in the intent extras.
 */
public class MyBankCardActivity extends BaseActivity {

	private TitleView titleView;
	protected String tag = "MyBankCardActivity";
	private TextView bankCardNumText;
	private TextView bankNameText;
	private TextView bankBranchText;
	private TextView cardOwnerText;
	private TextView bankCityText;

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_bank_card);
		initTitle();
		initViews();
		// fillData must follow initViews, which assigns the text views it writes to.
		fillData();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent must come before fillData, which reads getIntent(); otherwise the old extras
		// would be shown again.
		setIntent(intent);
		fillData();
		super.onNewIntent(intent);
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("\u6536\u6b3e\u94f6\u884c\u5361");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new MyBankCardTitleListener(this));
	}

	private void initViews() {
		cardOwnerText = (TextView) findViewById(R.id.et_card_owner);
		bankCardNumText = (TextView) findViewById(R.id.et_bank_card_num);
		bankNameText = (TextView) findViewById(R.id.et_bank);
		
		bankCityText = (TextView) findViewById(R.id.et_bank_city);
		bankBranchText = (TextView) findViewById(R.id.et_bank_branch);
	}

	private void fillData() {
		// The intent must carry extras, or getExtras() throws. Each value is concatenated with an
		// empty string, so a missing key is shown as the text null.
		String userName = ""+getIntent().getExtras().get("name");
		String bankNo = ""+getIntent().getExtras().get("bank_no");
		String bankType = ""+getIntent().getExtras().get("bank");
		String bankCity = ""+getIntent().getExtras().get("bank_city");
		String bankBranch = ""+getIntent().getExtras().get("bank_branch");
		
		cardOwnerText.setText(userName);
		bankCardNumText.setText(bankNo);
		bankNameText.setText(bankType);
		bankCityText.setText(bankCity);
		bankBranchText.setText(bankBranch);
	}
}
