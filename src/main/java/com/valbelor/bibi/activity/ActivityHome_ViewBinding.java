/*
 * Butter Knife binding for ActivityHome: after the base class binds its own fields, the
 * constructor finds the tab layout and pager, which must exist in the layout, and reads four
 * strings into the activity's fields. unbind clears only the two views and forbids a second call.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBTabLayout;
import com.valbelor.bibi.widget.BBViewPager;

public class ActivityHome_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityHome target;

  @UiThread
  public ActivityHome_ViewBinding(ActivityHome target) {
    // Binds against the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHome_ViewBinding(ActivityHome target, View source) {
    super(target, source);

    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", BBTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", BBViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMenuHot = res.getString(R.string.head_hot);
    target.strMenuFollow = res.getString(R.string.head_follow);
    target.strProgress = res.getString(R.string.progress);
    target.strTipPermissionAudio = res.getString(R.string.tip_permission_audio);
  }

  @Override
  public void unbind() {
    ActivityHome target = this.target;
    // A second unbind throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewpager = null;

    super.unbind();
  }
}
