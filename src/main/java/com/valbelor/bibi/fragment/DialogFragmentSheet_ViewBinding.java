/*
 * Extends the base binding: after the parent binds its views, it binds the sheet container, and it
 * clears that field before calling the parent's unbind.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.sheet.SheetListContainer;

public class DialogFragmentSheet_ViewBinding extends BaseAnimationDialogFragment_ViewBinding {
  private DialogFragmentSheet target;

  @UiThread
  public DialogFragmentSheet_ViewBinding(DialogFragmentSheet target, View source) {
    super(target, source);

    this.target = target;

    target.mLayoutBottomArea = Utils.findRequiredViewAsType(source, R.id.layout_bottom_area, "field 'mLayoutBottomArea'", SheetListContainer.class);
  }

  @Override
  public void unbind() {
    DialogFragmentSheet target = this.target;
    // A second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLayoutBottomArea = null;

    super.unbind();
  }
}
