/*
 * A vertical, white LinearLayout header that inflates header_big_title and binds a title, a small
 * title and a left button. notifyChanged stores the Builder, which getBuilder can return later,
 * and applies it in order: texts from a string or a resource id, an optional button with a click
 * callback that carries an enum event, padding from the offsets, and a width fix-up on the layout
 * params. An offset of -1 means the padding on that side is left as it is.
 */
package com.valbelor.bibi.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;

public class BBBigTitleView extends LinearLayout {

    /**
     * The last builder passed to notifyChanged. It is null until the first call.
     */
    private Builder builder;

    public Builder getBuilder() {
        return builder;
    }

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_small_title)
    TextView tv_small_title;

    @BindView(R.id.btn_left)
    BBLightButton btn_left;


    public BBBigTitleView(Context context) {
        this(context, null);
    }

    public BBBigTitleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Orientation and background are set after super has read the attributes, so these values
     * replace any given in XML.
     */
    public BBBigTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mInflater = LayoutInflater.from(context);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.color.white);
        initView();
    }

    private LayoutInflater mInflater;

    private void initView() {
        mInflater.inflate(R.layout.header_big_title, this);
        ButterKnife.bind(this);
    }

    public void notifyChanged(Builder builder) {
        this.builder = builder;

        // A string title wins over a resource title. If neither is set, the current text is left
        // in place.
        if (builder.title != null) {
            tv_title.setText(builder.title);
        } else if (builder.resTitle != 0) {
            tv_title.setText(ResourceUtils.getString(builder.resTitle));
        }

        // The small title is only ever shown here, never hidden, so a builder without one keeps
        // whatever visibility the view already has.
        if (builder.smallTitle != null) {
            UIUtils.show(tv_small_title);
            tv_small_title.setText(builder.smallTitle);
        } else if (builder.smallResTitle != 0) {
            UIUtils.show(tv_small_title);
            tv_small_title.setText(ResourceUtils.getString(builder.smallResTitle));
        }


        // A btnResId of 0 leaves the button untouched. With an event, switchLightButton applies
        // the resource and a click handler is attached. Without an event, the resource is only set
        // as background and no handler is added.
        if (builder.btnResId != 0) {
            if (builder.titleEvent != null) {
                UIUtils.switchLightButton(btn_left, builder.btnResId);
                btn_left.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the builder when the click happens. A builder
                        // with an event but no listener gives a button that does nothing.
                        if (builder.listener != null) {
                            builder.listener.onTitleClick(v, builder.titleEvent);
                        }
                    }
                });

            } else {
                btn_left.setBackgroundResource(builder.btnResId);
            }
        }

        // offsetLeft starts at 14dp in the Builder, so left padding is applied on every render
        // unless it is set to -1. This call also sets top, right and bottom padding to 0.
        if (builder.offsetLeft != -1) {
            int padding_left = builder.offsetLeft;
            setPadding(padding_left, 0, 0, 0);
        }

        // The Rect starts with all values at 0, so setting only one of offsetTop and offsetBottom
        // sets the other side to 0. For example, setOffsetTop(10) alone gives top 10 and bottom 0.
        Rect rect = new Rect();
        if (builder.offsetTop != -1) {
            rect.top = builder.offsetTop;
        }

        if (builder.offsetBottom != -1) {
            rect.bottom = builder.offsetBottom;
        }

        if (builder.offsetTop != -1 || builder.offsetBottom != -1) {
            setPadding(getPaddingLeft(), rect.top, getPaddingRight(), rect.bottom);
        }

        // Without params, new MATCH_PARENT by WRAP_CONTENT params are created. With RelativeLayout
        // or LinearLayout params, only the width is forced to MATCH_PARENT, so margins and rules
        // are kept. Any other params type is left unchanged.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            setLayoutParams(lp);
        } else {
            if (params instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) params;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);
            } else if (params instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) params;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                setLayoutParams(lp);
            }
        }
    }

    public static class Builder {
        private String title;
        private OnTitleViewClickListener listener;
        private TitleEventEnum titleEvent;
        private int btnResId;
        private int resTitle;
        private String smallTitle;
        private int smallResTitle;
        /**
         * The 14dp default is converted to pixels when the builder is created.
         */
        private int offsetLeft = UIUtils.dip2px(14);
        /**
         * -1 marks the top and bottom offsets as unset.
         */
        private int offsetTop = -1;
        private int offsetBottom = -1;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resTitle) {
            this.resTitle = resTitle;
            return this;
        }

        public Builder setSmallTitle(String smallTitle) {
            this.smallTitle = smallTitle;
            return this;
        }

        public Builder setSmallTitle(int smallResTitle) {
            this.smallResTitle = smallResTitle;
            return this;
        }

        /**
         * The button gets a click handler only when titleEvent is non-null; see notifyChanged.
         */
        public Builder setBtnResAndNum(int btnResId, TitleEventEnum titleEvent, OnTitleViewClickListener listener) {
            this.btnResId = btnResId;
            this.titleEvent = titleEvent;
            this.listener = listener;
            return this;
        }

        /**
         * A shortcut that sets 8dp top and 20dp bottom padding together.
         */
        public Builder setYOffset() {
            this.offsetTop = UIUtils.dip2px(8);
            this.offsetBottom = UIUtils.dip2px(20);
            return this;
        }

        public Builder setOffsetLeft(int left) {
            this.offsetLeft = left;
            return this;
        }

        public Builder setOffsetTop(int top) {
            this.offsetTop = top;
            return this;
        }

        public Builder setOffsetBottom(int bottom) {
            this.offsetBottom = bottom;
            return this;
        }

        public Builder build() {
            return this;
        }
    }


    /**
     * The callback receives the clicked view and the event that was given to setBtnResAndNum.
     */
    public interface OnTitleViewClickListener {
        void onTitleClick(View view, TitleEventEnum titleEvent);
    }

    public enum TitleEventEnum {
        findStoryLib,
        toadyTask,
        historyDel
    }
}
