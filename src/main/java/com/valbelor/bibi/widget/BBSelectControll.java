/*
 * A row of fixed-width text segments built once from an XML text array. The selected segment gets
 * one background with white text and the rest get another background with color2 text. A click
 * restyles every segment, stores the new index and notifies the listener with the control itself
 * rather than the tapped segment. The starting selection comes from an attribute, and the public
 * setSelected only restyles.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;

public class BBSelectControll extends LinearLayout implements View.OnClickListener {

    private final Context mContext;
    private CharSequence[] mArrName;
    private int mSelectIndex;
    private boolean isDisable = false;
    /**
     * Sizes and colors are static, so they are resolved once when the class loads: 60dp wide
     * segments, a 14dp right margin and 12sp text.
     */
    private static final int width = UIUtils.dip2px(60);
    private static final int offsetX = UIUtils.dip2px(14);
    private static final int font = 12;

    private static final int color2 = ResourceUtils.getColor(R.color.color2);

    private static final int white = ResourceUtils.getColor(R.color.white);

    private OnSelectViewClickListener listener;
    private ArrayList<View> mViewList;


    public void setOnSelectViewClickListener(OnSelectViewClickListener listener){

        this.listener = listener;

    }


    public BBSelectControll(Context context){

        this(context , null);

    }

    public BBSelectControll(Context context , AttributeSet attrs){

        super(context , attrs);

        this.mContext = context;

        setGravity(Gravity.CENTER_VERTICAL);

        initData(attrs);

        initView();

    }


    private void initData(AttributeSet attrs){

        TypedArray arr = mContext.obtainStyledAttributes(attrs , R.styleable.SelectControll);

        mArrName =  arr.getTextArray(0);

        // Attribute index 2 gives the starting selection; the default of -1 matches no segment, so
        // all start unselected.
        mSelectIndex = arr.getInt(2,-1);

        arr.recycle();

    }

    private void initView(){

        int len = mArrName == null ? 0 : mArrName.length;

        // With no texts no segments are made and mViewList stays null, which setSelected checks
        // for.
        if(len == 0)
            return;
        mViewList = new ArrayList<>();
        for(int i = 0; i < len; i++){

            String name = mArrName[i].toString();

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

            params.rightMargin = offsetX;

            // The fixed width replaces the WRAP_CONTENT set above.
            params.width = width;

            TextView tView = new TextView(mContext);
            tView.setClickable(true);
            tView.setLayoutParams(params);
            tView.setText(name);
            tView.setTag(i);
            tView.setTextSize(font);
            tView.setGravity(Gravity.CENTER);
            tView.setOnClickListener(this);
            addView(tView);

            mViewList.add(tView);

            if (mSelectIndex == i) {

                tView.setBackgroundResource(R.drawable.radius_left_right_switch_zs);
                tView.setTextColor(white);

            } else {

                tView.setBackgroundResource(R.drawable.radius_left_right_switch_c3);
                tView.setTextColor(color2);

            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isDisable;
    }

    @Override
    public void onClick(View view) {

        int index = (int) view.getTag();

        // There is no check for the current selection, so tapping the selected segment notifies
        // the listener again.
        setSelected(index);

        mSelectIndex = index;

        if (listener != null)
            listener.onSelectViewClick(BBSelectControll.this, mSelectIndex);

    }


    public interface OnSelectViewClickListener {

        void onSelectViewClick(View view, int index);

    }

    /**
     * Changes only the look: it neither stores index nor calls the listener, and an index outside
     * the list leaves every segment unselected.
     */
    public void setSelected(int index) {

        if (mViewList == null)
            return;

        int size = mViewList.size();
        for (int i = 0; i < size; i++) {
            TextView view = (TextView) mViewList.get(i);

            if (index == i) {

                view.setBackgroundResource(R.drawable.radius_left_right_switch_zs);
                view.setTextColor(white);
            } else {

                view.setBackgroundResource(R.drawable.radius_left_right_switch_c3);
                view.setTextColor(color2);
            }
        }

    }

}
