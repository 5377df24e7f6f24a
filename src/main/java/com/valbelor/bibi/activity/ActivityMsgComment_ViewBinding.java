/*
 * Binding for ActivityMsgComment. It resolves the required view pager after the base binding's
 * optional toolbar lookup, and releases the pager on unbind.
 */
package com.valbelor.bibi.activity;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class ActivityMsgComment_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityMsgComment target;

  @UiThread
  public ActivityMsgComment_ViewBinding(ActivityMsgComment target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMsgComment_ViewBinding(ActivityMsgComment target, View source) {
    super(target, source);

    this.target = target;

    // The view id is viewpager while the field is mViewPager; the quoted text only names the field
    // in the error thrown when the view is missing.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActivityMsgComment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
