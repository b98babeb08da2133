/*
 * Last step of password recovery. It takes the phone number and verification code from the intent
 * extras and checks that the new password is filled in and typed the same twice. The password is
 * then encoded and posted with AccountApi.resetPassword, with SetNewPwdCallback receiving the
 * reply. dismissLoading posts the dialog close to the UI thread.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.PasswordEncoder;
import com.obmeza.renchoubao.view.TitleView;

/*
 * 找回密码：设置新密码
 */
public class SetNewPwdActivity extends BaseActivity implements View.OnClickListener {

    /** Set while the screen exists; SetNewPwdCallback stops when it is null. */
    static SetNewPwdActivity instance;

    private EditText newPwdInput;
    private EditText confirmPwdInput;
    private Button submitButton;

    /**
     * Filled by readExtras from "mobile" and "verifyCode" and sent unchanged with the reset
     * request.
     */
    private String mobile;
    private String verifyCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_set_new_pwd);

        initTitle();
        initViews();
        readExtras();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replace the stored intent before readExtras, which reads getIntent().
        setIntent(intent);
        readExtras();
        // The extras are re-read before super runs, so a new launch into this instance with a
        // different phone or code replaces the old values.
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    private void readExtras() {
        mobile = getIntent().getExtras().getString("mobile");
        verifyCode = getIntent().getExtras().getString("verifyCode");
    }

    private void initTitle() {
        TitleView titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("设置新密码");
        titleView.setBackVisible(true);
        titleView.setOnBackClickListener(new SetNewPwdTitleBackListener(this));
    }

    private void initViews() {
        newPwdInput = (EditText) findViewById(R.id.et_new_pwd);
        confirmPwdInput = (EditText) findViewById(R.id.et_confirm_pwd);
        submitButton = (Button) findViewById(R.id.bt_submit);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        // Both fields are trimmed before the compare, so "abc " and "abc" count as the same
        // password.
        String password = newPwdInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mismatch check comes after the empty check, so an empty new password never reaches
        // the compare.
        if (!password.equals(confirmPwdInput.getText().toString().trim())) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog opens only after both checks pass; dismissLoading is the way to close it from
        // another thread.
        LoadingDialogUtil.show(this);

        // Encoded as the login screen encodes it, so the new password logs in afterwards.
        password += "RCB#2015";
        password = PasswordEncoder.encode(password, PasswordEncoder.DEFAULT_MODE);
        // The argument order is mobile, verification code, then encoded password, matching
        // resetPassword.
        new AccountApi().resetPassword(mobile, verifyCode, password, new SetNewPwdCallback(this));
    }

    /**
     * Called from the OkHttp thread, so the dialog is closed on the UI thread.
     */
    void dismissLoading() {
        // DismissLoadingDialogTask receives this activity and is run on the UI thread.
        runOnUiThread(new DismissLoadingDialogTask(this));
    }
}
