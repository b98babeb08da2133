/*
 * Purchase confirmation screen. It shows project details and referral-code bonuses taken from
 * intent extras, lets the user replace the invite code, and places the order. bindIntentData runs
 * from onCreate and again from onNewIntent, after setIntent, so a reused instance shows the newest
 * extras. The change button first switches into edit mode and then sends the typed code to
 * OrderApi.checkInviteCode. The order button checks the real-name and bank-card flags in
 * preferences, sends the user to those screens if either is not done, and only then calls
 * OrderApi.generateOrder. Replies and UI updates run in separate callback and runnable classes
 * that are given this activity and use its package-visible fields.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.OrderApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.GenerateOrder;
import com.obmeza.renchoubao.api.model.GetUserPrivilege;
import com.obmeza.renchoubao.api.model.InviteCodePrivilege;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.FastClickUtils;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

/**
 * 认购确认
 */
public class ConfirmBuyActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	// 立即申购
	private Button generateOrderButton;
	/**
	 * 信息显示区
	 */
	// 标题,项目名称,申购限额,个人推荐码
	TextView tvTitle, tvHouseTitle, tvLeastMoney, tvSelfRcode;
	// 锁定天数
	private TextView tvLockTime;

	/**
	 * All of these are filled from string extras by bindIntentData.
	 */
	String title, houseTitle, leastMoney, userRcodeMoney,
			inviteRcodeMoney, inviteRcode;
	private String lockTime, userRcode;
	// 个人推荐码收益
	TextView tvSelfRcodeAllowance;
	// 输入的推荐码
	EditText etRecommendRcode;
	// 推荐码收益
	TextView tvRecommendAllowance;
	// 预计总收益
	TextView tvSumAllowance;

	// 计算的总收益
	float totalAllowance = 0;
	ScrollView scrollView;
	private String dealId;

	Context context;
	// 判断是否处于输入状态
	private boolean isEditingRcode = false;
	Button confirmChangeButton;
	protected String logTag = ConfirmBuyActivity.class.getSimpleName();
	/**
	 * Preference value "1" means the real-name or bank-card step is complete; any other value,
	 * including a missing one, counts as not done.
	 */
	private final String statusEnabled = "1";
	ApiCallback<InviteCodePrivilege> inviteCodeCallback = new InviteCodeCallback(this);
	private ApiCallback<GenerateOrder> generateOrderCallback = new GenerateOrderCallback(this);
	private TitleView titleView;
	private TextView tvContractService;
	private TextView tvContractFreeze;
	private TextView tvContractRisk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.account_confirm_buy);
		initTitle();
		initViews();
		bindListeners();
		// Runs after initViews because it writes into the views that initViews looks up.
		bindIntentData();

	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent comes first, so the getIntent calls inside bindIntentData return this new
		// intent.
		setIntent(intent);
		bindIntentData();
		super.onNewIntent(intent);
	}

	private void bindIntentData() {
		// 得到各个值
		title = getIntent().getExtras().getString("title");
		houseTitle = getIntent().getExtras().getString("house_title");
		leastMoney = getIntent().getExtras().getString("least_money");
		lockTime = getIntent().getExtras().getString("lock_time");
		userRcodeMoney = getIntent().getExtras().getString("user_rcode_money");
		userRcode = getIntent().getExtras().getString("user_rcode");
		inviteRcodeMoney = getIntent().getExtras().getString(
				"invite_rcode_money");
		inviteRcode = getIntent().getExtras().getString("invite_rcode");
		tvTitle.setText(title);
		tvHouseTitle.setText(houseTitle);
		tvLeastMoney.setText(leastMoney + "元");
		tvSelfRcode.setText(userRcode);
		tvSelfRcodeAllowance.setText(userRcodeMoney + "元");
		etRecommendRcode.setText(inviteRcode);
		tvRecommendAllowance.setText(inviteRcodeMoney + "元");
		tvLockTime.setText(lockTime);

		// For example, "5.5" and "10" give 15.5, shown as "15.5元". If either value is null or not
		// numeric, the exception is caught and totalAllowance keeps its previous value, which is 0
		// on the first bind.
		try {
			totalAllowance = Float.parseFloat(userRcodeMoney)
					+ Float.parseFloat(inviteRcodeMoney);
		} catch (Exception e) {
			e.printStackTrace();
		}
		tvSumAllowance.setText(totalAllowance + "元");
	}

	/**
	 * title初始化
	 */
	private void initTitle() {
		titleView = (TitleView) this.findViewById(R.id.titile);
		titleView.setTitle("认购确认");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new ConfirmBuyTitleListener(this));
	}

	/**
	 * 初始化各个view
	 */
	private void initViews() {
		// 生成订单按钮
		generateOrderButton = (Button) findViewById(R.id.bt_generate_order);
		// 顶端部分
		tvTitle = (TextView) findViewById(R.id.tv_title);
		// 项目名称，包含描述
		tvHouseTitle = (TextView) findViewById(R.id.tv_house_title);
		// 申购限额
		tvLeastMoney = (TextView) findViewById(R.id.tv_least_money);
		// 锁定天数
		tvLockTime = (TextView) findViewById(R.id.tv_lock_time);
		// 中间推荐码
		// 个人推荐码
		tvSelfRcode = (TextView) findViewById(R.id.tv_self_r_code);
		// 个人推荐码收益
		tvSelfRcodeAllowance = (TextView) findViewById(R.id.tv_self_r_code_allowance);
		// 输入框
		etRecommendRcode = (EditText) findViewById(R.id.et_recommend_r_code);
		// 推荐码收益
		tvRecommendAllowance = (TextView) findViewById(R.id.tv_recommend_r_code_allowance);
		// 总收益
		tvSumAllowance = (TextView) findViewById(R.id.tv_sum_allowance);
		// 支持滚动
		scrollView = (ScrollView) findViewById(R.id.sv_widget);
		confirmChangeButton = (Button) findViewById(R.id.bt_confirm_change);
		// 3条协议
		tvContractService = (TextView) findViewById(R.id.tv_contract_service);
		tvContractFreeze = (TextView) findViewById(R.id.tv_contract_freeze);
		tvContractRisk = (TextView) findViewById(R.id.tv_contract_risk);
	}

	/**
	 * 绑定各个监听
	 */
	private void bindListeners() {
		generateOrderButton.setOnClickListener(this);
		confirmChangeButton.setOnClickListener(this);
		// 三个协议
		tvContractService.setOnClickListener(this);
		tvContractFreeze.setOnClickListener(this);
		tvContractRisk.setOnClickListener(this);

		// 添加触摸事件
		scrollView.setOnTouchListener(new ConfirmBuyTouchListener(this));
		etRecommendRcode
				.setOnFocusChangeListener(new RecommendCodeFocusListener(this));

		etRecommendRcode.addTextChangedListener(new AmountTextWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_confirm_change:
			// 改变状态，进入或者退出编辑状态
			if (!isEditingRcode) {
				// Entering edit mode clears the field and relabels the button; no request is sent
				// on this tap.
				etRecommendRcode.setText("");
				confirmChangeButton.setText("确认使用");
				isEditingRcode = true;
			} else {
				// A tap that FastClickUtils flags as a fast click does nothing.
				if (!FastClickUtils.isFastClick()) {
					String rCode = etRecommendRcode.getText().toString().trim();
					// 发送请求验证
					if (!TextUtils.isEmpty(rCode)) {
						OrderApi orderApi = new OrderApi();
						orderApi.checkInviteCode(rCode, inviteCodeCallback);

					}
				}

			}
			break;

		case R.id.tv_contract_service:
			// 跳转到服务协议
			Intent serviceIntent = new Intent(ConfirmBuyActivity.this,
					WebViewActivity.class);
			serviceIntent.putExtra("title", "基金电子交易服务协议");
			// Each agreement link opens WebViewActivity, passing the page's title and URL as
			// extras.
			serviceIntent.putExtra("url",
					"http://m.invest-portal.example/page-contract-service");
			startActivity(serviceIntent);
			// Called right after startActivity, so the transition applies to the screen just
			// started.
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.tv_contract_freeze:
			// 跳转到冻结消费服务协议
			Intent freezeIntent = new Intent(ConfirmBuyActivity.this,
					WebViewActivity.class);
			freezeIntent.putExtra("title", "冻结消费服务协议");
			freezeIntent.putExtra("url",
					"http://m.invest-portal.example/page-contract-freeze");
			startActivity(freezeIntent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.tv_contract_risk:
			// 跳转到风险提示函
			Intent riskIntent = new Intent(ConfirmBuyActivity.this,
					WebViewActivity.class);
			riskIntent.putExtra("title", "风险提示函");
			riskIntent.putExtra("url",
					"http://m.invest-portal.example/page-contract-risk");
			startActivity(riskIntent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		case R.id.bt_generate_order:
			// 立即购买
			if (!FastClickUtils.isFastClick()) {
				// 先判断是否通过实名认证，否跳转到实名认证页面
				String realnameStatus = PrefsUtil.getString(this,
						"realname_status");
				String bankCardStatus = PrefsUtil.getString(this,
						"bank_status");
				// Real-name status is checked before bank status. For example, realname "1" with
				// bank "0" opens AddBankCardActivity, and realname "0" opens the real-name screen
				// whatever the bank status is.
				if (!statusEnabled.equals(realnameStatus)) {
					MessageUtil.showMessage(this, "请先实名认证");
					Intent intent = new Intent(ConfirmBuyActivity.this,
							RealNameIdentifyActivity.class);
					// 去除重复的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					// 进入动画
					ActivityAnim.slideInFromRight(ConfirmBuyActivity.this);
				} else if (!statusEnabled.equals(bankCardStatus)) {
					MessageUtil.showMessage(this, "请先绑定银行卡");
					Intent intent = new Intent(ConfirmBuyActivity.this,
							AddBankCardActivity.class);
					// 去除重复的activity
					intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(intent);
					// 进入动画
					ActivityAnim.slideInFromRight(ConfirmBuyActivity.this);
				} else {
					// The code actually in the field is sent, trimmed, and it may be empty.
					String inviteRcode = etRecommendRcode.getText().toString()
							.trim();
					// 获得详情页传进来的id
					dealId = getIntent().getExtras().getString("dealId");

					String user_id = PrefsUtil.getString(context, "user_id");
					String token = PrefsUtil.getString(context, "token");
					// The loading dialog is shown before the request is sent.
					LoadingDialogUtil.show(ConfirmBuyActivity.this);

					OrderApi orderApi = new OrderApi();
					orderApi.generateOrder(inviteRcode, dealId, user_id, token,
							generateOrderCallback);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 在UI线程显示用户特权数据
	 * 
	 * @param data
	 */
	private void showPrivilegeData(final GetUserPrivilege.ConfirmBuyData data) {
		// Hands the data to ConfirmBuyDataRunnable on the UI thread. runOnUiThread runs it at once
		// when called on the UI thread and posts it otherwise.
		runOnUiThread(new ConfirmBuyDataRunnable(this, data));
	}

	/**
	 * 放到ui线程
	 */
	final void updateUiLater() {
		// Same thread handoff as above, used for ConfirmBuyCleanupRunnable.
		runOnUiThread(new ConfirmBuyCleanupRunnable(this));

	}

}
