/*
 * Binds the album search fragment's tip view and tip format string on top of the parent list
 * bindings, and clears the view again on unbind. The target is kept so that unbind can reach it. A
 * second unbind throws, because the target has already been nulled.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class FragmentSearchAlbum_ViewBinding extends FragmentEasyRecyclerView_ViewBinding {
    private FragmentSearchAlbum target;

    @UiThread
    public FragmentSearchAlbum_ViewBinding(FragmentSearchAlbum target, View source) {
        super(target, source);
        this.target = target;

        // Throws if the inflated layout has no tv_tip view of type TextView.
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.tipSearch = res.getString(R.string.tip_search_in);
    }

    @Override
    public void unbind() {
        FragmentSearchAlbum target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view is released; the string field keeps its value.
        target.tv_tip = null;

        super.unbind();
    }
}
