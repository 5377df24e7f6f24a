/*
 * Fills the rank-list activity's toolbar title and empty-list tip from string resources. It runs
 * after the parent binding has run, and when no view is passed it uses the window's decor view as
 * the source.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityRecRankList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {
  @UiThread
  public ActivityRecRankList_ViewBinding(ActivityRecRankList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecRankList_ViewBinding(ActivityRecRankList target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_rec_good_list);
    target.tipNone = res.getString(R.string.tip_rec_rank_none);
  }
}
