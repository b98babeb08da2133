/*
 * Hosts four fragments in a ViewPager and keeps a custom tab bar in step with it. Taps on the four
 * tab widgets, the RadioGroup listener, the pager's page listener and an incoming main_tab extra
 * all lead into selectTab, which moves the pager and restyles the bar. On creation it starts a
 * version request and an app text request whose callbacks are separate classes given this
 * activity; saveAppLang stores the text response in preferences. On resume it may first open the
 * gesture unlock screen. Whether it does is governed by the static gestureCheckPending flag, which
 * a confirmed double back press sets again. The static showBlackLayer flag and blackLayer view let
 * the nested broadcast receiver cover the house tab with an overlay without holding the activity.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renchoubao.mobile2.R;
import com.umeng.analytics.MobclickAgent;
import com.obmeza.renchoubao.adapter.FragmentViewPagerAdapter;
import com.obmeza.renchoubao.api.AppLangApi;
import com.obmeza.renchoubao.api.VersionApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.AppLang;
import com.obmeza.renchoubao.api.model.Version;
import com.obmeza.renchoubao.fragment.AccountFragment;
import com.obmeza.renchoubao.fragment.HomeFragment;
import com.obmeza.renchoubao.fragment.HouseFragment;
import com.obmeza.renchoubao.fragment.MyMoneyFragment;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Main screen with the home, house, money and account tabs.
 */
public class MainTabActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Static and reassigned by every initViews call, so it always refers to the most recently
     * created instance's RadioGroup.
     */
    private static RadioGroup naviSwitcher;

    protected String versionName;
    private LinearLayout homeWidget;
    private LinearLayout houseWidget;
    private LinearLayout moneyWidget;
    private LinearLayout myWidget;

    private TextView naviHome;
    private TextView naviHouse;
    private TextView naviMoney;
    private TextView naviMy;
    private ImageView naviHomeIcon;
    private ImageView naviHouseIcon;
    private ImageView naviMoneyIcon;
    private ImageView naviMyIcon;
    private View naviLine;
    ViewPager naviViewPager;
    private Object reserved;
    private List<Fragment> fragments;

    private ImageView naviHomeLine;
    private ImageView naviHouseLine;
    private ImageView naviMoneyLine;
    private ImageView naviMyLine;


    /**
     * Starts true for the process, so the first onResume may open the gesture unlock screen.
     * onResume clears it, and a confirmed double back press sets it again.
     */
    public static boolean gestureCheckPending = true;

    /**
     * These indices must match the order in which initViews adds fragments, because selectTab
     * passes them straight to the pager as page positions.
     */
    private final int homeTabIndex = 0;
    private final int houseTabIndex = 1;
    private final int moneyTabIndex = 2;
    private final int accountTabIndex = 3;

    /**
     * Zero makes the first back press always count as a first press, since the current time is far
     * beyond the interval.
     */
    private long lastBackPressTime = 0;
    /**
     * In milliseconds: a second back press confirms only if it comes at most 2000 ms after the
     * hinted one.
     */
    private final long backPressInterval = 2000L;

    private Context context;

    private final String pageName = "MainTabActivity";

    /**
     * Written by UpdateTabBroadCaseReceiver and read by selectTab; it affects only the house tab.
     */
    public static boolean showBlackLayer = false;

    /**
     * Static so UpdateTabBroadCaseReceiver can reach the view without an activity reference. It
     * holds the view of the most recently created instance until that instance is destroyed.
     */
    private static LinearLayout blackLayer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // initViews must run before handleIntentTab, because selectTab touches the views it looks
        // up. context is assigned here, before onResume, where the analytics calls use it.
        initViews();
        bindClicks();
        handleIntentTab();
        context = MainTabActivity.this;

        // Both requests start on every creation; their callbacks are fields built before onCreate.
        VersionApi version = new VersionApi();
        version.requestVersion(versionCallback);


        AppLangApi appLangApi = new AppLangApi();
        appLangApi.requestAppLang(appLangCallback);
    }

    @Override
    public void onResume() {

        super.onResume();
        String user_id = PrefsUtil.getString(this, "user_id");
        boolean gestureSwitch = PrefsUtil.getBoolean(this, "open_gesture");

        // a logged-in user with the gesture lock enabled has to unlock it first
        if (gestureCheckPending && !TextUtils.isEmpty(user_id) && gestureSwitch) {
            Intent intent = new Intent(this, GestureLoginActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
            ActivityAnim.slideInFromRight(this);
        }

        // Cleared whether or not the unlock screen opened. Returning from that screen, or any
        // later resume, does not open it again until dispatchKeyEvent sets the flag again.
        gestureCheckPending = false;
        // pageName pairs this onPageStart with the onPageEnd in onPause for Umeng page tracking;
        // onResume and onPause here frame the session.
        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(context);
    }

    private void handleIntentTab() {
        // the intent may ask for a specific tab
        int index = getIntent().getIntExtra("main_tab", homeTabIndex);
        // Without the extra the home tab (0) is used; for example, main_tab=2 selects the money
        // tab.
        selectTab(index);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so handleIntentTab reads the new main_tab extra;
        // without it, getIntent would still return the launch intent.
        setIntent(intent);
        handleIntentTab();
    }

    @Override
    protected void onDestroy() {
        // singleTask: the one screen closes, so its view is let go; the receiver skips a null layer.
        blackLayer = null;
        super.onDestroy();
    }

    private void initViews() {
        naviSwitcher = (RadioGroup) findViewById(R.id.navi_switcher);
        homeWidget = (LinearLayout) findViewById(R.id.ll_home_widget);
        houseWidget = (LinearLayout) findViewById(R.id.ll_house_widget);
        moneyWidget = (LinearLayout) findViewById(R.id.ll_money_widget);
        myWidget = (LinearLayout) findViewById(R.id.ll_my_widget);

        naviHome = (TextView) findViewById(R.id.navi_home);
        naviHouse = (TextView) findViewById(R.id.navi_house);
        naviMoney = (TextView) findViewById(R.id.navi_money);
        naviMy = (TextView) findViewById(R.id.navi_my);

        naviHomeIcon = (ImageView) findViewById(R.id.iv_navi_home);
        naviHouseIcon = (ImageView) findViewById(R.id.iv_navi_house);
        naviMoneyIcon = (ImageView) findViewById(R.id.iv_navi_money);
        naviMyIcon = (ImageView) findViewById(R.id.iv_navi_my);

        naviLine = findViewById(R.id.line);

        // A static assignment: the receiver reaches this view through the class, and onDestroy
        // clears it.
        blackLayer = (LinearLayout) findViewById(R.id.ll_black_layer);

        // checkedChangeListener is a field initialized before onCreate, so it is non-null here.
        naviSwitcher.setOnCheckedChangeListener(checkedChangeListener);
        naviViewPager = (ViewPager) findViewById(R.id.navi_view_pager);

        naviHomeLine = (ImageView) findViewById(R.id.iv_navi_home_line);
        naviHouseLine = (ImageView) findViewById(R.id.iv_navi_house_line);
        naviMoneyLine = (ImageView) findViewById(R.id.iv_navi_money_line);
        naviMyLine = (ImageView) findViewById(R.id.iv_navi_my_line);


        // List order is page order (home, house, money, account) and matches the index constants.
        fragments = new ArrayList<Fragment>();

        fragments.add(HomeFragment.getInstance());
        fragments.add(HouseFragment.getInstance());
        fragments.add(MyMoneyFragment.getInstance());
        fragments.add(AccountFragment.getInstance());

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), naviViewPager,
                fragments);
        adapter.setPageListener(new MainTabPageListener(this));

    }

    private RadioGroup.OnCheckedChangeListener checkedChangeListener = new MainTabCheckedListener(this);


    private void bindClicks() {
        homeWidget.setOnClickListener(this);
        houseWidget.setOnClickListener(this);
        moneyWidget.setOnClickListener(this);
        myWidget.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        // Each tab widget maps to its fixed index; any other id is ignored.
        switch (v.getId()) {
            case R.id.ll_home_widget:
                selectTab(homeTabIndex);
                break;
            case R.id.ll_house_widget:
                selectTab(houseTabIndex);
                break;
            case R.id.ll_money_widget:
                selectTab(moneyTabIndex);
                break;
            case R.id.ll_my_widget:
                selectTab(accountTabIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Switches the pager to the given tab and updates the tab bar.
     */
    final void selectTab(int index) {

        // The overlay shows only when the receiver has set showBlackLayer and the house tab (1) is
        // chosen. Every other call hides it; for example, switching to money while the flag is set
        // hides it again.
        if(showBlackLayer && index == houseTabIndex){
            blackLayer.setVisibility(View.VISIBLE);
        }else {
            blackLayer.setVisibility(View.INVISIBLE);
        }


        // The pager moves first and the switch then restyles the bar. Every case writes the same
        // set of views, so the result does not depend on which tab was selected before.
        naviViewPager.setCurrentItem(index);

        switch (index) {
            // The home tab uses its own dark style: transparent widget backgrounds, a black bar,
            // the white home icon and text, and every underline and the divider hidden.
            case homeTabIndex:
                naviHome.setSelected(true);
                naviHouse.setSelected(false);
                naviMoney.setSelected(false);
                naviMy.setSelected(false);

                naviHomeIcon.setSelected(true);
                naviHouseIcon.setSelected(false);
                naviMoneyIcon.setSelected(false);
                naviMyIcon.setSelected(false);

                naviHomeLine.setVisibility(View.INVISIBLE);
                naviHouseLine.setVisibility(View.INVISIBLE);
                naviMoneyLine.setVisibility(View.INVISIBLE);
                naviMyLine.setVisibility(View.INVISIBLE);
                naviLine.setVisibility(View.INVISIBLE);

                homeWidget.setBackgroundColor(getResources().getColor(R.color.transparent));
                houseWidget.setBackgroundColor(getResources().getColor(R.color.transparent));
                moneyWidget.setBackgroundColor(getResources().getColor(R.color.transparent));
                myWidget.setBackgroundColor(getResources().getColor(R.color.transparent));

                naviHomeIcon.setImageResource(R.drawable.tab_home_white_sel);
                naviHome.setTextColor(getResources().getColor(R.color.white));
                naviSwitcher.setBackgroundColor(getResources().getColor(R.color.black));

                break;

            // The other three tabs share a light style and differ only in which widget gets the
            // selected background and which underline shows. Only the home icon has its image set
            // directly, so each of these cases resets the home icon and text to the unselected
            // look.
            case houseTabIndex:

                naviHome.setSelected(false);
                naviHouse.setSelected(true);
                naviMoney.setSelected(false);
                naviMy.setSelected(false);

                naviHomeIcon.setSelected(false);
                naviHouseIcon.setSelected(true);
                naviMoneyIcon.setSelected(false);
                naviMyIcon.setSelected(false);

                naviHomeLine.setVisibility(View.INVISIBLE);
                naviHouseLine.setVisibility(View.VISIBLE);
                naviMoneyLine.setVisibility(View.INVISIBLE);
                naviMyLine.setVisibility(View.INVISIBLE);
                naviLine.setVisibility(View.VISIBLE);

                homeWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));
                houseWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_sel));
                moneyWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));
                myWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));

                naviHomeIcon.setImageResource(R.drawable.tab_home_nor);
                naviHome.setTextColor(getResources().getColor(R.color.common_gray_color));

                naviSwitcher.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            case moneyTabIndex:

                naviHome.setSelected(false);
                naviHouse.setSelected(false);
                naviMoney.setSelected(true);
                naviMy.setSelected(false);

                naviHomeIcon.setSelected(false);
                naviHouseIcon.setSelected(false);
                naviMoneyIcon.setSelected(true);
                naviMyIcon.setSelected(false);

                naviHomeLine.setVisibility(View.INVISIBLE);
                naviHouseLine.setVisibility(View.INVISIBLE);
                naviMoneyLine.setVisibility(View.VISIBLE);
                naviMyLine.setVisibility(View.INVISIBLE);
                naviLine.setVisibility(View.VISIBLE);

                homeWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));
                houseWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));
                moneyWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_sel));
                myWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));

                naviHomeIcon.setImageResource(R.drawable.tab_home_nor);
                naviHome.setTextColor(getResources().getColor(R.color.common_gray_color));

                naviSwitcher.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            case accountTabIndex:

                naviHome.setSelected(false);
                naviHouse.setSelected(false);
                naviMoney.setSelected(false);
                naviMy.setSelected(true);

                naviHomeIcon.setSelected(false);
                naviHouseIcon.setSelected(false);
                naviMoneyIcon.setSelected(false);
                naviMyIcon.setSelected(true);

                naviHomeLine.setVisibility(View.INVISIBLE);
                naviHouseLine.setVisibility(View.INVISIBLE);
                naviMoneyLine.setVisibility(View.INVISIBLE);
                naviMyLine.setVisibility(View.VISIBLE);
                naviLine.setVisibility(View.VISIBLE);

                homeWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));
                houseWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));
                moneyWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_nor));
                myWidget.setBackgroundColor(getResources().getColor(R.color.common_tab_bg_sel));

                naviHomeIcon.setImageResource(R.drawable.tab_home_nor);
                naviHome.setTextColor(getResources().getColor(R.color.common_gray_color));

                naviSwitcher.setBackgroundColor(getResources().getColor(R.color.white));

                break;

            // An index outside 0 to 3 still moves the pager but leaves the bar styling untouched.
            default:
                break;
        }
    }

    /**
     * Both callbacks are created with this activity before onCreate starts the requests.
     */
    private ApiCallback<Version> versionCallback = new MainTabVersionCallback(this);


    private ApiCallback<AppLang> appLangCallback = new MainTabLangCallback(this);


    /**
     * The first back press shows a hint; a second one within the interval
     * moves the task to the background.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Only the down event of the back key is handled here; its up event and all other keys go
        // to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The test is strictly greater, so a gap of exactly 2000 ms still counts as the
            // confirming press. Example: a first press at 10000 shows the hint and records 10000.
            // A press at 11500 comes 1500 later and moves the task back, while a press at 12500
            // would show the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > backPressInterval) {
                Toast.makeText(this, R.string.double_back_quit, Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {

                // Set again before leaving, so the next onResume after the app returns asks for
                // the gesture unlock. lastBackPressTime is not reset, and moveTaskToBack keeps
                // this activity alive.
                gestureCheckPending = true;
                moveTaskToBack(true);
            }
        } else {

            return super.dispatchKeyEvent(event);
        }

        // A handled back press returns false.
        return false;
    }

    /**
     * Takes the activity only to reach preferences. appLangModel and its data must be non-null,
     * because those reads sit outside the try.
     */
    public static void saveAppLang(AppLang appLangModel, Activity activity) {

        PrefsUtil.putString(activity, "withdraw_info", appLangModel.data.withdraw_info);
        PrefsUtil.putString(activity, "withdraw_duration", appLangModel.data.withdraw_duration);
        PrefsUtil.putString(activity, "new_user_benefit", appLangModel.data.new_user_benefit);
        PrefsUtil.putString(activity, "assets_no_item_benefit", appLangModel.data.assets_no_item_benefit);
        PrefsUtil.putString(activity, "hotline", appLangModel.data.hotline);
        PrefsUtil.putString(activity, "recharge_page_tip", appLangModel.data.recharge_page_tip);
        PrefsUtil.putString(activity, "login_msg", appLangModel.data.login_msg);

        String weixinShare = appLangModel.data.weixin_share;
        // rcode is the key LoginActivity.saveUserInfo writes, so the share text gets a real code
        // only after a login has been stored.
        String rcode = PrefsUtil.getString(activity, "rcode");

        // Every #rcode# placeholder is replaced; for example, a template "join #rcode#" with rcode
        // "A1" becomes "join A1". A null template or null rcode throws inside replace, and the
        // catch stores an empty string instead.
        try {
            weixinShare = weixinShare.replace("#rcode#", rcode);
        } catch (Exception e) {
            e.printStackTrace();
            weixinShare = "";
        }
        PrefsUtil.putString(activity, "weixin_share", weixinShare);

    }


    /**
     * Holds no reference to an activity and works only through the static showBlackLayer flag and
     * blackLayer view.
     */
    public static class UpdateTabBroadCaseReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // getExtras() must return a bundle or this line throws, and a missing showcondition
            // key reads as false. The flag is stored even when no activity is alive, so the next
            // selectTab uses it.
            showBlackLayer = intent.getExtras().getBoolean("showcondition");
            // blackLayer is null while no MainTabActivity exists.
            if(blackLayer !=null) {
                // Unlike selectTab, this does not check which tab is showing; the next selectTab
                // call applies the house-tab rule again.
                if (MainTabActivity.showBlackLayer) {
                    blackLayer.setVisibility(View.VISIBLE);
                } else {
                    blackLayer.setVisibility(View.INVISIBLE);
                }
            }
        }
    }




}
