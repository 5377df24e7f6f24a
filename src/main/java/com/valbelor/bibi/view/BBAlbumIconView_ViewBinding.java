/*
 * Fills each @BindView field of BBAlbumIconView by looking up its id under a source view, and sets
 * all of them back to null on unbind. Every lookup is required, so a missing id makes the
 * constructor throw an exception whose message names the field. The one-argument constructor uses
 * the target view itself as the source.
 */
package com.valbelor.bibi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.base.ScaleImageView;

/**
 * target holds the bound view between binding and unbind. A null target means the bindings have
 * already been cleared.
 */
public class BBAlbumIconView_ViewBinding implements Unbinder {
    private BBAlbumIconView target;

    @UiThread
    public BBAlbumIconView_ViewBinding(BBAlbumIconView target) {
        this(target, target);
    }

    @UiThread
    public BBAlbumIconView_ViewBinding(BBAlbumIconView target, View source) {
        this.target = target;

        target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ScaleImageView.class);
        target.mIvVip = Utils.findRequiredView(source, R.id.iv_vip, "field 'mIvVip'");
        target.mViewMask = Utils.findRequiredView(source, R.id.view_mask, "field 'mViewMask'");
        target.mLayoutCenterInfo = Utils.findRequiredView(source, R.id.layout_center, "field 'mLayoutCenterInfo'");
        target.mLayoutInfo = Utils.findRequiredView(source, R.id.layout_info, "field 'mLayoutInfo'");

        target.mIvCenterIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon_center, "field 'mIvCenterIcon'", ImageView.class);
        target.mTvCenterTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvCenterTitle'", TextView.class);
        target.mTvCenterNum = Utils.findRequiredViewAsType(source, R.id.tv_num_center, "field 'mTvCenterNum'", TextView.class);

        target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is read into a local and the field is set to null first, so a second unbind call
        // throws IllegalStateException instead of clearing twice.
        BBAlbumIconView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the view's references to its children. After this, a
        // notifyChanged call on the target would hit null fields.
        target.mIvPhoto = null;
        target.mIvVip = null;
        target.mViewMask = null;
        target.mLayoutCenterInfo = null;
        target.mLayoutInfo = null;

        target.mIvCenterIcon = null;
        target.mTvCenterTitle = null;
        target.mTvCenterNum = null;

        target.mIvIcon = null;
        target.mTvNum = null;
    }
}
