/*
 * The constructor looks up each required view in source, stores most of them in the fragment's
 * fields, and sends taps on close, layout_wx and layout_pyq to the fragment's single onViewClick.
 * unbind undoes this once: it nulls the fragment's view fields and detaches the three click
 * listeners, after which the binding cannot be used again.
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

/**
 * Binds the achievement card and routes the close and the two WeChat share buttons to
 * onViewClick.
 */
public class DialogFragmentAchieveShare_ViewBinding implements Unbinder {
  private DialogFragmentAchieveShare target;

  /**
   * Kept only so that unbind can detach the listeners; layout_wx and layout_pyq have no field on
   * the fragment.
   */
  private View btnCloseView;

  private View layoutWxView;

  private View layoutPyqView;

  @UiThread
  public DialogFragmentAchieveShare_ViewBinding(final DialogFragmentAchieveShare target,
      View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent from source, so a layout missing any of
    // these views fails at bind time rather than later.
    target.layout_out = Utils.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
    target.layout_mask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'");
    target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'tv_album'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_author = Utils.findRequiredViewAsType(source, R.id.iv_author, "field 'iv_author'", ImageView.class);
    target.tv_author = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tv_author'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onViewClick'");
    target.btn_close = view;
    btnCloseView = view;
    // DebouncingOnClickListener ignores rapid repeat taps; onViewClick has to tell the three
    // buttons apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.card_view_out = Utils.findRequiredView(source, R.id.card_view_out, "field 'card_view_out'");
    view = Utils.findRequiredView(source, R.id.layout_wx, "method 'onViewClick'");
    layoutWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_pyq, "method 'onViewClick'");
    layoutPyqView = view;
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
    DialogFragmentAchieveShare target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_out = null;
    target.layout_mask = null;
    target.tv_album = null;
    target.iv_icon = null;
    target.iv_author = null;
    target.tv_author = null;
    target.tv_time = null;
    target.tv_day = null;
    target.btn_close = null;
    target.card_view_out = null;

    // The listeners capture the fragment, so detaching them stops the views from holding it after
    // unbind.
    btnCloseView.setOnClickListener(null);
    btnCloseView = null;
    layoutWxView.setOnClickListener(null);
    layoutWxView = null;
    layoutPyqView.setOnClickListener(null);
    layoutPyqView = null;
  }
}
