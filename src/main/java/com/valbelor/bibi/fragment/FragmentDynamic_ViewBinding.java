/*
 * Binds FragmentDynamic's view pager and loads its two tab titles from string resources. unbind
 * clears only the pager field, because the strings hold no view, and a second unbind throws.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class FragmentDynamic_ViewBinding implements Unbinder {
  private FragmentDynamic target;

  @UiThread
  public FragmentDynamic_ViewBinding(FragmentDynamic target, View source) {
    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMenuHot = res.getString(R.string.head_hot);
    target.strMenuFollow = res.getString(R.string.head_follow);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentDynamic target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what lets a repeated unbind be detected by the check above.
    this.target = null;

    target.mViewPager = null;
  }
}
