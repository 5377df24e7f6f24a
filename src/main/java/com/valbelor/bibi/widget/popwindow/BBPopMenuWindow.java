/*
 * Dropdown menu built in code: a white ListView without dividers, 140dp wide, filled by an inner
 * adapter over the window's own copy of the MenuPopWindow list. Each row shows its entry's icon
 * and text. setOnItemClick passes the listener straight to the ListView, so it receives raw
 * positions into that copy. refresh replaces the copy's contents and redraws the rows.
 * showPopupWindow shows or hides the popup below an anchor.
 */
package com.valbelor.bibi.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.MenuPopWindow;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dropdown menu listing MenuPopWindow entries (icon and text) in their list order, so an item's
 * position indexes the caller's menu data.
 */
public class BBPopMenuWindow extends PopupWindow {

    private Context mContext;
    private ListView mListView;
    /**
     * The caller's entries are copied in, so later changes to the caller's list show only after
     * refresh.
     */
    private List<MenuPopWindow> mDataList = new ArrayList<>();
    private MenuAdapter mAdapter;

    public BBPopMenuWindow(Context context, List<MenuPopWindow> dataList) {
        super(context);
        mContext = context;
        // A null list leaves the menu empty instead of failing.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }

        mListView = new ListView(context);
        mListView.setBackgroundResource(R.color.white);
        mListView.setDividerHeight(0);
        mAdapter = new MenuAdapter();
        mListView.setAdapter(mAdapter);
        setContentView(mListView);

        setWidth(UIUtils.dip2px(140));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a tap outside the window or the back key close it.
        setFocusable(true);
        setOutsideTouchable(true);
        // Fully transparent, so the ListView's white background is the only fill that shows.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public void setOnItemClick(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }

    public void refresh(List<MenuPopWindow> list) {
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        // The same list object is cleared and refilled, so the adapter, which reads mDataList
        // directly, sees the new entries at once.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Works as a toggle: shows below parent, moved by x and y pixels, when hidden; dismisses when
     * showing.
     */
    public void showPopupWindow(View parent, int x, int y) {
        if (!isShowing()) {
            showAsDropDown(parent, x, y);
        } else {
            dismiss();
        }
    }

    private class MenuAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mDataList.size();
        }

        @Override
        public MenuPopWindow getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids match indexes in mDataList.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row in this list is made below, so a recycled view is always this
            // LinearLayout.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                int padding = UIUtils.dip2px(12);
                row = new LinearLayout(mContext);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(padding, padding, padding, padding);
                row.setBackgroundResource(R.drawable.selector_article_item_day);
                int iconSize = UIUtils.dip2px(20);
                // Child order matters: the code below reads the icon as child 0 and the text as
                // child 1.
                row.addView(new ImageView(mContext), new LinearLayout.LayoutParams(iconSize, iconSize));
                TextView tvText = new TextView(mContext);
                tvText.setTextSize(14);
                tvText.setTextColor(ResourceUtils.getColor(R.color.color0));
                tvText.setPadding(padding, 0, 0, 0);
                row.addView(tvText);
            }
            // The icon and text are set on every call, for new and recycled rows alike, so a
            // reused row never keeps an earlier entry's content.
            MenuPopWindow item = getItem(position);
            ((ImageView) row.getChildAt(0)).setImageResource(item.getIcon());
            ((TextView) row.getChildAt(1)).setText(item.getText());
            return row;
        }
    }
}
