/*
 * Confirms buying an item with diamonds in an animated pop-up. initData reads the order id, title
 * and price from the arguments. initView shows them and picks the button text according to whether
 * DataManager says the diamonds cover the price. A click on the buy button either asks
 * AlbumManager to add the task for the order or marks that the charge page is needed. Either way
 * the pop-up closes, and onHide opens the charge page only once the hide animation has ended.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityChargeExchange;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.manager.album.AlbumManager;

public class FragmentPurchased extends BaseAnimationFragment implements BaseAnimationFragment.OnAnimationFragmentListener
{
    private String mTitle;
    private String mOrderId;
    private int mPrice;

    /**
     * Set by onViewClick and read by onHide. It is true only when the buy button was pressed
     * without enough diamonds.
     */
    private boolean isPurchased;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_cost)
    TextView mTvCost;
    @BindView(R.id.btn_purchased)
    TextView mBtnPurchased;
    @BindString(R.string.btn_purchased)
    String strPurchased;
    @BindString(R.string.btn_purchased_less)
    String strPurchasedLess;

    public static final FragmentPurchased getInstance(Bundle bundle)
    {
        FragmentPurchased fragment = new FragmentPurchased();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setListener()
    {
        // Registers this fragment for its own show and hide callbacks, which onHide depends on.
        setOnAnimationFragmentListener(this);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_purchased;
    }

    @Override
    public void initData()
    {
        mOrderId = getArguments().getString("orderId");
        mTitle = getArguments().getString("title");
        mPrice = getArguments().getInt("price");
    }

    @Override
    protected void initView()
    {
        super.initView();
        mTvTitle.setText(mTitle);
        // Prefixing an empty string passes a String here; TextView.setText with a bare int would
        // look the price up as a string resource id.
        mTvCost.setText("" + mPrice);
        if (DataManager.getInstance().isDiamondEnough(mPrice))
        {
            mBtnPurchased.setText(strPurchased);
        } else
        {
            mBtnPurchased.setText(strPurchasedLess);
        }
    }

    @OnClick({R.id.btn_purchased, R.id.tv_cancel})
    public void onViewClick(View view)
    {
        // Cleared on every click, so cancel or a successful buy never opens the charge page.
        isPurchased = false;
        switch (view.getId())
        {
            case R.id.btn_purchased:
                // The diamond check runs again at click time, so the choice follows the balance at
                // the moment of the click.
                if (DataManager.getInstance().isDiamondEnough(mPrice))
                {
                    AlbumManager.getInstance().requestAddTask(mActivity, mOrderId);
                } else
                {
                    // not enough diamonds: open the charge page once the hide animation ends
                    isPurchased = true;
                }
                break;
        }
        closeAnimation();
    }

    @Override
    public void onShow(BaseAnimationFragment fragment, Boolean isEnd)
    {
    }

    @Override
    public void onHide(BaseAnimationFragment fragment, Boolean isEnd)
    {
        if (isEnd)
        {
            if (isPurchased)
            {
                mActivity.startActivity(ActivityChargeExchange.class);
            }
        }
    }
}
