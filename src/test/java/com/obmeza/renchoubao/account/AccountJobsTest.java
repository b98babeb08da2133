/*
 * Drives the account screens end to end against ApiStubServer. Each test gets an account through
 * the base class's logIn, then types into the real screens and taps their buttons. Results are
 * checked three ways: the screen started next, the values left in preferences, and whether the
 * server still accepts the stored token, which sessionCode probes. Server replies arrive
 * asynchronously, so toasts that come from the server are awaited with waitFor. Toasts from local
 * validation are checked right after the click.
 */
package com.obmeza.renchoubao.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.ChangeGesturePwdActivity;
import com.obmeza.renchoubao.activity.ForgetPwdCheckPhoneActivity;
import com.obmeza.renchoubao.activity.LoginActivity;
import com.obmeza.renchoubao.activity.LoginCheckActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.activity.RegisterActivity;
import com.obmeza.renchoubao.activity.SetNewPwdActivity;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.api.model.RedPacketCount;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.fragment.AccountFragment;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.time.Duration;

import stubserver.ApiStubServer;

/** Login, register, forgot password, login check and logout, each from its own screen. */
public class AccountJobsTest extends AppTestBase {

    private static final String MOBILE = "13800138000";

    /** A registered account with no session stored on the device. */
    private User registered(String mobile, String password) {
        User user = logIn(mobile, password);
        // Clearing the "renchoubao" preferences drops the stored token and user id while the
        // account stays on the server, so the screen under test starts logged out. Later
        // assertNull checks on those prefs rely on this clear.
        app.getSharedPreferences("renchoubao", 0).edit().clear().commit();
        return user;
    }

    /** The server's answer code for a request made with this session ("0" = valid, "1003" = bad token). */
    private String sessionCode(String token, String userId) {
        // The red-packet count is used only for the answer code it carries, which tells whether
        // the server still honours the token and user id.
        return await((ApiCallback<RedPacketCount> cb) -> new AccountApi().getRedPacketCount(token, userId, cb)).code;
    }

    private static String screenOf(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private boolean broadcastSent(String action) {
        // Searches every broadcast the application has sent so far, not just the latest, so other
        // broadcasts sent after it do not hide it.
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> action.equals(i.getAction()));
    }

    private Intent logInOnScreen(Activity screen, String mobile, String password) {
        // A null mobile leaves the phone field as it is, for screens that prefill it or still hold
        // it from an earlier attempt.
        if (mobile != null) {
            type(screen, R.id.et_phone, mobile);
        }
        type(screen, R.id.et_password, password);
        click(screen.findViewById(R.id.bt_login));
        // Returns the intent the screen started once the login reply was handled, so callers can
        // check which screen comes next.
        return waitStarted(screen);
    }

    @Test
    public void loginStoresSessionBroadcastsAndOpensSetGesture() {
        registered(MOBILE, "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));

        Intent next = logInOnScreen(login, MOBILE, "secret1");

        assertEquals(ChangeGesturePwdActivity.class.getName(), screenOf(next));
        assertTrue(login.isFinishing());
        assertEquals(MOBILE, pref("user_name"));
        assertEquals("0", sessionCode(pref("token"), pref("user_id")));
        assertTrue(broadcastSent("updateMyMoney"));

        // the session ran out, the gesture stays on the device: logging in again just closes the login screen
        LoginActivity again = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // A stored gesture is what makes this second login differ from the first; nextStarted
        // being null below shows that no set-gesture screen is opened.
        PrefsUtil.putString(app, "gesture_pwd", "0,1,2,5");
        type(again, R.id.et_phone, MOBILE);
        type(again, R.id.et_password, "secret1");
        click(again.findViewById(R.id.bt_login));
        waitFor("login screen closes", again::isFinishing);
        assertNull(nextStarted(again));
    }

    @Test
    public void serverRefusalsShowServerMessageAndStoreNothing() {
        registered(MOBILE, "secret1");
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.et_phone, MOBILE);
        type(login, R.id.et_password, "secret2");
        click(login.findViewById(R.id.bt_login));
        // After the server refuses, nothing is started and the screen stays open for another
        // attempt.
        waitFor("wrong password message", () -> "手机号或密码错误".equals(lastToast()));
        assertNull(nextStarted(login));
        assertFalse(login.isFinishing());

        RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        TextView sendCode = (TextView) register.findViewById(R.id.tv_get_code);
        type(register, R.id.et_phone, MOBILE);
        click(sendCode);
        waitFor("already registered message", () -> "该手机号已注册".equals(lastToast()));
        // The code button is enabled again after a refused send, so no countdown was left running.
        assertTrue(sendCode.isEnabled());
        // A fresh number gets past the already-registered check, so the wrong code is refused on
        // the register request itself.
        type(register, R.id.et_phone, "13900139000");
        type(register, R.id.et_code, "000000");
        type(register, R.id.et_password, "secret1");
        click(register.findViewById(R.id.bt_register));
        waitFor("wrong code message", () -> "验证码错误".equals(lastToast()));
        assertFalse(register.isFinishing());
        // Null rather than empty: these keys were cleared by registered and never written again,
        // unlike after logout, where they become empty strings.
        assertNull(pref("user_id"));
        assertNull(pref("token"));
    }

    @Test
    public void registerWithSmsCodeAndInviteCodeLogsIn() {
        User inviter = registered("13900139000", "inviter1");
        RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        TextView sendCode = (TextView) register.findViewById(R.id.tv_get_code);
        type(register, R.id.et_phone, MOBILE);
        click(sendCode);
        // Only a successful send disables the button and shows the countdown label checked next.
        waitFor("code sent", () -> !sendCode.isEnabled() && "验证码已发送！".equals(lastToast()));
        assertTrue(sendCode.getText().toString().matches("重新发送\\(\\d+\\)"));
        // Main-looper time is advanced by hand: after 58 seconds the button is still disabled, and
        // after 3 more, 61 in all, it is enabled with its plain label again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(sendCode.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(sendCode.isEnabled());
        assertEquals("重新发送", sendCode.getText().toString());

        // ApiStubServer.smsCode gives the code issued for this number and purpose, so the typed
        // code is a correct one.
        type(register, R.id.et_code, ApiStubServer.smsCode(MOBILE, "register"));
        type(register, R.id.et_password, "secret1");
        // The inviter's own code is entered so that the server credits the inviter; this is
        // checked below with the inviter's token.
        type(register, R.id.et_invite_code, inviter.data.rcode);
        click(register.findViewById(R.id.bt_register));

        waitFor("registered", register::isFinishing);
        assertEquals(MOBILE, pref("user_name"));
        assertEquals("0", sessionCode(pref("token"), pref("user_id")));
        assertTrue(broadcastSent("updateMyMoney"));
        RedPacketCount invited = await((ApiCallback<RedPacketCount> cb) ->
                new AccountApi().getRedPacketCount(inviter.data.token, inviter.data.user_id, cb));
        // The inviter's free_house_score reads "1" once the invited account has been registered.
        assertEquals("1", invited.data.free_house_score);
    }

    @Test
    public void forgotPasswordWithTypedPhoneSetsNewPasswordThatLogsIn() {
        registered(MOBILE, "oldpass1");
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        click(login.findViewById(R.id.tv_forget_pwd));

        ForgetPwdCheckPhoneActivity check = start(ForgetPwdCheckPhoneActivity.class, waitStarted(login));
        // Opened from the login screen, the forgot-password screen has an empty, editable phone
        // field; the login check screen, by contrast, prefills it.
        assertEquals("", text(check, R.id.et_phone));
        assertTrue(check.findViewById(R.id.et_phone).onCheckIsTextEditor());
        type(check, R.id.et_phone, MOBILE);
        click(check.findViewById(R.id.tv_get_code));
        waitFor("reset code", () -> !check.findViewById(R.id.tv_get_code).isEnabled());
        type(check, R.id.et_code, ApiStubServer.smsCode(MOBILE, "forgot_password"));
        click(check.findViewById(R.id.bt_next));

        Intent toNewPwd = waitStarted(check);
        assertEquals(SetNewPwdActivity.class.getName(), screenOf(toNewPwd));
        SetNewPwdActivity setPwd = start(SetNewPwdActivity.class, toNewPwd);
        type(setPwd, R.id.et_new_pwd, "newpass1");
        type(setPwd, R.id.et_confirm_pwd, "newpass1");
        click(setPwd.findViewById(R.id.bt_submit));

        Intent back = waitStarted(setPwd);
        assertEquals(LoginActivity.class.getName(), screenOf(back));
        // Checked without waitFor, because waitStarted has already seen the reply being handled.
        assertEquals("修改成功", lastToast());

        LoginActivity relogin = start(LoginActivity.class, back);
        type(relogin, R.id.et_phone, MOBILE);
        type(relogin, R.id.et_password, "oldpass1");
        click(relogin.findViewById(R.id.bt_login));
        waitFor("old password refused", () -> "手机号或密码错误".equals(lastToast()));
        // The old password is refused and no user id is stored, so the reset replaced the
        // password.
        assertNull(pref("user_id"));

        // The phone typed for the refused attempt is still in the field, so only the new password
        // is typed.
        assertEquals(ChangeGesturePwdActivity.class.getName(), screenOf(logInOnScreen(relogin, null, "newpass1")));
        assertEquals("0", sessionCode(pref("token"), pref("user_id")));
    }

    @Test
    public void loginCheckPrefillsPhoneAndLogsIn() {
        registered(MOBILE, "secret1");
        // The login check screen fills its phone field from the stored user_name, which registered
        // cleared, so it is put back first.
        PrefsUtil.putString(app, "user_name", MOBILE);
        LoginCheckActivity check = start(LoginCheckActivity.class, new Intent(app, LoginCheckActivity.class));
        assertEquals(MOBILE, ((TextView) check.findViewById(R.id.et_phone)).getText().toString());

        Intent next = logInOnScreen(check, null, "secret1");

        assertEquals(ChangeGesturePwdActivity.class.getName(), screenOf(next));
        assertEquals("0", sessionCode(pref("token"), pref("user_id")));
    }

    @Test
    public void logoutFromAccountTabClearsSessionAndShowsLoggedOut() {
        User user = logIn(MOBILE, "secret1");
        // A stored gesture with the gesture lock switched on, so the test can show that logout
        // clears both.
        PrefsUtil.putString(app, "gesture_pwd", "0,1,2,5");
        PrefsUtil.putBoolean(app, "open_gesture", true);
        MainTabActivity main = mainTabs(3);
        AccountFragment account = AccountFragment.getInstance();
        // The account fragment's view exists only once its tab is shown, so the test waits before
        // looking up views in it.
        waitFor("account tab", () -> account.getView() != null && account.getView().isShown());
        TextView exit = (TextView) account.getView().findViewById(R.id.tv_login_exit);
        assertEquals("退出", exit.getText().toString());

        click(exit);

        // The label switching to the login text marks that the logout has been handled.
        waitFor("logged out", () -> "登录".equals(exit.getText().toString()));
        // The old token now gets answer code 1003, so logout ends the session on the server as
        // well as on the device.
        assertEquals("1003", sessionCode(user.data.token, user.data.user_id));
        // Logout stores empty strings rather than removing the keys.
        assertEquals("", pref("user_id"));
        assertEquals("", pref("token"));
        assertEquals("", pref("gesture_pwd"));
        assertFalse(PrefsUtil.getBoolean(app, "open_gesture"));
        assertEquals("去注册", ((TextView) account.getView().findViewById(R.id.bt_invite_register)).getText().toString());
        assertEquals(View.GONE, account.getView().findViewById(R.id.ll_r_code_widget).getVisibility());
        assertEquals(View.GONE, account.getView().findViewById(R.id.ll_red_packet).getVisibility());
        assertFalse(screenText(main).contains(MOBILE));
    }

    @Test
    public void invalidPhoneOrPasswordShowsToastAndSendsNothing() {
        ApiStubServer.failNext(503); // consumed by the first request that reaches the stand-in
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        View loginButton = login.findViewById(R.id.bt_login);
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo connected = manager.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(manager);
        // With no active network, the login button refuses before it reads the fields, so the
        // network toast comes first even with both fields empty.
        network.setActiveNetworkInfo(null);
        click(loginButton);
        assertEquals(app.getString(R.string.neterror), lastToast());
        // The original network info is restored so that the later clicks reach field validation.
        network.setActiveNetworkInfo(connected);
        click(loginButton);
        assertEquals("手机号不能为空", lastToast());
        // This number has ten digits; the next has eleven but starts with 2. Both are refused
        // without a request.
        type(login, R.id.et_phone, "1380013800");
        click(loginButton);
        assertEquals("手机号格式不正确", lastToast());
        type(login, R.id.et_phone, "23800138000");
        click(loginButton);
        assertEquals("手机号格式不正确", lastToast());
        type(login, R.id.et_phone, MOBILE);
        // A password of spaces only counts as empty.
        type(login, R.id.et_password, "   ");
        click(loginButton);
        assertEquals("密码不能为空", lastToast());

        RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(register, R.id.et_phone, "1380013800");
        click(register.findViewById(R.id.tv_get_code));
        assertEquals("手机号格式不正确", lastToast());
        // The code button stays enabled because the number was refused before any request was
        // sent.
        assertTrue(register.findViewById(R.id.tv_get_code).isEnabled());

        // Had any click above sent a request, it would have used up the pending 503 and this
        // direct call would succeed, leaving probe as "sent". Getting the 503 here shows that
        // every refusal above was made locally.
        String probe = "sent";
        try {
            await((ApiCallback<AuthCode> cb) -> new AccountApi().sendAuthCode(MOBILE, "register", cb));
        } catch (AssertionError e) {
            probe = e.getMessage();
        }
        assertEquals("the pending failure is still unused", "request failed: 503", probe);
        assertNull(pref("user_id"));
        assertNull(nextStarted(login));
    }
}
