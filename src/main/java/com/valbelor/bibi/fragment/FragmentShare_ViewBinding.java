/*
 * Binds FragmentShare's six buttons (btn_share_wx, btn_share_wx_friends, btn_share_qq,
 * btn_share_qq_zone, btn_copy, btn_cancel) only as click sources. None is stored on the fragment,
 * and each forwards to target.onViewClick, passing the clicked view, which is the only thing that
 * tells the six apart there. The views are kept in this class only so unbind can remove their
 * listeners.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class FragmentShare_ViewBinding extends BaseAnimationFragment_ViewBinding {
  private FragmentShare target;

  private View btnShareWxView;

  private View btnShareWxFriendsView;

  private View btnShareQqView;

  private View btnShareQqZoneView;

  private View btnCopyView;

  private View btnCancelView;

  @UiThread
  public FragmentShare_ViewBinding(final FragmentShare target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The local view is reused for every lookup and overwritten each time, so the per-button
    // fields are what keep each view for unbind.
    view = Utils.findRequiredView(source, R.id.btn_share_wx, "method 'onViewClick'");
    btnShareWxView = view;
    // Each listener captures the final target parameter, not this.target, so it keeps calling the
    // fragment until unbind removes it from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_wx_friends, "method 'onViewClick'");
    btnShareWxFriendsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_qq, "method 'onViewClick'");
    btnShareQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_qq_zone, "method 'onViewClick'");
    btnShareQqZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_copy, "method 'onViewClick'");
    btnCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentShare target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nothing was assigned onto the fragment, so there are no target fields to clear; only the
    // listeners are detached before super.unbind does the base class's part.
    this.target = null;

    btnShareWxView.setOnClickListener(null);
    btnShareWxView = null;
    btnShareWxFriendsView.setOnClickListener(null);
    btnShareWxFriendsView = null;
    btnShareQqView.setOnClickListener(null);
    btnShareQqView = null;
    btnShareQqZoneView.setOnClickListener(null);
    btnShareQqZoneView = null;
    btnCopyView.setOnClickListener(null);
    btnCopyView = null;
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;

    super.unbind();
  }
}
