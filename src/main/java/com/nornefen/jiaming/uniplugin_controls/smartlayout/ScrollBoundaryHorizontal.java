/*
 * Decides, for horizontally scrolling content, whether a drag at a touch point may start a refresh
 * (content at its left edge) or a load-more (content at its right edge). Both checks descend into
 * the child under the touch point, translating the point into that child's coordinates, and a
 * child tagged with FIXED_TAG blocks the gesture.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ScrollBoundaryHorizontal {

    public static boolean canRefresh(View content, PointF touchPoint) {
        // A visible view that can still scroll left returns false at once; only otherwise is the
        // child under the point checked, and with no such child, or a non-group view, the answer
        // is true.
        if (!content.canScrollHorizontally(-1) || content.getVisibility() != View.VISIBLE) {
            if (content instanceof ViewGroup && touchPoint != null) {
                final ViewGroup group = (ViewGroup) content;
                final PointF point = new PointF();
                // children are checked from the topmost (last drawn) down
                for (int i = group.getChildCount(); i > 0; i--) {
                    View child = group.getChildAt(i - 1);
                    if (SmartUtil.isTransformedTouchPointInView(group, child, touchPoint.x, touchPoint.y, point)) {
                        if (FIXED_TAG.equals(child.getTag())) {
                            return false;
                        }
                        // The point is moved into the child's coordinates for the recursive check
                        // and moved back afterwards, leaving the caller's PointF unchanged.
                        touchPoint.offset(point.x, point.y);
                        boolean _canRefresh = canRefresh(child, touchPoint);
                        touchPoint.offset(-point.x, -point.y);
                        return _canRefresh;
                    }
                }
            }
            return true;
        }
        return false;
    }

    public static boolean canLoadMore(View content, PointF touchPoint, boolean strict) {
        if (!content.canScrollHorizontally(1) || content.getVisibility() != View.VISIBLE) {
            // Unlike canRefresh, descent stops at views SmartUtil treats as scrollable, and
            // children are checked from first to last.
            if (content instanceof ViewGroup && touchPoint != null && !SmartUtil.isScrollableView(content)) {
                final ViewGroup group = (ViewGroup) content;
                final PointF point = new PointF();
                for (int i = 0, len = group.getChildCount(); i < len; i++) {
                    View child = group.getChildAt(i);
                    if (SmartUtil.isTransformedTouchPointInView(group, child, touchPoint.x, touchPoint.y, point)) {
                        if (FIXED_TAG.equals(child.getTag())) {
                            return false;
                        }
                        touchPoint.offset(point.x, point.y);
                        boolean _canLoadMore = canLoadMore(child, touchPoint, strict);
                        touchPoint.offset(-point.x, -point.y);
                        return _canLoadMore;
                    }
                }
            }
            // When no child decides, strict allows load-more outright; non-strict also needs the
            // content able to scroll left, so content too short to scroll either way returns
            // false.
            return strict || content.canScrollHorizontally(-1);
        }
        return false;
    }

    /**
     * Tag value a child sets to block both gestures when it is under the touch point.
     */
    protected static final String FIXED_TAG = "fixed";
}
