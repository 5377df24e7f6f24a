/*
 * Attaches the article-detail screen's web view, free-record view, recording toolbar, recording
 * bottom bar, loading view and two colors to an ActivityArticleDetails, after the base class has
 * bound its own fields. The one-argument constructor searches the window's decor view. All lookups
 * are required ones, which Butter Knife reports as an error when an id is absent. unbind drops
 * these view references and then lets the base class clear its own.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.record.BBRecBottomView;
import com.valbelor.bibi.widget.BBToolbar;
import com.valbelor.bibi.widget.webview.BBArticleWebView;

public class ActivityArticleDetails_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityArticleDetails target;

  @UiThread
  public ActivityArticleDetails_ViewBinding(ActivityArticleDetails target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityArticleDetails_ViewBinding(ActivityArticleDetails target, View source) {
    super(target, source);

    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", BBArticleWebView.class);
    target.mIvFreeRecord = Utils.findRequiredView(source, R.id.bg_free_record, "field 'mIvFreeRecord'");
    target.mToolbarRec = Utils.findRequiredViewAsType(source, R.id.toolbar_rec, "field 'mToolbarRec'", BBToolbar.class);
    target.mRecBottomView = Utils.findRequiredViewAsType(source, R.id.rec_bottom, "field 'mRecBottomView'", BBRecBottomView.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    Context context = source.getContext();
    // Colors are resolved through the source view's context; unbind leaves these int fields as
    // they are.
    target.color0 = ContextCompat.getColor(context, R.color.color0);
    target.colorN2 = ContextCompat.getColor(context, R.color.colorN2);
  }

  @Override
  public void unbind() {
    ActivityArticleDetails target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mIvFreeRecord = null;
    target.mToolbarRec = null;
    target.mRecBottomView = null;
    target.loading = null;

    super.unbind();
  }
}
