/*
 * Fills the @BindString field of ActivityFriendList after the parent binding runs. The
 * one-argument constructor uses the window's decor view as the source, whose Context resolves the
 * string resource.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityFriendList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {

    @UiThread
    public ActivityFriendList_ViewBinding(ActivityFriendList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityFriendList_ViewBinding(ActivityFriendList target, View source) {
        super(target, source);

        Context context = source.getContext();
        target.strTipFollowSuccess = context.getResources().getString(R.string.tip_follow_success);
    }
}
