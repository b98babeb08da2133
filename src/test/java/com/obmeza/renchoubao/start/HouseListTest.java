/*
 * Checks the house list tab against the eight houses ApiStubServer serves. Each row is built from
 * the list's adapter, and the test reads that row's buy button. Its text and color depend on the
 * house's state, and a tap on it starts HouseDetailActivity for that house.
 */
package com.obmeza.renchoubao.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.HouseDetailActivity;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.renchoubao.mobile2.R;

import org.junit.Test;

import java.time.Duration;

/** The house list tab shows the stand-in's houses; a row's buy button opens that house. */
public class HouseListTest extends AppTestBase {

    @Test
    public void houseTabListsHousesWithStatusButtonsAndButtonOpensThatHouse() {
        MainTabActivity main = mainTabs(1);
        ListView list = (ListView) main.findViewById(R.id.lv_house);
        // The list fills from a network reply, so the test waits until all eight houses are in the
        // adapter.
        waitFor("houses", () -> list.getAdapter().getCount() == 8);
        // Running the main looper 100 ms lets the new rows lay out before the screen text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String screen = screenText(main);
        assertEquals(screen, true, screen.contains("房源") && screen.contains("翠湖花园") && screen.contains(" (一期) "));

        int white = main.getResources().getColor(R.color.white);
        int gray = main.getResources().getColor(R.color.common_gray_color);
        // Rows 0, 3 and 5 hold an open, an ended and a coming house; only the ended one turns
        // gray.
        Button open = buyButton(list, 0);
        assertEquals("立即抢购", open.getText().toString());
        assertEquals(white, open.getCurrentTextColor());
        Button ended = buyButton(list, 3);
        assertEquals("已结束", ended.getText().toString());
        assertEquals(gray, ended.getCurrentTextColor());
        Button coming = buyButton(list, 5);
        assertEquals("即将推出", coming.getText().toString());
        assertEquals(white, coming.getCurrentTextColor());
        assertEquals("运河人家", ((TextView) list.getAdapter().getView(5, null, list).findViewById(R.id.tv_title))
                .getText().toString());

        click(coming);
        Intent next = nextStarted(main);
        assertEquals(HouseDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row at position 5 carries id "6" in the served data, passed on as the "id" extra.
        assertEquals("6", next.getExtras().getString("id"));
    }

    /**
     * getView with no view to reuse builds a new row from the adapter, with the same button
     * listener the list's row has.
     */
    private static Button buyButton(ListView list, int position) {
        return (Button) list.getAdapter().getView(position, null, list).findViewById(R.id.bt_buy);
    }
}
