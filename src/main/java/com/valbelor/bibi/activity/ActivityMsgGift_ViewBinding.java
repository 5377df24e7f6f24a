package com.valbelor.bibi.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;

public class ActivityMsgGift_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityMsgGift target;

  @UiThread
  public ActivityMsgGift_ViewBinding(ActivityMsgGift target) {
    // The window's decor view is the root, so ids resolve anywhere in the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityMsgGift_ViewBinding(ActivityMsgGift target, View source) {
    super(target, source);

    this.target = target;

    target.view_big_title = Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", BBBigTitleView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

    Context context = source.getContext();
    // The title string is resolved once, at bind time.
    target.toolbarTitle = context.getResources().getString(R.string.head_gift);
  }

  @Override
  public void unbind() {
    ActivityMsgGift target = this.target;
    // A second unbind throws; the target is cleared before its views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_big_title = null;
    target.mViewPager = null;

    super.unbind();
  }
}
