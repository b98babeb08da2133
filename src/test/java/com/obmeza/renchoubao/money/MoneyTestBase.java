/*
 * Helpers for the money tests. buyer uses the app's API classes against ApiStubServer to build a
 * logged-in user with a verified real name, an optional card, bought projects and cash left over.
 * pull imitates a finger drag on a pull-to-refresh list. In buyer, each API call blocks through
 * await. The user then logs in again, and the result is stored as LoginActivity stores it, so the
 * app's session matches the updated account. A broadcast then makes the money tab reload.
 */
package com.obmeza.renchoubao.money;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obmeza.renchoubao.AppTestBase;
import com.obmeza.renchoubao.activity.LoginActivity;
import com.obmeza.renchoubao.api.AccountApi;
import com.obmeza.renchoubao.api.OrderApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.AuthRealName;
import com.obmeza.renchoubao.api.model.BindCard;
import com.obmeza.renchoubao.api.model.ConfirmPay;
import com.obmeza.renchoubao.api.model.GenerateOrder;
import com.obmeza.renchoubao.api.model.User;
import com.obmeza.renchoubao.util.PasswordEncoder;

import stubserver.ApiStubServer;

/** The money area's helpers: a verified buyer with paid projects, pulls. */
abstract class MoneyTestBase extends AppTestBase {

    static final String MOBILE = "13800138000";

    /**
     * Logs in, verifies the real name (and binds a card), buys {@code projects} times house 3 (500 each), leaves
     * {@code rest} yuan, then logs in again as the verified user, as LoginActivity stores it and tells the money tab.
     */
    User buyer(int projects, String rest, boolean card) {
        User user = logIn(MOBILE, "abc123");
        // The token and user id from the first login are used for every API call that follows.
        String token = user.data.token;
        String uid = user.data.user_id;
        AccountApi account = new AccountApi();
        await((ApiCallback<AuthRealName> cb) -> account.authRealName(token, uid, "110101199001011234", "张三", cb));
        if (card) {
            await((ApiCallback<BindCard> cb) -> account.bindCard(token, uid, "招商银行", "6225880012345678", "科技园支行", "深圳", cb));
        }
        // Credits exactly enough to pay for the projects and leave the rest. For example, 7
        // projects with rest "1000" give 3500 + 1000 = 4500. rest must be a whole number, because
        // Integer.parseInt would throw on "1000.5".
        ApiStubServer.credit(MOBILE, String.valueOf(500 * projects + Integer.parseInt(rest)));
        for (int i = 0; i < projects; i++) {
            // Each order for house "3" is paid at once with confirmPay, so every pass buys one
            // project.
            GenerateOrder order = await((ApiCallback<GenerateOrder> cb) -> new OrderApi().generateOrder("", "3", uid, token, cb));
            await((ApiCallback<ConfirmPay> cb) -> new OrderApi().confirmPay(token, uid, order.data.order_id, cb));
        }
        // The login API takes an encoded password, built here from the plain password with a fixed
        // suffix.
        String password = PasswordEncoder.encode("abc123RCB#2015", PasswordEncoder.DEFAULT_MODE);
        // The second login returns the user record after verification and purchases.
        user = await((ApiCallback<User> cb) -> account.login(MOBILE, password, cb));
        LoginActivity.saveUserInfo(app, user, MOBILE);
        // Sends the "updateMyMoney" broadcast, then idles the main looper so it is delivered
        // before buyer returns.
        app.sendBroadcast(new Intent("updateMyMoney"));
        shadowOf(Looper.getMainLooper()).idle();
        return user;
    }

    /** A user's drag on the list: scrolled to its top and dragged down, or to its end and dragged up. */
    static void pull(PullToRefreshListView view, boolean down) {
        ListView list = view.getRefreshableView();
        // Scrolls to the top for a pull down and to the last row for a pull up, so the drag starts
        // from the edge where pulling takes effect.
        list.setSelection(down ? 0 : list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // The drag runs between 20% and 80% of the view's height. For example, a height of 1000
        // gives 200 to 800, with a middle move at 500.
        float top = view.getHeight() * 0.2f;
        float bottom = view.getHeight() * 0.8f;
        float from = down ? top : bottom;
        float to = down ? bottom : top;
        long t = SystemClock.uptimeMillis();
        // All four events share the down time t, so the view treats them as one gesture.
        touch(view, t, MotionEvent.ACTION_DOWN, from);
        touch(view, t, MotionEvent.ACTION_MOVE, (from + to) / 2);
        touch(view, t, MotionEvent.ACTION_MOVE, to);
        touch(view, t, MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, long downTime, int action, float y) {
        // Touches the horizontal centre at the current time, and recycles the event after
        // dispatch.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, view.getWidth() / 2f, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
