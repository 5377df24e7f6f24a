/*
 * Connects ActivityPublish to its layout. The constructor finds each required view by id, checks
 * its type and stores it in the activity's fields. It also wires the draft view's click to
 * onViewClick through a debouncing listener and loads the two tip strings from resources. unbind
 * reverses this work and may run only once.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.BBSelectControll;

public class ActivityPublish_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityPublish target;

  private View tvDraftView;

  @UiThread
  public ActivityPublish_ViewBinding(ActivityPublish target) {
    // Without an explicit root view, the lookups run under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityPublish_ViewBinding(final ActivityPublish target, View source) {
    super(target, source);

    this.target = target;

    target.edit_title = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'edit_title'", BBClearEditText.class);
    target.edit_mood = Utils.findRequiredViewAsType(source, R.id.edit_mood, "field 'edit_mood'", EditText.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_count'", TextView.class);
    target.select_cate = Utils.findRequiredViewAsType(source, R.id.select_cate, "field 'select_cate'", BBSelectControll.class);
    target.select_private = Utils.findRequiredViewAsType(source, R.id.select_private, "field 'select_private'", BBSelectControll.class);
    View view = Utils.findRequiredView(source, R.id.tv_draft, "field 'tv_draft' and method 'onViewClick'");
    target.tv_draft = view;
    tvDraftView = view;
    // The debouncing listener passes a click on to onViewClick and filters out rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.tipName = res.getString(R.string.tip_rec_named);
    target.tipDraft = res.getString(R.string.tip_rec_draft);
  }

  @Override
  public void unbind() {
    ActivityPublish target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_title = null;
    target.edit_mood = null;
    target.tv_count = null;
    target.select_cate = null;
    target.select_private = null;
    target.tv_draft = null;

    // The listener is removed through the kept view reference, because the activity's field has
    // already been cleared.
    tvDraftView.setOnClickListener(null);
    tvDraftView = null;

    super.unbind();
  }
}
