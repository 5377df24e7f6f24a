/*
 * Binds FragmentComment's edit box after the base class bindings, and clears it on unbind. The
 * target reference is nulled before the field, so a second unbind throws IllegalStateException
 * instead of clearing twice. super.unbind then clears the base class bindings.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class FragmentComment_ViewBinding extends BaseAnimationFragment_ViewBinding {
    private FragmentComment target;

    @UiThread
    public FragmentComment_ViewBinding(FragmentComment target, View source) {
        super(target, source);
        this.target = target;

        // A required view: binding fails at once if the layout has no edit_comment.
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        FragmentComment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEditText = null;

        super.unbind();
    }
}
