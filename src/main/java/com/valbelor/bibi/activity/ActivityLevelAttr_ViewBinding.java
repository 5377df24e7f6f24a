/*
 * Copies ActivityLevelAttr's bound view, string array, colours and strings onto its fields from
 * the views and resources of a source view, on top of what the parent binding sets. unbind clears
 * the view reference and then the parent's bindings.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ActivityLevelAttr_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {
  private ActivityLevelAttr target;

  @UiThread
  public ActivityLevelAttr_ViewBinding(ActivityLevelAttr target) {
    // With no source given, the activity's window decor view is used, so the lookups search the
    // whole screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityLevelAttr_ViewBinding(ActivityLevelAttr target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours go through ContextCompat, so one call works across API levels.
    target.storyCateArr = res.getStringArray(R.array.story_cate);
    target.color2 = ContextCompat.getColor(context, R.color.color2);
    target.color3 = ContextCompat.getColor(context, R.color.color3);
    target.colorBg = ContextCompat.getColor(context, R.color.colorZS);

      target.toolbarTitle = res.getString(R.string.head_baby_attr);
      target.smallTitle1 = res.getString(R.string.head_baby_next_attr);
      target.smallTitle2 = res.getString(R.string.head_baby_full);
  }

  @Override
  public void unbind() {
    ActivityLevelAttr target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
