/*
 * Fills ActivityComplaint's toolbarTitle and btnSend from string resources after
 * ActivityCheckBase's own bindings are done. It binds no views of its own, so it inherits unbind
 * unchanged.
 */
package com.valbelor.bibi.activity;

import com.valbelor.bibi.R;

public class ActivityComplaint_ViewBinding extends com.valbelor.bibi.activity.ActivityCheckBase_ViewBinding {
  @android.support.annotation.UiThread
  public ActivityComplaint_ViewBinding(com.valbelor.bibi.activity.ActivityComplaint target) {
    this(target, target.getWindow().getDecorView());
  }

  @android.support.annotation.UiThread
  public ActivityComplaint_ViewBinding(com.valbelor.bibi.activity.ActivityComplaint target, android.view.View source) {
    super(target, source);

    android.content.Context context = source.getContext();
    android.content.res.Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_report);
    target.btnSend = res.getString(R.string.btn_send);
  }
}
