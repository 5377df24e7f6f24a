/*
 * Adds the tip_follow string to the fragment's tipFollow field after the parent list binding has
 * bound the shared list views.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class FragmentDynamicFollowFeed_ViewBinding extends FragmentEasyRecyclerView_ViewBinding {
  @UiThread
  public FragmentDynamicFollowFeed_ViewBinding(FragmentDynamicFollowFeed target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.tipFollow = res.getString(R.string.tip_follow);
  }
}
