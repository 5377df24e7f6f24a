/*
 * Binds only the fragment's BBAlbumWebView from id web_view and clears it on unbind; there are no
 * listeners to detach.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.webview.BBAlbumWebView;

public class FragmentAlbumArticleIntro_ViewBinding implements Unbinder {
  private FragmentAlbumArticleIntro target;

  @UiThread
  public FragmentAlbumArticleIntro_ViewBinding(FragmentAlbumArticleIntro target, View source) {
    this.target = target;

    // Throws at bind time if the layout has no web_view, or if that view is not a BBAlbumWebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BBAlbumWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentAlbumArticleIntro target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
