/*
 * Binding for ActivityCheckBase. The base binding first resolves the optional toolbar, then this
 * one looks up the required big-title view and the list. unbind clears them before handing off to
 * the base, which clears the toolbar.
 */
package com.valbelor.bibi.activity;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;

/**
 * Binds the title and list of the single-select screens; the subclasses add their strings.
 */
public class ActivityCheckBase_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityCheckBase target;

  @UiThread
  public ActivityCheckBase_ViewBinding(ActivityCheckBase target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityCheckBase_ViewBinding(ActivityCheckBase target, View source) {
    super(target, source);

    this.target = target;

    target.view_big_title = Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", BBBigTitleView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ActivityCheckBase target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind fails here instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_big_title = null;
    target.mRecyclerView = null;

    super.unbind();
  }
}
