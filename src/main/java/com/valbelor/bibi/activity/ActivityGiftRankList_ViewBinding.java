/*
 * Resolves the two @BindString fields of ActivityGiftRankList, the title and the empty-list tip,
 * from string resources after the parent binding runs. The one-argument constructor passes the
 * window's decor view as the source, and that view's Context supplies the Resources for both
 * lookups.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class ActivityGiftRankList_ViewBinding extends ActivityEasyRecyclerView_ViewBinding {

    @UiThread
    public ActivityGiftRankList_ViewBinding(ActivityGiftRankList target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityGiftRankList_ViewBinding(ActivityGiftRankList target, View source) {
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.toolbarTitle = res.getString(R.string.head_gift_rank);
        target.tipNone = res.getString(R.string.tip_no_gift);
    }
}
