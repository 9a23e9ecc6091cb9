/*
 * ScrollView that forwards each scroll position change, with new and previous offsets, to one
 * optional listener.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class JiamingScrollView extends ScrollView {
    private OnScrollChanged mOnScrollChanged;

    /**
     * Every constructor chains to the three-argument one, so init runs once whichever way the view
     * is created.
     */
    public JiamingScrollView(Context context) {
        this(context,null);
    }

    public JiamingScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JiamingScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

    }

    /**
     * 监听滚动
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base handling runs first, then the listener is told.
        super.onScrollChanged(l, t, oldl, oldt);
        if(mOnScrollChanged != null){
            mOnScrollChanged.onScroll(l,t,oldl,oldt);
        }
    }

    /**
     * Replaces any earlier listener; null stops notifications.
     */
    public void setOnScrollChanged(OnScrollChanged onScrollChanged) {
        this.mOnScrollChanged = onScrollChanged;
    }

    /**
     * 定义滚动监听
     */
    public interface OnScrollChanged{
        /**
         *
         * @param l,当前水平滚动的距离
         * @param t,当前竖直滚动的距离
         * @param oldl,原生水平滚动的距离
         * @param oldt,原生竖直滚动的距离
         */
        void onScroll(int l, int t, int oldl, int oldt);
    }

}
