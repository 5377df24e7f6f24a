/*
 * Butter Knife binding for ActivityAlbumCate. The base binding first looks up the optional
 * toolbar. This binding then finds the required list view and reads the head_category string into
 * toolbarTitle. unbind later releases the list view.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class ActivityAlbumCate_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityAlbumCate target;

  @UiThread
  public ActivityAlbumCate_ViewBinding(ActivityAlbumCate target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAlbumCate_ViewBinding(ActivityAlbumCate target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle = res.getString(R.string.head_category);
  }

  @Override
  public void unbind() {
    ActivityAlbumCate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    super.unbind();
  }
}
