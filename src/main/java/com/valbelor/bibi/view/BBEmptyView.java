/*
 * A RelativeLayout that inflates view_empty_container into itself and shows a tip in its label,
 * set either from a string or from a string resource. It registers itself as its own click
 * listener with an empty handler, so taps on it are taken and nothing happens.
 */
package com.valbelor.bibi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;

public class BBEmptyView extends RelativeLayout implements View.OnClickListener {

    public BBEmptyView(Context context) {
        this(context, null);
    }

    public BBEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        initView();
    }

    private LayoutInflater mInflater;

    private void initView() {
        // Inflating with a root returns that root, so emptyView is this view itself. The click
        // listener and the label lookup both act on it.
        View emptyView = mInflater.inflate(R.layout.view_empty_container, this);
        emptyView.setOnClickListener(this);
        mTvLabel = (TextView) emptyView.findViewById(R.id.tv_label);
    }

    private TextView mTvLabel;

    @Override
    public void onClick(View v) {

    }

    /**
     * The resource id is turned into text through ResourceUtils before it is set.
     */
    public void setTip(int resId){
        mTvLabel.setText(ResourceUtils.getString(resId));
    }

    public void setTip(String tip){
        mTvLabel.setText(tip);
    }

}
