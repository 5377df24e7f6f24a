/*
 * Wraps a BBPopMenuWindow as a three-entry article menu (share, display mode, correction) and
 * reports the chosen entry to a listener as a string key. Three parallel arrays are turned into
 * MenuPopWindow beans once, and the window is built from those beans. Clicks come back through
 * onItemClick, which maps the row position to a key. dismiss throws the window away, and the next
 * show builds a fresh one from the same beans.
 */
package com.valbelor.bibi.widget.popwindow;

import android.view.View;
import android.widget.AdapterView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.MenuPopWindow;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class BBPopMenuArticle implements AdapterView.OnItemClickListener{

    public static String KEY_SHARE = "share";
    public static String KEY_DISPLAY_MODE = "displayMode";
    public static String KEY_CORRECTION = "correction";

    private OnPopMenuItemClickListener listener;
    private BaseActivity mBaseActivity;
    private BBPopMenuWindow popMenuWindow;
    private List<MenuPopWindow> menuDataList;

    /**
     * menuKeys, menuIcons and menuTexts are parallel, so index i of each array describes the same
     * entry. onItemClick relies on this order.
     */
    private String[] menuKeys = {
            KEY_SHARE,
            KEY_DISPLAY_MODE,
            KEY_CORRECTION
    };
    private int[] menuIcons = {
            R.mipmap.nav_share_2x,
            R.mipmap.nav_display_2x,
            R.mipmap.nav_report_2x
    };
    private int[] menuTexts = {
            R.string.share,
            R.string.display_mode,
            R.string.correction
    };

    public interface OnPopMenuItemClickListener {
        public void onPopMenuItemClick(View view, String key);
    }

    public BBPopMenuArticle(BaseActivity baseActivity){
        this.mBaseActivity = baseActivity;

        initPopMenuData();
        initPopMenuView();
    }

    public void setOnPopMenuItemClickListener(OnPopMenuItemClickListener listener) {
        this.listener = listener;
    }

    private void initPopMenuData() {
        menuDataList = new ArrayList<>();
        // menuIcons.length sets the entry count, so menuTexts and menuKeys must be at least as
        // long. Each label is resolved from its string resource here, once.
        for (int i = 0; i < menuIcons.length; i++) {
            MenuPopWindow bean = new MenuPopWindow();
            bean.setText(ResourceUtils.getString(menuTexts[i]));
            bean.setIcon(menuIcons[i]);
            bean.setKey(menuKeys[i]);

            menuDataList.add(bean);
        }
    }

    private void initPopMenuView() {
        // The null check keeps a live window and its click hookup from being replaced.
        if (popMenuWindow == null) {
            popMenuWindow = new BBPopMenuWindow(mBaseActivity, menuDataList);
            popMenuWindow.setOnItemClick(this);
        }
    }

    public void show(View view, int dipX, int dipY) {
        if (popMenuWindow == null) {
            initPopMenuView();
        }
        // dipX and dipY are given in dp and converted to pixels by UIUtils.dip2px before they
        // reach the window.
        popMenuWindow.showPopupWindow(view, UIUtils.dip2px(dipX), UIUtils.dip2px(dipY));
    }

    public void dismiss() {
        if (popMenuWindow != null) {
            popMenuWindow.dismiss();
            // Setting the field to null makes the next show call build a new window.
            popMenuWindow = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // position indexes menuKeys directly, so position 1 yields KEY_DISPLAY_MODE. A
            // position of 3 or more would throw ArrayIndexOutOfBoundsException.
            listener.onPopMenuItemClick(view, menuKeys[position]);
        }
    }
}
