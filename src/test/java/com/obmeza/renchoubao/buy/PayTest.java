/*
 * Pays for an order from the account balance and tests recharging. payScreen provides a verified
 * user, an optional balance and a fresh order for house 1. ApiStubServer.credit and balance set
 * and read the balance held by the server, so each test can compare what the app shows with what
 * was actually charged. A recharge only opens a payment web page; the pay screen fetches the
 * balance again when it receives the updateCashAmount broadcast.
 */
package com.obmeza.renchoubao.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.volley.RequestQueue;

import com.obmeza.renchoubao.activity.ConfirmBuyResultActivity;
import com.obmeza.renchoubao.activity.ConfirmPayActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.activity.PayWebViewActivity;
import com.obmeza.renchoubao.activity.RechargeActivity;
import com.obmeza.renchoubao.api.volley.JsonRequester;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import stubserver.ApiStubServer;

/** Paying from the balance, and recharging. */
public class PayTest extends BuyTestBase {

    private static final String MOBILE = "13900000001";

    @Test
    public void enoughBalancePaysAndShowsSuccess() {
        // A balance of 1500 covers the 1000 price and leaves 500 on the server.
        ConfirmPayActivity pay = payScreen(MOBILE, "1500");
        assertEquals("1500.00", text(pay, R.id.tv_cash_amount));
        click(pay.findViewById(R.id.bt_confirm_pay));
        ConfirmBuyResultActivity result = startNext(pay, ConfirmBuyResultActivity.class);
        assertEquals("恭喜，您已成功购买翠湖花园投入金额1000.00元", text(result, R.id.tv_trade_info));
        assertEquals("500.00", ApiStubServer.balance(MOBILE));

        // A second payment for the same order is refused by the server and charges nothing more.
        click(pay.findViewById(R.id.bt_confirm_pay)); // the same order again
        waitFor("refusal", () -> "订单已支付".equals(lastToast()));
        assertEquals("500.00", ApiStubServer.balance(MOBILE));

        click(result.findViewById(R.id.bt_look_self_capital));
        Intent tab = nextStarted(result);
        assertEquals(MainTabActivity.class.getName(), tab.getComponent().getClassName());
        assertEquals(2, tab.getIntExtra("main_tab", -1));
    }

    @Test
    public void shortBalanceOffersRechargeAndMoneyFromThePaymentPageReachesThePayScreen() {
        // 999.99 is one cent short of 1000, so the pay screen refuses on its own and starts
        // nothing.
        ConfirmPayActivity pay = payScreen(MOBILE, "999.99");
        click(pay.findViewById(R.id.bt_confirm_pay));
        assertEquals("您的账户余额不足，请先充值在继续支付", lastToast());
        assertNull(nextStarted(pay));
        assertEquals("999.99", ApiStubServer.balance(MOBILE));

        click(pay.findViewById(R.id.tv_recharge));
        Intent recharge = nextStarted(pay);
        assertEquals(RechargeActivity.class.getName(), recharge.getComponent().getClassName());
        // The recharge screen receives the current balance as a string extra.
        assertEquals("999.99", recharge.getStringExtra("cash_amount"));

        RechargeActivity rechargeScreen = start(RechargeActivity.class, recharge);
        type(rechargeScreen, R.id.et_recharge_money, "100");
        click(rechargeScreen.findViewById(R.id.bt_recharge));
        PayWebViewActivity page = startNext(rechargeScreen, PayWebViewActivity.class);
        // The credit is made while the payment page is open; going back makes the pay screen fetch
        // the balance again, giving 999.99 + 100 = 1099.99.
        ApiStubServer.credit(MOBILE, "100");
        click(page.findViewById(R.id.tv_title_back));
        waitFor("new balance", () -> "1099.99".equals(text(pay, R.id.tv_cash_amount)));
        click(pay.findViewById(R.id.bt_confirm_pay));
        startNext(pay, ConfirmBuyResultActivity.class);
        // 1099.99 - 1000 leaves 99.99.
        assertEquals("99.99", ApiStubServer.balance(MOBILE));
    }

    @Test
    public void failedPaymentLeadsBackToTheProjectList() {
        Intent intent = new Intent().putExtra("pay_status", 0).putExtra("deal_title", "翠湖花园");
        ConfirmBuyResultActivity result = start(ConfirmBuyResultActivity.class, intent);
        assertEquals("回到项目列表", text(result, R.id.bt_look_self_capital));
        click(result.findViewById(R.id.bt_look_self_capital));
        assertEquals(1, nextStarted(result).getIntExtra("main_tab", -1));
    }

    @Test
    public void rechargeOpensPaymentPageAndLeavesBalanceUnpaid() {
        logIn(MOBILE, "abc123");
        RechargeActivity recharge = start(RechargeActivity.class, new Intent().putExtra("cash_amount", "0.00"));
        assertEquals("0.00元", text(recharge, R.id.tv_cash_amount));
        type(recharge, R.id.et_recharge_money, "200.50");
        click(recharge.findViewById(R.id.bt_recharge));
        PayWebViewActivity page = startNext(recharge, PayWebViewActivity.class);
        String url = page.getIntent().getStringExtra("url");
        // The order URL comes from the server reply, and the web view loads exactly that URL.
        assertTrue(url, url.startsWith("http://pay.housefund.example/pay?order="));
        WebView web = (WebView) page.findViewById(R.id.wv_pay);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        waitFor("recharge screen closes", recharge::isFinishing);
        // Opening the payment page does not change the balance.
        assertEquals("0.00", ApiStubServer.balance(MOBILE));

        // a load that fails, then finishes, keeps the error view up
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onReceivedError(web, WebViewClient.ERROR_CONNECT, "net::ERR_CONNECTION_REFUSED", url);
        // A page-finished call that comes after an error must leave the error view showing.
        client.onPageFinished(web, url);
        assertTrue(page.findViewById(R.id.ll_error).isShown());
    }

    @Test
    public void aClosedPayScreenShowsNothingForALaterBalanceReply() {
        logIn(MOBILE, "abc123");
        ApiStubServer.credit(MOBILE, "100");
        ActivityController<ConfirmPayActivity> pay = launch(ConfirmPayActivity.class,
                new Intent().putExtra("cash_amount", "0.00"));
        app.sendBroadcast(new Intent("updateCashAmount")); // as the payment page sends when it closes
        waitFor("new balance", () -> "100.00".equals(text(pay.get(), R.id.tv_cash_amount)));

        pay.close();
        boolean[] replied = new boolean[1];
        // JsonRequester keeps its Volley queue in a static field; a request-finished listener
        // signals when the reply meant for the closed screen has come back.
        RequestQueue volley = ReflectionHelpers.getStaticField(JsonRequester.class, "queue");
        volley.addRequestFinishedListener(request -> replied[0] = true);
        // The 500 would normally produce a toast, so the absence of any toast shows that the
        // closed screen ignored the reply.
        ApiStubServer.failNext(500);
        app.sendBroadcast(new Intent("updateCashAmount"));
        waitFor("reply for the closed screen", () -> replied[0]);
        assertNull(lastToast());
    }

    @Test
    public void rechargeRefusesBadAmounts() {
        logIn(MOBILE, "abc123");
        RechargeActivity recharge = start(RechargeActivity.class, new Intent().putExtra("cash_amount", "0.00"));
        // Empty, zero, non-numeric and three-decimal amounts are each refused with their own
        // message.
        String[][] cases = {{"", "充值金额为空"}, {"0", "充值金额必须大于0"}, {"abc", "您输入的充值金额格式不正确"},
                {"10.123", "您输入的充值金额格式不正确"}};
        for (String[] c : cases) {
            type(recharge, R.id.et_recharge_money, c[0]);
            click(recharge.findViewById(R.id.bt_recharge));
            // The typed value is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], lastToast());
        }
        // None of the refusals started the payment page.
        assertNull(nextStarted(recharge));
    }
}
