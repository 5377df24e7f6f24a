/*
 * Renders a white, clickable search bar whose label text comes from the first attribute of the
 * BBSearchView styleable, or an empty string when that attribute is missing. Construction reads
 * the attribute, applies vertical padding and full-width LinearLayout parameters, inflates the bar
 * into itself and shows the label. A click anywhere on the bar goes to OnSearchClickListener when
 * one is set. setLabel can replace the text later, and setMargin replaces the layout parameters.
 */
package com.valbelor.bibi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.dialogui.Utils.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

public class BBTopSearchView extends RelativeLayout implements View.OnClickListener{



    public interface OnSearchClickListener{
        void onViewClick(View v);

    }

    private Context mContext;
    private LayoutInflater mInflater;
    private String mSearchHintText;
    private OnSearchClickListener mSearchClickListener;
    private TextView mTvLabel;

    public void setOnSearchClickListener(OnSearchClickListener mSearchClickListener) {
        this.mSearchClickListener = mSearchClickListener;
    }

    public BBTopSearchView(Context context) {
        this(context,null);
    }

    public BBTopSearchView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the three-argument constructor.
        this(context, attrs, -1);

    }

    public BBTopSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflater = LayoutInflater.from(mContext);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BBSearchView);
        // Index 0 is the first attribute declared in BBSearchView. A missing value yields null,
        // which the check below turns into "".
        mSearchHintText = typedArray.getString(0);
        if (StringUtils.isEmpty(mSearchHintText)) {
            mSearchHintText = "";
        }
        typedArray.recycle();

        initView();

    }

    private void initView(){
        setBackgroundResource(R.color.white);

        int searchVerticalPadding = getContext().getResources().getDimensionPixelSize(R.dimen.top_search_padding);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Top and bottom padding both use top_search_padding; left and right stay 0.
        setPadding(0,searchVerticalPadding,0,searchVerticalPadding);
        setLayoutParams(params);

        // With a non-null root, the inflater attaches the layout to this view and returns this
        // view, so the click listener below covers the whole bar.
        View view = mInflater.inflate(R.layout.view_top_search, this);
        view.setOnClickListener(this);

        mTvLabel = (TextView) view.findViewById(R.id.tv_label);
        setLabel(mSearchHintText);

    }

    public void setLabel(int resId){
        setLabel(ResourceUtils.getString(resId));
    }

    public void setLabel(String label){
        // A null label leaves the current text unchanged; an empty string clears it.
        if(label!=null){
            mTvLabel.setText(label);
        }
    }



    @Override
    public void onClick(View v) {
        if (mSearchClickListener != null) {
            mSearchClickListener.onViewClick(v);
        }
    }

    /***
     * 设置外边距，单位都是Px
     * @param margin
     */
    public void setMargin(Rect margin){

        // Replaces the LinearLayout parameters set in initView, so width and height now come from
        // UIUtils.getLinearParamsWithMargin.
        setLayoutParams(UIUtils.getLinearParamsWithMargin(margin));

    }
}
