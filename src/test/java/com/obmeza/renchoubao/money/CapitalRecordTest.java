/*
 * Tests the capital record screen. It credits the account 25 times through ApiStubServer with
 * amounts 1 to 25, opens the screen, and checks that the list loads 20 rows newest first. A pull
 * up then appends the remaining five.
 */
package com.obmeza.renchoubao.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obmeza.renchoubao.activity.CapitalRecordActivity;
import com.obmeza.renchoubao.api.model.TransactionList;
import com.renchoubao.mobile2.R;

import org.junit.Test;

import stubserver.ApiStubServer;

/** The capital record lists the stand-in's transactions, 20 a page. */
public class CapitalRecordTest extends MoneyTestBase {

    @Test
    public void capitalRecordListsTransactionsTwentyPerPage() {
        logIn(MOBILE, "abc123");
        // Credits of 1 to 25 add up to 325, which the first row shows as the balance after the
        // last credit.
        for (int i = 1; i <= 25; i++) {
            ApiStubServer.credit(MOBILE, String.valueOf(i));
        }
        CapitalRecordActivity record = start(CapitalRecordActivity.class, new Intent(app, CapitalRecordActivity.class));
        PullToRefreshListView view = (PullToRefreshListView) record.findViewById(R.id.lv_capital_record);
        ListView list = view.getRefreshableView();
        // The list loads asynchronously, so the test polls for the first 20 rows.
        waitFor("first page", () -> list.getAdapter().getCount() == 20);
        String first = screenText(record);
        // The newest row is the credit of 25.00 with a date, a time and the balance 325.00; the
        // regex expects the fields to be separated by " | ".
        assertTrue(first, first.matches(".*资金记录 \\| 充值 \\| \\+25\\.00 \\| \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d \\| 余额： \\| 325\\.00 \\| .*"));
        assertEquals("25.00", ((TransactionList.TransactionItem) list.getItemAtPosition(0)).money);

        pull(view, false);
        waitFor("second page", () -> list.getAdapter().getCount() == 25);
        // Scrolling to row 24 brings the oldest entry, the credit of 1.00, on screen so that
        // screenText includes it.
        list.setSelection(24);
        shadowOf(Looper.getMainLooper()).idle();
        String last = screenText(record);
        assertTrue(last, last.contains("+1.00 | "));
    }
}
