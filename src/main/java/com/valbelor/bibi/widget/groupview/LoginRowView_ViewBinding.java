/*
 * Binds LoginRowView's three TextView fields to the views found under a source view, and nulls
 * them again on unbind(). The one-argument constructor searches the row view itself.
 */
package com.valbelor.bibi.widget.groupview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class LoginRowView_ViewBinding implements Unbinder {
  private LoginRowView target;

  @UiThread
  public LoginRowView_ViewBinding(LoginRowView target) {
    this(target, target);
  }

  @UiThread
  public LoginRowView_ViewBinding(LoginRowView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type; the quoted
    // field name labels that error.
    target.widget_title = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'widget_title'", TextView.class);
    target.tv_uid = Utils.findRequiredViewAsType(source, R.id.tv_uid, "field 'tv_uid'", TextView.class);
    target.tv_version = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tv_version'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRowView target = this.target;
    // A second unbind() throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widget_title = null;
    target.tv_uid = null;
    target.tv_version = null;
  }
}
