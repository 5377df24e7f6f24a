/*
 * Binds the album pay-list activity through the parent recycler-view binding, then sets its
 * toolbar title from a string resource.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityAlbumPayList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {

    @UiThread
    public ActivityAlbumPayList_ViewBinding(ActivityAlbumPayList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAlbumPayList_ViewBinding(ActivityAlbumPayList target, View source) {
        super(target, source);

        Context context = source.getContext();
        // Runs after super so the inherited bindings are in place, and reads the title from the
        // source view's context resources.
        target.toolbarTitle = context.getResources().getString(R.string.head_pay);
    }

}
