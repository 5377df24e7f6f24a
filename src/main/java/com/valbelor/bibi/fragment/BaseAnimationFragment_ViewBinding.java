/*
 * Implements ButterKnife's Unbinder for BaseAnimationFragment: the constructor assigns the bottom
 * area and mask views, throwing if either id is missing from the source view, and unbind nulls
 * both fields; a second unbind throws IllegalStateException because target is cleared first.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class BaseAnimationFragment_ViewBinding implements Unbinder {
  private BaseAnimationFragment target;

  @UiThread
  public BaseAnimationFragment_ViewBinding(BaseAnimationFragment target,
      View source) {
    this.target = target;

    target.bottomArea = Utils.findRequiredView(source, R.id.layout_bottom_area, "field 'bottomArea'");
    target.bgMaskView = Utils.findRequiredView(source, R.id.layout_bottom_bg, "field 'bgMaskView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAnimationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomArea = null;
    target.bgMaskView = null;
  }
}
