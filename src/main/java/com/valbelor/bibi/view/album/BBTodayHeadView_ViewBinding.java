/*
 * Connects BBTodayHeadView's @BindView fields and its layout_level click handler to views found
 * under a source view, and undoes this in unbind. The constructor fills every field by id and
 * fails when a required view is missing. It also routes layout_level clicks through a debouncing
 * listener to onViewClick. unbind clears those fields and the listener, and may run only once.
 */
package com.valbelor.bibi.view.album;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBCircleSeekBar;

public class BBTodayHeadView_ViewBinding implements Unbinder {
  private BBTodayHeadView target;

  private View layoutLevelView;

  @UiThread
  public BBTodayHeadView_ViewBinding(BBTodayHeadView target) {
    // Uses the target itself as the root to search.
    this(target, target);
  }

  @UiThread
  public BBTodayHeadView_ViewBinding(final BBTodayHeadView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type. The quoted text names
    // the field in that error.
    target.seekbar_capability = Utils.findRequiredViewAsType(source, R.id.seekbar_capability, "field 'seekbar_capability'", BBCircleSeekBar.class);
    target.tv_read = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tv_read'", TextView.class);
    target.tv_read_total = Utils.findRequiredViewAsType(source, R.id.tv_read_total, "field 'tv_read_total'", TextView.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", ImageView.class);
    target.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.progress_capability = Utils.findRequiredView(source, R.id.progress_capability, "field 'progress_capability'");
    target.tv_capability = Utils.findRequiredViewAsType(source, R.id.tv_capability, "field 'tv_capability'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_level, "method 'onViewClick'");
    layoutLevelView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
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
    BBTodayHeadView target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekbar_capability = null;
    target.tv_read = null;
    target.tv_read_total = null;
    target.iv_icon = null;
    target.iv_bg = null;
    target.tv_rank = null;
    target.progress_capability = null;
    target.tv_capability = null;

    // Removes the click listener so the view no longer calls back into the cleared target.
    layoutLevelView.setOnClickListener(null);
    layoutLevelView = null;
  }
}
