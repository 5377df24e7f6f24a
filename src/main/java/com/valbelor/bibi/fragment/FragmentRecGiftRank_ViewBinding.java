/*
 * Fills the fragment's empty-list tip string from resources after the parent binding has run, so
 * getEmptyTip returns it from then on.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class FragmentRecGiftRank_ViewBinding extends FragmentEasyRecyclerView_ViewBinding {
    @UiThread
    public FragmentRecGiftRank_ViewBinding(FragmentRecGiftRank target, View source) {
        // The parent binding runs first so the shared list views are bound before this string is
        // set.
        super(target, source);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.tipRecRankEmpty = res.getString(R.string.tip_rec_rank_empty);
    }
}
