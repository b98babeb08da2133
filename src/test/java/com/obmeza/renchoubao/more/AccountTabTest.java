/*
 * Checks the account tab (tab 3 of MainTabActivity) against replies from ApiStubServer, both
 * logged in and logged out, and checks the WeChat invite. The logged-in test first drives
 * AccountApi and OrderApi directly to build up the user's state. It then stores a fresh login
 * reply, so the tab reads that state on start. Tests that tap the tab rely on nextStarted to read
 * the intent the tab launched.
 */
package com.obmeza.renchoubao.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.ForgetPwdCheckPhoneActivity;
import com.obmeza.renchoubao.activity.LoginActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.activity.RegisterActivity;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.OrderApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.AuthCode;
import com.obmeza.renchoubao.api.model.AuthRealName;
import com.obmeza.renchoubao.api.model.BindCard;
import com.obmeza.renchoubao.api.model.ConfirmPay;
import com.obmeza.renchoubao.api.model.GenerateOrder;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.PasswordEncoder;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubserver.ApiStubServer;

/** The account tab's state and inviting friends, on the account tab of the main screen. */
public class AccountTabTest extends AppTestBase {

    @Test
    public void loggedInTabShowsUserCodeStatesAndScoreAndRedPacketsFromWhatTheUserDid() {
        String mobile = "13800000025";
        // logIn returns the server's User; its token and user_id sign every later request made for
        // this user.
        User user = logIn(mobile, "abc123");
        String token = user.data.token;
        String uid = user.data.user_id;
        AccountApi api = new AccountApi();
        // Real-name and card details are set through the API, not the tab; the tab later shows the
        // name and "招商银行(尾号1234)", built from the bank and the last four digits of
        // 6225880012341234.
        await((ApiCallback<AuthRealName> cb) -> api.authRealName(token, uid, "330102199001011234", "张三", cb));
        await((ApiCallback<BindCard> cb) -> api.bindCard(token, uid, "招商银行", "6225880012341234", "西湖支行", "杭州", cb));
        // a friend registers with the user's code, and the user pays an order
        String friend = "13800000026";
        await((ApiCallback<AuthCode> cb) -> api.sendAuthCode(friend, "register", cb));
        // The friend's register call passes the user's rcode, so the server counts the friend as
        // invited by this user.
        await((ApiCallback<User> cb) -> api.register(friend, "x", ApiStubServer.smsCode(friend), user.data.rcode, cb));
        // The balance is credited first so that confirmPay below has money to pay the order with.
        ApiStubServer.credit(mobile, "1000");
        GenerateOrder order = await((ApiCallback<GenerateOrder> cb) -> new OrderApi().generateOrder("", "1", uid, token, cb));
        await((ApiCallback<ConfirmPay> cb) -> new OrderApi().confirmPay(token, uid, order.data.order_id, cb));
        // login takes the encoded password, not the plain one.
        String encoded = PasswordEncoder.encode("abc123RCB#2015", PasswordEncoder.DEFAULT_MODE);
        User again = await((ApiCallback<User> cb) -> api.login(mobile, encoded, cb));
        // The state is stored from a second login, after the steps above. The first reply from
        // logIn was taken before them and does not carry their results.
        LoginActivity.saveUserInfo(app, again, mobile);

        MainTabActivity main = mainTabs(3);
        View freeHouse = main.findViewById(R.id.tv_free_house);
        // The red-packet numbers arrive from a request the tab makes after it starts, so the test
        // waits until the view is shown.
        waitFor("red-packet numbers", freeHouse::isShown);
        // The expected numbers are what ApiStubServer reports after one invited friend and one
        // paid order.
        assertEquals("1", text(main, R.id.tv_free_house));
        assertEquals("1", text(main, R.id.tv_down_payment));
        assertEquals("200", text(main, R.id.tv_allowance_info));
        assertEquals(mobile, text(main, R.id.tv_login_name));
        assertEquals(user.data.rcode, text(main, R.id.tv_r_code));
        assertEquals("张三", text(main, R.id.tv_name_identify));
        assertEquals("招商银行(尾号1234)", text(main, R.id.tv_my_last_card_num));
        // A logged-in user gets "去邀请" here, where a logged-out visitor gets "去注册".
        assertEquals("去邀请", text(main, R.id.bt_invite_register));
        assertTrue(main.findViewById(R.id.ll_red_packet).isShown());

        click(main.findViewById(R.id.ll_change_pwd_widget));
        Intent reset = nextStarted(main);
        assertEquals(ForgetPwdCheckPhoneActivity.class.getName(), reset.getComponent().getClassName());
        // The reset-password screen receives the logged-in mobile through the intent and shows it
        // already filled in.
        assertEquals(mobile, text(start(ForgetPwdCheckPhoneActivity.class, reset), R.id.et_phone));
    }

    @Test
    public void loggedOutTabShowsLoggedOutStateAndInviteOpensRegister() {
        // No logIn call, so the tab starts in its logged-out state.
        MainTabActivity main = mainTabs(3);
        assertEquals("登录", text(main, R.id.tv_login_exit));
        assertEquals("去注册", text(main, R.id.bt_invite_register));
        assertFalse(main.findViewById(R.id.ll_r_code_widget).isShown());
        assertFalse(main.findViewById(R.id.ll_allowance_info_widget).isShown());
        assertFalse(main.findViewById(R.id.ll_red_packet).isShown());

        click(main.findViewById(R.id.bt_invite_register));
        assertEquals(RegisterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void inviteSharesTextWithOwnCodeToChatAndMoments() {
        User user = logIn("13800000028", "abc123");
        MainTabActivity main = mainTabs(3);
        // The share text comes from the app texts saved in prefs, so the test waits until they
        // have been fetched.
        waitFor("app texts", () -> PrefsUtil.getString(app, "weixin_share") != null);
        // The field is cleared so that each check below sees only the request sent by its own tap.
        WXAPIFactory.lastRequest = null;

        // buttons[i] must send to scenes[i]: the chat button to WXSceneSession, the moments button
        // to WXSceneTimeline.
        int[] buttons = {R.id.popupwindow_friends, R.id.popupwindow_friend_circle};
        int[] scenes = {SendMessageToWX.Req.WXSceneSession, SendMessageToWX.Req.WXSceneTimeline};
        for (int i = 0; i < buttons.length; i++) {
            // The popup is opened again on every round because choosing a target closes it.
            click(main.findViewById(R.id.bt_invite_register));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            click(popup.getContentView().findViewById(buttons[i]));
            assertFalse(popup.isShowing());
            SendMessageToWX.Req req = WXAPIFactory.lastRequest;
            assertEquals(scenes[i], req.scene);
            // The share text is the saved template with this user's own rcode filled in.
            assertEquals("我在示例应用认筹新房，注册时填写我的邀请码" + user.data.rcode + "，可享300元认筹补贴",
                    req.message.description);
        }
    }
}
