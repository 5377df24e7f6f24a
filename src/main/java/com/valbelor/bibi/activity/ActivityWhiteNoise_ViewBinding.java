/*
 * ButterKnife binding for ActivityWhiteNoise that sets mListView from the layout after the base
 * bindings run.
 */
package com.valbelor.bibi.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.pinnedheaderlist.PinnedHeaderListView;

public class ActivityWhiteNoise_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityWhiteNoise target;

    @UiThread
    public ActivityWhiteNoise_ViewBinding(ActivityWhiteNoise target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityWhiteNoise_ViewBinding(ActivityWhiteNoise target, View source) {
        super(target, source);

        this.target = target;

        // The view is required, so a layout without pinned_white_noise makes binding throw instead
        // of leaving the field null.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.pinned_white_noise, "field 'mListView'", PinnedHeaderListView.class);
    }

    @Override
    public void unbind() {
        ActivityWhiteNoise target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        // The base bindings are released after this class's own field.
        super.unbind();
    }
}
