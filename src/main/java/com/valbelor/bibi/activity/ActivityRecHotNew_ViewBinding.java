/*
 * Connects ActivityRecHotNew to its layout. The title view, tab indicator and pager are found by
 * id with type checks and stored in the activity's fields, and the three tab labels are read from
 * string resources. unbind clears those view fields and throws if it is called a second time.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityRecHotNew_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityRecHotNew target;

  @UiThread
  public ActivityRecHotNew_ViewBinding(ActivityRecHotNew target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityRecHotNew_ViewBinding(ActivityRecHotNew target, View source) {
    super(target, source);

    this.target = target;

    target.view_big_title = Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", BBBigTitleView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMenuNew = res.getString(R.string.menu_new);
    target.strMenuHot = res.getString(R.string.menu_hot);
    target.strMenuRank = res.getString(R.string.menu_rank);
  }

  @Override
  public void unbind() {
    ActivityRecHotNew target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_big_title = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
