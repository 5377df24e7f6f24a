/*
 * Implements ButterKnife's Unbinder for BaseAnimationDialogFragment: the constructor fills its
 * three view fields from the source view, throwing if the bottom area or mask is missing and
 * leaving the toolbar null when absent, and unbind clears them.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBToolbar;

public class BaseAnimationDialogFragment_ViewBinding implements Unbinder {
  private BaseAnimationDialogFragment target;

  @UiThread
  public BaseAnimationDialogFragment_ViewBinding(BaseAnimationDialogFragment target,
      View source) {
    this.target = target;

    target.bottomArea = Utils.findRequiredView(source, R.id.layout_bottom_area, "field 'bottomArea'");
    target.bgMaskView = Utils.findRequiredView(source, R.id.layout_bottom_bg, "field 'bgMaskView'");
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", BBToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseAnimationDialogFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomArea = null;
    target.bgMaskView = null;
    target.mToolbar = null;
  }
}
