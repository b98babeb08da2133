/*
 * Opens house detail screens by id and checks what they show from the detail reply, how they
 * handle failed and refused loads, and how the picture buttons hand an ordered list of image URLs
 * to the viewer. Each house id is chosen for the state ApiStubServer serves for it: 1 open, 2
 * reloaded after a failure, 4 ended, 6 upcoming and 99 unknown.
 */
package com.obmeza.renchoubao.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.obmeza.renchoubao.activity.HouseDetailActivity;
import com.obmeza.renchoubao.activity.HousePicShowActivity;
import com.renchoubao.mobile2.R;

import org.junit.Test;

import java.util.Arrays;

import stubserver.ApiStubServer;
import uk.co.senab.photoview.HackyViewPager;

/** The house detail and its picture viewer. */
public class HouseDetailTest extends BuyTestBase {

    @Test
    public void houseShowsItsDetailPicturesAndSummaryTabs() {
        HouseDetailActivity detail = openHouse("1");
        assertEquals("翠湖花园", text(detail, R.id.tv_project_info));
        assertEquals("3号楼1201 89㎡", text(detail, R.id.tv_house_title));
        assertEquals("1250000", text(detail, R.id.tv_house_price));
        assertEquals("户型：三室两厅", text(detail, R.id.tv_house_type));
        assertEquals("￥1000.00", text(detail, R.id.tv_confirm_buy_money));
        assertEquals("立即认购", text(detail, R.id.bt_confirm_buy));
        assertEquals("效果图(3)", text(detail, R.id.bt_effect_pic));
        assertEquals("户型图(2)", text(detail, R.id.bt_house_type_pic));
        ImageView first = (ImageView) detail.findViewById(R.id.iv_first_effect_pic);
        // The picture loads asynchronously, so the test waits until it has become a decoded bitmap
        // of the width the served image has.
        waitFor("first effect picture", () -> first.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 64);

        WebView summary = (WebView) detail.findViewById(R.id.wv_summary_info);
        // The web view first shows the detail page; tapping the income tab loads the profit page
        // and moves the underline to that tab.
        assertEquals("http://m.app.example/deal/1/detail", shadowOf(summary).getLastLoadedUrl());
        click(detail.findViewById(R.id.rl_income_widget));
        assertEquals("http://m.app.example/deal/1/profit", shadowOf(summary).getLastLoadedUrl());
        assertTrue(detail.findViewById(R.id.income_line).isShown());
        assertFalse(detail.findViewById(R.id.house_summary_line).isShown());
    }

    @Test
    public void failedLoadShowsRetryImageWhichReloads() {
        // The detail load is the first request, so it fails with 500; the screen then shows the
        // retry image and hides the buy bar.
        ApiStubServer.failNext(500);
        HouseDetailActivity detail = start(HouseDetailActivity.class, houseIntent("2"));
        waitFor("retry image", () -> detail.findViewById(R.id.ll_null_tips_widget).isShown());
        assertEquals("系统繁忙，请稍后重试", lastToast());
        assertFalse(detail.findViewById(R.id.ll_confirm_buy_widget).isShown());

        // The pending failure was used up by the first load, so the reload started by the retry
        // image succeeds.
        click(detail.findViewById(R.id.iv_null_tips));
        waitFor("reloaded detail", () -> detail.findViewById(R.id.sl_container).isShown());
        assertEquals("金色家园", text(detail, R.id.tv_project_info));
        assertFalse(detail.findViewById(R.id.ll_null_tips_widget).isShown());
    }

    @Test
    public void unknownHouseShowsServerMessageAndClosedHousesCannotBeBought() {
        HouseDetailActivity missing = start(HouseDetailActivity.class, houseIntent("99"));
        waitFor("retry image", () -> missing.findViewById(R.id.ll_null_tips_widget).isShown());
        // An unknown id gives the server's message and the same retry view.
        assertEquals("项目不存在", lastToast());

        HouseDetailActivity ended = openHouse("4");
        assertEquals("已结束", text(ended, R.id.bt_confirm_buy));
        // An ended house shows its state on a disabled buy button, and an upcoming house shows its
        // own label.
        assertFalse(ended.findViewById(R.id.bt_confirm_buy).isEnabled());
        assertEquals("即将推出", text(openHouse("6"), R.id.bt_confirm_buy));
    }

    @Test
    public void pictureButtonOpensViewerOnThatGroup() {
        HouseDetailActivity detail = openHouse("1");
        click(detail.findViewById(R.id.bt_house_type_pic));
        Intent intent = nextStarted(detail);
        // The house-type button passes both house-type URLs in order, two as in its label.
        assertEquals(Arrays.asList("http://img.housefund.example/house/1/house_type/1.png",
                "http://img.housefund.example/house/1/house_type/2.png"), intent.getSerializableExtra("imageUrlList"));

        HousePicShowActivity viewer = start(HousePicShowActivity.class, intent);
        assertEquals("户型图", text(viewer, R.id.head_title_name));
        // The viewer takes its title and page count from the group it was opened with.
        assertEquals(2, ((HackyViewPager) viewer.findViewById(R.id.view_pager)).getAdapter().getCount());

        // Tapping the first effect picture opens the effect group, with three pages as the effect
        // button's label says.
        click(detail.findViewById(R.id.iv_first_effect_pic));
        HousePicShowActivity design = start(HousePicShowActivity.class, nextStarted(detail));
        assertEquals("效果图", text(design, R.id.head_title_name));
        assertEquals(3, ((HackyViewPager) design.findViewById(R.id.view_pager)).getAdapter().getCount());
    }
}
