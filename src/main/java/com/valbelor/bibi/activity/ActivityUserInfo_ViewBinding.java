/*
 * Connects ActivityUserInfo's annotated fields to its layout: the constructor finds the big-title
 * view and the group container in the source view, fails if either is missing or of the wrong
 * type, and loads the head_user_info string into toolbarTitle. unbind clears the two view fields
 * and may run only once.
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

public class ActivityUserInfo_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityUserInfo target;

    @UiThread
    public ActivityUserInfo_ViewBinding(ActivityUserInfo target) {
        // Without an explicit source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityUserInfo_ViewBinding(ActivityUserInfo target, View source) {
        super(target, source);

        this.target = target;

        target.view_big_title = Utils.findRequiredViewAsType(source, R.id.view_big_title, "field 'view_big_title'", BBBigTitleView.class);
        target.mGroupView = Utils.findRequiredViewAsType(source, R.id.group_container, "field 'mGroupView'", ContainerView.class);
        
        Context context = source.getContext();
        Resources res = context.getResources();
        target.toolbarTitle = res.getString(R.string.head_user_info);
    }

    @Override
    public void unbind() {
        ActivityUserInfo target = this.target;
        // A second unbind throws, because the target reference is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.view_big_title = null;
        target.mGroupView = null;

        super.unbind();
    }
}
