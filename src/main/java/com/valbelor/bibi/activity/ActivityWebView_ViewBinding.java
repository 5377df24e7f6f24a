/*
 * Binding for ActivityWebView. It finds the required progress web view under the them_web_view id
 * and releases it on unbind, after the base binding has handled the optional toolbar.
 */
package com.valbelor.bibi.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.webview.BBProgressWebView;

public class ActivityWebView_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityWebView target;

  @UiThread
  public ActivityWebView_ViewBinding(ActivityWebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWebView_ViewBinding(ActivityWebView target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.them_web_view, "field 'mWebView'", BBProgressWebView.class);
  }

  @Override
  public void unbind() {
    ActivityWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the reference means the activity no longer holds the web view once bindings are
    // cleared.
    target.mWebView = null;

    super.unbind();
  }
}
