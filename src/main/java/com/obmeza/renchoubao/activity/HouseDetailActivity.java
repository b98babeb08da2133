/*
 * Shows one property project loaded by the "id" extra. onCreate binds the views and their clicks,
 * then loadHouseDetail shows a loading dialog and requests the detail from HouseDetailApi with
 * houseDetailCallback. Binding, the empty-data toggle and refreshUi each post a runnable through
 * runOnUiThread, so they can be called from any thread. onClick reads the detail field to open
 * picture galleries in HousePicShowActivity and to choose which summary URL loads into the single
 * shared WebView. The buy button sends a user with no stored user_id to LoginActivity; otherwise
 * it asks OrderApi for the user's buying rights through privilegeCallback.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.api.HouseDetailApi;
import com.obmeza.renchoubao.api.OrderApi;
import com.obmeza.renchoubao.api.common.ApiCallback;
import com.obmeza.renchoubao.api.model.GetUserPrivilege;
import com.obmeza.renchoubao.api.model.HouseDetail;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.LoadingDialogUtil;
import com.obmeza.renchoubao.util.PrefsUtil;
import com.obmeza.renchoubao.view.TitleView;

import java.util.ArrayList;

public class HouseDetailActivity extends BaseActivity implements View.OnClickListener {
    protected String tag = "HouseDetailActivity";
    private ImageView firstEffectImage;
    Button effectPicButton;
    Button houseTypePicButton;
    Button scenePicButton;
    Button planningPicButton;
    RelativeLayout houseSummaryWidget;
    private RelativeLayout discountSummaryWidget;
    private RelativeLayout incomeWidget;
    private TextView houseSummaryText;
    private TextView discountSummaryText;
    private TextView incomeText;
    private TitleView titleView;
    private View houseSummaryLine;
    private View discountSummaryLine;
    private View incomeLine;
    private WebView summaryWebView;// 摘要详细信息
    private TextView summaryInfoText;

    TextView cityText;// 所在城市
    TextView projectInfoText;// 项目信息
    TextView houseTitleText;// 房源标题
    TextView subTitleText;// 房源子标题
    TextView businessAreaText;// 片区
    TextView housePriceText; // 均价

    TextView houseTypeText;// 户型

    /** 收益 */
    TextView profitContentText;
    /** 优惠 */
    TextView discountContentText;
    /** 物业补贴 */
    TextView allowanceContentText;

    LinearLayout nullTipsLayout;
    private ImageView nullTipsImage;// 无数据时显示

    private LinearLayout container;// 父容器
    private LinearLayout cityWidget;// 城市控件
    private RelativeLayout houseWidget;// 房源控件
    private RelativeLayout discountWidget;// 优惠控件
    private LinearLayout picButtonLayout;// 图片按钮

    Context context;

    /**
     * Starts as an empty HouseDetailData rather than null, so onClick can read it before the
     * request returns. It is created through an outer HouseDetail because HouseDetailData is an
     * inner class.
     */
    HouseDetail.HouseDetailData detail = (new HouseDetail()).new HouseDetailData();
    Button confirmBuyButton;// 马上购买按钮区
    TextView confirmBuyMoneyText;// 显示金额
    protected String lockDays; // 锁定天数

    ScrollView scrollContainer;
    LinearLayout confirmBuyLayout;

    /**
     * Both callbacks are created once per activity and reused by every request, including retries
     * started from the empty-data image.
     */
    private ApiCallback<HouseDetail> houseDetailCallback = new HouseDetailCallback(this);

    // 购买能力
    private ApiCallback<GetUserPrivilege> privilegeCallback = new BuyPrivilegeCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = HouseDetailActivity.this;
        setContentView(R.layout.activity_house_detail_style2);
        initTitle();
        initViews();
        bindClicks();
        loadHouseDetail();
    }

    /**
     * 请求房源详情
     */
    private void loadHouseDetail() {
        Bundle bundle = getIntent().getExtras();
        // The extras are read again on each call, so a retry from the empty-data image requests
        // the same id as the first load.
        String id = bundle.getString("id");
        // The dialog is shown before every request, including retries.
        LoadingDialogUtil.show(context);
        HouseDetailApi api = new HouseDetailApi();
        api.getHouseDetail(id, houseDetailCallback);
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.titile);
        titleView.setTitle("项目详情");
        titleView.setBackVisible(true);
        titleView.setOnBackClickListener(new HouseDetailTitleListener(this));
    }

    private void initViews() {
        firstEffectImage = (ImageView) findViewById(R.id.iv_first_effect_pic);
        effectPicButton = (Button) findViewById(R.id.bt_effect_pic);
        houseTypePicButton = (Button) findViewById(R.id.bt_house_type_pic);
        scenePicButton = (Button) findViewById(R.id.bt_house_scene_pic);
        planningPicButton = (Button) findViewById(R.id.bt_house_planning_pic);

        houseSummaryWidget = (RelativeLayout) findViewById(R.id.rl_house_summary_widget);
        discountSummaryWidget = (RelativeLayout) findViewById(R.id.rl_discount_summary_widget);
        incomeWidget = (RelativeLayout) findViewById(R.id.rl_income_widget);

        houseSummaryText = (TextView) findViewById(R.id.tv_house_summary);
        discountSummaryText = (TextView) findViewById(R.id.tv_discount_summary);
        incomeText = (TextView) findViewById(R.id.tv_income);

        /** 选中的显示下面的线条 */
        houseSummaryLine = findViewById(R.id.house_summary_line);
        discountSummaryLine = findViewById(R.id.discount_summary_line);
        incomeLine = findViewById(R.id.income_line);

        summaryInfoText = (TextView) findViewById(R.id.tv_summary_info);

        cityText = (TextView) findViewById(R.id.tv_city);// 所在城市
        projectInfoText = (TextView) findViewById(R.id.tv_project_info); // 项目信息
        houseTitleText = (TextView) findViewById(R.id.tv_house_title);// 房源标题
        subTitleText = (TextView) findViewById(R.id.tv_sub_title);// 房源子标题
        businessAreaText = (TextView) findViewById(R.id.tv_business_area);// 片区
        housePriceText = (TextView) findViewById(R.id.tv_house_price);// 价格

        houseTypeText = (TextView) findViewById(R.id.tv_house_type); // 户型

        // 收益
        profitContentText = (TextView) findViewById(R.id.tv_profit_content);
        // 优惠
        discountContentText = (TextView) findViewById(R.id.tv_discount_content);
        // 物业补贴
        allowanceContentText = (TextView) findViewById(R.id.tv_allowance_content);

        nullTipsLayout = (LinearLayout) findViewById(R.id.ll_null_tips_widget);
        nullTipsImage = (ImageView) findViewById(R.id.iv_null_tips);
        confirmBuyMoneyText = (TextView) findViewById(R.id.tv_confirm_buy_money);
        confirmBuyButton = (Button) findViewById(R.id.bt_confirm_buy);
        summaryWebView = (WebView) findViewById(R.id.wv_summary_info);
        scrollContainer = (ScrollView) findViewById(R.id.sl_container);
        confirmBuyLayout = (LinearLayout) findViewById(R.id.ll_confirm_buy_widget);

        container = (LinearLayout) findViewById(R.id.ll_container);
        cityWidget = (LinearLayout) findViewById(R.id.ll_city_widget);
        picButtonLayout = (LinearLayout) findViewById(R.id.ll_picbt_widget);
        houseWidget = (RelativeLayout) findViewById(R.id.rl_house_widget);
        discountWidget = (RelativeLayout) findViewById(R.id.rl_discount_widget);

        // INVISIBLE rather than GONE keeps the layout measured while hidden. The content stays
        // hidden until setEmptyTipsVisible(false) shows it.
        scrollContainer.setVisibility(View.INVISIBLE);
    }

    /**
     * Every click target is routed to onClick, which tells them apart by view id. A view wired
     * here without a matching case does nothing when tapped.
     */
    private void bindClicks() {
        effectPicButton.setOnClickListener(HouseDetailActivity.this);
        houseTypePicButton.setOnClickListener(HouseDetailActivity.this);
        scenePicButton.setOnClickListener(HouseDetailActivity.this);
        planningPicButton.setOnClickListener(HouseDetailActivity.this);

        houseSummaryWidget.setOnClickListener(HouseDetailActivity.this);
        discountSummaryWidget.setOnClickListener(HouseDetailActivity.this);
        incomeWidget.setOnClickListener(HouseDetailActivity.this);
        confirmBuyButton.setOnClickListener(HouseDetailActivity.this);
        firstEffectImage.setOnClickListener(HouseDetailActivity.this);

        nullTipsImage.setOnClickListener(HouseDetailActivity.this);
    }

    void showFirstEffectImage(String url) {
        // Loads the cover picture from url into firstEffectImage through the shared ImageLoader
        // instance.
        ImageLoader.getInstance().displayImage(url, firstEffectImage);
    }

    /**
     * 绑定房源详情
     * 
     * @param detail
     */
    void bindDetail(final HouseDetail.HouseDetailData detail) {
        // Posts the binding to the UI thread so a network callback can pass the detail in. The
        // runnable receives the parameter, not the detail field.
        runOnUiThread(new HouseDetailBindRunnable(this, detail));
    }

    /**
     * Configures the WebView on every call before loading: it turns on JavaScript and zoom and
     * attaches new chrome and page clients built with this activity.
     */
    private void loadSummaryWeb(WebView summaryWebView, String url) {
        // 显示详情信息
        summaryWebView.getSettings().setJavaScriptEnabled(true);
        summaryWebView.getSettings().setSupportZoom(true);
        summaryWebView.setWebChromeClient(new WebChromeHandler(this));
        summaryWebView.setWebViewClient(new HouseDetailWebViewClient(this));
        summaryWebView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_null_tips:
            // Tapping the empty-data image repeats the detail request as a retry.
            loadHouseDetail();
            break;
        case R.id.bt_confirm_buy:// 确认购买

            String token = PrefsUtil.getString(context, "token");
            String userId = PrefsUtil.getString(context, "user_id");

            // An empty or missing user_id means the user has no login, so the login screen opens
            // and the token read above goes unused. Otherwise both values are sent for the
            // buying-rights check.
            if (TextUtils.isEmpty(userId)) {
                startActivity(new Intent(context, LoginActivity.class));
                ActivityAnim.slideInFromRight(HouseDetailActivity.this);
            } else {
                // 判断购买能力
                LoadingDialogUtil.show(HouseDetailActivity.this);
                OrderApi api = new OrderApi();
                // The answer goes to privilegeCallback, the BuyPrivilegeCallback created with this
                // activity, after the loading dialog is shown.
                api.getUserPrivilege(token, userId, privilegeCallback);
            }
            break;
        case R.id.iv_first_effect_pic:// 效果图1
            // Each picture case checks detail, its photo, the list and a size above zero before
            // opening a gallery, so a missing or empty list makes the tap do nothing. The cover
            // image and the effect button open the same design list.
            if (detail != null && detail.photo != null) {
                if (detail.photo.design != null) {
                    if (detail.photo.design.size() > 0) {
                        // 图片
                        openPicShow("效果图", detail.photo.design);
                    }
                }
            }
            break;
        case R.id.bt_effect_pic:
            if (detail != null && detail.photo != null) {
                if (detail.photo.design != null) {
                    if (detail.photo.design.size() > 0) {
                        // 图片
                        openPicShow("效果图", detail.photo.design);
                    }
                }
            }
            break;
        case R.id.bt_house_type_pic:// 户型图
            if (detail != null && detail.photo != null) {
                if (detail.photo.house_type != null) {
                    if (detail.photo.house_type.size() > 0) {
                        // 图片
                        openPicShow("户型图", detail.photo.house_type);
                    }
                }
            }
            break;
        case R.id.bt_house_scene_pic:// 实景图
            if (detail != null && detail.photo != null) {
                if (detail.photo.real != null) {
                    if (detail.photo.real.size() > 0) {
                        // 图片
                        openPicShow("实景图", detail.photo.real);
                    }
                }
            }
            break;
        case R.id.bt_house_planning_pic: // 规划图
            if (detail != null && detail.photo != null) {
                if (detail.photo.planning != null) {
                    if (detail.photo.planning.size() > 0) {
                        // 图片
                        openPicShow("规划图", detail.photo.planning);
                    }
                }
            }
            break;

        // Each of the three summary tabs loads one URL from detail (house_detail, privilege_info
        // or future_profit) into the same WebView and moves the highlight to the tapped tab.
        case R.id.rl_house_summary_widget:
            // 房源摘要
            String url1 = detail.house_detail;
            highlightSummary(houseSummaryWidget, url1);
            break;
        case R.id.rl_discount_summary_widget:
            // 优惠摘要
            String url2 = detail.privilege_info;
            highlightSummary(discountSummaryWidget, url2);
            break;
        case R.id.rl_income_widget:
            // 收益
            String url3 = detail.future_profit;
            highlightSummary(incomeWidget, url3);
            break;
        }
    }

    /**
     * Loads url first. The tapped tab's label then gets the highlight colour and the other two get
     * black, and only the tapped tab's underline is shown. INVISIBLE keeps the hidden lines'
     * space, so the tab row does not shift. An unknown view id loads the page but leaves the tabs
     * unchanged.
     */
    void highlightSummary(View view, String url) {
        loadSummaryWeb(summaryWebView, url);
        switch (view.getId()) {
        case R.id.rl_house_summary_widget: {
            houseSummaryText.setTextColor(getResources().getColor(R.color.cl48cebd));
            discountSummaryText.setTextColor(getResources().getColor(R.color.black));
            incomeText.setTextColor(getResources().getColor(R.color.black));

            houseSummaryLine.setVisibility(View.VISIBLE);
            discountSummaryLine.setVisibility(View.INVISIBLE);
            incomeLine.setVisibility(View.INVISIBLE);

        }
            break;
        case R.id.rl_discount_summary_widget: {
            houseSummaryText.setTextColor(getResources().getColor(R.color.black));
            discountSummaryText.setTextColor(getResources().getColor(R.color.cl48cebd));
            incomeText.setTextColor(getResources().getColor(R.color.black));

            houseSummaryLine.setVisibility(View.INVISIBLE);
            discountSummaryLine.setVisibility(View.VISIBLE);
            incomeLine.setVisibility(View.INVISIBLE);
        }
            break;
        case R.id.rl_income_widget: {
            houseSummaryText.setTextColor(getResources().getColor(R.color.black));
            discountSummaryText.setTextColor(getResources().getColor(R.color.black));
            incomeText.setTextColor(getResources().getColor(R.color.cl48cebd));

            houseSummaryLine.setVisibility(View.INVISIBLE);
            discountSummaryLine.setVisibility(View.INVISIBLE);
            incomeLine.setVisibility(View.VISIBLE);
        }
            break;
        default:
            break;
        }
    }

    /**
     * 查看图片
     * 
     * @param title
     * @param imageUrlList
     */
    private void openPicShow(String title, ArrayList<String> imageUrlList) {
        // The list is passed as a Serializable extra named imageUrlList, together with the title.
        // HousePicShowActivity reads both keys and finishes itself if the list is missing or
        // empty.
        Intent intent = new Intent(context, HousePicShowActivity.class);
        Log.d("imageUrlList", "imageUrlList.size()" + imageUrlList.size());
        intent.putExtra("imageUrlList", imageUrlList);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 计算高度
     * 
     * @param view
     */
    public static int measureHeight(View view) {
        // Both specs are UNSPECIFIED with size 0, so the view reports its full natural height with
        // no limit from a parent. A view whose content is 600 px tall returns 600 even when it
        // sits inside a 400 px parent.
        int width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

        view.measure(width, height);
        return view.getMeasuredHeight();
    }

    /**
     * 滚动到底部
     * 
     * @param scrollView
     * @param subView
     */
    public static void scrollToView(final View scrollView, final View subView) {
        // The new Handler uses the calling thread's Looper, so the caller must be on a thread that
        // has one, normally the UI thread. Posting rather than scrolling at once lets pending
        // layout run first.
        Handler scrollHandler = new Handler();

        scrollHandler.post(new ScrollToBottomRunnable(scrollView, subView));
    }

    /**
     * 详情请求成功后，根据后是否有数据判断是否显示数据内容</br>
     * 
     * @param visible true 则显示空数据提示并隐藏内容，false 则相反
     */
    void setEmptyTipsVisible(boolean visible) {
        // Runs on the UI thread, so network callbacks can call it directly with the result of
        // their data check.
        runOnUiThread(new HouseDetailToggleRunnable(this, visible));
    }

    /** 刷新ui */
    final void refreshUi() {
        runOnUiThread(new HouseDetailHideLoadingRunnable(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On back, the activity finishes and sets the slide-in-from-left exit animation, and the
        // key is still passed on to the base class.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            this.finish();
            ActivityAnim.slideInFromLeft(HouseDetailActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

}
