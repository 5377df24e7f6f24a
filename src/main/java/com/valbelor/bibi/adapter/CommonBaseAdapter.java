/*
 * Abstract list adapter that shows rows from a list of T, inflating each row from one layout id
 * through ViewHolder.get and passing the holder and item to a subclass's convert. getView records
 * the position being bound before it calls convert, so convert can read that position through
 * getPos.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valbelor.bibi.viewholder.ViewHolder;

import java.util.List;

/**
 * 通用适配器基类
 */

public abstract class CommonBaseAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDataList;
    private int mLayoutId; //item对应的模板id

    public CommonBaseAdapter(Context context, List<T> lists, int layoutId) {
        mContext = context;
        mDataList = lists;
        mLayoutId = layoutId;
    }

    /**
     * 当数据源改变时，刷新UI
     * @param lists
     */
    public void refresh(List<T> lists) {
        // Swaps in the new list reference instead of copying into the old one, then notifies so
        // the attached view asks again for getCount and getView.
        mDataList = lists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list must be non-null; getItem and getView index it directly, so valid positions run
        // from 0 to size minus 1.
        return mDataList.size();
    }

    @Override
    public T getItem(int pos) {
        return mDataList.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    // 当前操作的索引
    private int mPos = 0;

    public int getPos() {
        return mPos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup paraent) {
        ViewHolder holder = ViewHolder.get(mContext, mLayoutId, pos, convertView, paraent);
        // Set before convert so that a subclass calling getPos inside convert sees this row's
        // position; afterwards it keeps the last bound row's position.
        mPos = pos;
        convert(holder, getItem(pos));
        return holder.getConvertView();
    }

    protected abstract void convert(ViewHolder viewHolder, T item);

}
