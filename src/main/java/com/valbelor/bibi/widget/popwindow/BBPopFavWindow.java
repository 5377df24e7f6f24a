package com.valbelor.bibi.widget.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * Small popup beside a recommended album with one "not interested" button (id btn_fav). The
 * click goes to the listener given at construction, which also decides when to dismiss.
 */
public class BBPopFavWindow extends PopupWindow {

    public BBPopFavWindow(Context context, View.OnClickListener listener) {
        super(context);
        int paddingH = UIUtils.dip2px(12);
        int paddingV = UIUtils.dip2px(8);
        TextView btnFav = new TextView(context);
        btnFav.setId(R.id.btn_fav);
        btnFav.setText(R.string.btn_album_refuse);
        btnFav.setTextSize(14);
        btnFav.setTextColor(ResourceUtils.getColor(R.color.color0));
        btnFav.setGravity(Gravity.CENTER);
        btnFav.setPadding(paddingH, paddingV, paddingH, paddingV);
        btnFav.setBackgroundResource(R.drawable.selector_article_item_day);
        btnFav.setOnClickListener(listener);
        setContentView(btnFav);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * Shows below the anchor, moved by x and y pixels.
     */
    public void showPopupWindow(View anchor, int x, int y) {
        if (!isShowing()) {
            showAsDropDown(anchor, x, y);
        }
    }
}
