/*
 * Tests withdrawal from the money tab's header. A valid amount lowers the balance in ApiStubServer
 * and leads to the success screen. Empty, unreadable, too small, too large or three-decimal
 * amounts are refused with a toast, and each refused amount leaves the toast count at one per
 * attempt. buyer with a card and 500 left provides the account.
 */
package com.obmeza.renchoubao.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obmeza.renchoubao.activity.GetCashActivity;
import com.obmeza.renchoubao.activity.GetCashSuccessActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiStubServer;

/** Withdrawing from the money tab's header. */
public class WithdrawTest extends MoneyTestBase {

    @Test
    public void validAmountFromHeaderLowersBalanceAndShowsSuccess() {
        buyer(0, "500", true);
        MainTabActivity main = mainTabs(2);
        waitFor("balance", () -> "500.00".equals(text(main, R.id.tv_cash_amount)));
        click(main.findViewById(R.id.bt_get_cash));
        // The header starts the withdraw screen, and the test starts it from that intent.
        GetCashActivity cash = start(GetCashActivity.class, nextStarted(main));
        String form = screenText(cash);
        // The form shows the bound card and the balance handed over from the header.
        assertTrue(form, form.contains("招商银行") && form.contains("6225880012345678") && form.contains("500.00元"));

        pauseBetweenTaps();
        type(cash, R.id.et_money, "120.5");
        click(cash.findViewById(R.id.bt_confrim_get_cash));
        Intent next = waitStarted(cash);
        assertEquals(GetCashSuccessActivity.class.getName(), next.getComponent().getClassName());
        // The balance in ApiStubServer drops from 500 to 500 - 120.5 = 379.50.
        assertEquals("379.50", ApiStubServer.balance(MOBILE));
        assertTrue(screenText(start(GetCashSuccessActivity.class, next)).contains("成功提现：120.5元"));
    }

    @Test
    public void emptyUnreadableTooSmallTooLargeOrThreeDecimalsAreRefusedAndNotSent() {
        buyer(0, "500", true);
        // the header handed over a balance of 100.00; the stand-in would accept 100.01
        GetCashActivity cash = start(GetCashActivity.class, new Intent(app, GetCashActivity.class).putExtra("cash_amount", "100.00"));
        // Each pair is an input amount and the toast it must produce.
        String[][] refused = {{"", "提现金额为空"}, {".", "您输入的充值金额格式不正确"}, {"9.99", "提现金额不能小于10元"},
                {"100.01", "提现金额大于您的现金金额"}, {"10.123", "您输入的充值金额格式不正确"}};
        for (String[] amount : refused) {
            pauseBetweenTaps();
            type(cash, R.id.et_money, amount[0]);
            click(cash.findViewById(R.id.bt_confrim_get_cash));
            assertEquals(amount[1], lastToast());
        }
        pauseBetweenTaps();
        // 100 equals the handed-over limit, so it is accepted, and 500 - 100 leaves 400.00.
        type(cash, R.id.et_money, "100");
        click(cash.findViewById(R.id.bt_confrim_get_cash));
        waitStarted(cash);
        assertEquals("400.00", ApiStubServer.balance(MOBILE));
        // a refused amount sent anyway would have brought the stand-in's message as one more toast
        assertEquals(refused.length, ShadowToast.shownToastCount());
    }
}
