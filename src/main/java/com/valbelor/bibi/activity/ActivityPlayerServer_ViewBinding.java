/*
 * Finds the bottom menu view and the recycler list of ActivityPlayerServer by id in the given root
 * view, and loads the comment-area heading string. unbind later clears both view fields, and
 * without a root view the window's decor view is searched.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.player.BBRecPlayerBottomView;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ActivityPlayerServer_ViewBinding extends BaseActivity_ViewBinding {
    private ActivityPlayerServer target;

    @UiThread
    public ActivityPlayerServer_ViewBinding(ActivityPlayerServer target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityPlayerServer_ViewBinding(ActivityPlayerServer target, View source) {
        super(target, source);
        this.target = target;
        target.btMenuItems = Utils.findRequiredViewAsType(source, R.id.bt_menu_items, "field 'btMenuItems'", BBRecPlayerBottomView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        // The heading string is read once here and is not cleared by unbind, unlike the two view
        // fields.
        target.strCommentArea = res.getString(R.string.head_comment_area);
    }

    @Override
    public void unbind() {
        ActivityPlayerServer target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields and
        // the parent's bindings.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.btMenuItems = null;
        target.recyclerView = null;
        super.unbind();
    }
}
