/*
 * Extends the checklist binding by loading the timeout screen's toolbar title from resources,
 * using the source view's context.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityAlarm_ViewBinding extends ActivityCheckBase_ViewBinding {

  @UiThread
  public ActivityAlarm_ViewBinding(ActivityAlarm target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAlarm_ViewBinding(ActivityAlarm target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_time_out);
  }
}
