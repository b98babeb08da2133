/*
 * Shows the outcome of a purchase and sends the user back into the main tabs. The launching intent
 * carries pay_status, deal_money and deal_title. initViews reads them and picks one of two looks:
 * success when pay_status is 1, failure otherwise. onNewIntent repeats that for a reused instance.
 * payStatus also decides in onClick which tab MainTabActivity opens, so the screen and the button
 * always match.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 认购结果
 */
public class ConfirmBuyResultActivity extends BaseActivity implements View.OnClickListener {
	
	protected String TAG = "ConfirmBuyResultActivity";
	private Context context;
	private TitleView titleView;
	private Button lookCapitalButton;//查看我的资产按钮
	private ImageView statusImage;//支付状态图标
	private TextView tradeInfoView;//交易详细信息
	private int payStatus;//1支付成功，其他为支付失败
	private String dealMoney;//交易金额
	private String dealTitle;//项目名称
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_confirm_buy_result);
		// The title set here is only a first value; initViews replaces it to match the status.
		initTitle();
		
		initViews();
		initListeners();
	}

	private void initTitle() {
		titleView = (TitleView) findViewById(R.id.titile);
		titleView.setTitle("订购成功");
		titleView.setBackVisible(false);
	}

	private void initViews() {
		lookCapitalButton = (Button) findViewById(R.id.bt_look_self_capital);
		statusImage = (ImageView) findViewById(R.id.iv_pay_status);
		tradeInfoView = (TextView) findViewById(R.id.tv_trade_info);
		// getInt returns 0 when the extra is absent, so a missing status takes the failure branch.
		payStatus = getIntent().getExtras().getInt("pay_status");//接收是否支付成功的通知
		dealMoney = getIntent().getExtras().getString("deal_money");//接收投资金额
		dealTitle = getIntent().getExtras().getString("deal_title");//接收项目名称
		if(payStatus == 1){//支付成功
			titleView.setTitle("订购成功");
			statusImage.setImageResource(R.drawable.ic_buy_success);
			lookCapitalButton.setText("查看我的资产");
			lookCapitalButton.setBackgroundResource(R.drawable.bt_green_selector);
			// With dealTitle "A" and dealMoney "1000" the line reads 恭喜，您已成功购买A投入金额1000元.
			StringBuffer tradeInfo = new StringBuffer().append("恭喜，您已成功购买");
			tradeInfo.append(dealTitle).append("投入金额").append(dealMoney+"元");
			tradeInfoView.setText(tradeInfo.toString());
		}else{//支付失败
			titleView.setTitle("订购失败");
			statusImage.setImageResource(R.drawable.ic_buy_fail);
			lookCapitalButton.setText("回到项目列表");
			lookCapitalButton.setBackgroundResource(R.drawable.bt_blue_selector);
			StringBuffer tradeInfo = new StringBuffer().append("对不起，项目");
			tradeInfo.append(dealTitle).append("未认购成功，请重新发起认购");
			tradeInfoView.setText(tradeInfo.toString());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent comes first, so getIntent here and inside initViews sees the new extras rather
		// than the launching ones.
		setIntent(intent);
		payStatus = getIntent().getExtras().getInt("pay_status");//接收是否支付成功的通知
		dealMoney = getIntent().getExtras().getString("deal_money");//接收投资金额
		dealTitle = getIntent().getExtras().getString("deal_title");//接收项目名称
		// The icon, text, button and title follow the new status.
		initViews();
		super.onNewIntent(intent);
	}

	private void initListeners() {
		lookCapitalButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_look_self_capital://点击查看我的资产或者项目列表
			if(payStatus == 1){
				//支付成功点击去资产中心
				Intent intent = new Intent(); //定义一个intent
				// The broadcast is sent before the page is left, so any receiver registered for
				// updateMyMoney gets it before the asset tab is shown.
				intent.setAction("updateMyMoney");  //intent需要在action中设置一个标志
				sendBroadcast(intent); //把intent广播出去
				Intent intentToFinancial = new Intent(context, MainTabActivity.class);
				// Tab index 2 opens the asset view; the failure path uses 1 for the project list.
				intentToFinancial.putExtra("main_tab", 2);
				startActivity(intentToFinancial);
				ActivityAnim.slideInFromLeft(this);
				// finish removes this result page from the back stack, so back from the main tabs
				// does not return here; the failure branch does the same.
				finish();
			}else{
				//支付失败点击去项目列表
				Intent intentToFinancial = new Intent(context, MainTabActivity.class);
				intentToFinancial.putExtra("main_tab", 1);
				startActivity(intentToFinancial);
				ActivityAnim.slideInFromLeft(this);
				finish();
			}
			break;
		default:
			break;
		}
	}
}
