/*
 * Fills the profile activity's fields from a root view. It looks up each required view by id and
 * attaches debounced click listeners that forward tv_follow, tv_fans, btn_edit and tv_controll to
 * onViewClick. It also loads the two colors and six format and button strings. Binding must finish
 * before the activity touches any bound field, and unbind reverses it by nulling those fields and
 * detaching the four listeners.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBLightButton;
import com.valbelor.bibi.widget.expandTextview.ExpandTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 主播资料页面
 */
public class ActivityAnchorRecList_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * Kept so unbind clears the same activity; null means the bindings were already cleared.
     */
    private ActivityAnchorRecList target;

    /**
     * The clickable views are held separately because unbind must remove their listeners after the
     * target's fields are nulled.
     */
    private View followView;
    private View fansView;
    private View editView;
    private View controllView;

    @UiThread
    public ActivityAnchorRecList_ViewBinding(ActivityAnchorRecList target) {
        // The one-argument form binds against the window's decor view, so the activity's content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAnchorRecList_ViewBinding(final ActivityAnchorRecList target, View source) {
        // The parent binds the inherited base-activity fields first.
        super(target, source);

        this.target = target;

        // Each lookup throws if the id is missing, naming the quoted field in its message.
        target.appBar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBar'", AppBarLayout.class);
        target.iv_big_avatar = Utils.findRequiredViewAsType(source, R.id.iv_big_avatar, "field 'iv_big_avatar'", ImageView.class);
        target.iv_avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        // A clickable view is found once, cast into its field and kept for unbind; its debounced
        // listener drops rapid repeat taps before calling onViewClick.
        View view = Utils.findRequiredView(source, R.id.tv_follow, "field 'tv_follow' and method 'onViewClick'");
        target.tv_follow = Utils.castView(view, R.id.tv_follow, "field 'tv_follow'", TextView.class);
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_fans, "field 'tv_fans' and method 'onViewClick'");
        target.tv_fans = Utils.castView(view, R.id.tv_fans, "field 'tv_fans'", TextView.class);
        fansView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.tv_line = Utils.findRequiredView(source, R.id.tv_line, "field 'tv_line'");
        view = Utils.findRequiredView(source, R.id.btn_edit, "field 'btn_edit' and method 'onViewClick'");
        target.btn_edit = Utils.castView(view, R.id.btn_edit, "field 'btn_edit'", BBLightButton.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.expand_intro = Utils.findRequiredViewAsType(source, R.id.expand_intro, "field 'expand_intro'", ExpandTextView.class);
        target.tv_hide_intro = Utils.findRequiredViewAsType(source, R.id.tv_hide_intro, "field 'tv_hide_intro'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_controll, "field 'tv_controll' and method 'onViewClick'");
        target.tv_controll = Utils.castView(view, R.id.tv_controll, "field 'tv_controll'", TextView.class);
        controllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MagicIndicator.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

        // Colors and strings are resolved once from the source view's context; the strings are the
        // formats and labels the activity's update methods use.
        Context context = source.getContext();
        Resources res = context.getResources();

        target.color0 = ContextCompat.getColor(context, R.color.color0);
        target.colorZS = ContextCompat.getColor(context, R.color.colorZS);
        target.strFollowNum = res.getString(R.string.follow_sum);
        target.strFansNum   = res.getString(R.string.fans_sum);
        target.strRetract   = res.getString(R.string.btn_retract);
        target.strViewAll   = res.getString(R.string.btn_view_all);
        target.strRecNum    = res.getString(R.string.rec_publish_num);
        target.strArticleNum= res.getString(R.string.rec_article_num);
    }

    @Override
    public void unbind() {
        ActivityAnchorRecList target = this.target;
        if (target == null) {
            // A second unbind fails here because the first one cleared target.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.appBar = null;
        target.iv_big_avatar = null;
        target.iv_avatar = null;
        target.tv_name = null;
        target.tv_follow = null;
        target.tv_fans = null;
        target.tv_line = null;
        target.btn_edit = null;
        target.expand_intro = null;
        target.tv_hide_intro = null;
        target.tv_controll = null;
        target.mTabLayout = null;
        target.mViewPager = null;

        // Detaching the listeners drops the views' references to the activity held by the
        // anonymous listeners.
        followView.setOnClickListener(null);
        followView = null;
        fansView.setOnClickListener(null);
        fansView = null;
        editView.setOnClickListener(null);
        editView = null;
        controllView.setOnClickListener(null);
        controllView = null;

        // The parent is unbound last, after this class's own fields.
        super.unbind();
    }
}
