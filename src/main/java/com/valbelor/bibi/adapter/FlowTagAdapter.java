package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbelor.bibi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a FlowTagLayout. Subclasses give the tag layout, whose TextView must have the id
 * tv_tag, and fill it in setData. The adapter keeps its own copy of the data.
 */
public abstract class FlowTagAdapter<T> extends BaseAdapter {
    protected Context mContext;
    private final List<T> mDataList = new ArrayList<>();

    public FlowTagAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends the items to those already shown.
     */
    public void onlyAddAll(List<T> data) {
        if (data != null) {
            mDataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces the items shown; an empty list clears the tags.
     */
    public void clearAndAddAll(List<T> data) {
        mDataList.clear();
        onlyAddAll(data);
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public T getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvTag = (TextView) convertView.findViewById(R.id.tv_tag);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        setData(viewHolder, getItem(position), position);
        return convertView;
    }

    public abstract int getLayoutId();

    public abstract void setData(ViewHolder viewHolder, T data, int position);

    public static class ViewHolder {
        public TextView tvTag;
    }
}
