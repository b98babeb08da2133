/*
 * Tests the money tab, tab 2 of the main tabs: the header with cash and frozen amounts, the list
 * of bought projects paged by pulls, and the link to the capital record. buyer sets up a user with
 * seven projects. The test waits for the asynchronous loads, pulls up for more rows and pulls down
 * to reload. A second test checks the logged-out tab.
 */
package com.obmeza.renchoubao.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obmeza.renchoubao.activity.CapitalRecordActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.renchoubao.mobile2.R;

import org.junit.Test;

import stubserver.ApiStubServer;

/** The money tab with the capital header and the bought projects, paged by pulls. */
public class MoneyTabTest extends MoneyTestBase {

    /**
     * One adapter entry is not a project row, so it is subtracted; a logged-out list therefore
     * counts 0.
     */
    private static int projectRows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter().getCount() - 1;
    }

    @Test
    public void moneyTabShowsBalanceAndProjectsPagedByPullsAndOpensCapitalRecord() {
        buyer(7, "1000", false);
        MainTabActivity main = mainTabs(2);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_capital);
        // Of the seven projects, the first page shows five; the cash left is 1000.
        waitFor("balance and first page", () -> projectRows(list) == 5
                && "1000.00".equals(text(main, R.id.tv_cash_amount)));
        // The frozen amount is 7 × 500 = 3500.
        assertEquals("3500.00", text(main, R.id.tv_freeze_amount));
        assertTrue(screenText(main), screenText(main).contains("阳光水岸 | 认筹中 | 2号楼303 68㎡ | 500.00元 | "));

        pull(list, false);
        waitFor("second page appended", () -> projectRows(list) == 7);
        // A second pull up after all seven rows have loaded adds nothing, and the loading label at
        // child 2 hides again.
        pull(list, false);
        waitFor("loading label hidden", () -> !list.getChildAt(2).isShown());
        assertEquals(7, projectRows(list));

        // Crediting 234.5 and pulling down reloads the header to 1234.50 and the list back to its
        // first page of five.
        ApiStubServer.credit(MOBILE, "234.5");
        pull(list, true);
        waitFor("reloaded", () -> projectRows(list) == 5
                && "1234.50".equals(text(main, R.id.tv_cash_amount)));

        click(main.findViewById(R.id.tv_capital_record));
        assertEquals(CapitalRecordActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void loggedOutTabShowsNoCapitalAndPullAsksToLogIn() {
        MainTabActivity main = mainTabs(2);
        PullToRefreshListView list = (PullToRefreshListView) main.findViewById(R.id.lv_capital);
        assertEquals(0, projectRows(list));
        assertEquals("0.00", text(main, R.id.tv_cash_amount));
        pull(list, true);
        assertEquals("请先登录", lastToast());
        // The refused pull leaves no loading label showing.
        assertFalse("loading label hidden", list.getChildAt(0).isShown());
    }
}
