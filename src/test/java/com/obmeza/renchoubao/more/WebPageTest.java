/*
 * Checks the account tab's web-page entries and the red-packet page, all opened in
 * WebViewActivity. open taps an entry on the tab and returns the launch intent; the test starts
 * WebViewActivity from it. loaded and title then read that page. The WebView's shadow records the
 * last loaded URL without fetching anything, and the test calls the page's clients by hand to act
 * out progress, link taps, errors and reloads.
 */
package com.obmeza.renchoubao.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RadioButton;
import android.widget.TextView;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.MainTabActivity;
import com.obmeza.renchoubao.activity.WebViewActivity;
import com.obmeza.renchoubao.api.model.User;
import com.renchoubao.mobile2.R;

import org.junit.Test;

/** The web pages of the account tab. */
public class WebPageTest extends AppTestBase {

    /** Taps an entry the way a user does: the tab drops a second tap within 800 ms. */
    static Intent open(MainTabActivity main, int id) {
        pauseBetweenTaps();
        click(main.findViewById(id));
        // nextStarted gives the intent the tap launched, without starting the activity; callers
        // start it themselves with start.
        Intent intent = nextStarted(main);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static String loaded(WebViewActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    static String title(WebViewActivity page) {
        TextView title = (TextView) page.findViewById(R.id.tv_title_text);
        // The title must be visible, since the plain pages show a title bar; the red-packet page
        // hides its own title view instead.
        assertTrue(title.isShown());
        return title.getText().toString();
    }

    @Test
    public void eachEntryOpensItsPageWithTitleAndAFailedPageReloads() {
        MainTabActivity main = mainTabs(3);
        int[] entries = {R.id.account_problem_rl_btn, R.id.account_safe_rl_btn, R.id.rl_contract_widget,
                R.id.account_about_rl_btn};
        String[] titles = {"常见问题", "安全保障", "协议合同", "关于我们"};
        String[] urls = {"http://m.app.example/page-faq", "http://m.app.example/page-safe",
                "http://m.app.example/page-contract", "http://m.app.example/page-about"};
        // After the loop, page is the last one opened, "关于我们", and the rest of the test works on
        // it.
        WebViewActivity page = null;
        for (int i = 0; i < entries.length; i++) {
            page = start(WebViewActivity.class, open(main, entries[i]));
            assertEquals(titles[i], title(page));
            assertEquals(urls[i], loaded(page));
        }

        WebView web = (WebView) page.findViewById(R.id.web_view);
        View progress = page.findViewById(R.id.pb_web_view);
        // The progress bar shows while loading is below 100 and hides at 100.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertTrue(progress.isShown());
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertFalse(progress.isShown());

        // a link in the page stays in the web view and fails to load: the error view; reload loads the page again
        WebViewClient client = shadowOf(web).getWebViewClient();
        String link = urls[3] + "/team";
        // true means the page's client loads the link in the same web view rather than handing it
        // to another app.
        assertTrue(client.shouldOverrideUrlLoading(web, link));
        assertEquals(link, loaded(page));
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", link);
        // An error replaces the web view with the error layout.
        assertTrue(page.findViewById(R.id.ll_error).isShown());
        assertFalse(web.isShown());
        click(page.findViewById(R.id.bt_reload));
        // Reload loads the page's own URL, not the link that failed.
        assertEquals(urls[3], loaded(page));
        client.onLoadResource(web, urls[3]);
        // The error layout stays up until a resource loads again, which brings the web view back.
        assertFalse(page.findViewById(R.id.ll_error).isShown());
        assertTrue(web.isShown());
    }

    @Test
    public void redPacketPageSwitchesBetweenReceivedAndSentAndOpensRules() {
        User user = logIn("13800000026", "abc123");
        MainTabActivity main = mainTabs(3);
        WebViewActivity page = start(WebViewActivity.class, open(main, R.id.ll_red_packet));
        // The red-packet lists are per user, so their URLs end with the session's token and
        // user_id.
        String session = "?token=" + user.data.token + "&user_id=" + user.data.user_id;
        assertFalse(page.findViewById(R.id.title).isShown());
        assertTrue(loaded(page).endsWith("/hongbao_get_list" + session));

        ((RadioButton) page.findViewById(R.id.rb_my_send_red_packet)).performClick();
        assertTrue(loaded(page).endsWith("/hongbao_send_list" + session));
        ((RadioButton) page.findViewById(R.id.rb_my_receive_red_packet)).performClick();
        assertTrue(loaded(page).endsWith("/hongbao_get_list" + session));

        click(page.findViewById(R.id.tv_red_packet_rule));
        Intent rules = nextStarted(page);
        // The rules page is a separate WebViewActivity, told its title and URL by the intent's
        // "title" and "url" extras.
        assertEquals("红包规则", rules.getStringExtra("title"));
        WebViewActivity rulePage = start(WebViewActivity.class, rules);
        assertEquals("红包规则", title(rulePage));
        assertEquals(rules.getStringExtra("url"), loaded(rulePage));
    }
}
