/*
 * Looks up the big title view, recycler view, loading view and common layout by id for
 * ActivityEasyRecyclerView. The lookup throws if any view is missing, or if either of the first
 * two has the wrong type. unbind nulls those four fields before the base unbind, and a second call
 * throws. Subclass bindings such as ActivityDailyTaskList_ViewBinding run this constructor first
 * through super.
 */
package com.valbelor.bibi.activity;

import com.valbelor.bibi.R;

public class ActivityEasyRecyclerView_ViewBinding extends com.valbelor.bibi.activity.BaseActivity_ViewBinding {
  private com.valbelor.bibi.activity.ActivityEasyRecyclerView target;

  @android.support.annotation.UiThread
  public ActivityEasyRecyclerView_ViewBinding(com.valbelor.bibi.activity.ActivityEasyRecyclerView target) {
    // Binding from the decor view requires the activity's content layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public ActivityEasyRecyclerView_ViewBinding(com.valbelor.bibi.activity.ActivityEasyRecyclerView target, android.view.View source) {
    super(target, source);

    this.target = target;

    target.mBigTitleView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'mBigTitleView'", com.valbelor.bibi.view.BBBigTitleView.class);
    target.recyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", com.jude.easyrecyclerview.EasyRecyclerView.class);
    target.loading = butterknife.internal.Utils.findRequiredView(source, R.id.loading, "field 'loading'");
    target.layoutCommon = butterknife.internal.Utils.findRequiredView(source, R.id.layout_common, "field 'layoutCommon'");
  }

  @Override
  public void unbind() {
    com.valbelor.bibi.activity.ActivityEasyRecyclerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBigTitleView = null;
    target.recyclerView = null;
    target.loading = null;
    target.layoutCommon = null;

    super.unbind();
  }
}
