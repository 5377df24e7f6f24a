/*
 * Extends the paged list binding by loading this screen's title and empty-list tip from resources,
 * using the source view's context, after the base binding has run.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityAlbumAchieveList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {

  @UiThread
  public ActivityAlbumAchieveList_ViewBinding(ActivityAlbumAchieveList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAlbumAchieveList_ViewBinding(ActivityAlbumAchieveList target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_achieve);
    target.tipNone = res.getString(R.string.tip_no_achieve);
  }
}
