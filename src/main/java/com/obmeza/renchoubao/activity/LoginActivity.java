/*
 * Validates a phone number and password typed on screen, appends a fixed suffix to the password
 * and encodes it, then hands both to AccountApi.login along with a callback object built from this
 * activity. The title bar's left and right actions and the login callback are separate listener
 * classes, created during field initialization and each given this activity. A forgot-password
 * link opens the recovery screen and passes the typed number only when it passes the phone check.
 * saveUserInfo is a static helper that copies a login response into preferences under fixed keys.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.AppServiceHolder;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.PasswordEncoder;
import com.obmeza.renchoubao.util.PhoneUtils;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.LoginTitleView;

/**
 * Login screen with links to registration and password recovery.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    protected String tag = "LoginActivity";

    private LoginTitleView titleView;
    private Button loginButton;
    EditText phoneInput;
    private EditText passwordInput;

    private TextView forgetPwdText;

    /**
     * One AccountApi per screen instance; attemptLogin reuses it for every login request.
     */
    private AccountApi userApi = new AccountApi();

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // context is set before any view work because attemptLogin and goToForgetPwd use it for
        // the loading dialog and the intent.
        context = this;
        setContentView(R.layout.activity_login);
        // initTitle can run first because the listeners it attaches are fields already built
        // during construction. bindListeners must follow initViews, or the button and link fields
        // it uses are still null.
        initTitle();
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
    }

    private void initTitle() {
        titleView = (LoginTitleView) findViewById(R.id.login_title_view);
        titleView.setTitle(getResources().getString(R.string.login_title));
        titleView.setLeftText("\u53d6\u6d88");
        titleView.setRightText("\u6ce8\u518c");
        titleView.setLeftVisible(true);
        titleView.setRightVisible(true);
        titleView.setLeftClickListener(leftClickListener);
        titleView.setRightClickListener(rightClickListener);
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.bt_login);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);

        forgetPwdText = (TextView) findViewById(R.id.tv_forget_pwd);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_login:
                attemptLogin();
                break;
            case R.id.tv_forget_pwd:
                goToForgetPwd();
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in a fixed order: network, empty phone, phone format, empty password. The first
     * one that fails shows a toast and returns, so no dialog appears and no request is sent.
     */
    private void attemptLogin() {
        if (!AppServiceHolder.isNetworkAvailable()) {
            Toast.makeText(this, R.string.neterror, Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            Toast.makeText(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!PhoneUtils.isValidPhone(mobile)) {
            Toast.makeText(this, "\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e", Toast.LENGTH_SHORT).show();
            return;
        }

        // Trimming turns a password of only spaces, such as "   ", into an empty string, which the
        // next check rejects. Spaces around a real password are dropped before encoding.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog is shown only after every check has passed.
        LoadingDialogUtil.show(context);

        // the fixed suffix is appended before the password is encoded
        password += "RCB#2015";
        // The server receives the encoded value of password plus suffix, not the typed text.
        password = PasswordEncoder.encode(password, PasswordEncoder.DEFAULT_MODE);
        userApi.login(mobile, password, loginCallback);
    }

    private void goToForgetPwd() {
        Intent intent = new Intent(context, ForgetPwdCheckPhoneActivity.class);
        // The number is forwarded only when PhoneUtils accepts it; otherwise an empty string is
        // sent, so the extra is always present.
        String mobile = phoneInput.getText().toString().trim();
        if (PhoneUtils.isValidPhone(mobile)) {
            intent.putExtra("mobile", mobile);
        } else {
            intent.putExtra("mobile", "");
        }
        // SINGLE_TOP reuses the recovery screen if it is already on top of the stack, instead of
        // stacking a second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        ActivityAnim.slideInFromRight(this);
    }

    /**
     * Field initializers run before onCreate, so these listener objects exist by the time
     * initTitle attaches them.
     */
    private View.OnClickListener leftClickListener = new LoginBackClickListener(this);

    private View.OnClickListener rightClickListener = new LoginRegisterClickListener(this);

    private ApiCallback<User> loginCallback = new LoginUserCallback(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the screen and requests the left slide animation; the event is
        // still passed to the superclass afterward.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            ActivityAnim.slideInFromLeft(this);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Requires user and user.data to be non-null. The caller's loginName, not a field of the
     * response, is stored under user_name. Values passed through + "" are stored as their string
     * form, so a number 1 becomes "1" and a null reference becomes "null".
     */
    public static void saveUserInfo(Context activity, User user, String loginName) {
        PrefsUtil.putString(activity, "user_name", loginName);
        PrefsUtil.putString(activity, "user_id", user.data.user_id);
        PrefsUtil.putString(activity, "token", user.data.token);
        PrefsUtil.putString(activity, "rcode", user.data.rcode);
        PrefsUtil.putString(activity, "score", user.data.score);

        PrefsUtil.putString(activity, "subsidy", user.data.subsidy);

        PrefsUtil.putString(activity, "realname", user.data.realname);
        PrefsUtil.putString(activity, "bank_info", user.data.bank_info);

        PrefsUtil.putString(activity, "realname_status", user.data.realname_status + "");
        PrefsUtil.putString(activity, "bank_status", user.data.bank_status + "");
        PrefsUtil.putString(activity, "bank", user.data.bank + "");
        PrefsUtil.putString(activity, "bank_no", user.data.bank_no + "");

        PrefsUtil.putString(activity, "free_house_score", user.data.free_house_score + "");
        PrefsUtil.putString(activity, "down_payment_score", user.data.down_payment_score + "");

    }
}
