/*
 * Generic RecyclerView adapter over a list supplied by the caller, with the layout choice and the
 * binding left to subclasses. onCreateViewHolder inflates whatever layout id getItemLayoutId
 * returns for the view type and wraps it in a RecyclerViewHolder. onBindViewHolder then fetches
 * the item at the position and passes holder, position and item to bindData.
 */
package com.selnolin.uututorteacher.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * The caller's list is stored by reference, so changes the caller makes to it appear after a
     * notify call.
     */
    private final List<T> mData;
    private final LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context ctx, List<T> list) {
        mData = list;
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(mInflater.inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mData.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero items, so onBindViewHolder is not asked to read from it.
        return mData == null ? 0 : mData.size();
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(RecyclerViewHolder holder, int position, T item);
}
