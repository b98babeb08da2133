/*
 * Collects a bank card number, the issuing bank, the card's city and the branch name, then submits
 * them to the server to bind the card. The bank field is not typed in: tapping it opens a list
 * dialog built from BankAdapter, and tapping an item is handled by BankItemClickListener, which is
 * given this activity. The commit button reads the token and user id stored in preferences and
 * checks the form fields in a fixed order. Only when every field is filled does it call
 * AccountApi.bindCard, whose reply goes to the callback object held in bindCardCallback.
 */
package com.obmeza.renchoubao.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.adapter.BankAdapter;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.BindCard;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

public class AddBankCardActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	// 银行卡账号,支行名称,开户行所在城市
	EditText etCardNum;
	private EditText etBranch, etCity;
	// 确认
	private Button btCommit;
	// 开户行
	TextView tvBank;
	/**
	 * Static, so one dialog reference is shared by every instance of this activity. Each call to
	 * showBankDialog overwrites it with a new dialog.
	 */
	static AlertDialog dialog;
	private Context context;
	private final String enabledValue = "1";
	private final String disabledValue = "0";

	protected String logTag = AddBankCardActivity.class.getSimpleName();
	/**
	 * Created once with this activity and reused for every submit, so each bindCard reply is
	 * handled by the same callback object.
	 */
	private ApiCallback<BindCard> bindCardCallback = new BindCardCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_add_bank_card);
		initTitle();
		initViews();
		// Listeners are bound after initViews because bindListeners uses the button and text view
		// that initViews looks up.
		bindListeners();
	}

	private void initTitle() {
		TitleView title = (TitleView) this.findViewById(R.id.title);
		title.setTitle("收款银行卡");
		title.setBackVisible(true);
		title.setOnBackClickListener(new AddBankBackListener(this));
	}

	/**
	 * 初始化view
	 */
	private void initViews() {
		etCardNum = (EditText) findViewById(R.id.et_bank_card_num);// 卡号
		tvBank = (TextView) findViewById(R.id.tv_bank);// 开户行
		etCity = (EditText) findViewById(R.id.et_bank_city);// 银行卡所在城市
		etBranch = (EditText) findViewById(R.id.et_bank_branch);// 开户支行名称
		btCommit = (Button) findViewById(R.id.bt_commit);
	}

	/**
	 * 绑定listeners
	 */
	private void bindListeners() {
		btCommit.setOnClickListener(this);
		tvBank.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_bank:
			showBankDialog();
			break;
		case R.id.bt_commit:
			submitBindCard();
			break;
		default:
			break;
		}
	}

	/**
	 * 绑定银行卡接口
	 */
	private void submitBindCard() {
		// Token and user id are read from preferences on every submit, so the values stored most
		// recently are the ones sent.
		String token = PrefsUtil.getString(context, "token");
		String user_id = PrefsUtil.getString(context, "user_id");
		String bank = tvBank.getText().toString();
		String card = etCardNum.getText().toString();
		String branch = etBranch.getText().toString();
		String city = etCity.getText().toString();
		// Only the first empty field is reported, and then nothing is sent; for example, a filled
		// card number with no bank chosen shows "请选择开户行" and makes no request.
		if (TextUtils.isEmpty(card)) {
			MessageUtil.showMessage(this, "请填写您的银行卡号");
		} else if (TextUtils.isEmpty(bank)) {
			MessageUtil.showMessage(this, "请选择开户行");
		} else if (TextUtils.isEmpty(city)) {
			MessageUtil.showMessage(this, "请填写银行卡所在城市");
		} else if (TextUtils.isEmpty(branch)) {
			MessageUtil.showMessage(this, "请填写支行名称");
		} else {
			// A new AccountApi is created for each submit; no API object is kept between calls.
			AccountApi accountApi = new AccountApi();
			accountApi.bindCard(token, user_id, bank, card, branch, city,
					bindCardCallback);
		}
	}

	/**
	 * 选择银行对话框
	 */
	private void showBankDialog() {
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();// must call show() before calling getWindow()

		// The layout is inflated with a null parent and then set directly as the dialog window's
		// content, replacing the dialog's default content.
		View v = LayoutInflater.from(context).inflate(
				R.layout.activity_select_bank, null);
		ListView lv = (ListView) v.findViewById(R.id.lv_bank);
		// The adapter receives the bank name currently shown in the field, which is empty until a
		// bank has been chosen.
		lv.setAdapter(new BankAdapter(context, tvBank.getText().toString()));
		lv.setOnItemClickListener(new BankItemClickListener(this));
		dialog.getWindow().setContentView(v);
	}

	/**
	 * onActivityResult callback
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			// Only the result code is checked, not the request code, so any OK result whose extras
			// carry "bank" overwrites the bank field.
			tvBank.setText(data.getExtras().getString("bank"));
		}
	}

}
