/*
 * Confirms payment of an order after checking the balance. fillData copies the order extras into
 * fields and views, both at creation and when a new intent reuses the page. A tap on pay compares
 * the balance shown on screen with the deal amount. If the balance is enough, it sends confirmPay
 * with the stored token, user id and order id, and the result goes to payCallback. The nested
 * receiver asks for the profile again on a broadcast. Its reply goes to the static
 * userInfoCallback, which is built without any page. The page and its balance view sit in static
 * fields that onDestroy clears.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.OrderApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.volley.ApiListener;
import com.obmeza.renchoubao.api.model.ConfirmPay;
import com.obmeza.renchoubao.api.model.UserAllInfo;
import com.obmeza.renchoubao.api.volleyApi.UserApi;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 确认付款页面
 */
public class ConfirmPayActivity extends BaseActivity implements View.OnClickListener {
	
	protected String TAG = "ConfirmPayActivity";
	/**
	 * Static, so it is shared by every instance and holds the most recently created activity until
	 * that activity is destroyed.
	 */
	static Context context;
	private Button confirmButton;//付款按钮
	private TitleView titleView;
	private TextView orderNoView;//订单号
	private TextView dealTitleView;//项目名称
	private TextView dealMoneyView;//项目金额
	/**
	 * Static like context: the last created page owns this view until it is destroyed.
	 */
	static TextView cashAmountView;//现金余额
	private TextView rechargeView;
	private String cashAmount;
	String dealTitle;
	private String orderNo;
	String dealMoney;
	private String orderId;
	/** 支付结果回调 */
	private ApiCallback<ConfirmPay> payCallback = new ConfirmPayCallback(this);
	/**
	 * Static and built with no page argument, so it outlives every instance and also serves
	 * requests started by the receiver.
	 */
	private static ApiListener<UserAllInfo> userInfoCallback = new ConfirmPayInfoCallback();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_confirm_pay);
		
		initTitle();
		initViews();
		initListeners();
		
		fillData();
		
	}

	private void fillData() {
		// Each value is read from whatever intent is current, so after onNewIntent the page shows
		// the new order.
		dealTitle = getIntent().getExtras().getString("deal_title");//接收项目名称
		orderNo = getIntent().getExtras().getString("order_no");//接收订单号
		dealMoney = getIntent().getExtras().getString("deal_money");//接收项目金额
		cashAmount = getIntent().getExtras().getString("cash_amount");//接收现金金额
		orderId = getIntent().getExtras().getString("order_id");//接收订单id
		// A fixed prefix and a line break are put before the project name.
		dealTitleView.setText("即将支付：\n" + dealTitle);
		orderNoView.setText(orderNo);
		dealMoneyView.setText(dealMoney);
		cashAmountView.setText(cashAmount);
	}
	
	@Override
	protected void onDestroy() {
		// A closed page keeps neither itself nor its view for later balance replies.
		if (context == this) {
			// The identity check stops an older page that is destroyed after a newer one was
			// created from clearing the newer page's references.
			context = null;
			cashAmountView = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		fillData();
		super.onNewIntent(intent);
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.titile);
		titleView.setTitle("订单确认");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new ConfirmPayTitleListener(this));
	}

	private void initViews() {
		confirmButton = (Button) findViewById(R.id.bt_confirm_pay);
		dealTitleView = (TextView) findViewById(R.id.tv_deal_title);
		orderNoView = (TextView) findViewById(R.id.tv_order_no);
		dealMoneyView = (TextView) findViewById(R.id.tv_deal_money);
		cashAmountView = (TextView) findViewById(R.id.tv_cash_amount);
		rechargeView = (TextView) findViewById(R.id.tv_recharge);
	}

	private void initListeners() {
		confirmButton.setOnClickListener(this);
		rechargeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.tv_recharge:
			gotoRecharge();
			break;
		case R.id.bt_confirm_pay://确认支付
			float cashAmount = 0f;
			float dealMoney = 0f;
			try {
				// The balance is read from the view, not from the extra, so whatever the view
				// shows at tap time is what gets checked.
				cashAmount = Float.parseFloat(cashAmountView.getText().toString());
				dealMoney = Float.parseFloat(this.dealMoney);
			} catch (Exception e) {
				// On a parse failure the values keep their 0 defaults. A zero balance then fails
				// the check below, so an unreadable balance text never reaches the payment call.
				e.printStackTrace();
			}
			// Example: a balance of 100.00 and a deal of 150 gives 100 < 150, so the user is told
			// to recharge; a balance of 200 passes.
			if(cashAmount <=0 || cashAmount < dealMoney){
				MessageUtil.showMessage((Activity) context, "您的账户余额不足，请先充值在继续支付");
				return;
			}
			// Credentials are read from preferences at tap time, so they reflect the login as it
			// is now, not as it was when the page opened.
			String token = PrefsUtil.getString(context, "token");
			String userId = PrefsUtil.getString(context, "user_id");
			new OrderApi().confirmPay(token, userId, orderId, payCallback);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 跳转到快速充值窗口
	 */
	private void gotoRecharge() {
		Intent intentToRecharge = new Intent(context, RechargeActivity.class);
		// The recharge page gets the balance from the launching extra, not the value currently
		// shown in the view.
		intentToRecharge.putExtra("cash_amount", cashAmount);
		startActivity(intentToRecharge);
		ActivityAnim.slideInFromRight(this);
	}
	
	/**
	 * A static nested receiver, so it can be created without a page. It reads credentials through
	 * the receiving context and routes the profile reply to the shared userInfoCallback.
	 */
	public static class UpdataCashAmountReceiver extends BroadcastReceiver {
		/*收到广播后重新获取用户信息以更新现金余额*/
		@Override
		public void onReceive(Context context, Intent intent) {
			String token = PrefsUtil.getString(context, "token");
			String userId = PrefsUtil.getString(context, "user_id");
			new UserApi<>(context).getProfile(token, userId, userInfoCallback);
		}
	}
}
