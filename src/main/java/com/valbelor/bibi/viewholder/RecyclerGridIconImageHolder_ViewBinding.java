/*
 * Connects a RecyclerGridIconImageHolder to the views of its item layout, sets its two view fields
 * in the constructor and clears them again in unbind().
 */
package com.valbelor.bibi.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class RecyclerGridIconImageHolder_ViewBinding implements Unbinder {
  private RecyclerGridIconImageHolder target;

  @UiThread
  public RecyclerGridIconImageHolder_ViewBinding(RecyclerGridIconImageHolder target, View source) {
    this.target = target;

    // Utils.findRequiredView looks the id up under source and fails with the given field
    // description if the layout lacks it, so a missing view shows up at bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_select = Utils.findRequiredView(source, R.id.view_select, "field 'view_select'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RecyclerGridIconImageHolder target = this.target;
    // A second unbind() throws, because the target reference is dropped below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared.
    this.target = null;

    target.tv_title = null;
    target.view_select = null;
  }
}
