/*
 * Butter Knife binding for ActivitySetting: binds the big title and group container views, fills
 * both string fields from resources, and clears the two view fields on unbind.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.groupview.ContainerView;

public class ActivitySetting_ViewBinding extends BaseActivity_ViewBinding {
  private ActivitySetting target;

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target) {
    // With no root view given, the window's decor view is used as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivitySetting_ViewBinding(ActivitySetting target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has a
    // different type.
    target.view_big_title = Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", BBBigTitleView.class);
    target.mGroupView = Utils.findRequiredViewAsType(source, R.id.group_container, "field 'mGroupView'", ContainerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_setting);
    target.strTipPermissionCallPhone = res.getString(R.string.tip_permission_call_phone);
  }

  @Override
  public void unbind() {
    ActivitySetting target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws. The string fields
    // are left as they are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.view_big_title = null;
    target.mGroupView = null;

    super.unbind();
  }
}
