/*
 * Re-authenticates a user on a screen whose phone field is prefilled from the stored user_name
 * preference. The login button runs the same checks, password suffixing and encoding as the main
 * login screen, then calls AccountApi.login with a callback built from this activity. The title is
 * a TitleView whose back action is another listener class given this activity. saveUserInfo writes
 * the response into the same preference keys as LoginActivity.saveUserInfo, including user_name,
 * which is the value initViews reads on the next visit.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.obmeza.renchoubao.view.TitleView;

/**
 * Login verification screen, prefilled with the last used user name.
 */
public class LoginCheckActivity extends BaseActivity implements View.OnClickListener {

    private LoginTitleView titleView;
    protected String tag = "LoginActivity";
    private Button loginButton;
    EditText phoneInput;
    private EditText passwordInput;

    private AccountApi userApi = new AccountApi();

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context must be set before attemptLogin passes it to the loading dialog.
        context = this;
        setContentView(R.layout.activity_login_check);
        initTitle();
        initViews();
        // bindListeners comes after initViews because it reads loginButton.
        bindListeners();
    }

    private void bindListeners() {
        loginButton.setOnClickListener(this);
    }

    private void initTitle() {
        TitleView title = (TitleView) findViewById(R.id.title);
        title.setTitle("\u767b\u5f55\u9a8c\u8bc1");
        title.setBackVisible(true);
        title.setOnBackClickListener(new LoginCheckTitleListener(this));
    }

    private void initViews() {
        loginButton = (Button) findViewById(R.id.bt_login);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        passwordInput = (EditText) findViewById(R.id.et_password);
        // user_name is the key under which saveUserInfo stores the login name. TextUtils.isEmpty
        // covers both null and an empty string, so when no name is stored the field is simply
        // cleared.
        String userName = PrefsUtil.getString(this, "user_name");
        if (TextUtils.isEmpty(userName)) {
            phoneInput.setText("");
        } else {
            phoneInput.setText(userName);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.bt_login:
                attemptLogin();
                break;
            default:
                break;
        }
    }

    /**
     * Same four checks as the main login screen, in the same order: network, empty phone, phone
     * format, empty password. A prefilled number is validated like a typed one, and the first
     * failure shows a toast and stops before the dialog and the request.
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

        // Trimmed, so an all-space password counts as empty.
        String password = passwordInput.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a", Toast.LENGTH_SHORT).show();
            return;
        }

        LoadingDialogUtil.show(context);

        // the fixed suffix is appended before the password is encoded
        password += "RCB#2015";
        password = PasswordEncoder.encode(password, PasswordEncoder.DEFAULT_MODE);
        // Only the encoded value of password plus suffix reaches the server.
        userApi.login(mobile, password, loginCallback);
    }

    private View.OnClickListener leftClickListener = new LoginCheckBackClickListener(this);

    private View.OnClickListener rightClickListener = new LoginCheckRegisterClickListener(this);

    /**
     * Built during field initialization, before onCreate runs, and receives the result of the
     * login started in attemptLogin.
     */
    private ApiCallback<User> loginCallback = new LoginCheckUserCallback(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen with the left slide animation, then still hands the event to
        // the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            finish();
            ActivityAnim.slideInFromLeft(this);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Needs non-null user and user.data. Values passed through + "" are stored as their string
     * form, so a number 0 is stored as "0" and a null reference as "null".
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
