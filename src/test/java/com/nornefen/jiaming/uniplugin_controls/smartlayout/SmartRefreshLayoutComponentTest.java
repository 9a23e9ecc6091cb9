/*
 * Tests the two-floor refresh component through its real views: first-floor timings, the second
 * floor opening and closing, the sideways list asking for data only at its ends, the share event,
 * and the staggered reveal of page items. Time moves only through idle, so each wait is a step of
 * the animation or delay under test.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.nornefen.jiaming.uniplugin_controls.PageHost;
import com.nornefen.jiaming.uniplugin_controls.R;
import com.scwang.smart.refresh.header.TwoLevelHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class SmartRefreshLayoutComponentTest extends PageHost {
    /**
     * Three items, of which only the first has every field; the other two leave author, words and
     * image unset.
     */
    private static final String ITEMS = "[{\"title\":\"Spring\",\"author\":\"Li Bai\",\"dailyWords\":\"Good morning\","
            + "\"imgPath\":\"http://localhost/1.png\"},{\"title\":\"Autumn\"},{\"title\":\"Winter\"}]";

    private SmartRefreshLayoutComponent component;
    private JiamingSmartRefreshLayout refreshLayout;
    private JiamingScrollView mainContent;

    private void create(String... boundEvents) throws Exception {
        component = component("smartrefreshlayout", boundEvents);
        refreshLayout = activity.findViewById(R.id.refreshLayout);
        mainContent = activity.findViewById(R.id.mainContent);
    }

    /** A finger moved sideways across the screen from x0 to x1. */
    private void swipe(float x0, float x1) {
        View window = activity.getWindow().getDecorView();
        long start = SystemClock.uptimeMillis();
        float y = 250;
        // Sent to the decor view so the touch passes down through the rotated layouts as a real
        // one would; y 250 falls mid-screen.
        window.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x0, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 16 ms apart, each a tenth of the way: from 20 to 300 the points are 48, 76
            // and so on up to 300.
            window.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(start, start + 176, MotionEvent.ACTION_UP, x1, y, 0));
        idle(1000);
    }

    private String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    @Test
    public void buildsBothFloorsAndPutsThePageChildrenInTheFirst() throws Exception {
        create();
        View child = new View(activity);
        component.addSubView(child, 0);
        assertSame(child, mainContent.getChildAt(0));
        assertTrue(instance.getApmForInstance().hasAddView);
        View secondFloor = activity.findViewById(R.id.second_floor_content);
        assertTrue(secondFloor.findViewById(R.id.refreshLayout) instanceof HorizontalSmartRefreshLayout);
        assertNotNull(secondFloor.findViewById(R.id.recyclerView));
        // While the second floor is closed, its content and the share button are fully
        // transparent.
        assertEquals(0, secondFloor.getAlpha(), 0);
        assertEquals(0, activity.findViewById(R.id.share).getAlpha(), 0);
    }

    @Test
    public void firstFloorRefreshFiresAndEndsAfterTwoSecondsAsDoesLoadMore() throws Exception {
        create("firstrefresh");
        SimpleDraweeView floor = activity.findViewById(R.id.second_floor_image);
        // the pull takes 640 ms, then the refresh runs
        refreshLayout.autoRefresh();
        // Timing: the pull ends near 640 ms, so at 1000 the refresh has run about 360 ms and at
        // 2500 about 1860, still under two seconds. By 3600 it has ended and the header has
        // closed.
        idle(1000);
        assertEquals(RefreshState.Refreshing, refreshLayout.getState());
        assertEquals(Collections.singletonList("firstrefresh"), events);
        // the floor image hangs just above the pulled-down content, and fades with the pull
        assertEquals(1, floor.getAlpha(), 0);
        assertEquals(mainContent.getTranslationY() - floor.getHeight(), floor.getTranslationY(), 0);
        idle(1500);
        assertEquals(RefreshState.Refreshing, refreshLayout.getState());
        idle(1100);
        assertEquals(RefreshState.None, refreshLayout.getState());
        assertEquals(0, floor.getAlpha(), 0);

        // Load more follows the same timing; only firstrefresh is bound, so events keeps just the
        // refresh.
        refreshLayout.autoLoadMore();
        idle(1000);
        assertEquals(RefreshState.Loading, refreshLayout.getState());
        idle(1500);
        assertEquals(RefreshState.Loading, refreshLayout.getState());
        idle(1100);
        assertEquals(RefreshState.None, refreshLayout.getState());
        assertEquals(1, events.size());
    }

    @Test
    public void secondFloorOpensToTheScreenHeightAndClosesOnRequest() throws Exception {
        create("secopening", "secclosing");
        // Closing a floor that is not open does nothing and answers false.
        assertFalse(component.closeSecondFloor());
        TwoLevelHeader header = activity.findViewById(R.id.header);
        header.openTwoLevel(true);
        idle(2000);
        assertEquals(RefreshState.TwoLevel, refreshLayout.getState());
        assertEquals(Collections.singletonList("secopening"), events);
        // Open means the first floor has been pushed down by the full screen height.
        assertEquals(refreshLayout.screenHeight, mainContent.getTranslationY(), 0);
        // The tab bar height is whatever part of the screen the layout does not cover.
        assertEquals(refreshLayout.screenHeight - refreshLayout.getHeight(), refreshLayout.GetUniappTabbarHeight());
        assertEquals(1, activity.findViewById(R.id.second_floor_content).getAlpha(), 0);
        assertEquals(1, activity.findViewById(R.id.share).getAlpha(), 0);
        SimpleDraweeView floor = activity.findViewById(R.id.second_floor_image);

        component.setSecondFloorImage("http://localhost/floor.png");
        assertTrue(floor.getController().toString().contains("http://localhost/floor.png"));

        assertTrue(component.closeSecondFloor());
        idle(2000);
        assertEquals(RefreshState.None, refreshLayout.getState());
        assertEquals(Arrays.asList("secopening", "secclosing"), events);
        assertEquals(0, activity.findViewById(R.id.second_floor_content).getAlpha(), 0);
        assertFalse(component.closeSecondFloor());
    }

    @Test
    public void secondFloorListAsksThePageForDataAtItsEdgesOnly() throws Exception {
        create("secrefresh", "secload");
        ((TwoLevelHeader) activity.findViewById(R.id.header)).openTwoLevel(true);
        idle(2000);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RefreshLayout listRefresh = activity.findViewById(R.id.second_floor_content).findViewById(R.id.refreshLayout);

        // A rightward pull at the start of the list asks the page for a refresh.
        swipe(20, 300);
        assertEquals(Collections.singletonList("secrefresh"), events);
        component.secRefreshData(ITEMS);
        idle(4000);
        assertEquals(RefreshState.None, listRefresh.getState());
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        assertEquals("Spring", text(first, R.id.tv_title));
        assertEquals("Li Bai", text(first, R.id.tv_author));
        assertEquals("Good morning", text(first, R.id.tv_words));
        Calendar today = Calendar.getInstance();
        // The date is year-month-day with the month counted from 1 and no zero padding, so month 3
        // shows as 3, not 03.
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-" + today.get(Calendar.DAY_OF_MONTH),
                text(first, R.id.tv_date));
        // The logo view gets a drawable even though the items carry no logo field.
        assertNotNull(((ImageView) first.findViewById(R.id.applogo)).getDrawable());

        // in the middle of the list a sideways pull scrolls it and asks for nothing
        list.scrollToPosition(1);
        idle(100);
        swipe(300, 20);
        // The leftward swipe just scrolled the list, so it is put back in the middle before the
        // rightward one.
        list.scrollToPosition(1);
        idle(100);
        swipe(20, 300);
        // Neither swipe started at an end, so only the first secrefresh is in events.
        assertEquals(1, events.size());

        list.scrollToPosition(2);
        idle(100);
        // Position 2 is the last of three, so a leftward pull there asks for more.
        swipe(300, 20);
        assertEquals(Arrays.asList("secrefresh", "secload"), events);
        // The new item is appended, making four, and the load ends.
        component.secLoadData("[{\"title\":\"Spring again\"}]", true);
        idle(4000);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(RefreshState.None, listRefresh.getState());

        list.scrollToPosition(3);
        idle(100);
        swipe(300, 20);
        assertEquals(RefreshState.Loading, listRefresh.getState());
        // An empty string with false still ends the pending load and adds no rows.
        component.secLoadData("", false);
        idle(1500);
        assertEquals(RefreshState.None, listRefresh.getState());
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void shareButtonSendsTheScreenshotFile() throws Exception {
        create("shareimage");
        activity.findViewById(R.id.share).performClick();
        assertEquals(1, events.size());
        String event = events.get(0);
        assertTrue(event.startsWith("shareimage["));
        // The event's argument is the file path, taken from between the opening bracket and the
        // closing one.
        File screenshot = new File(event.substring("shareimage[".length(), event.length() - 1));
        assertTrue(screenshot.length() > 0);
    }

    @Test
    public void aniLoadElementsReportsShownItemsAndFiresEachOtherOnceScrolledIn() throws Exception {
        create("mainscrolling");
        // the page: a banner 100 high above four items 200 high each
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(new View(activity), new LinearLayout.LayoutParams(-1, 100));
        LinearLayout items = new LinearLayout(activity);
        items.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < 4; i++) {
            FrameLayout item = new FrameLayout(activity);
            item.addView(new View(activity));
            items.addView(item, new LinearLayout.LayoutParams(-1, 200));
        }
        page.addView(items);
        // The page goes into the first floor; its items' tops in the scroll content are 100, 300,
        // 500 and 700.
        component.addSubView(page, 0);
        idle(100);

        List<Object> shown = new ArrayList<>();
        // The callback is answered more than once, so it must be kept alive; a call to invoke
        // fails the test.
        component.aniLoadElements(new JSCallback() {
            @Override
            public void invoke(Object data) {
                throw new AssertionError("the callback is kept alive");
            }

            @Override
            public void invokeAndKeepAlive(Object data) {
                shown.add(data);
            }
        });
        // Index 0 is reported as soon as the looper runs, and index 1 only after more time, so
        // items on screen are reported one by one.
        idle(0);
        assertEquals(Collections.singletonList(0), shown);
        idle(400);
        // the screen is 470 high: items at 100 and 300 are on it, those at 500 and 700 are not
        assertEquals(Arrays.asList(0, 1), shown);

        // At 50 the view reaches down to 520, past item 2's top at 500 but short of item 3's at
        // 700, so only item 2 fires.
        mainContent.scrollTo(0, 50);
        idle(1000);
        assertEquals(Collections.singletonList("mainscrolling[2]"), events);
        // At 300 the view reaches to 770, so item 3 fires.
        mainContent.scrollTo(0, 300);
        idle(1000);
        mainContent.scrollTo(0, 0);
        // Going back to the top and down again passes both items a second time, but each fires
        // only once.
        mainContent.scrollTo(0, 400);
        idle(1000);
        assertEquals(Arrays.asList("mainscrolling[2]", "mainscrolling[3]"), events);
        assertEquals(Arrays.asList(0, 1), shown);
    }
}
