/*
 * Keeps its own list of models and inflates the one layout for every row. It passes each row's
 * model and position to the subclass's bind method, while refresh and loadMore change the list and
 * tell RecyclerView what changed.
 */
package com.nornefen.jiaming.uniplugin_controls.smartlayout.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Shows a list of items, each inflated from one layout and bound by the subclass.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<SmartViewHolder> {

    private final int mLayoutId;
    /**
     * Owned by the adapter: callers' collections are copied in and never kept.
     */
    private final List<T> mList = new ArrayList<>();

    public BaseRecyclerAdapter(int layoutId) {
        mLayoutId = layoutId;
    }

    protected abstract void onBindViewHolder(SmartViewHolder holder, T model, int position);

    @Override
    public SmartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SmartViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false), null);
    }

    @Override
    public void onBindViewHolder(SmartViewHolder holder, int position) {
        onBindViewHolder(holder, mList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Replaces every item.
     */
    public void refresh(Collection<T> collection) {
        mList.clear();
        mList.addAll(collection);
        notifyDataSetChanged();
    }

    /**
     * Appends the items after the ones shown.
     */
    public void loadMore(Collection<T> collection) {
        // Read before addAll so it is the first new row. With 3 rows and 2 new items it notifies
        // rows 3 and 4; an empty collection notifies a range of 0.
        int start = mList.size();
        mList.addAll(collection);
        notifyItemRangeInserted(start, collection.size());
    }
}
