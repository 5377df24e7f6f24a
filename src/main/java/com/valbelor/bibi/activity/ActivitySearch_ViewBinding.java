/*
 * Binds the search screen's views and resources. It looks up seven views by id from the source
 * view, reads three colors and three strings, and sets the view fields back to null on unbind. The
 * parent binding runs before the lookups when binding, and after the view fields are cleared when
 * unbinding.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.flowtag.FlowTagLayout;
import com.valbelor.bibi.view.BBBigTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivitySearch_ViewBinding extends BaseActivity_ViewBinding {
  private ActivitySearch target;

  @UiThread
  public ActivitySearch_ViewBinding(ActivitySearch target) {
    // With no source given, the window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySearch_ViewBinding(ActivitySearch target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView fails with the quoted field name in its message when an id is missing from
    // the layout, so the layout and these fields must stay in step.
    target.layout_history = Utils.findRequiredView(source, R.id.layout_history, "field 'layout_history'");
    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.history_big_title = Utils.findRequiredViewAsType(source, R.id.history_big_title, "field 'history_big_title'", BBBigTitleView.class);
    target.search_big_title = Utils.findRequiredViewAsType(source, R.id.search_big_title, "field 'search_big_title'", BBBigTitleView.class);
    target.flow_tag = Utils.findRequiredViewAsType(source, R.id.flow_tag, "field 'flow_tag'", FlowTagLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors and strings are only assigned here; unbind resets the view references and leaves
    // these values in place.
    target.colorN2 = ContextCompat.getColor(context, R.color.colorN2);
    target.colorZS = ContextCompat.getColor(context, R.color.colorZS);
    target.color0 = ContextCompat.getColor(context, R.color.color0);
    target.hintSearch = res.getString(R.string.tip_search_all);
    target.searchHistory = res.getString(R.string.head_search_history);
    target.searchFor = res.getString(R.string.head_search_for);
  }

  @Override
  public void unbind() {
    ActivitySearch target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_history = null;
    target.layout_search = null;
    target.history_big_title = null;
    target.search_big_title = null;
    target.flow_tag = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
