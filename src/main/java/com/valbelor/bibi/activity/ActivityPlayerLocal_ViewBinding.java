/*
 * Looks up each view field of ActivityPlayerLocal by id in the given root view and loads its
 * transparent color and buffering tip string. unbind clears those view fields. Each lookup is
 * required, so a layout missing one of these ids fails at bind time rather than leaving a null
 * field.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBLightButton;

public class ActivityPlayerLocal_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityPlayerLocal target;

    @UiThread
    public ActivityPlayerLocal_ViewBinding(ActivityPlayerLocal target) {
        // With no root view given, the activity window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPlayerLocal_ViewBinding(ActivityPlayerLocal target, View source) {
        super(target, source);

        this.target = target;

        target.mIvBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'mIvBg'", ImageView.class);
        target.mIvCircle = Utils.findRequiredView(source, R.id.iv_circle, "field 'mIvCircle'");
        target.mLayoutCircle = Utils.findRequiredView(source, R.id.layout_circle, "field 'mLayoutCircle'");
        target.mIvAvatarBg = Utils.findRequiredView(source, R.id.iv_avatar_bg, "field 'mIvAvatarBg'");
        target.mLayoutBottomBar = Utils.findRequiredView(source, R.id.layout_bottom_bar, "field 'mLayoutBottomBar'");
        target.mLayoutPublish = Utils.findRequiredView(source, R.id.layout_publish, "field 'mLayoutPublish'");
        target.mIvLoading = Utils.findRequiredView(source, R.id.iv_loading, "field 'mIvLoading'");
        target.mBtnPlay = Utils.findRequiredView(source, R.id.btn_play, "field 'mBtnPlay'");
        target.mBtnMode = Utils.findRequiredViewAsType(source, R.id.btn_mode, "field 'mBtnMode'", BBLightButton.class);
        target.mBtnPause = Utils.findRequiredView(source, R.id.btn_pause, "field 'mBtnPause'");
        target.mBtnPrev = Utils.findRequiredView(source, R.id.btn_prev, "field 'mBtnPrev'");
        target.mBtnNext = Utils.findRequiredView(source, R.id.btn_next, "field 'mBtnNext'");
        target.mBtnList = Utils.findRequiredView(source, R.id.btn_list, "field 'mBtnList'");
        target.mLayoutBtn = Utils.findRequiredView(source, R.id.layout_btn, "field 'mLayoutBtn'");
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
        target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_progress, "field 'mSeekBar'", SeekBar.class);

        // Resources come from the root view's context, so they follow that context's
        // configuration.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.transparent = ContextCompat.getColor(context, R.color.transparent);
        target.strTipAudioBuffering = res.getString(R.string.tip_audio_buffering);
    }

    @Override
    public void unbind() {
        ActivityPlayerLocal target = this.target;
        // A second unbind throws; the target reference is cleared before the fields so later calls
        // hit this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only view fields are cleared; the color and string fields keep their values. The
        // parent's bindings are released last.
        target.mIvBg = null;
        target.mIvCircle = null;
        target.mLayoutCircle = null;
        target.mIvAvatarBg = null;
        target.mLayoutBottomBar = null;
        target.mLayoutPublish = null;
        target.mIvLoading = null;
        target.mBtnPlay = null;
        target.mBtnMode = null;
        target.mBtnPause = null;
        target.mBtnPrev = null;
        target.mBtnNext = null;
        target.mBtnList = null;
        target.mLayoutBtn = null;
        target.mTvTime = null;
        target.mTvTotal = null;
        target.mSeekBar = null;

        super.unbind();
    }
}
