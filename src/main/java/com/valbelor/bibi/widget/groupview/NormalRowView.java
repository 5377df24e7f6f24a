/*
 * Binds a NormalRowEntity onto the normal row layout: icon, label, arrow, right text and a right
 * avatar loaded through GlideImageLoader. initializeView finds the children and one of the
 * initializeData overloads stores the entity. notifyDataChanged then applies every entity field to
 * the views, so it must run after both and again whenever the entity changes. A click forwards the
 * entity's action to the listener when one was supplied. The fields are protected so that
 * subclasses such as MsgRowView can restyle them.
 */
package com.valbelor.bibi.widget.groupview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

public class NormalRowView extends BaseRowView implements View.OnClickListener {
    protected OnRowClickListener listener;
    protected NormalRowEntity entity;
    protected ImageView mWidgetIcon;
    protected TextView mWidgetTitle;
    protected TextView mWidgetRightValue;
    protected View mWidgetArrow;
    protected ImageView mWidgetRightAvatar;

    public NormalRowView(Context context) {
        super(context);
    }

    @Override
    public void initializeView() {
        mWidgetIcon = (ImageView) findViewById(R.id.widget_icon);
        mWidgetTitle = (TextView) findViewById(R.id.widget_title);
        mWidgetRightValue = (TextView) findViewById(R.id.widget_right_value);
        mWidgetArrow = findViewById(R.id.widget_arrow);
        mWidgetRightAvatar = (ImageView) findViewById(R.id.widget_right_avatar);
    }

    @Override
    public int getLayoutItemId() {
        return R.layout.view_widget_row_normal;
    }

    /**
     * Stores only the entity; a row bound this way has no listener, so onClick ignores its clicks.
     */
    public void initializeData(BaseRowEntity entity){
        this.entity = (NormalRowEntity) entity;
    }

    @Override
    public void initializeData(BaseRowEntity entity, OnRowClickListener listener) {
        this.entity = (NormalRowEntity) entity;
        this.listener = listener;
    }

    @Override
    public void notifyDataChanged() {
        // A nonzero height replaces the row's layout params with full width and that exact height
        // in pixels; zero keeps the layout's own size.
        if (entity.getHeight() != 0) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.height = entity.getHeight();
            mRowView.setLayoutParams(layoutParams);
        }
        if (entity.getIconResId() <= 0) {
            mWidgetIcon.setVisibility(View.GONE);
        } else {
            mWidgetIcon.setVisibility(View.VISIBLE);
            mWidgetIcon.setBackgroundResource(entity.getIconResId());
        }
        mWidgetTitle.setText(entity.getLabel());
        if (entity.getShowArrow()) {
            UIUtils.show(mWidgetArrow);
        } else {
            UIUtils.hide(mWidgetArrow);
        }
        // Only null hides the right text; an empty string still shows the view, with no text in
        // it.
        String rightValue = entity.getRightValue();
        if (rightValue != null) {
            mWidgetRightValue.setText(rightValue);
            UIUtils.show(mWidgetRightValue);
        }else{
            UIUtils.hide(mWidgetRightValue);
        }
        String rightAvatar = entity.getRightAvatar();
        // Width and height both take rightAvatarSize, so the avatar is square; rightAvatarCircle
        // picks the circular load call or the plain one.
        if (!StringUtils.isEmpty(rightAvatar)) {
            int size = entity.getRightAvatarSize();
            ViewGroup.LayoutParams layoutParams = mWidgetRightAvatar.getLayoutParams();
            layoutParams.width = size;
            layoutParams.height = size;
            mWidgetRightAvatar.setLayoutParams(layoutParams);
            if (entity.getRightAvatarCircle()) {
                GlideImageLoader.loadCircleAnimate(BBApp.getContext(),rightAvatar,mWidgetRightAvatar,R.mipmap.bg_user_head_2x);
            } else {
                GlideImageLoader.loadAnimate(BBApp.getContext(),rightAvatar,mWidgetRightAvatar,R.mipmap.bg_user_head_2x);
            }
            UIUtils.show(mWidgetRightAvatar);
        } else {
            UIUtils.hide(mWidgetRightAvatar);
        }
        // Runs after the showArrow step and overrides it. A row with an action always shows the
        // arrow and gets the pressable background, while a row without one hides the arrow and
        // gets a white background.
        if (entity.getRowActionEnum()!=null) {
            setBackgroundResource(R.drawable.selector_article_item_day);
            UIUtils.show(mWidgetArrow);
            setOnClickListener(this);
        } else {
            setBackgroundColor(Color.WHITE);
            UIUtils.hide(mWidgetArrow);
        }
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onRowClick(v, entity.getRowActionEnum());
        }
    }

    public TextView getRightTextView() {
        return mWidgetRightValue;
    }
}
