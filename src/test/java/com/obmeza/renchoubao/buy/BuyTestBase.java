/*
 * Shared steps for the buying tests. Each helper drives one screen, then uses waitStarted and
 * start to bring up the next, so tests chain the house detail, confirm and pay screens without
 * building intents by hand. verify changes both the server and the local prefs, because the app
 * checks its prefs before it asks the server. Callers must hold a logged-in User, since verify
 * uses its token.
 */
package com.obmeza.renchoubao.buy;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.ConfirmBuyActivity;
import com.obmeza.renchoubao.activity.ConfirmPayActivity;
import com.obmeza.renchoubao.activity.HouseDetailActivity;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.AuthRealName;
import com.obmeza.renchoubao.api.model.BindCard;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.renchoubao.mobile2.R;

/** Buying-area helpers: open a house as the house list does, walk to the next screen, verify an account. */
abstract class BuyTestBase extends AppTestBase {

    /** The intent a house row's buy button sends (HouseBuyClickListener). */
    static Intent houseIntent(String id) {
        return new Intent().putExtra("id", id);
    }

    HouseDetailActivity openHouse(String id) {
        HouseDetailActivity detail = start(HouseDetailActivity.class, houseIntent(id));
        // Waiting on the container lets callers read the detail fields straight away.
        waitFor("house detail", () -> detail.findViewById(R.id.sl_container).isShown());
        return detail;
    }

    /** Waits for the screen `from` starts next, checks its class and brings it up. */
    static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent next = waitStarted(from);
        // Fails with both class names when a different screen was started.
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    /** Verifies the real name and binds a card through the app's API, storing prefs as their callbacks do. */
    void verify(User user) {
        AccountApi api = new AccountApi();
        await((ApiCallback<AuthRealName> cb) -> api.authRealName(user.data.token, user.data.user_id,
                "330106199001011234", "张三", cb));
        // Each pref is written after its call succeeds, because the confirm screen's order checks
        // read these prefs.
        PrefsUtil.putString(app, "realname_status", "1");
        await((ApiCallback<BindCard> cb) -> api.bindCard(user.data.token, user.data.user_id, "中国银行",
                "6222000011112222", "西湖支行", "杭州", cb));
        PrefsUtil.putString(app, "bank_status", "1");
    }

    /** The house's buy button as a logged-in user: the privilege check opens the confirm screen. */
    ConfirmBuyActivity confirmScreen(String houseId) {
        HouseDetailActivity detail = openHouse(houseId);
        click(detail.findViewById(R.id.bt_confirm_buy));
        return startNext(detail, ConfirmBuyActivity.class);
    }

    /** The confirm screen's order button, after FastClickUtils' 800 ms. */
    static void order(ConfirmBuyActivity confirm) {
        // Without the pause, a tap within 800 ms of an earlier one would be ignored.
        pauseBetweenTaps();
        click(confirm.findViewById(R.id.bt_generate_order));
    }


    /** A verified user with this balance, on the pay screen of a fresh order for house 1. */
    ConfirmPayActivity payScreen(String mobile, String balance) {
        verify(logIn(mobile, "abc123"));
        // A null balance leaves the account's balance untouched.
        if (balance != null) {
            stubserver.ApiStubServer.credit(mobile, balance);
        }
        ConfirmBuyActivity confirm = confirmScreen("1");
        order(confirm);
        return startNext(confirm, ConfirmPayActivity.class);
    }
}
