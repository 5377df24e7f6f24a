/*
 * Binding for ActivityStorage. It finds the required view pager, then reads two menu strings into
 * the activity. On unbind it clears the pager before the base clears the toolbar.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class ActivityStorage_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityStorage target;

  @UiThread
  public ActivityStorage_ViewBinding(ActivityStorage target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityStorage_ViewBinding(ActivityStorage target, View source) {
    super(target, source);

    this.target = target;

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

    // Resources come from the source view's context; with the one-argument constructor, that is
    // the activity's own window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The two tab titles.
    target.strMenuVoice = res.getString(R.string.menu_voice);
    target.strMenuArticle = res.getString(R.string.menu_article);
  }

  @Override
  public void unbind() {
    ActivityStorage target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;

    super.unbind();
  }
}
