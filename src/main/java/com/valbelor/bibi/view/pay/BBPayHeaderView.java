/*
 * Shows the user's gold and diamond balances in a vertical header inflated from a layout resource.
 * The constructor inflates the layout, caches the two text views and fills them once. Callers
 * later use updateHeader, updateGold or updateDiamond to re-read the balances from the shared
 * DataManager user model. When no user is logged in, each count is shown as 0.
 */
package com.valbelor.bibi.view.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

public class BBPayHeaderView extends LinearLayout {

    private Context mContext;
    private LayoutInflater mInflater;

    private View mHeadView;
    private TextView mTvGold;
    private TextView mTvDiamond;

    public BBPayHeaderView(Context context) {
        this(context, null);
    }

    public BBPayHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setOrientation(VERTICAL);
        setLayoutParams(layoutParams);

        //head
        mHeadView = mInflater.inflate(R.layout.view_pay_head, this);

        // Because inflate was given this view as root, it attaches the layout and returns this
        // view, so these lookups search the freshly added children.
        mTvGold = (TextView) mHeadView.findViewById(R.id.tv_gold);
        mTvDiamond = (TextView) mHeadView.findViewById(R.id.tv_diamond);

        // Only the gold container is hidden; updateGold still writes into mTvGold, so the value is
        // ready if the flag changes.
        if (AppConstant.HIDE_COIN) {
            UIUtils.hide(mHeadView.findViewById(R.id.layout_golden));
        }

        // Fills the counts at construction, so the header never shows the layout's placeholder
        // text.
        updateHeader();
    }

    public void updateHeader() {
        updateGold();
        updateDiamond();
    }

    public void updateGold() {
        // Defaults to 0 so a logged-out user sees a zero count instead of a stale balance.
        int goldNum = 0;
        if (isLogin()) {
            goldNum = DataManager.getInstance().userInfoModel.getUserGold();
        }

        mTvGold.setText(String.format(ResourceUtils.getString(R.string.gold_user_num), goldNum));
    }

    public void updateDiamond() {
        int diamondNum = 0;
        if (isLogin()) {
            diamondNum = DataManager.getInstance().userInfoModel.getUserDiamond();
        }

        // Formats the diamond count with the same string resource as the gold count.
        mTvDiamond.setText(String.format(ResourceUtils.getString(R.string.gold_user_num), diamondNum));
    }


    /**
     * Returns a boxed Boolean that the callers' if statements unbox.
     */
    private Boolean isLogin() {
        return DataManager.getInstance().userInfoModel.isLogin();
    }
}
