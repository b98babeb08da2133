/*
 * Shows the confirmation screen after a cash withdrawal. onCreate sets up the title, views and
 * back button, then fills the amount line from the "money" extra and writes a fixed arrival-time
 * line. onNewIntent refreshes only the amount when the activity is reused with a new intent. The
 * back button opens MainTabActivity on tab 2, sets RenChouBaoApplication.isReady, plays the
 * slide-in animation and finishes this screen.
 */
package com.obmeza.renchoubao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.application.RenChouBaoApplication;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.view.TitleView;

public class GetCashSuccessActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    protected String tag = "GetCashSuccessActivity";
    private TitleView titleView;// 标题栏
    private Button backButton;// 返回按钮
    private TextView cashCountText;// 现金提现
    private TextView timeText;// 时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = GetCashSuccessActivity.this;
        setContentView(R.layout.activity_get_cash_success);
        initTitle();
        initViews();
        setListeners();
        // This runs after initViews, so cashCountText is already bound. The amount is inserted as
        // given: money "100" yields "• 成功提现：100元".
        money = getIntent().getExtras().getString("money");
        cashCountText.setText("• 成功提现：" + money + "元");
        timeText.setText("• 资金到账：预计3个工作日之内");
    }

    private String money;

    @Override
    protected void onNewIntent(Intent intent) {
        // Only the amount line changes here. timeText keeps the line written in onCreate.
        money = intent.getExtras().getString("money");
        cashCountText.setText("• 成功提现：" + money + "元");
        super.onNewIntent(intent);
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
    }

    private void initTitle() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("提现成功");
        titleView.setBackVisible(false);
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.bt_back_capital);
        cashCountText = (TextView) findViewById(R.id.tv_cash_count);
        timeText = (TextView) findViewById(R.id.tv_time);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_back_capital:
                // 到现金管家
                Intent intent = new Intent(context, MainTabActivity.class);
                intent.putExtra("main_tab", 2);
                // The static flag is set before startActivity, so it is already in place when the
                // main tab screen is started.
                RenChouBaoApplication.isReady = true;
                startActivity(intent);
                ActivityAnim.slideInFromLeft(((Activity) context));
                // Finishing after the main screen starts removes this confirmation from the back
                // stack, so back does not return to it.
                finish();
                break;
            default:
                break;
        }

    }
}
