/*
 * Connects a WealthRowView to its child views. The constructors look up five required views by id
 * inside a source view and store them in the target's fields. unbind later sets those fields to
 * null and drops the target. Binding must happen before unbind, and each binding can be unbound
 * only once.
 */
package com.valbelor.bibi.widget.groupview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class WealthRowView_ViewBinding implements Unbinder {
  private WealthRowView target;

  @UiThread
  public WealthRowView_ViewBinding(WealthRowView target) {
    // The row is itself the source, so the ids are searched for in its own view tree.
    this(target, target);
  }

  @UiThread
  public WealthRowView_ViewBinding(WealthRowView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that carries the given field description when the
    // id is absent or the view is not of the requested class.
    target.widget_icon = Utils.findRequiredViewAsType(source, R.id.widget_icon, "field 'widget_icon'", ImageView.class);
    target.widget_title = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'widget_title'", TextView.class);
    target.tv_gold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tv_gold'", TextView.class);
    target.tv_diamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tv_diamond'", TextView.class);
    // This one is bound as a plain View, with no type check.
    target.btn_charge = Utils.findRequiredView(source, R.id.btn_charge, "field 'btn_charge'");
  }

  @Override
  @CallSuper
  public void unbind() {
    WealthRowView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the exception above instead
    // of running again.
    this.target = null;

    target.widget_icon = null;
    target.widget_title = null;
    target.tv_gold = null;
    target.tv_diamond = null;
    target.btn_charge = null;
  }
}
