/*
 * Quick recharge form. It shows the balance passed in as "cash_amount" and the tip stored under
 * "recharge_page_tip", then checks the typed amount in stages. A valid amount is posted through
 * OrderApi with the stored user id and token, and the reply is left to RechargeCallback.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.OrderApi;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 快速充值
 */
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	protected String TAG = "RechargeActivity";
	/**
	 * Always this activity; the message calls cast it back to Activity.
	 */
	Context context;
	private TitleView titleView;
	private TextView cashView;//现金余额
	private EditText moneyInput;//充值金额
	private TextView tipsView;
	private Button rechargeButton;//确认充值按钮
	private String cashAmount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_recharge);

		initTitle();
		initViews();
		// initViews must run before this line, because rechargeButton is only assigned there.
		rechargeButton.setOnClickListener(this);

		cashAmount = getIntent().getStringExtra("cash_amount");//接收现金余额
		cashView.setText(cashAmount + "元");
		tipsView.setText(PrefsUtil.getString(context, "recharge_page_tip"));
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.titile);
		titleView.setTitle("充值");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new RechargeTitleListener(this));
	}

	private void initViews() {
		cashView = (TextView) findViewById(R.id.tv_cash_amount);
		moneyInput = (EditText) findViewById(R.id.et_recharge_money);
		tipsView = (TextView) findViewById(R.id.tv_recharge_tips);
		rechargeButton = (Button) findViewById(R.id.bt_recharge);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_recharge://确认充值
			// The text is trimmed once here, and this trimmed text is what gets sent, not the
			// parsed number: "10.50" goes out as "10.50".
			String money = moneyInput.getText().toString().trim();
			if (TextUtils.isEmpty(money)) {
				MessageUtil.showMessage((Activity) context, "充值金额为空");
				return;
			}
			// Text that fails to parse, such as "abc", gets the format message. Text that parses
			// to zero or less, such as "0" or "-5", gets the must-be-above-zero message.
			try {
				if (Float.parseFloat(money) <= 0) {
					MessageUtil.showMessage((Activity) context, "充值金额必须大于0");
					return;
				}
			} catch (Exception e) {
				MessageUtil.showMessage((Activity) context, "您输入的充值金额格式不正确");
				return;
			}
			// At most two digits after the point: "10.12" passes, "10.123" is refused.
			if (money.indexOf(".") != -1 && money.length() - money.indexOf(".") > 3) {
				MessageUtil.showMessage((Activity) context, "您输入的充值金额格式不正确");
				return;
			}
			String token = PrefsUtil.getString(context, "token");
			String userId = PrefsUtil.getString(context, "user_id");
			LoadingDialogUtil.show(context);
			// recharge takes the user id first and the token last.
			new OrderApi().recharge(userId, money, token, new RechargeCallback(this));
			break;
		default:
			break;
		}
	}
}
