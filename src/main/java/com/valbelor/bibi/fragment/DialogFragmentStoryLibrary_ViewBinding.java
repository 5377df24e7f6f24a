/*
 * Binds DialogFragmentStoryLibrary's content, mask and close button fields by id and routes close
 * button clicks to onViewClick. unbind clears those fields, detaches the listener, and throws if
 * called a second time.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class DialogFragmentStoryLibrary_ViewBinding implements Unbinder {
  private DialogFragmentStoryLibrary target;

  /**
   * Kept so unbind can still reach the close button to detach its listener after the target's
   * field is nulled.
   */
  private View view2131755372;

  @UiThread
  public DialogFragmentStoryLibrary_ViewBinding(final DialogFragmentStoryLibrary target,
      View source) {
    this.target = target;

    View view;
    target.layout_out = Utils.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
    target.layout_mask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'");
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onViewClick'");
    target.btn_close = view;
    view2131755372 = view;
    // The debouncing listener drops rapid repeated clicks, so the close animation is not started
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the target before the fields, so a second call meets the null check and throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    DialogFragmentStoryLibrary target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_out = null;
    target.layout_mask = null;
    target.btn_close = null;

    view2131755372.setOnClickListener(null);
    view2131755372 = null;
  }
}
