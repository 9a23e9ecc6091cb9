/*
 * Hosts a pull-to-refresh page with a hidden "second floor" and reports user actions to script as
 * component events. initComponentHostView inflates the layout, captures its views into fields, and
 * wires listeners that fire an event only when script has bound it. Script pushes data back
 * through the @JSMethod calls, which feed the horizontal fragment, close the second floor or set
 * its image. aniLoadElements fires the on-screen items through a callback and queues the rest in
 * itemsTop. The scroll listener drains that queue as items come into view, so aniLoadElements must
 * run after layout, when view tops and heights are known.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.header.listener.OnTwoLevelListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.nornefen.jiaming.uniplugin_controls.R;
import com.nornefen.jiaming.uniplugin_controls.util.JiamingPlugInHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SmartRefreshLayoutComponent extends WXVContainer {
    private SmartRefreshLayout refreshLayout;
    private JiamingScrollView mainContent;
    private LinearLayout parentView;
    private FrameLayout secondFloorContent;
    private SimpleDraweeView floor;
    private TwoLevelHeader header;
    private HorizontalFragment fragment;
    private ImageView shareImage;
    public static final String shareImageEvent = "shareimage";
    public static final String secondFloorOpenEvent = "secopening";
    public static final String secondFloorCloseEvent = "secclosing";
    public static final String secondFloorRefreshDataEvent = "secrefresh";
    public static final String firstFloorRefreshDataEvent = "firstrefresh";
    public static final String secondFloorLoadDataEvent = "secload";
    public static final String mainContentScrollDataEvent = "mainscrolling";
    /**
     * Physical display height in pixels from getRealMetrics, which includes system bars; set once
     * when the host view is built.
     */
    private int screenHeight = 0;
    /**
     * Items still waiting to be revealed, added in child order by aniLoadElements and removed by
     * the scroll listener as each comes into view.
     */
    private List<AnimateItemModel> itemsTop;
    /**
     * Wall-clock time of the last scroll-triggered reveal; it spaces out reveals that follow each
     * other quickly.
     */
    private long pastMillis = 0;

    public SmartRefreshLayoutComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected LinearLayout initComponentHostView(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        // Requires the context to resolve to an Activity; the window manager and fragment manager
        // are both taken from it.
        Activity activity = JiamingPlugInHelper.getActivityByContext(getContext());
        activity.getWindowManager()
                .getDefaultDisplay()
                .getRealMetrics(metric);
        screenHeight = metric.heightPixels;

        parentView = new LinearLayout(context);
        // The inflated layout must contain every id looked up below, or the listener setup that
        // follows dereferences null.
        LayoutInflater.from(context).inflate(R.layout.layout_smartrefresh_secondfloor, parentView);

        secondFloorContent = parentView.findViewById(R.id.second_floor_content);
        shareImage = parentView.findViewById(R.id.share);
        mainContent = parentView.findViewById(R.id.mainContent);
        floor = parentView.findViewById(R.id.second_floor_image);

        itemsTop = new ArrayList<>();

        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screenshot result is passed to script as the single event argument, but only
                // when a handler is bound.
                String file = JiamingPlugInHelper.getScreenShot(context);
                if (getEvents().contains(shareImageEvent)) {
                    List<Object> argObjList = new ArrayList<>();
                    argObjList.add(file);
                    getEvents().putEventBindingArgsValue(shareImageEvent, argObjList);
                    fireEvent(shareImageEvent, null);
                }
            }
        });

        mainContent.setOnScrollChanged(new JiamingScrollView.OnScrollChanged() {
            @Override
            public void onScroll(int x, int y, int old_x, int old_y) {
                if (!getEvents().contains(mainContentScrollDataEvent) || itemsTop.isEmpty()) {
                    return;
                }

                // Items are ordered by top; stop at the first one still below the visible area
                Iterator<AnimateItemModel> it = itemsTop.iterator();
                while (it.hasNext()) {
                    AnimateItemModel model = it.next();
                    // An item counts as visible once its top is above the bottom edge of the
                    // scrolled viewport. For example, with screenHeight 2000 and scroll y 200, an
                    // item at top 2100 fires because 2100 < 2200.
                    if (model.getTop() < screenHeight + y) {
                        // The delay shrinks by the time since the last reveal. If span is 150 ms,
                        // delay is 250; if span is 400 ms or more, delay stays 400. Every item
                        // matched in one callback uses the same pastMillis, because pastMillis
                        // changes only when a Runnable runs.
                        long delay = 400;
                        long span = System.currentTimeMillis() - pastMillis;
                        if (span < delay) {
                            delay -= span;
                        }
                        mainContent.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pastMillis =System.currentTimeMillis();
                                List<Object> argObjList = new ArrayList<>();
                                argObjList.add(model.getIndex());
                                getEvents().putEventBindingArgsValue(mainContentScrollDataEvent, argObjList);
                                fireEvent(mainContentScrollDataEvent, null);
                            }
                        }, delay);
                        // Removing the item right away, before its Runnable runs, means later
                        // scroll callbacks cannot schedule it a second time.
                        it.remove();
                    } else {
                        break;
                    }
                }
            }
        });

        FragmentManager fm = JiamingPlugInHelper.getActivityByContext(context).getFragmentManager();
        FragmentTransaction ft_r = fm.beginTransaction();
        fragment = new HorizontalFragment();
        fragment.setDataLoadListener(new DataLoadListener() {
            @Override
            public void onDataLoadListener(int loaderType) {
                // loaderType 0 means refresh and 1 means load more; any other value fires nothing.
                if (loaderType == 0 && getEvents().contains(secondFloorRefreshDataEvent)) {
                    fireEvent(secondFloorRefreshDataEvent, null);
                }
                if (loaderType == 1 && getEvents().contains(secondFloorLoadDataEvent)) {
                    fireEvent(secondFloorLoadDataEvent, null);
                }
            }
        });
        // The fragment is placed inside the second-floor container; commit is asynchronous, so its
        // views may not exist yet when this method returns.
        ft_r.add(R.id.second_floor_content, fragment);
        ft_r.commit();

        refreshLayout = parentView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more is closed after a 2000 ms delay without any event, so the main list
                // never loads extra pages.
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (getEvents().contains(firstFloorRefreshDataEvent)) {
                    fireEvent(firstFloorRefreshDataEvent, null);
                }
                // Refresh is closed after 2000 ms whether or not script has finished loading.
                refreshLayout.finishRefresh(2000);
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // While the pull is below one header height the floor image fades in along with
                // it; past that point it stays at the last alpha it was given.
                if (percent <= 1) {
                    floor.setAlpha(percent);
                }
                // The floor image slides down so its bottom edge follows the pull offset, capped
                // so its bottom never passes the layout's bottom. With a floor 1000 px tall and
                // offset 300, translationY is -700.
                floor.setTranslationY(Math.min(offset - floor.getHeight(), refreshLayout.getLayout().getHeight() - floor.getHeight()));
            }

            @Override
            public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
                // Leaving the two-level state hides the second-floor list and share button and
                // shows the floor image again, which onTwoLevel had faded out.
                if (oldState == RefreshState.TwoLevel) {
                    secondFloorContent.animate().alpha(0).setDuration(200);
                    shareImage.animate().alpha(0).setDuration(200);
                    floor.animate().alpha(1).setDuration(200);

                    if (getEvents().contains(secondFloorCloseEvent)) {
                        fireEvent(secondFloorCloseEvent, null);
                    }
                }

                if (newState == RefreshState.TwoLevel) {
                    secondFloorContent.animate().alpha(1).setDuration(500);
                    shareImage.animate().alpha(1).setDuration(500);
                }
            }
        });

        header = parentView.findViewById(R.id.header);
        // Pull ratios relative to the header height, in rising order: release to refresh, release
        // to open the second floor, maximum drag.
        header.setRefreshRate(0.7f);
        header.setFloorRate(1.1f);
        header.setMaxRate(1.5f);
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(RefreshLayout refreshLayout) {
                floor.animate().alpha(0).setDuration(800);
                if (getEvents().contains(secondFloorOpenEvent)) {
                    fireEvent(secondFloorOpenEvent, null);
                }
                // Returning true lets the header go on into the two-level state.
                return true;
            }
        });

        return parentView;
    }

    @JSMethod
    public void secRefreshData(String content) {
        if (!TextUtils.isEmpty(content) && fragment != null) {
            // An empty or unparseable list is ignored, so the fragment keeps the data it already
            // shows.
            List<HorizontalItemModel> data = JSON.parseArray(content, HorizontalItemModel.class);
            if (data != null && data.size() > 0) {
                fragment.refreshData(data);
            }
        }
    }

    @JSMethod
    public void secLoadData(String content, Boolean hasMore) {
        if (!TextUtils.isEmpty(content) && fragment != null) {
            List<HorizontalItemModel> data = JSON.parseArray(content, HorizontalItemModel.class);
            if (data != null && data.size() > 0) {
                fragment.loadData(data, hasMore);
            }
        } else {
            // Empty content means nothing more to add, so the fragment only stops its loading
            // indicator.
            fragment.closeLoadingMore();
        }
    }

    @JSMethod
    public boolean closeSecondFloor() {
        // Returns true only when the second floor is actually open; otherwise nothing is changed.
        if (refreshLayout != null && refreshLayout.getState() == RefreshState.TwoLevel && header != null) {
            header.finishTwoLevel();
            return true;
        }
        return false;
    }

    @JSMethod
    public void setSecondFloorImage(String image) {
        if (floor != null) {
            floor.setImageURI(image);
        }
    }

    @JSMethod
    public void aniLoadElements(final JSCallback callback) {
        // Expects the scroll view's first child to be a container holding a banner at index 0 and
        // the item list at index 1.
        if (mainContent == null || mainContent.getChildCount() <= 0 || !(mainContent.getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup contentLayout = (ViewGroup) mainContent.getChildAt(0);
        if (contentLayout.getChildCount() < 1) {
            return;
        }

        View banner = contentLayout.getChildAt(0);
        int bannerHeight = banner.getHeight();

        // getChildAt returns null for a missing index, so a content layout with only a banner ends
        // the method here.
        ViewGroup mainLayout = (ViewGroup) contentLayout.getChildAt(1);
        if (mainLayout != null) {
            final int count = mainLayout.getChildCount();
            boolean hasAdd = false;
            for (int i = 0; i < count; i++) {
                final ViewGroup child = (ViewGroup) mainLayout.getChildAt(i);
                if (child == null || child.getChildCount() <= 0) {
                    continue;
                }
                // Adds the banner height because child tops are relative to the list container,
                // which sits below the banner.
                int top = child.getTop() + bannerHeight;
                Log.e("screenheight:", String.valueOf(screenHeight));
                // Items above the screen bottom are revealed at once, spaced 400 ms apart by
                // index. With screenHeight 2000, banner 500 and child tops 0, 800 and 1600, items
                // 0 and 1 fire at 0 and 400 ms. Item 2, at 2100, is queued for the scroll
                // listener.
                if (top < screenHeight && !hasAdd) {
                    Log.e("item" + i, String.valueOf(top));
                    final int cIndex = i;
                    mainContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.invokeAndKeepAlive(cIndex);
                        }
                    }, i * 400);
                    hasAdd = false;
                } else {
                    // Once one item is queued, hasAdd stays true and every later item is queued
                    // too, so itemsTop stays in child order.
                    itemsTop.add(new AnimateItemModel(i, top));
                    hasAdd = true;
                }
            }
        }
    }

    @Override
    public void addSubView(View child, int index) {
        if (child == null || getRealView() == null) {
            return;
        }
        // Script children go into the scroll view rather than the host LinearLayout, and the index
        // is ignored, so they are appended in arrival order.
        mainContent.addView(child);
        WXSDKInstance instance = getInstance();
        if (instance != null) {
            instance.getApmForInstance().hasAddView = true;
        }
    }
}
