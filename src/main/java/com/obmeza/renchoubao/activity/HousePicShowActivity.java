/*
 * Shows a swipeable gallery of the picture URLs passed in the "imageUrlList" extra, with a titled
 * back bar and a row of dots marking the current page. loadImages reads the list and title from
 * the current intent and inflates one page view per URL. It hands the pages, a drawable array of
 * the same size and the URLs to HousePicShowAdapter, and initIndicators then rebuilds the dots.
 * IndicatorPageListener moves the focused dot on each page change. onNewIntent replaces the intent
 * before reloading, and a missing or empty list finishes the screen.
 */
package com.obmeza.renchoubao.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renchoubao.mobile2.R;
import com.obmeza.renchoubao.adapter.HousePicShowAdapter;
import com.obmeza.renchoubao.util.ActivityAnim;
import com.obmeza.renchoubao.util.ConfigConstants;
import com.obmeza.renchoubao.view.MyPosterView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.HackyViewPager;
import uk.co.senab.photoview.PhotoView;

public class HousePicShowActivity extends BaseActivity {
    protected String tag = "HousePicShowActivity";

    MyPosterView posterView;

    BitmapDrawable placeholderDrawable;

    /** 图片组 */
    String imageGroupId;

    /** 默认单张图片 */
    String[] defaultUrls = ConfigConstants.DEFAULT_IMAGE_URLS;

    ArrayList<String> imageUrls = new ArrayList<String>();

    private HackyViewPager viewPager;
    private HousePicShowAdapter picAdapter;
    private LayoutInflater inflater;
    private View itemView;
    private List<View> pageViews=new ArrayList<View>();
    /**
     * Allocated with one slot per URL on every load and handed to the adapter. This class does not
     * fill it.
     */
    private BitmapDrawable[] drawables;// 显示加载时的默认图片或加载失败时图片
    private ImageView[] indicators;// 指示器
    private PhotoView photoView;

    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_pic_show);
        inflater = LayoutInflater.from(this);
        initViewPager();
        loadImages();
        // initTitleBar runs after loadImages because it reads title, which loadImages sets from
        // the extras. A null or empty title falls back to 查看图集.
        initTitleBar();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent must come first because loadImages reads getIntent(); without it, a reused
        // activity would show the old extras again.
        setIntent(intent);
        loadImages();
        super.onNewIntent(intent);
    }

    private void initTitleBar() {
        LinearLayout titleLayout = (LinearLayout) findViewById(R.id.ll_title_btn);
        TextView titleText = (TextView) findViewById(R.id.head_title_name);
        if (TextUtils.isEmpty(title)) {
            titleText.setText("查看图集");
        } else {
            titleText.setText(title);
        }
        titleLayout.setOnClickListener(new HousePicBackClickListener(this));
    }

    private void initViewPager() {
        viewPager = (HackyViewPager) findViewById(R.id.view_pager);
    }

    /** 装配图片 */
    private void loadImages() {
        imageUrls = (ArrayList<String>) getIntent().getExtras().get("imageUrlList");

        title = (String) getIntent().getExtras().get("title");

        // Clears the previous load's pages so that a reload through onNewIntent does not append to
        // them.
        pageViews.clear();
        // A null or empty list closes the screen instead of showing an empty pager.
        if (imageUrls != null && imageUrls.size() > 0) {
            drawables=new BitmapDrawable[imageUrls.size()];
            indicators=new ImageView[imageUrls.size()];
            for (int i = 0; i < imageUrls.size(); i++) {
                // Each page is inflated with a null parent, and the adapter receives the detached
                // views.
                itemView = inflater.inflate(R.layout.house_show_pic_item, null);
                pageViews.add(itemView);
            }
            picAdapter=new HousePicShowAdapter(pageViews,drawables,imageUrls);
            viewPager.setAdapter(picAdapter);
            viewPager.setOnPageChangeListener(new IndicatorPageListener());
            initIndicators();
        } else {
            // 关闭
            finish();
        }
    }

    /**
     * 初始化圆点指示器
     *
     */
    private void initIndicators() {
        View indicatorContainer=findViewById(R.id.indicator);
        // The dots of an earlier load go, so there is one dot per page of this load.
        ((ViewGroup)indicatorContainer).removeAllViews();
        for(int i=0;i<imageUrls.size();i++){
            ImageView imageView=new ImageView(this);
            // Each dot is 10 by 10 with margins of 7 left and right and 10 top and bottom, all as
            // raw pixel values. The first dot is focused because page 0 is the one shown first.
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(10,10);
            params.setMargins(7, 10, 7, 10);
            imageView.setLayoutParams(params);
            indicators[i]=imageView;
            if(i==0){
                indicators[i].setBackgroundResource(R.drawable.indicator_focused);
            }else{
                indicators[i].setBackgroundResource(R.drawable.indicator);
            }
            ((ViewGroup)indicatorContainer).addView(indicators[i]);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // This only sets the exit animation; the base class still handles the back key.
            ActivityAnim.slideInFromLeft(HousePicShowActivity.this);
        }
        return super.onKeyDown(keyCode, event);
    }

    private class IndicatorPageListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageSelected(int position) {
            // Resets every dot and then focuses the selected one. Using position as an index into
            // indicators works because the last load made exactly one dot per page.
            for(int i=0;i<indicators.length;i++){
                indicators[i].setBackgroundResource(R.drawable.indicator);
            }
            indicators[position].setBackgroundResource(R.drawable.indicator_focused);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
