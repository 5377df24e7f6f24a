/*
 * Binding helper for FragmentAnchorRecList: after the base class binds the shared recycler-view
 * fields, it looks up the empty-list tip in the source view's resources and stores it in the
 * fragment's tipNone field.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class FragmentAnchorRecList_ViewBinding extends FragmentEasyRecyclerView_ViewBinding {
    @UiThread
    public FragmentAnchorRecList_ViewBinding(FragmentAnchorRecList target, View source) {
        super(target, source);
        Context context = source.getContext();
        Resources res = context.getResources();
        target.tipNone = res.getString(R.string.tip_rec_server_empty);
    }
}
