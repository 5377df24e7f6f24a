/*
 * Standalone binding with no base class: it finds the icon, mask, outer layout, title and close
 * button, and sends close taps to onViewClick. unbind nulls those five fields and the single
 * listener, and throws if it is called again.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class DialogFragmentVersionUpgrade_ViewBinding implements Unbinder {
  private DialogFragmentVersionUpgrade target;

  /**
   * The only view with a listener, kept so that unbind can detach it.
   */
  private View btnCloseView;

  @UiThread
  public DialogFragmentVersionUpgrade_ViewBinding(final DialogFragmentVersionUpgrade target,
      View source) {
    this.target = target;

    View view;
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    // layout_mask and layout_out are plain View fields, so their layout types can change without
    // touching this class.
    target.layout_mask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'");
    target.layout_out = Utils.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onViewClick'");
    target.btn_close = view;
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogFragmentVersionUpgrade target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_icon = null;
    target.layout_mask = null;
    target.layout_out = null;
    target.tv_title = null;
    target.btn_close = null;

    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
  }
}
