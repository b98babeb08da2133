/*
 * Chooses at launch between a first-run pager of guide pictures and a timed splash. The "isFirst"
 * flag in the "settings" preferences decides the path. On first run it builds three GuideItemView
 * pages, of which only the third shows its enter button. It binds them to the ViewPager through
 * GuideViewPagerAdapter, keeps the dot row in step through GuideOnPageChangeListener, then writes
 * the flag false so later launches take the splash path. That path hides the pager and dots and
 * posts GuideToMainRunnable after 3000 ms on splashHandler, whose pending posts onDestroy removes.
 */
package com.obmeza.renchoubao.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renchoubao.mobile2.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    protected String tag = "GuideActivity";
    private ArrayList<View> guideViews;
    private ViewPager viewPager;
    private LinearLayout pointContainer;
    private GuideViewPagerAdapter guideAdapter;
    /**
     * This is a field so that onDestroy can remove the delayed splash runnable from the same
     * handler it was posted on.
     */
    private final Handler splashHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        viewPager = (ViewPager) findViewById(R.id.guide_view_pager);
        pointContainer = (LinearLayout) findViewById(R.id.guide_point_icon);
        SharedPreferences sp = getSharedPreferences("settings", MODE_PRIVATE);
        // The default is true, so a fresh install with no stored value takes the guide branch.
        boolean first = sp.getBoolean("isFirst", true);
        if (first) {
            GuideItemView view1 = new GuideItemView(this, R.drawable.guide_icon_1, false);
            GuideItemView view2 = new GuideItemView(this, R.drawable.guide_icon_2, false);
            GuideItemView view3 = new GuideItemView(this, R.drawable.guide_icon_3, true);
            guideViews = new ArrayList<View>();
            guideViews.add(view1);
            guideViews.add(view2);
            guideViews.add(view3);
            guideAdapter = new GuideViewPagerAdapter(guideViews);
            viewPager.setAdapter(guideAdapter);
            viewPager.setOnPageChangeListener(new GuideOnPageChangeListener());
            // Highlights the first dot before any swipe, because onPageSelected is not called for
            // the page shown initially.
            updatePoints(0);
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("isFirst", false);
            // commit writes synchronously. The flag is cleared as soon as the guide is built, not
            // when the user leaves it, so a guide that is closed early is not shown again.
            editor.commit();
        } else {
            viewPager.setVisibility(View.GONE);
            pointContainer.setVisibility(View.GONE);
            // The splash lasts 3000 ms, and the runnable receives this activity. If back is
            // pressed first, onDestroy cancels it.
            splashHandler.postDelayed(new GuideToMainRunnable(this), 3000);
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving during the splash, with back, cancels the move to the main screen.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Gives the dot at index the selected image and every other child the plain one. The number of
     * dots is the number of children in the container, so an index past that count leaves all dots
     * plain. Every child must be an ImageView for the cast to succeed.
     */
    private void updatePoints(int index) {
        int count = pointContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) pointContainer.getChildAt(i);
            if (i == index) {
                iv.setImageResource(R.drawable.guide_dot_2);
            } else {
                iv.setImageResource(R.drawable.guide_dot_1);
            }
        }
    }

    /**
     * Serves a fixed list of pre-built page views. instantiateItem adds the view at the position
     * to the ViewPager and returns that same view as the page key, which is why isViewFromObject
     * can compare by identity.
     */
    public class GuideViewPagerAdapter extends PagerAdapter {
        public List<View> views;

        public GuideViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager vp = (ViewPager) container;
            // Removes the same view instance that instantiateItem added, so the page can be added
            // again when the user swipes back to it.
            vp.removeView(views.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public Parcelable saveState() {
            // Returning null saves no adapter state, and restoreState ignores what it receives.
            return null;
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    public class GuideOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Positions 0 to 2 match the three guide pages; any other position leaves the dots
            // unchanged.
            switch (position) {
                case 0:
                    updatePoints(0);
                    break;
                case 1:
                    updatePoints(1);
                    break;
                case 2:
                    updatePoints(2);
                    break;
            }
        }
    }

    /**
     * One guide page. It inflates guide_item_view into itself and uses resId as the page
     * background. The enter button is shown only when showButton is true, and it then gets a
     * GuideClickListener built with this page.
     */
    class GuideItemView extends RelativeLayout {
        final GuideActivity activity = GuideActivity.this;
        private Context context;
        private int resId;
        private View view;
        private RelativeLayout rootLayout; // 根元素
        private Button button;
        private boolean showButton;// 是否显示进入按钮

        public GuideItemView(Context context, int resId, boolean showButton) {
            super(context);
            this.context = context;
            this.resId = resId;
            this.showButton = showButton;
            initView();
        }

        private void initView() {
            // Inflating with this view as root attaches the layout to it and returns this view, so
            // the background and button lookup apply to the page itself.
            view = View.inflate(context, R.layout.guide_item_view, this);
            button = (Button) view.findViewById(R.id.guide_item_btn);
            view.setBackgroundResource(resId);
            if (showButton) {
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new GuideClickListener(this));
            } else {
                button.setVisibility(View.GONE);
            }
        }
    }
}
