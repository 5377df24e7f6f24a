/*
 * Binding for ActivityWelcome. It looks up the splash background, the skip layout and the time
 * text, and routes clicks on both the skip and splash layouts to the activity's onViewClick. The
 * binding also keeps both clicked views so unbind can detach their listeners, since the splash
 * layout has no field on the activity.
 */
package com.valbelor.bibi.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class ActivityWelcome_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityWelcome target;

  private View layoutSkipView;

  private View layoutSplashView;

  @UiThread
  public ActivityWelcome_ViewBinding(ActivityWelcome target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityWelcome_ViewBinding(final ActivityWelcome target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mIvSplashBg = Utils.findRequiredViewAsType(source, R.id.iv_splash_bg, "field 'mIvSplashBg'", ImageView.class);
    // layout_skip is both a field and a click target.
    view = Utils.findRequiredView(source, R.id.layout_skip, "field 'mLayoutSkip' and method 'onViewClick'");
    target.mLayoutSkip = view;
    layoutSkipView = view;
    // The debouncing listener drops further clicks until the main thread has run its re-enable
    // post, so a fast double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    // Both layouts share onViewClick, which receives the clicked view so it can tell the two
    // apart.
    view = Utils.findRequiredView(source, R.id.layout_splash, "method 'onViewClick'");
    layoutSplashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityWelcome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvSplashBg = null;
    target.mLayoutSkip = null;
    target.mTvTime = null;

    // Removing the listeners ends the anonymous listeners' hold on the activity.
    layoutSkipView.setOnClickListener(null);
    layoutSkipView = null;
    layoutSplashView.setOnClickListener(null);
    layoutSplashView = null;

    super.unbind();
  }
}
