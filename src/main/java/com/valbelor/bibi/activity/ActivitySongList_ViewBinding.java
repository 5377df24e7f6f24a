/*
 * Butter Knife binding that, after the base bindings, fills ActivitySongList's title and empty-tip
 * strings from the root view's resources.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivitySongList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {
  @UiThread
  public ActivitySongList_ViewBinding(ActivitySongList target) {
    // With no root view given, the window's decor view is used as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySongList_ViewBinding(ActivitySongList target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_song);
    target.tipNoSong = res.getString(R.string.tip_no_song);
  }
}
