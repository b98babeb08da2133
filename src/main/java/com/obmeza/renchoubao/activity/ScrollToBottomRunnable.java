/*
 * Scrolls one view so the end of its content is in sight; it reads heights, so it gives useful
 * values only after layout.
 */
package com.obmeza.renchoubao.activity;

import android.view.View;

// 将 first 滚动到 second 内容的底部
final class ScrollToBottomRunnable implements Runnable {
    /**
     * first 为滚动的视图，second 为其内容视图
     */
    final View first;
    final View second;

    ScrollToBottomRunnable(View firstView, View secondView) {
        first = firstView;
        second = secondView;
    }

    @Override
    public void run() {
        if (first != null && second != null) {
            // Example: 1200 px of content in an 800 px view scrolls to 400; content shorter than
            // the view gives a negative value, which is clamped to 0.
            int scrollHeight = second.getMeasuredHeight() - first.getHeight();
            scrollHeight = scrollHeight >= 0 ? scrollHeight : 0;
            first.scrollTo(0, scrollHeight);
        }
    }
}
