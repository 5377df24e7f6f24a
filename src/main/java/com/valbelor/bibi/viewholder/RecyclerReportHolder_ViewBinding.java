/*
 * Looks up the holder's title text and check view in the inflated row and assigns them to its
 * fields; unbind clears both fields and the held holder, and a second unbind throws
 * IllegalStateException.
 */
package com.valbelor.bibi.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class RecyclerReportHolder_ViewBinding implements Unbinder {
  private RecyclerReportHolder target;

  @UiThread
  public RecyclerReportHolder_ViewBinding(RecyclerReportHolder target, View source) {
    this.target = target;

    target.mTvReport = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvReport'", TextView.class);
    target.iv_select = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerReportHolder target = this.target;
    // target is nulled just below, so any later unbind stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvReport = null;
    target.iv_select = null;
  }
}
