/*
 * Buys a house through the detail, confirm and pay screens against ApiStubServer, using
 * BuyTestBase to open houses and follow each screen that is started. Allowances on the confirm
 * screen are checked as invite codes are entered. The order button checks real-name status first,
 * then the bank card, and only then does the server create an order; a server refusal is checked
 * too.
 */
package com.obmeza.renchoubao.buy;

import static org.junit.Assert.assertEquals;

import com.obmeza.renchoubao.activity.AddBankCardActivity;
import com.obmeza.renchoubao.activity.ConfirmBuyActivity;
import com.obmeza.renchoubao.activity.ConfirmPayActivity;
import com.obmeza.renchoubao.activity.HouseDetailActivity;
import com.obmeza.renchoubao.activity.LoginActivity;
import com.obmeza.renchoubao.activity.RealNameIdentifyActivity;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;

import org.junit.Test;

/** Buying: privilege check, confirm screen with invite codes and allowances, order. */
public class BuyTest extends BuyTestBase {

    @Test
    public void buyWhenLoggedOutOpensLogin() {
        HouseDetailActivity detail = openHouse("1");
        click(detail.findViewById(R.id.bt_confirm_buy));
        // Logged out, the buy button opens login instead of the confirm screen.
        assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
    }

    @Test
    public void confirmShowsOwnCodeAndRecommendCodeAddsItsAllowance() {
        // The friend logs in first only to provide an invite code; the account logged in last is
        // the one whose code the confirm screen shows.
        String friendCode = logIn("13900000002", "abc123").data.rcode;
        User me = logIn("13900000001", "abc123");
        ConfirmBuyActivity confirm = confirmScreen("1");
        assertEquals("翠湖花园", text(confirm, R.id.tv_title));
        assertEquals("1000.00元", text(confirm, R.id.tv_least_money));
        assertEquals(me.data.rcode, text(confirm, R.id.tv_self_r_code));
        assertEquals("500元", text(confirm, R.id.tv_self_r_code_allowance));
        // The own-code allowance is shown as a whole number, while the sum has one decimal place,
        // so 500 appears as "500.0元".
        assertEquals("500.0元", text(confirm, R.id.tv_sum_allowance));

        // Two taps on the same button with a typed code between them; pauseBetweenTaps keeps the
        // second tap from being dropped by the fast-click guard.
        click(confirm.findViewById(R.id.bt_confirm_change));
        type(confirm, R.id.et_recommend_r_code, friendCode);
        pauseBetweenTaps();
        click(confirm.findViewById(R.id.bt_confirm_change));
        // The friend's 300 is added to the own 500, giving 800.0.
        waitFor("recommend allowance", () -> text(confirm, R.id.tv_sum_allowance).equals("800.0元"));
        assertEquals("300元", text(confirm, R.id.tv_recommend_r_code_allowance));

        type(confirm, R.id.et_recommend_r_code, "ZZZZZZ");
        // Moving focus from the code field to the button triggers the check, without a tap.
        confirm.findViewById(R.id.et_recommend_r_code).requestFocus();
        confirm.findViewById(R.id.bt_confirm_change).requestFocus();
        waitFor("server message", () -> "邀请码不存在".equals(lastToast()));
        // An unknown code resets the recommend allowance to 0.00, and the sum falls back to the
        // own 500.
        assertEquals("0.00元", text(confirm, R.id.tv_recommend_r_code_allowance));
        assertEquals("500元", text(confirm, R.id.tv_sum_allowance));
    }

    @Test
    public void orderAsksForRealNameThenCardThenOpensPayScreen() {
        User me = logIn("13900000001", "abc123");
        ConfirmBuyActivity confirm = confirmScreen("1");
        order(confirm);
        // realname_status has not been set yet, so the local check stops the order at its first
        // step.
        assertEquals("请先实名认证", lastToast());
        assertEquals(RealNameIdentifyActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());

        // The pref alone passes the local real-name check, so the bank card check is the next to
        // stop the order.
        PrefsUtil.putString(app, "realname_status", "1");
        order(confirm);
        assertEquals("请先绑定银行卡", lastToast());
        assertEquals(AddBankCardActivity.class.getName(), nextStarted(confirm).getComponent().getClassName());

        // verify brings server and prefs into agreement, so this order is accepted and opens the
        // pay screen.
        verify(me);
        order(confirm);
        ConfirmPayActivity pay = startNext(confirm, ConfirmPayActivity.class);
        assertEquals("即将支付：\n翠湖花园", text(pay, R.id.tv_deal_title));
        assertEquals("1000.00", text(pay, R.id.tv_deal_money));
        // No balance has been credited, so the pay screen shows zero cash.
        assertEquals("0.00", text(pay, R.id.tv_cash_amount));
        String orderNo = text(pay, R.id.tv_order_no);
        assertEquals(true, orderNo.startsWith("RCB") && orderNo.length() > 10);
    }

    @Test
    public void serverRefusalsOfTheOrderAreShown() {
        User me = logIn("13900000001", "abc123");
        PrefsUtil.putString(app, "realname_status", "1");
        PrefsUtil.putString(app, "bank_status", "1");
        ConfirmBuyActivity confirm = confirmScreen("1");
        order(confirm); // prefs say verified but the server does not: code 5741
        // The server's refusal also leads to the real-name screen.
        startNext(confirm, RealNameIdentifyActivity.class);

        verify(me);
        // Once the account is verified, an unknown recommend code is what fails the order, with
        // the server's message.
        type(confirm, R.id.et_recommend_r_code, "ZZZZZZ");
        order(confirm);
        waitFor("unknown code", () -> "邀请码不存在".equals(lastToast()));
    }
}
