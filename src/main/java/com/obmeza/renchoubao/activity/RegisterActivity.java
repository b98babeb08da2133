/*
 * Registration screen. The get-code button checks the phone and asks AccountApi for a "register"
 * SMS code. The register button checks phone, code and password, encodes the password and posts
 * everything with the invite code. Replies go to AuthCodeCallback and RegisterUserCallback, which
 * receive this activity, and the resend countdown writes into sendCodeButton through
 * CodeCountDownTimer.
 */
package com.obmeza.renchoubao.activity;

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
import com.obmeza.renchoubao.util.AppServiceHolder;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.MessageUtil;
import com.obmeza.renchoubao.util.PasswordEncoder;
import com.obmeza.renchoubao.util.PhoneUtils;
import com.obmeza.renchoubao.view.LoginTitleView;

/**
 * Register screen: phone, SMS code, password and an optional invite code. A successful register
 * logs the user in (LoginAfterRegisterTask).
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /** Set while the screen exists; the callbacks stop when it is null. */
    static RegisterActivity instance;

    EditText phoneEdit;
    private EditText codeEdit;
    private EditText passwordEdit;
    private EditText inviteCodeEdit;
    TextView sendCodeButton;
    private Button registerButton;

    /**
     * Runs for 60 s and ticks once per second.
     */
    CodeCountDownTimer countDownTimer = new CodeCountDownTimer(60 * 1000, 1 * 1000);
    String endTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_register);
        initTitle();
        initViews();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        // Cancelling stops a running countdown from writing to sendCodeButton after the screen is
        // gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    private void initTitle() {
        LoginTitleView titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle("注册");
        titleView.setLeftText("取消");
        titleView.setLeftVisible(true);
        titleView.setRightVisible(false);
        titleView.setLeftClickListener(new RegisterBackClickListener(this));
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.et_phone);
        codeEdit = (EditText) findViewById(R.id.et_code);
        passwordEdit = (EditText) findViewById(R.id.et_password);
        inviteCodeEdit = (EditText) findViewById(R.id.et_invite_code);
        sendCodeButton = (TextView) findViewById(R.id.tv_get_code);
        registerButton = (Button) findViewById(R.id.bt_register);
    }

    private void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_get_code:
                requestCode();
                break;
            case R.id.bt_register:
                attemptRegister();
                break;
            default:
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void requestCode() {
        // Empty and malformed numbers get different toasts; PhoneUtils.isValidPhone decides the
        // format.
        String phone = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidPhone(phone)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }

        // Unlike attemptRegister, no network check is made before the code request.
        LoadingDialogUtil.show(this);
        new AccountApi().sendAuthCode(phone, "register", new AuthCodeCallback(this));
    }

    /**
     * Checks run in the login screen's order: network, phone, code, then password.
     */
    private void attemptRegister() {
        // Each failed check shows one message and returns, so the user only ever sees the first
        // problem.
        if (!AppServiceHolder.isNetworkAvailable()) {
            Toast.makeText(this, R.string.neterror, Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = phoneEdit.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidPhone(mobile)) {
            Toast.makeText(this, "手机号格式不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing code is reported through MessageUtil, while the other checks here use a Toast.
        String code = codeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            MessageUtil.showMessage(this, "请输入验证码");
            return;
        }
        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The invite code is optional: an empty string is still sent and is part of the signed
        // fields.
        String inviteCode = inviteCodeEdit.getText().toString().trim();

        // The dialog opens only after every check has passed, so a rejected form never shows it.
        LoadingDialogUtil.show(this);

        // Encoded as the login screen encodes it, so the same password logs in afterwards.
        password += "RCB#2015";
        password = PasswordEncoder.encode(password, PasswordEncoder.DEFAULT_MODE);
        // The argument order is mobile, encoded password, SMS code, then invite code, matching
        // AccountApi.register.
        new AccountApi().register(mobile, password, code, inviteCode, new RegisterUserCallback(this));
    }

    /**
     * Countdown for the resend label. It touches only sendCodeButton, and its onFinish is the only
     * place here that re-enables that button.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("重新发送");
            sendCodeButton.setEnabled(true);
            // The top byte is 0xFF, so the color is fully opaque.
            sendCodeButton.setTextColor(0xFF5DC838);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 59 400 ms left shows 59.
            sendCodeButton.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

    }
}
