/*
 * SmartRefreshLayout that records the screen height in pixels at construction and uses it to
 * stretch a spinner animation that targets the layout's full height out to the whole screen. The
 * gap between screen height and the layout's measured height is exposed as the tab bar height.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.animation.Interpolator;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.nornefen.jiaming.uniplugin_controls.util.JiamingPlugInHelper;

public class JiamingSmartRefreshLayout extends SmartRefreshLayout {

    public int screenHeight;

    public JiamingSmartRefreshLayout(Context context) {
        super(context);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // This constructor uses getMetrics, while the two-argument one uses getRealMetrics, which
        // also counts system decoration areas, so screenHeight can differ by construction path.
        JiamingPlugInHelper.getActivityByContext(getContext()).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
    }

    public JiamingSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        JiamingPlugInHelper.getActivityByContext(getContext()).getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        screenHeight = displayMetrics.heightPixels;
    }

    @Override
    protected ValueAnimator animSpinner(int endSpinner, int end, Interpolator interpolator, int duration) {
        // Only a target exactly equal to the measured height is redirected; e.g. measured 1800 and
        // screen 2000 makes the spinner animate to 2000, while a target of 1799 is left alone.
        endSpinner = endSpinner == getMeasuredHeight() ? screenHeight : endSpinner;
        return super.animSpinner(endSpinner, end, interpolator, duration);
    }

    public int GetUniappTabbarHeight(){
        // Before the first measure pass getMeasuredHeight is 0, so this returns the full screen
        // height.
        return screenHeight - getMeasuredHeight();
    }

}
