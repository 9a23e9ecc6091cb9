/*
 * Content wrapper for SmartRefreshLayout that, when a refresh or load-more finishes, scrolls the
 * content horizontally by the amount the spinner retracts.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import com.scwang.smart.refresh.layout.util.SmartUtil;
import com.scwang.smart.refresh.layout.wrapper.RefreshContentWrapper;

public class RefreshContentHorizontal extends RefreshContentWrapper {

    RefreshContentHorizontal(View contentView) {
        super(contentView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener scrollContentWhenFinished(int spinner) {
        // Returns itself as the animator listener only if content can still scroll the way the
        // spinner was pulled: a negative spinner needs room to the right, a positive one room to
        // the left; null means no content scroll.
        if (mScrollableView != null && spinner != 0) {
            if ((spinner < 0 && mScrollableView.canScrollHorizontally(1)) || (spinner > 0 && mScrollableView.canScrollHorizontally(-1))) {
                mLastSpinner = spinner;
                return this;
            }
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Scrolls by the step since the last frame; e.g. last 120 and value 90 scroll by -30, and
        // mLastSpinner becomes 90. Scroll errors are swallowed so the animation continues.
        int value = (int) animation.getAnimatedValue();
        try {
            if (mScrollableView instanceof AbsListView) {
                SmartUtil.scrollListBy((AbsListView) mScrollableView, value - mLastSpinner);
            } else {
                mScrollableView.scrollBy(value - mLastSpinner, 0);
            }
        } catch (Throwable ignored) {}
        mLastSpinner = value;
    }
}
