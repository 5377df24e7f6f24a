/*
 * Builds a drop-down popup from an inflated grid layout that holds a RecyclerView, along with the
 * album categories the caller passes in. The constructor inflates the content, sets its width from
 * AppConstant.SCREEN_WIDTH, sets its height and touch behaviour, and then posts a delayed task
 * that sets each view in mViewList back to full opacity. showPopupWindow toggles the window: it
 * shows it below an anchor view, or dismisses it if it is already showing.
 */
package com.valbelor.bibi.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.RecyclerGridIconImageAdapter;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.AlbumCate;

import java.util.ArrayList;
import java.util.List;

public class BBPopGridWindow extends PopupWindow{

    private Activity mContext;
    private View contentView;
    private RecyclerView mRecyclerView;
    private List<View> mViewList;
    private List<AlbumCate> mDataList;
    private RecyclerGridIconImageAdapter mAdapter;

    public BBPopGridWindow(Activity context, List<AlbumCate> dataList) {
        super();
        this.mContext = context;
        mViewList = new ArrayList<>();
        mDataList = dataList;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with no parent means the root's own layout params are not applied, so the
        // window size set below decides its size.
        contentView = inflater.inflate(R.layout.pop_window_grid, null);

        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);

        setContentView(contentView);

        /* 设置弹出窗口的宽 */
        setWidth(AppConstant.SCREEN_WIDTH);

        /* 设置弹出窗口的高 */
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable lets the window take key input, and outside-touchable lets it receive touches
        // outside its bounds. The following update() applies the changed settings.
        setFocusable(true);

        setOutsideTouchable(true);
        update();

        // 0x0000000 has zero alpha, so the window gets a background drawable that is fully
        // transparent.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        setBackgroundDrawable(dw);

        initRecyclerView();

        // Runs updateAlpha 150 ms after construction. new Handler() binds to the constructing
        // thread's Looper, so the constructor must run on a thread that has one, such as the main
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateAlpha();
            }
        }, 150);
    }

    private void initRecyclerView() {

    }

    public void setOnItemClick(AdapterView.OnItemClickListener myOnItemClickListener){

    }

    /**
     * Sets alpha 1 (fully opaque) on each view in mViewList in order. If the list is empty,
     * nothing changes.
     */
    public void updateAlpha(){
        int adapterCount = mViewList.size();
        for (int i = 0; i<adapterCount; i++){
            View view = mViewList.get(i);
            view.setAlpha(1);
        }
    }

    public void refresh(List<AlbumCate> list){

    }

    public void showPopupWindow(View parent) {
        this.showPopupWindow(parent, 0, 0);
    }

    /**
     * Each call flips the state. If the window is hidden it is shown below parent, and if it is
     * showing it is dismissed.
     */
    public void showPopupWindow(View parent, int x, int y) {
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow
            this.showAsDropDown(parent);
        } else {
            this.dismiss();
        }
    }
}
