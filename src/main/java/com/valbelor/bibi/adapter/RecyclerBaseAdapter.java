/*
 * Base for RecyclerView adapters whose subclasses only supply a holder through createViewHolder.
 * This class keeps the data list, the click listener and a selected position. On bind it passes
 * the item, its position and the listener to RecyclerBaseViewHolder.setData. refreshData and
 * setSelectPosition both redraw the whole list.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.viewholder.RecyclerBaseViewHolder;

import java.util.List;

public abstract class RecyclerBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener<T> mOnItemClickListener;
    private List<T> mDataList;
    /**
     * Starts at 0, so the first item counts as selected until setSelectPosition changes it;
     * holders can read it through getSelectPosition.
     */
    private int mSelectPosition = 0;

    /**
     * 设置选中项，并刷新整个列表
     */
    public void setSelectPosition(int position) {
        mSelectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so each subclass has a single kind of row.
        return createViewHolder(parent.getContext(), parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecyclerBaseViewHolder baseViewHolder = (RecyclerBaseViewHolder) holder;
        // The cast holds because onCreateViewHolder only returns what createViewHolder builds,
        // which is always a RecyclerBaseViewHolder.
        baseViewHolder.setData(mDataList.get(position), position, mOnItemClickListener);
    }

    public void refreshData(List<T> valueList){
        // The caller's list is kept by reference, not copied here, and the whole list is redrawn.
        mDataList = valueList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count comes from ListUtils.size on whatever list refreshData last stored.
        return ListUtils.size(mDataList);
    }

    /**
     * 用于各个子类创建自己的viewholder的入口
     */
    protected abstract RecyclerBaseViewHolder createViewHolder(Context context, ViewGroup parent);

    /**
     * RecyclerBaseAdapter OnItemClickListener
     */
    public interface OnItemClickListener<T> {

        /**
         * 与adapter绑定的OnItemClickListener需要实现此方法进行调用回调
         */
        void onItemClick(T data, int position ,int viewId);
    }

}
