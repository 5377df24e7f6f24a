/*
 * Extends the base animation dialog binding: the super constructor binds its views first, then
 * this class adds the date wheel and routes cancel and confirm taps to onViewClick.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.datepicker.widgets.WheelDatePicker;

public class DialogFragmentDatePicker_ViewBinding extends BaseAnimationDialogFragment_ViewBinding {
  /**
   * This class's own reference to the fragment, used to detect a repeated unbind of this class.
   */
  private DialogFragmentDatePicker target;

  private View tvCancelView;

  private View tvSureView;

  @UiThread
  public DialogFragmentDatePicker_ViewBinding(final DialogFragmentDatePicker target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.wheelPicker = Utils.findRequiredViewAsType(source, R.id.wheel_date_picker, "field 'wheelPicker'", WheelDatePicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClick'");
    tvSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogFragmentDatePicker target = this.target;
    // A second unbind throws, so the fragment must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wheelPicker = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvSureView.setOnClickListener(null);
    tvSureView = null;

    // Runs after this class has cleared its own field and listeners, the reverse of the
    // constructor's order.
    super.unbind();
  }
}
