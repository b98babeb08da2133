/*
 * Tests real-name verification and the bank card. Successful verification stores the name and
 * status and moves on to adding a card. Empty or refused input stores nothing. Adding a card
 * through the bank dialog and form stores a summary, which the account tab shows and which leads
 * to the card details screen. fill types both fields and submits.
 */
package com.obmeza.renchoubao.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.obmeza.renchoubao.activity.AddBankCardActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.activity.MyBankCardActivity;
import com.obmeza.renchoubao.activity.RealNameIdentifyActivity;
import com.obmeza.renchoubao.adapter.BankAdapter;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Real-name verification and the bank card: add, then view from the account tab. */
public class RealNameAndCardTest extends MoneyTestBase {

    private static void fill(RealNameIdentifyActivity screen, String name, String idno) {
        type(screen, R.id.et_real_name, name);
        type(screen, R.id.et_idno, idno);
        click(screen.findViewById(R.id.bt_commit));
    }

    /**
     * Reads the text colour of the bank name in one row of the bank dialog.
     */
    private static int bankColor(ListView banks, int row) {
        return ((TextView) banks.getChildAt(row).findViewById(R.id.tv_bank)).getCurrentTextColor();
    }

    @Test
    public void verifiedNameIsStoredAndLeadsToBankCard() {
        logIn(MOBILE, "abc123");
        RealNameIdentifyActivity identify = start(RealNameIdentifyActivity.class, new Intent(app, RealNameIdentifyActivity.class));
        fill(identify, "张三", "11010119900101123X");
        // Verification answers asynchronously, so waitStarted waits for the next screen.
        assertEquals(AddBankCardActivity.class.getName(), waitStarted(identify).getComponent().getClassName());
        assertEquals("张三", PrefsUtil.getString(app, "realname"));
        // realname_status becomes "1" on success; the refusal test expects "0".
        assertEquals("1", PrefsUtil.getString(app, "realname_status"));
        waitFor("verification screen closes", identify::isFinishing);
    }

    @Test
    public void missingNameOrIdAndRefusedIdStoreNothing() {
        logIn(MOBILE, "abc123");
        RealNameIdentifyActivity identify = start(RealNameIdentifyActivity.class, new Intent(app, RealNameIdentifyActivity.class));
        // An empty field gets its toast at once, without waiting.
        fill(identify, "", "11010119900101123X");
        assertEquals("请填写您的真实姓名", lastToast());
        fill(identify, "张三", "");
        assertEquals("请填写您的身份证号码", lastToast());
        fill(identify, "张三", "12345");
        // The malformed ID's refusal arrives later, so the test polls for its toast.
        waitFor("refusal", () -> "身份证号格式不正确".equals(lastToast()));
        assertEquals("0", PrefsUtil.getString(app, "realname_status"));
        // A refused verification opens no next screen.
        assertNull(nextStarted(identify));
    }

    @Test
    public void boundCardIsStoredAndShownFromAccountTab() {
        // buyer with no projects and no card leaves a verified user who can add a card.
        buyer(0, "0", false);
        AddBankCardActivity add = start(AddBankCardActivity.class, new Intent(app, AddBankCardActivity.class));
        click(add.findViewById(R.id.tv_bank));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView banks = (ListView) dialog.findViewById(R.id.lv_bank);
        ((BankAdapter) banks.getAdapter()).highlightRed(1);
        shadowOf(Looper.getMainLooper()).idle();
        int red = add.getResources().getColor(R.color.common_red_color);
        assertEquals(red, bankColor(banks, 1));
        assertFalse(red == bankColor(banks, banks.getChildCount() - 1));
        // Clicking row 5 picks that bank, closes the dialog and fills the bank field.
        banks.performItemClick(banks.getChildAt(5), 5, 5);
        assertFalse(dialog.isShowing());
        assertEquals("招商银行", text(add, R.id.tv_bank));
        type(add, R.id.et_bank_card_num, "6225880012345678");
        type(add, R.id.et_bank_city, "深圳");
        type(add, R.id.et_bank_branch, "科技园支行");
        click(add.findViewById(R.id.bt_commit));
        waitFor("bound", add::isFinishing);
        // The summary joins the bank name with the card's last four digits, 5678 from
        // 6225880012345678.
        assertEquals("招商银行(尾号5678)", PrefsUtil.getString(app, "bank_info"));
        assertEquals("1", PrefsUtil.getString(app, "bank_status"));

        // Tab 3 is the account tab, which shows the stored card summary.
        MainTabActivity main = mainTabs(3);
        assertTrue(screenText(main).contains("招商银行(尾号5678)"));
        pauseBetweenTaps();
        click(main.findViewById(R.id.rl_card_widget));
        // The card details screen, started from the captured intent, lists every bound detail.
        String card = screenText(start(MyBankCardActivity.class, waitStarted(main)));
        for (String shown : new String[] {"张三", "6225880012345678", "招商银行", "深圳", "科技园支行"}) {
            assertTrue(card, card.contains(shown));
        }
    }
}
