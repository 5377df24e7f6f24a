/*
 * Looks up ActivityClean's title view and group container from the layout after the base binding
 * has run, and fills its toolbarTitle and tipCleanSuccess fields from string resources. unbind
 * clears the two view fields so the activity stops holding them, then runs the base unbind.
 */
package com.valbelor.bibi.activity;

import com.valbelor.bibi.R;

public class ActivityClean_ViewBinding extends com.valbelor.bibi.activity.BaseActivity_ViewBinding {
  private com.valbelor.bibi.activity.ActivityClean target;

  @android.support.annotation.UiThread
  public ActivityClean_ViewBinding(com.valbelor.bibi.activity.ActivityClean target) {
    // The one-argument form binds against the window's decor view, so the activity's content
    // layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public ActivityClean_ViewBinding(com.valbelor.bibi.activity.ActivityClean target, android.view.View source) {
    super(target, source);

    this.target = target;

    target.view_big_title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", com.valbelor.bibi.view.BBBigTitleView.class);
    target.mGroupView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.group_container, "field 'mGroupView'", com.valbelor.bibi.widget.groupview.ContainerView.class);
    android.content.Context context = source.getContext();
    android.content.res.Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_clean);
    target.tipCleanSuccess = res.getString(R.string.tip_clean_success);
  }

  @Override
  public void unbind() {
    com.valbelor.bibi.activity.ActivityClean target = this.target;
    // A second unbind finds target null and throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_big_title = null;
    target.mGroupView = null;

    super.unbind();
  }
}
