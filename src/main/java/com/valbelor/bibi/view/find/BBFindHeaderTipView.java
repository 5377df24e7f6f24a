/*
 * Shows a centered, clickable tip bubble whose text depends on login state and the stored baby
 * age. The constructor loads two tip strings, inflates the bubble and keeps its text and icon
 * views. notifyChangedTip then reads DataManager to choose the text and whether the icon shows. A
 * click checks login through AppManager before opening the user info screen. The two tip strings
 * are static, so each new instance reloads them for every instance.
 */
package com.valbelor.bibi.view.find;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityUserInfo;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * <p/>
 * ClassName: BBFindHeaderTipView
 * <p/>
 * Description: 顶部, 推荐提示框
 */
public class BBFindHeaderTipView extends LinearLayout implements View.OnClickListener {

    // tips
    private static String strTipLogoff;
    /**
     * renderTopTip compares the computed tip to this string to decide whether the icon is shown.
     */
    private static String strTipBaby;
    private BaseActivity mBaseActivity;
    private LayoutInflater mInflater;
    private TextView mTvTip;
    private View mIvTip;


    public BBFindHeaderTipView(Context context) {
        this(context, null);
    }

    public BBFindHeaderTipView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public BBFindHeaderTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        // The context must be a BaseActivity, because onClick uses it for the login check and to
        // start ActivityUserInfo.
        mBaseActivity = (BaseActivity) context;
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.white);
        // Both strings must be loaded before renderTopTip runs, since it shows strTipLogoff and
        // compares against strTipBaby.
        strTipLogoff = ResourceUtils.getString(R.string.tip_recommend_logoff);
        strTipBaby = ResourceUtils.getString(R.string.tip_recommend_baby);
        initView();
    }

    /**
     * init ui views
     */
    public void initView() {
        // 提示框框
        View layoutTip = mInflater.inflate(R.layout.view_find_top_tip, null);
        layoutTip.setOnClickListener(this);
        // Inflating with a null parent drops the root's layout params from XML, so width, height,
        // horizontal centering and the 24dp bottom margin are set here in code.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        params.bottomMargin = UIUtils.dip2px(24);
        int h = UIUtils.dip2px(16);
        int v = UIUtils.dip2px(6);
        layoutTip.setPadding(h, v, h, v);
        layoutTip.setLayoutParams(params);
        addView(layoutTip);
        // The text and icon views are found inside the inflated bubble. renderTopTip needs both to
        // be non-null, which holds because the constructor runs initView first.
        mTvTip = ButterKnife.findById(layoutTip, R.id.tv_tip);
        mIvTip = ButterKnife.findById(layoutTip, R.id.iv_tip);
    }

    /**
     * 刷新提示
     */
    public void notifyChangedTip() {
        renderTopTip();
    }

    /**
     * 渲染提示信息
     */
    private void renderTopTip() {
        // Logged in: the tip comes from DateUtils.getBabyRecommendTip for the stored baby age, and
        // the icon shows only when that tip equals strTipBaby. Logged out: the logoff tip is shown
        // and the icon is hidden.
        if (DataManager.getInstance().userInfoModel.isLogin()) {
            String babyBirthStr = DataManager.getInstance().UserProfileModel.getUserBabyAge();
            String strTipLogin = DateUtils.getBabyRecommendTip(babyBirthStr);
            mTvTip.setText(strTipLogin);
            if (!strTipBaby.equals(strTipLogin)) {
                UIUtils.hide(mIvTip);
            } else {
                UIUtils.show(mIvTip);
            }
        } else {
            mTvTip.setText(strTipLogoff);
            UIUtils.hide(mIvTip);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only a view with id layout_recommend_tip reacts. ActivityUserInfo opens only when
            // needLogin returns false.
            case R.id.layout_recommend_tip:
                if (!AppManager.getInstance().needLogin(mBaseActivity)) {
                    mBaseActivity.startActivity(ActivityUserInfo.class);
                }
                break;
        }
    }
}
