/*
 * Wraps a BBPopMenuWindow as a two-entry menu (timeout, complaint) and turns row clicks into
 * string keys for a listener. Parallel arrays become MenuPopWindow beans, the window is built from
 * those beans, and onItemClick maps each position back to a key. refresh runs the data step and
 * then hands the bean list to the window, if one currently exists.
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

public class BBPopMenuRec implements AdapterView.OnItemClickListener{

    public static String KEY_TIMEOUT = "timeout";
    public static String KEY_COMPLAINT = "complaint";

    private OnPopMenuItemClickListener listener;
    private BaseActivity mBaseActivity;
    private BBPopMenuWindow popMenuWindow;
    private List<MenuPopWindow> menuDataList;

    /**
     * Parallel with menuIcons and menuTexts. Position 0 is timeout and position 1 is complaint,
     * which matches the bean order built in initPopMenuData.
     */
    private String[] menuKeys = {
            KEY_TIMEOUT,
            KEY_COMPLAINT
    };
    private int[] menuIcons = {
            R.mipmap.nav_time_2x,
            R.mipmap.nav_report_2x
    };
    private int[] menuTexts = {
            R.string.btn_timeout,
            R.string.btn_report
    };

    public interface OnPopMenuItemClickListener {
        public void onPopMenuItemClick(View view, String key);
    }

    public BBPopMenuRec(BaseActivity baseActivity){
        this.mBaseActivity = baseActivity;

        initPopMenuData();
        initPopMenuView();
    }

    public void setOnPopMenuItemClickListener(OnPopMenuItemClickListener listener) {
        this.listener = listener;
    }

    private void initPopMenuData() {
        menuDataList = new ArrayList<>();
        // The loop length comes from menuIcons, so menuTexts and menuKeys need at least as many
        // entries.
        for (int i = 0; i < menuIcons.length; i++) {
            MenuPopWindow bean = new MenuPopWindow();
            bean.setText(ResourceUtils.getString(menuTexts[i]));
            bean.setIcon(menuIcons[i]);
            bean.setKey(menuKeys[i]);

            menuDataList.add(bean);
        }
    }

    private void initPopMenuView() {
        if (popMenuWindow == null) {
            popMenuWindow = new BBPopMenuWindow(mBaseActivity, menuDataList);
            popMenuWindow.setOnItemClick(this);
        }
    }

    private void refreshData(){
        int size = menuDataList.size();
        for (int i = 0; i < size; i++){
            MenuPopWindow menuData = menuDataList.get(i);
            if(KEY_TIMEOUT.equals(menuData.getKey())){
                break;
            }
        }
    }

    public void show(View view, int dipX, int dipY) {
        if (popMenuWindow == null) {
            initPopMenuView();
        }
        // Offsets arrive in dp and are converted to pixels before they are passed to the window.
        popMenuWindow.showPopupWindow(view, UIUtils.dip2px(dipX), UIUtils.dip2px(dipY));
    }

    public void dismiss() {
        if (popMenuWindow != null) {
            popMenuWindow.dismiss();
            // Once this is null, show builds a new window, while refresh skips the window step.
            popMenuWindow = null;
        }
    }

    public void refresh(){
        refreshData();

        // If no window exists, because it was never built or has been dismissed, only the data
        // step runs.
        if(popMenuWindow != null){
            popMenuWindow.refresh(menuDataList);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // Row position maps straight into menuKeys. For example, position 1 gives
            // KEY_COMPLAINT.
            listener.onPopMenuItemClick(view, menuKeys[position]);
        }
    }
}
