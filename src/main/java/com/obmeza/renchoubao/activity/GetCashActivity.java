/*
 * Withdrawal form. It shows the saved bank and card number from preferences and the cash balance
 * from the launching extra. It then checks the typed amount and sends a withdraw request with the
 * stored token and user id, with the reply going to cashCallback. The checks run in this order:
 * repeated taps, empty input, the minimum, the balance, then at most two decimals. The first
 * failed check shows a message and stops the request.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.GetCash;
import com.obmeza.renchoubao.util.FastClickUtils;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 用户提现
 */
public class GetCashActivity extends BaseActivity implements View.OnClickListener {
	
	protected String TAG = "GetCashActivity";
	Context context;
	private Button confirmButton;//确认提现按钮
	private TitleView titleView;
	private TextView bankNameView;//银行名称
	private TextView cardNumView;//银行卡号
	private TextView cashView;//现金余额
	private TextView moneyInput;
	private String cashAmount;
	private String bankNo;
	private String bankName;
	private String token;
	private String userId;
	private TextView tipsView;
	/** 提现 */
	private ApiCallback<GetCash> cashCallback = new GetCashCallback(this);
	private String bank;
	String money;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_get_cash);

		initTitle();
		initViews();
		initListeners();
		
		bank = PrefsUtil.getString(context, "bank");
		bankNo = PrefsUtil.getString(context, "bank_no");
		cashAmount = getIntent().getExtras().getString("cash_amount");
		bankNameView.setText(bank);
		cardNumView.setText(bankNo);
		// The raw balance string is also the upper limit in onClick; the unit is added only for
		// display.
		cashView.setText(cashAmount+"元");
	}
	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("提现");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new GetCashTitleListener(this));
	}

	private void initViews() {
		bankNameView = (TextView) findViewById(R.id.tv_bank_name);
		cardNumView = (TextView) findViewById(R.id.tv_card_num);
		cashView = (TextView) findViewById(R.id.tv_cash);
		moneyInput = (TextView)findViewById(R.id.et_money);
		confirmButton = (Button) findViewById(R.id.bt_confrim_get_cash);
		tipsView = (TextView) findViewById(R.id.tv_tips);
		String withdraw_info = PrefsUtil.getString(this, "withdraw_info");
		// The tips text comes from preferences under withdraw_info.
		tipsView.setText(withdraw_info);
	}

	private void initListeners() {
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.bt_confrim_get_cash://申请提现
			// Taps that FastClickUtils reports as too quick are ignored, so a repeated tap sends
			// no second request.
			if(FastClickUtils.isFastClick()){
				return;
			}
			token = PrefsUtil.getString(context, "token");
			userId = PrefsUtil.getString(context, "user_id");
			money = moneyInput.getText().toString();
			if(TextUtils.isEmpty(money)){
				MessageUtil.showMessage((Activity) context, "提现金额为空");
				return;
			}
			try {
				// The minimum is 10: 9.99 is refused and 10 passes.
				if(Float.parseFloat(money) < 10){
					MessageUtil.showMessage((Activity) context, "提现金额不能小于10元");
					return;
				}
				// The limit is the balance from the extra: with 500 on hand, 500.01 is refused and
				// 500 passes.
				if(Float.parseFloat(money) >  Float.parseFloat(cashAmount)) {
					MessageUtil.showMessage((Activity) context, "提现金额大于您的现金金额");
					return;
				}
			} catch (Exception e) {
				// An amount that does not parse, or no balance to check it against, is not sent.
				e.printStackTrace();
				MessageUtil.showMessage((Activity) context, "您输入的充值金额格式不正确");
				return;
			}
			if(money.indexOf(".") != -1){
				// The point and the characters after it may be at most three, which allows two
				// decimals: 12.34 gives 5 - 2 = 3 and passes, while 12.345 gives 4 and is refused.
				if(money.length() - money.indexOf(".") >3){
					MessageUtil.showMessage((Activity) context, "您输入的充值金额格式不正确");
					return;
				}
			}
			// The amount is sent as typed, not as the parsed float, so its exact text reaches the
			// API.
			new AccountApi().withdraw(token, userId, money, cashCallback);
			break;
		}
	}
	
	
}
