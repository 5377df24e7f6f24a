/*
 * Binds an Album to a "today" row that shows a finished album with its icon, title, task-day count
 * and finish time, plus a share button. setData scales a fixed-size inner card up to the outer
 * width, loads a thumbnail sized to that scale and fills the text fields. Rows with todayType 1
 * show the tip and the vertical line and hand off to AlbumTodayBaseHolder.setData for the bottom
 * margin. Other rows hide both and set layout_item's margins directly. Tapping share opens the
 * achievement share dialog for the album stored in the button's tag.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.base.ScaleImageView;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

public class AlbumTodayAchieveListHolder extends AlbumTodayBaseHolder implements View.OnClickListener {

    /**
     * Each size is computed once, when the class loads, and shared by all instances.
     */
    private static final int OUTER_WIDTH = AppConstant.PIC_BIG_WIDTH;
    private static final int INNER_WIDTH = UIUtils.dip2px(347);
    private static final int INNER_HEIGHT = UIUtils.dip2px(156);
    /**
     * The inner card is scaled up when the outer width is larger than 347dp, and never scaled
     * down. If OUTER_WIDTH were twice INNER_WIDTH, SCALE would be 2; a smaller OUTER_WIDTH gives
     * 1.
     */
    private static final float SCALE = Math.max(1, OUTER_WIDTH * 1f / INNER_WIDTH);
    private View layout_tip;
    private View layout_item, layout_outer, layout_inner;
    private ScaleImageView iv_album_icon;
    private TextView tv_album_title, tv_album_day, tv_album_time;
    private View iv_share;
    private int mItemHeight;

    public AlbumTodayAchieveListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter, R.layout.adapter_item_today_album_achieve);

        layout_tip = $(R.id.layout_tip);
        layout_item = $(R.id.layout_item);
        layout_outer = $(R.id.layout_outer);
        layout_inner = $(R.id.layout_inner);
        iv_album_icon = $(R.id.iv_album_icon);
        tv_album_title = $(R.id.tv_album_title);
        tv_album_day = $(R.id.tv_album_day);
        tv_album_time = $(R.id.tv_album_time);
        iv_share = $(R.id.iv_share);

    }

    @Override
    public void setData(Album data) {
        ViewGroup.LayoutParams itemParams = layout_outer.getLayoutParams();
        itemParams.width = OUTER_WIDTH;
        // The outer height follows the scaled inner height so that the scaled card is not clipped,
        // for example 156dp times 2 when SCALE is 2.
        itemParams.height = (int) (INNER_HEIGHT * SCALE);
        layout_outer.setLayoutParams(itemParams);
        // Scaling the inner view keeps its own 347x156dp layout unchanged while drawing it at the
        // outer width.
        layout_inner.setScaleX(SCALE);
        layout_inner.setScaleY(SCALE);

        // The thumbnail is requested at the icon's 125dp size times SCALE, so the scaled icon has
        // enough pixels.
        String url = QiniuUtils.getQiniuThumbnail(data.getAlbumIcon(), UIUtils.dip2px(125) * SCALE);
        GlideImageLoader.load(BBApp.getContext(), url, iv_album_icon, R.mipmap.bg_empty_square);
        tv_album_title.setText(data.getAlbumTitle());
        String taskDay = "" + data.getAlbumTaskDays();
        tv_album_day.setText(taskDay);
        int day = taskDay.length();
        // Font size drops by 8 for each extra digit: 1 digit gives 36, 2 give 28, 3 give 20.
        tv_album_day.setTextSize(36 - 8 * (day - 1));
        // The finish time is multiplied by 1000L to turn seconds into milliseconds, and the long
        // literal keeps the product from overflowing an int.
        tv_album_time.setText(DateUtils.format2Str(data.getAlbumTaskFinishTime() * 1000L));

        // The album rides on the view's tag so onClick can read it without keeping a field.
        iv_share.setTag(data);
        iv_share.setOnClickListener(this);

        if (data.getTodayType() == 1) {
            UIUtils.show(layout_tip);
            //线显示
            UIUtils.show(view_line);
            // The item is measured only on the first bind of this holder, and later binds reuse
            // that height.
            if (mItemHeight == 0) {
                UIUtils.measureView(itemView);
                mItemHeight = itemView.getMeasuredHeight();
            }
            ViewGroup.LayoutParams lineParams = view_line.getLayoutParams();
            // If the line has no params yet, new ones are built with a 1dp width, and their height
            // is set just below.
            if (lineParams == null) {
                lineParams = new RelativeLayout.LayoutParams(UIUtils.dip2px(1), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            lineParams.height = mItemHeight;
            view_line.setLayoutParams(lineParams);
            // Only this branch calls the base setData, which sets the item's bottom margin from
            // its list position.
            super.setData(data);
        } else {
            UIUtils.hide(layout_tip);
            //线隐藏
            UIUtils.hide(view_line);
            // The cast assumes layout_item's parent gives it margin-capable params.
            ViewGroup.MarginLayoutParams outParams = (ViewGroup.MarginLayoutParams) layout_item.getLayoutParams();
            outParams.bottomMargin = UIUtils.dip2px(8);
            outParams.topMargin = 0;
            layout_item.setLayoutParams(outParams);
        }
    }

    @Override
    public void onClick(View v) {
        // The tag was set in setData. Views without a tag are ignored, and only iv_share has a
        // case.
        Album data = (Album) v.getTag();
        if (data != null) {
            switch (v.getId()) {
                case R.id.iv_share: {
                    DialogViewManager.getInstance().showDialogFragmentAchieveShare(ActivityManager.getInstance().getCurrentActivity(), data);
                }
            }

        }

    }
}
