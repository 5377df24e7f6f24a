/*
 * Binds BBBigTitleView's three view fields by id through ButterKnife and clears them on unbind.
 */
package com.valbelor.bibi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBLightButton;

public class BBBigTitleView_ViewBinding implements Unbinder {
  private BBBigTitleView target;

  @UiThread
  public BBBigTitleView_ViewBinding(BBBigTitleView target) {
    // The single-argument form searches the view itself, as it is its own root.
    this(target, target);
  }

  @UiThread
  public BBBigTitleView_ViewBinding(BBBigTitleView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_small_title = Utils.findRequiredViewAsType(source, R.id.tv_small_title, "field 'tv_small_title'", TextView.class);
    target.btn_left = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btn_left'", BBLightButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BBBigTitleView target = this.target;
    // A second unbind throws, since the first cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_small_title = null;
    target.btn_left = null;
  }
}
