/*
 * A RelativeLayout that inflates view_album_icon_common into itself, binds its child views with
 * ButterKnife, and redraws them from a Builder passed to notifyChanged. The Builder carries the
 * image URL, placeholder, VIP flag, mask mode, icon resource with its count, and a title.
 * Rendering loads the image with rounded corners, toggles the VIP badge, and then fills either a
 * centered block shown over a mask or a plain info row. Clicks reach a callback only after
 * setOnViewClickListener has registered this view as its own click listener.
 */
package com.valbelor.bibi.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.base.ScaleImageView;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.UIUtils;

public class BBAlbumIconView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private LayoutInflater mInflate;

    @BindView(R.id.iv_photo)
    ScaleImageView mIvPhoto;
    @BindView(R.id.iv_vip)
    View mIvVip;
    @BindView(R.id.view_mask)
    View mViewMask;
    @BindView(R.id.layout_center)
    View mLayoutCenterInfo;
    @BindView(R.id.layout_info)
    View mLayoutInfo;

    @BindView(R.id.iv_icon_center)
    ImageView mIvCenterIcon;
    @BindView(R.id.tv_title_center)
    TextView mTvCenterTitle;
    @BindView(R.id.tv_num_center)
    TextView mTvCenterNum;

    @BindView(R.id.iv_icon)
    ImageView mIvIcon;
    @BindView(R.id.tv_num)
    TextView mTvNum;

    private OnViewClickListener listener;

    /**
     * This registers the callback and also makes this view its own click listener, so taps
     * anywhere on it reach onViewClick. Before this call, this class attaches no click handler.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
        setOnClickListener(this);
    }

    public interface OnViewClickListener {
        void onViewClick(View v);
    }

    public BBAlbumIconView(Context context) {
        this(context, null);
    }

    public BBAlbumIconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here. The layout is inflated and bound at once, so the bound fields
     * can be used right after construction.
     */
    public BBAlbumIconView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mInflate = LayoutInflater.from(mContext);
        initView();
    }

    /**
     * The view must already have layout params, because this writes width and height into the
     * object returned by getLayoutParams and then reapplies it.
     */
    public void setInitSize(int w,int h) {
        mIvPhoto.setInitSize(w,h);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = w;
        params.height = h;
        setLayoutParams(params);
    }

    /**
     * The layout is inflated with this view as root, so its views become children of this view.
     * Binding must follow inflation, because ButterKnife looks up the ids among those children.
     */
    private void initView() {
        mInflate.inflate(R.layout.view_album_icon_common, this);
        ButterKnife.bind(this);
    }

    public void notifyChanged(Builder builder) {
        renderAlbumIconView(builder);
    }

    private void renderAlbumIconView(Builder builder) {
        // The image is loaded through the application context, with placeHolderId shown until
        // avatarUrl loads.
        GlideImageLoader.loadRoundCornerImage(BBApp.getContext(), builder.avatarUrl,mIvPhoto, builder.placeHolderId, 2);
        // isVip and isCenterMask are Boolean fields that get unboxed here, so setIsVip and
        // setIsCenterMask must be given non-null values.
        if (builder.isVip) {
            UIUtils.show(mIvVip);
        } else {
            UIUtils.hide(mIvVip);
        }

        // In mask mode the mask is shown and the centered block gets icon, title and count.
        // Otherwise the mask is hidden and the bottom row gets icon and count only, so the title
        // is not used.
        if (builder.isCenterMask) {
            UIUtils.show(mViewMask);
            // An iconResId of 0, the default, skips the info block. Neither branch hides a block,
            // so a block shown by an earlier render keeps its old content when a later builder
            // leaves iconResId at 0.
            if (builder.iconResId != 0) {
                UIUtils.show(mLayoutCenterInfo);
                mIvCenterIcon.setImageResource(builder.iconResId);
                mTvCenterTitle.setText(builder.title);
                mTvCenterNum.setText(builder.iconNum);
            }
        } else {
            UIUtils.hide(mViewMask);
            if (builder.iconResId != 0) {
                UIUtils.show(mLayoutInfo);
                mIvIcon.setImageResource(builder.iconResId);
                mTvNum.setText(builder.iconNum);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // If no listener has been set, the click is dropped.
        if (listener != null) {
            listener.onViewClick(v);
        }
    }

    /**
     * A mutable holder for render options. Each setter and build() return the same instance, so
     * one builder can be changed and passed to notifyChanged again.
     */
    public static class Builder {
        private String avatarUrl;

        private Boolean isVip = false;
        private Boolean isCenterMask = false;
        private int iconResId;
        /**
         * This default placeholder is used unless setPlaceHolderId replaces it.
         */
        private int placeHolderId = R.mipmap.bg_empty_square;
        private String iconNum;
        private String title;

        public Builder() {
        }

        public Builder setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
            return this;
        }


        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIsVip(Boolean isVip) {
            this.isVip = isVip;
            return this;
        }

        public Builder setIsCenterMask(Boolean isCenterMask) {
            this.isCenterMask = isCenterMask;
            return this;
        }

        /**
         * The icon and its count are set together. Passing 0 as iconResId means no info block is
         * shown.
         */
        public Builder setIconResAndNum(int iconResId, String iconNum) {
            this.iconResId = iconResId;
            this.iconNum = iconNum;
            return this;
        }

        public Builder setPlaceHolderId(int placeHolderId) {
            this.placeHolderId = placeHolderId;
            return this;
        }

        public Builder build() {
            return this;
        }
    }

}
