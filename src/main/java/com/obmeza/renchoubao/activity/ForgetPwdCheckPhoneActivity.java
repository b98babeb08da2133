/*
 * First step of password recovery. The page shows the phone number passed in the mobile extra,
 * requests an SMS code for it, and passes the typed code and number on to SetNewPwdActivity.
 * requestCode checks the number and sends the request with the purpose forgot_password; the reply
 * goes to codeCallback, which is given this page. The countdown timer drives the resend link's
 * text while it runs and re-enables the link when it ends; onDestroy cancels it.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PhoneUtils;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 找回密码：填写手机号和验证码
 */
public class ForgetPwdCheckPhoneActivity extends BaseActivity implements View.OnClickListener {

	protected String TAG = "ForgetPwdCheckPhoneActivity";
	Context context;
	private Button nextButton;
	private TextView phoneView;
	private EditText codeInput;
	TextView getCodeView;
	/**
	 * Sixty seconds in one-second steps; it is only created here and runs once start is called on
	 * it.
	 */
	CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60 * 1000, 1 * 1000);
	protected String endTime;
	/**
	 * Is handed this page when built, so the code reply can reach its fields.
	 */
	private ApiCallback<AuthCode> codeCallback = new ForgetPwdCodeCallback(this);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_forget_pwd);

		initTitle();
		initViews();
		initListeners();

		showPhone();
	}

	@Override
	protected void onDestroy() {
		// The countdown ends with the screen, so it updates no closed views.
		countDownTimer.cancel();
		super.onDestroy();
	}

	private void showPhone() {
		// trim removes spaces around the number before it is shown, and the shown text is what
		// requestCode and the next step use.
		String mobile = getIntent().getExtras().getString("mobile").trim();
		phoneView.setText(mobile);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// setIntent first, so showPhone reads the new extras.
		setIntent(intent);
		showPhone();
		super.onNewIntent(intent);
	}


	private void initTitle() {
		TitleView titleView = (TitleView) findViewById(R.id.title);
		titleView.setTitle("找回密码");
		titleView.setBackVisible(true);
		titleView.setOnBackClickListener(new ForgetPwdTitleListener(this));
	}

	private void initViews() {
		nextButton = (Button) findViewById(R.id.bt_next);
		phoneView = (TextView) findViewById(R.id.et_phone);
		codeInput = (EditText) findViewById(R.id.et_code);
		getCodeView = (TextView) findViewById(R.id.tv_get_code);
	}

	private void initListeners() {
		nextButton.setOnClickListener(this);
		getCodeView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_get_code:
			requestCode();
			break;
		case R.id.bt_next:
			String code = codeInput.getText().toString().trim();
			// The text is trimmed before the check, so input of only spaces counts as empty.
			if (TextUtils.isEmpty(codeInput.getText().toString().trim())) {
				MessageUtil.showMessage(this,"请输入验证码");
				return;
			}
			code = codeInput.getText().toString().trim();
			Intent intent = new Intent(context,SetNewPwdActivity.class );
			intent.putExtra("verifyCode", code);
			intent.putExtra("mobile", phoneView.getText().toString().trim());
			// SINGLE_TOP lets an instance of SetNewPwdActivity already at the top of the task take
			// the new extras through onNewIntent instead of a second copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			ActivityAnim.slideInFromRight(this);
			break;
		default:
			break;
		}

	}
	/**
	 * 获取验证码
	 */
	private void requestCode() {
		// The number comes from the phone field, prefilled with the launching extra.
		String phone = phoneView.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The empty check comes first, so a blank field gets its own message rather than the
		// format one.
		if(!PhoneUtils.isValidPhone(phone)){
			Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		// The loading dialog appears only after both checks pass, so a rejected number opens no
		// dialog.
		LoadingDialogUtil.show(context);
		new AccountApi().sendAuthCode(phone, "forgot_password",codeCallback );

	}
	class CodeCountDownTimer extends CountDownTimer {

		public CodeCountDownTimer(long millisInFuture,long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// When the countdown ends, the link text is restored and the link is enabled again, so
			// another code can be requested.
			getCodeView.setText("重新发送");
			getCodeView.setEnabled(true);
			getCodeView.setTextColor(0xFF5DC838);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Shows whole seconds left, by integer division: 59400 ms gives 重新发送(59).
			getCodeView.setText("重新发送("+ millisUntilFinished / 1000 +")");
		}

	}
}
