/*
 * Binds BBLevelView's tv_level, as a TextView, and bg_level by id from a source view, which
 * defaults to the level view itself. Both fields are set to null on unbind. A missing id makes the
 * constructor throw, and a second unbind throws IllegalStateException.
 */
package com.valbelor.bibi.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class BBLevelView_ViewBinding implements Unbinder {
    private BBLevelView target;

    @UiThread
    public BBLevelView_ViewBinding(BBLevelView target) {
        this(target, target);
    }

    @UiThread
    public BBLevelView_ViewBinding(BBLevelView target, View source) {
        this.target = target;

        target.tv_level = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tv_level'", TextView.class);
        target.bg_level = Utils.findRequiredView(source, R.id.bg_level, "field 'bg_level'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a repeated unbind finds it null and throws.
        BBLevelView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, notifyChanged on the level view would fail on the null fields.
        target.tv_level = null;
        target.bg_level = null;
    }
}
