package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityRecServerList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {
  @UiThread
  public ActivityRecServerList_ViewBinding(ActivityRecServerList target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecServerList_ViewBinding(ActivityRecServerList target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Kept as a raw format string; ActivityRecServerList fills in the counts each time the title
    // is built.
    target.toolbarTitle = res.getString(R.string.head_rec_list);
    target.recPrivateStr = res.getString(R.string.rec_private_num);
  }
}
