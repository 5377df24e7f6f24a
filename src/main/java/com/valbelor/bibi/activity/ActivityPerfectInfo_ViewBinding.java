/*
 * Connects ActivityPerfectInfo's annotated fields and click handler to the views under a source
 * view using ButterKnife, then fills its color and string fields from resources. The constructor
 * must run before the activity reads any bound field. unbind reverses the work by nulling those
 * fields and detaching the click listeners it stored. The super constructor and super.unbind
 * handle whatever BaseActivity_ViewBinding binds.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.BBClearEditText;

public class ActivityPerfectInfo_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityPerfectInfo target;

    /**
     * Views that received click listeners, kept only so unbind can detach them; layout_man and
     * layout_woman have no matching field on the activity.
     */
    private View view2131755164;
    private View view2131755639;
    private View view2131755179;
    private View view2131755182;

    @UiThread
    public ActivityPerfectInfo_ViewBinding(ActivityPerfectInfo target) {
        // Uses the window's decor view as the root, so each id is searched for across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPerfectInfo_ViewBinding(ActivityPerfectInfo target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // iv_avatar needs both a field and a listener, so it is found once as a plain view and
        // then cast, rather than looked up twice.
        view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onViewClick'");
        target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
        view2131755164 = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding the
        // tap to onViewClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        // layout_general and edit_general are bound to the username fields; each findRequired call
        // fails with its quoted description if the id is missing from the layout.
        target.layout_username = Utils.findRequiredView(source, R.id.layout_general, "field 'layout_username'");
        target.edit_username = Utils.findRequiredViewAsType(source, R.id.edit_general, "field 'edit_username'", BBClearEditText.class);
        target.big_title_avatar = Utils.findRequiredViewAsType(source, R.id.big_title_avatar, "field 'big_title_avatar'", BBBigTitleView.class);
        target.big_title_username = Utils.findRequiredViewAsType(source, R.id.big_title_username, "field 'big_title_username'", BBBigTitleView.class);
        target.big_title_gender = Utils.findRequiredViewAsType(source, R.id.big_title_gender, "field 'big_title_gender'", BBBigTitleView.class);
        view = Utils.findRequiredView(source, R.id.layout_account, "field 'layout_account' and method 'onViewClick'");
        target.layout_account = view;
        view2131755639 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
        target.layout_error = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
        target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
        target.iv_man = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'iv_man'", ImageView.class);
        target.iv_woman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'iv_woman'", ImageView.class);
        target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tv_man'", TextView.class);
        target.tv_woman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tv_woman'", TextView.class);
        target.layout_tip = Utils.findRequiredView(source, R.id.layout_tip, "field 'layout_tip'");
        // These two rows only forward clicks; onViewClick decides which gender each one sets.
        view = Utils.findRequiredView(source, R.id.layout_man, "method 'onViewClick'");
        view2131755179 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_woman, "method 'onViewClick'");
        view2131755182 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClick(v);
            }
        });

        // Resources are resolved after the views, from the source view's context; colors are read
        // through ContextCompat.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.color2 = ContextCompat.getColor(context, R.color.color2);
        target.colorZS = ContextCompat.getColor(context, R.color.colorZS);
        target.toolbarTitle = res.getString(R.string.head_user_info);
        target.tipSelectGender = res.getString(R.string.tip_select_gender);
        target.tipSelectAvatar = res.getString(R.string.tip_select_avatar);
        target.strBtn = res.getString(R.string.btn_next);
    }

    @Override
    public void unbind() {
        ActivityPerfectInfo target = this.target;
        // Clearing target right after this check makes a second unbind throw instead of running
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_avatar = null;
        target.layout_username = null;
        target.edit_username = null;
        target.big_title_avatar = null;
        target.big_title_username = null;
        target.big_title_gender = null;
        target.layout_account = null;
        target.tv_account = null;
        target.layout_error = null;
        target.tv_error = null;
        target.iv_man = null;
        target.iv_woman = null;
        target.tv_man = null;
        target.tv_woman = null;
        target.layout_tip = null;

        // Listeners are cleared on the stored views so they no longer reference the activity.
        view2131755164.setOnClickListener(null);
        view2131755164 = null;
        view2131755639.setOnClickListener(null);
        view2131755639 = null;
        view2131755179.setOnClickListener(null);
        view2131755179 = null;
        view2131755182.setOnClickListener(null);
        view2131755182 = null;

        // The parent's bindings are released last.
        super.unbind();
    }
}
