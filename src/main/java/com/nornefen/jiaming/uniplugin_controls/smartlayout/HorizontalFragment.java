/*
 * Fragment showing a snapping, paged list of banner cards inside a refresh layout, and relaying
 * pull-to-refresh and load-more gestures to a DataLoadListener. The host answers by calling
 * refreshData or loadData with new items, which the fragment applies after a delay before closing
 * the running refresh or load-more animation. The adapter and refresh layout are created in
 * onViewCreated, so refreshData and loadData ignore data passed before the view exists.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.nornefen.jiaming.uniplugin_controls.R;
import com.nornefen.jiaming.uniplugin_controls.smartlayout.adapter.BaseRecyclerAdapter;
import com.nornefen.jiaming.uniplugin_controls.smartlayout.adapter.SmartViewHolder;
import com.nornefen.jiaming.uniplugin_controls.util.JiamingPlugInHelper;

import java.util.Calendar;
import java.util.Collection;
import java.util.Objects;

public class HorizontalFragment extends Fragment {

    /**
     * Assigned in onViewCreated and null until then; refreshData and loadData check it before use.
     */
    private RefreshLayout refreshLayout;
    private BaseRecyclerAdapter<HorizontalItemModel> mAdapter;
    /**
     * Optional; while null, refresh and load-more gestures request nothing.
     */
    private DataLoadListener mDataLoadListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smartlayout_horizontal,container,false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        //设置s状态栏背景颜色和字体颜色，一个可用代码和values
        view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= 21) {
            // requireNonNull throws if the fragment is not attached to an activity.
            Objects.requireNonNull(getActivity()).getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setAdapter(mAdapter = new BaseRecyclerAdapter<HorizontalItemModel>(R.layout.item_default_banner) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, HorizontalItemModel model, int position) {
                holder.frescoImage(R.id.imgview,model.getImgPath());
                holder.text(R.id.tv_words,model.getDailyWords());
                holder.text(R.id.tv_title,model.getTitle());
                holder.text(R.id.tv_author,model.getAuthor());
                // The app icon bitmap is fetched again on every bind.
                holder.image(R.id.applogo,JiamingPlugInHelper.getIconBitmap(HorizontalFragment.this.getActivity()));

                // The date shown is today's, not the model's; Calendar months are zero-based,
                // hence the +1, and values are not zero-padded, so single-digit months and days
                // print as one digit.
                Calendar calendar = Calendar.getInstance();
                String year = String.valueOf(calendar.get(Calendar.YEAR));
                String month = String.valueOf(calendar.get(Calendar.MONTH)+1);
                String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
                holder.text(R.id.tv_date,year + "-" + month + "-" + day);
            }
        });

        // PagerSnapHelper makes each fling settle on a single item; the override keeps the default
        // target position.
        PagerSnapHelper snapHelper = new PagerSnapHelper() {
            @Override
            public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
                //返回postion
                return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
            }
        };

        snapHelper.attachToRecyclerView(recyclerView);

        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if(mDataLoadListener != null){
                    // 0 signals a pull-to-refresh.
                    mDataLoadListener.onDataLoadListener(0);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Any ongoing scroll or fling is halted before the load-more request is sent.
                recyclerView.stopScroll();
                recyclerView.stopNestedScroll();
                if(mDataLoadListener != null){
                    // 1 signals load more.
                    mDataLoadListener.onDataLoadListener(1);
                }
            }
        });
    }

    public void setDataLoadListener(DataLoadListener dataLoadListener) {
        this.mDataLoadListener = dataLoadListener;
    }

    /**
     * Null or empty models, or a view not yet created, do nothing and leave the refresh indicator
     * running; otherwise after 2000 ms the adapter's items are replaced and an active refresh is
     * finished.
     */
    public void refreshData(Collection<HorizontalItemModel> models){
        if(mAdapter != null && refreshLayout != null){
            if (models != null && models.size() > 0){
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The collection is read when this runs, 2000 ms after the call, so
                        // changes the caller makes to it meanwhile are what gets shown.
                        mAdapter.refresh(models);
                        if(refreshLayout.isRefreshing()){
                            refreshLayout.finishRefresh();
                        }
                    }
                },2000);
            }
        }
    }

    /**
     * needDelay true appends after 2000 ms and then finishes load-more; false appends at once and
     * leaves the load-more indicator as it is. A null needDelay throws when unboxed.
     */
    public void loadData(Collection<HorizontalItemModel> models,Boolean needDelay){
        if(mAdapter != null && refreshLayout != null && models != null && models.size() > 0){
            if(needDelay){
                refreshLayout.getLayout().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.loadMore(models);
                        if(refreshLayout.isLoading()){
                            refreshLayout.finishLoadMore();
                        }
                    }
                },2000);
            }
            else{
                mAdapter.loadMore(models);
            }
        }
        else{
            // With nothing to add, any running load-more is closed so the footer does not keep
            // spinning.
            if(refreshLayout != null && refreshLayout.isLoading()) refreshLayout.finishLoadMore();
        }
    }

    /**
     * Unlike the other data methods this does not check refreshLayout, so onViewCreated must have
     * run first.
     */
    public void closeLoadingMore(){
        if(refreshLayout.isLoading()) refreshLayout.finishLoadMore();
    }

}
