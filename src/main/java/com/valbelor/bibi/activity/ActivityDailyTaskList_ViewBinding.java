/*
 * Fills ActivityDailyTaskList's toolbarTitle from a string resource after the list base binding
 * has looked up its views. No views are bound here, so unbind is inherited unchanged.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityDailyTaskList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {
  @UiThread
  public ActivityDailyTaskList_ViewBinding(ActivityDailyTaskList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityDailyTaskList_ViewBinding(ActivityDailyTaskList target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.toolbarTitle = context.getResources().getString(R.string.head_daily_task);
  }
}
