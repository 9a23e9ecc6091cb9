/*
 * Turns a refresh layout on its side by rotating the layout one way and its content the other.
 * Measure specs are swapped and pivots moved so both land back over the space the parent gives.
 * After inflation the content wrapper is replaced with a horizontal one, and the decider set at
 * construction asks ScrollBoundaryHorizontal about the left and right edges.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleBoundaryDecider;

/**
 * A SmartRefreshLayout turned on its side: the layout is drawn rotated by -90 degrees and its
 * content is turned back upright, so a pull from the content's left edge refreshes and a pull from
 * its right edge loads more. RefreshContentHorizontal and ScrollBoundaryHorizontal work on those
 * horizontal edges.
 */
public class HorizontalSmartRefreshLayout extends SmartRefreshLayout {

    public HorizontalSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRotation(-90);
        // The content wrapper keeps the touch point in mActionEvent when this decider is its own.
        setScrollBoundaryDecider(new SimpleBoundaryDecider() {
            @Override
            public boolean canRefresh(View content) {
                return ScrollBoundaryHorizontal.canRefresh(content, mActionEvent);
            }

            @Override
            public boolean canLoadMore(View content) {
                return ScrollBoundaryHorizontal.canLoadMore(content, mActionEvent, mEnableLoadMoreWhenContentNotFull);
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This runs after super, which has set mRefreshContent from the inflated child; the new
        // wrapper takes over that same view.
        mRefreshContent = new RefreshContentHorizontal(mRefreshContent.getView());
        mRefreshContent.getView().setRotation(90);
    }

    /**
     * Worked example: a parent giving 400 wide and 600 high measures the layout 600 by 400 and the
     * content 400 by 600, so after both rotations the content fills the 400 by 600 space.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // On its side, the layout's own width runs along the height it is given.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // The upright content takes the width and height as given.
        mRefreshContent.getView().measure(MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each turns about the point half the given height in from its top and its left, which puts
        // the layout back over its parent's space and the content back over the layout.
        setPivotX((r - l) / 2f);
        // With that 600 by 400 layout, r - l is 600 and every pivot is at (300, 300); the
        // content's measured height is also 600.
        setPivotY((r - l) / 2f);
        View content = mRefreshContent.getView();
        content.setPivotX(content.getMeasuredHeight() / 2f);
        content.setPivotY(content.getMeasuredHeight() / 2f);
    }
}
