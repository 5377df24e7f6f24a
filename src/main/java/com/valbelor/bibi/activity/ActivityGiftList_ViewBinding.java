/*
 * Fills the @BindString title field of ActivityGiftList after the parent binding runs. The
 * one-argument constructor uses the window's decor view as the source, whose Context resolves the
 * string resource.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityGiftList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {

    @UiThread
    public ActivityGiftList_ViewBinding(ActivityGiftList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityGiftList_ViewBinding(ActivityGiftList target, View source) {
        super(target, source);

        Context context = source.getContext();
        target.toolbarTitle = context.getResources().getString(R.string.head_gift_present);
    }
}
