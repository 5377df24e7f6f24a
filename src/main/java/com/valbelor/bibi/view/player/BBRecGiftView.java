/*
 * Shows a recording's received gifts as a titled section: a header with a total, then a
 * fixed-height horizontal list with an arrow button and an empty placeholder. Callers first store
 * gift JSON with initializeData, then call notifyDataChanged. That call parses the JSON into Gift
 * objects, refills the adapter and updates the total and arrow only when the string differs from
 * the one last rendered. Item taps, arrow taps and empty-view taps go to optional listeners; while
 * a listener is unset, its taps do nothing. The constructor casts its Context to BaseActivity, so
 * the view must be created with one.
 */
package com.valbelor.bibi.view.player;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Gift;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

public class BBRecGiftView extends LinearLayout implements RecyclerArrayAdapter.OnItemClickListener, View.OnClickListener {

    protected Context mContext;
    protected LayoutInflater mInflate;

    private OnItemViewClickListener listener;
    private OnEmptyViewClickListener emptyListener;
    private OnViewClickListener clickListener;

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.listener = listener;
    }

    public void setOnEmptyViewClickListener(OnEmptyViewClickListener emptyListener) {
        this.emptyListener = emptyListener;
    }

    public void setOnViewClickListener(OnViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public BBRecGiftView(Context context) {
        this(context, null);
    }

    public BBRecGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Set before initView runs, because initGiftView reads it for the list's side margins.
        mSpace = UIUtils.dip2px(12);
        mContext = context;
        // Throws ClassCastException when the view is built with a Context that is not a
        // BaseActivity.
        mBaseActivity = (BaseActivity) context;
        mInflate = LayoutInflater.from(context);

        initView();
    }

    protected void initView() {
        initGiftView();
    }

    private EasyCommonListAdapter adapter;
    private EasyRecyclerView mRecyclerView;
    private TextView mTvGiftNum;
    private View mLayoutArrow;
    /**
     * Holds the JSON last rendered; null means nothing has been rendered yet, which forces the
     * first notifyDataChanged to draw.
     */
    private String mGiftDataViewStr = null;
    /**
     * Pending JSON set by initializeData; it is shown only after notifyDataChanged.
     */
    private String mGiftDataStr;

    private int mSpace;
    private BaseActivity mBaseActivity;

    private void initGiftView() {


        //1.礼物头
        LinearLayout.LayoutParams params_2 = new LinearLayout.LayoutParams(-1, -2);
        // The -1 and -2 above are MATCH_PARENT and WRAP_CONTENT, so the title spans the width at
        // its natural height.
        params_2.topMargin = UIUtils.dip2px(30);

        // Inflated without a root, so the layout's own root params are dropped; the params set
        // next replace them.
        View mGiftTitleView = mInflate.inflate(R.layout.view_rec_contribution_list, null);
        mTvGiftNum = ButterKnife.findById(mGiftTitleView, R.id.tv_num);
        mGiftTitleView.setLayoutParams(params_2);
        addView(mGiftTitleView);

        //2.礼物内容
        int iHeight = UIUtils.dip2px(70);
        // Full width with a fixed 70dp height, inset by mSpace (12dp) on both sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, iHeight);
        params.topMargin = UIUtils.dip2px(8);
        params.leftMargin = mSpace;
        params.rightMargin = mSpace;

        View mGiftRecyclerInclude = mInflate.inflate(R.layout.view_rec_gift_list, null);
        mGiftRecyclerInclude.setLayoutParams(params);
        addView(mGiftRecyclerInclude);

        mRecyclerView = ButterKnife.findById(mGiftRecyclerInclude, R.id.recyclerView);
        mLayoutArrow = ButterKnife.findById(mGiftRecyclerInclude, R.id.layout_arrow);
        // Arrow taps reach onClick, which forwards them to clickListener.
        mLayoutArrow.setOnClickListener(this);

        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mBaseActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new EasyCommonListAdapter(mBaseActivity, 1006);
        // Item taps reach onItemClick, which hands the adapter's whole list and the position to
        // listener.
        adapter.setOnItemClickListener(this);

        mRecyclerView.setAdapter(adapter);

        //emptyView
        mRecyclerView.setEmptyView(R.layout.view_gift_contribution_empty);
        // The listener field is read at click time, so setOnEmptyViewClickListener can be called
        // after this setup.
        mRecyclerView.getEmptyView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emptyListener != null) {
                    emptyListener.onEmptyClick();
                }
            }
        });
    }

    /**
     * Only stores the data and listener; nothing is drawn until notifyDataChanged is called.
     */
    public void initializeData(String giftDataStr, OnItemViewClickListener listener) {
        this.mGiftDataStr = giftDataStr;
        this.listener = listener;
    }

    public void initializeData(String giftDataStr) {
        this.mGiftDataStr = giftDataStr;
    }

    public void notifyDataChanged() {
        // Skips the rebuild when the same JSON is rendered again. For example, passing the same
        // string twice leaves the second call with no effect.
        if (mGiftDataViewStr == null || !mGiftDataViewStr.equals(mGiftDataStr)) {
            List<Gift> giftList = JackJsonUtil.fromJson2List(mGiftDataStr, Gift.class);
            // Clears before adding, so the list reflects only the new JSON instead of appending to
            // the old items.
            adapter.clear();
            adapter.addAll(giftList);

            if (ListUtils.size(giftList) != 0) {
                // Shows the sum of each gift's value, not the number of items; gifts worth 5 and 3
                // show "8". The int is turned into text because setText(int) would read it as a
                // resource id.
                mTvGiftNum.setText(getGiftSum(giftList) + "");
                UIUtils.show(mLayoutArrow);
            } else {
                mTvGiftNum.setText("0");
                UIUtils.hide(mLayoutArrow);
            }

            // Recorded only after a successful refill, so if parsing throws, the next call tries
            // again.
            mGiftDataViewStr = mGiftDataStr;
        }
    }

    /**
     * Adds in int, so a total above Integer.MAX_VALUE wraps around to a negative number.
     */
    private int getGiftSum(List<Gift> giftList) {
        int giftVal = 0;
        int size = ListUtils.size(giftList);

        for (int i = 0; i < size; i++) {
            giftVal += giftList.get(i).getGiftVal();
        }
        return giftVal;
    }

    @Override
    public void onItemClick(int position) {
        if (listener != null) {
            listener.onItemViewClick(adapter.getAllData(), position);
        }
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onViewClick(v);
        }
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(List<Gift> giftList, int position);
    }

    public interface OnEmptyViewClickListener {
        void onEmptyClick();
    }

    public interface OnViewClickListener {
        void onViewClick(View view);
    }

}
