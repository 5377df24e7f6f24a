/*
 * Settings row that shows the app version, the user id and a log-in or log-out title chosen from
 * the bound LoginRowEntity. initializeView sets the version and uid texts once, while
 * notifyDataChanged refreshes only the title text and colour from the entity's login flag. A click
 * anywhere on the row is passed to the listener along with the entity's action.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.util.ResourceUtils;

public class LoginRowView extends BaseRowView implements View.OnClickListener {
    @BindView(R.id.widget_title)
    TextView widget_title;
    @BindView(R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.tv_version)
    TextView tv_version;

    private OnRowClickListener listener;
    private LoginRowEntity entity;

    public LoginRowView(Context context) {
        super(context);
    }

    @Override
    public void initializeView() {
        setOnClickListener(this);

        String version = AppManager.getInstance().getAppVersionName();
        Boolean isDebug = false;
        String versionStr = String.format(ResourceUtils.getString(R.string.menu_version), isDebug ? "debug " : "", version);
        tv_version.setText(versionStr);

        // Concatenation turns the user id into a string before it goes into the menu_uid format.
        String uid = "" + DataManager.getInstance().userInfoModel.getUserId();
        tv_uid.setText(String.format(ResourceUtils.getString(R.string.menu_uid), uid));
    }

    @Override
    public int getLayoutItemId() {
        return R.layout.view_widget_row_login;
    }

    /**
     * Sets only the entity; any listener set earlier is kept.
     */
    public void initializeData(BaseRowEntity entity) {
        this.entity = (LoginRowEntity) entity;
    }

    @Override
    public void initializeData(BaseRowEntity entity, OnRowClickListener listener) {
        this.entity = (LoginRowEntity) entity;
        this.listener = listener;
    }

    @Override
    public void notifyDataChanged() {
        String btnStr;
        int btnColor;
        Boolean isLogin = entity.getIsLogin();
        if (isLogin) {
            btnStr = ResourceUtils.getString(R.string.btn_login_out);
            btnColor = ResourceUtils.getColor(R.color.colorZS);
        } else {
            btnStr = ResourceUtils.getString(R.string.btn_login_in);
            btnColor = ResourceUtils.getColor(R.color.login_in_color);
        }
        widget_title.setText(btnStr);
        widget_title.setTextColor(btnColor);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, the click is ignored.
        if (listener != null)
            listener.onRowClick(v, entity.getRowActionEnum());
    }
}
