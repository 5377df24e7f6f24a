/*
 * Connects ActivityUserIntro's editContent and tvCount fields to the content and count views, and
 * fails if either is missing or of the wrong type. unbind sets both fields to null and throws if
 * it is called a second time.
 */
package com.valbelor.bibi.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class ActivityUserIntro_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityUserIntro target;

    @UiThread
    public ActivityUserIntro_ViewBinding(ActivityUserIntro target) {
        // Without an explicit source view, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityUserIntro_ViewBinding(ActivityUserIntro target, View source) {
        super(target, source);

        this.target = target;

        target.editContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'editContent'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ActivityUserIntro target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editContent = null;
        target.tvCount = null;

        super.unbind();
    }
}
