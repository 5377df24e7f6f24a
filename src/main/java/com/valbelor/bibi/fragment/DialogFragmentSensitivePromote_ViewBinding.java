/*
 * Binds DialogFragmentSensitivePromote's view fields to the views in its layout by id and routes
 * the close button's clicks to onViewClick. The constructor does all lookups at once;
 * ButterKnife's required lookups throw if a view is missing or of the wrong type. unbind works in
 * the other direction: it clears every field, detaches the click listener, and refuses a second
 * call.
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

public class DialogFragmentSensitivePromote_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the null check there turns a second unbind into an exception.
   */
  private DialogFragmentSensitivePromote target;

  /**
   * Holds the close button itself, so unbind can detach its listener after the target's field is
   * cleared.
   */
  private View view2131755372;

  @UiThread
  public DialogFragmentSensitivePromote_ViewBinding(final DialogFragmentSensitivePromote target,
      View source) {
    this.target = target;

    View view;
    target.layout_out = Utils.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
    target.layout_mask = Utils.findRequiredView(source, R.id.layout_mask, "field 'layout_mask'");
    view = Utils.findRequiredView(source, R.id.btn_close, "field 'btn_close' and method 'onViewClick'");
    target.btn_close = view;
    view2131755372 = view;
    // ButterKnife's debouncing listener ignores rapid repeated clicks, so a double tap does not
    // call onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layout_premote = Utils.findRequiredView(source, R.id.layout_premote, "field 'layout_premote'");
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_attr = Utils.findRequiredView(source, R.id.layout_attr, "field 'layout_attr'");
    target.iv_cate = Utils.findRequiredViewAsType(source, R.id.iv_cate, "field 'iv_cate'", ImageView.class);
    target.tv_cate_val = Utils.findRequiredViewAsType(source, R.id.tv_cate_val, "field 'tv_cate_val'", TextView.class);
    target.tv_cate_name = Utils.findRequiredViewAsType(source, R.id.tv_cate_name, "field 'tv_cate_name'", TextView.class);
    target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
    target.iv_upgrade = Utils.findRequiredView(source, R.id.iv_upgrade, "field 'iv_upgrade'");
    target.tv_sensitive = Utils.findRequiredViewAsType(source, R.id.tv_sensitive, "field 'tv_sensitive'", TextView.class);
  }

  /**
   * Clears the target reference first, then nulls each view field so the fragment stops holding
   * views after its layout is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    DialogFragmentSensitivePromote target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_out = null;
    target.layout_mask = null;
    target.btn_close = null;
    target.layout_premote = null;
    target.iv_icon = null;
    target.tv_title = null;
    target.layout_attr = null;
    target.iv_cate = null;
    target.tv_cate_val = null;
    target.tv_cate_name = null;
    target.tv_level = null;
    target.iv_upgrade = null;
    target.tv_sensitive = null;

    // Detaches the listener, which otherwise still holds the target through the anonymous class.
    view2131755372.setOnClickListener(null);
    view2131755372 = null;
  }
}
