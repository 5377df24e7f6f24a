/*
 * On top of the base dialog binding, binds tvCurr, tvTotal, btnAudition and seekBar, and routes
 * taps on layout_close, btn_close and layout_audition to onViewClick. unbind nulls the four fields
 * and detaches the three listeners before handing on to the base unbind.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBCircleSeekBar;
import com.valbelor.bibi.widget.BBLightButton;

public class DialogFragmentRecAudition_ViewBinding extends BaseAnimationDialogFragment_ViewBinding {
  private DialogFragmentRecAudition target;

  private View layoutCloseView;

  private View btnCloseView;

  private View layoutAuditionView;

  @UiThread
  public DialogFragmentRecAudition_ViewBinding(final DialogFragmentRecAudition target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvCurr = Utils.findRequiredViewAsType(source, R.id.tv_curr, "field 'tvCurr'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    // btnAudition is found by id btn_audition, but this binding gives it no listener; only
    // layout_audition is wired for taps.
    target.btnAudition = Utils.findRequiredViewAsType(source, R.id.btn_audition, "field 'btnAudition'", BBLightButton.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", BBCircleSeekBar.class);
    // layout_close and btn_close both call onViewClick, so onViewClick receives two different ids
    // for them.
    view = Utils.findRequiredView(source, R.id.layout_close, "method 'onViewClick'");
    layoutCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onViewClick'");
    btnCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_audition, "method 'onViewClick'");
    layoutAuditionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogFragmentRecAudition target = this.target;
    // A second unbind throws, so the fragment must call it exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurr = null;
    target.tvTotal = null;
    target.btnAudition = null;
    target.seekBar = null;

    // The three listeners capture the fragment; detaching them removes that reference from the
    // views.
    layoutCloseView.setOnClickListener(null);
    layoutCloseView = null;
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    layoutAuditionView.setOnClickListener(null);
    layoutAuditionView = null;

    super.unbind();
  }
}
