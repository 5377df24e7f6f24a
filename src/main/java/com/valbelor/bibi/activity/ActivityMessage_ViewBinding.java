package com.valbelor.bibi.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.groupview.ContainerView;

public class ActivityMessage_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityMessage target;

  @UiThread
  public ActivityMessage_ViewBinding(ActivityMessage target) {
    // The window's decor view is the root, so ids resolve anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMessage_ViewBinding(ActivityMessage target, View source) {
    super(target, source);

    this.target = target;

    target.view_big_title = Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", BBBigTitleView.class);
    target.mGroupView = Utils.findRequiredViewAsType(source, R.id.group_container, "field 'mGroupView'", ContainerView.class);

    Context context = source.getContext();
    // The title is resolved once, at bind time.
    target.toolbarTitle = context.getResources().getString(R.string.head_message);
  }

  @Override
  public void unbind() {
    ActivityMessage target = this.target;
    // A second unbind throws; the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Views are released so the activity no longer holds them after unbind.
    target.view_big_title = null;
    target.mGroupView = null;

    super.unbind();
  }
}
