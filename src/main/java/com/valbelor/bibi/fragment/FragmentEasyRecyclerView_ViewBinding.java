/*
 * The constructor fills three fields on the fragment from source, and unbind nulls them; no
 * listeners are involved, and subclasses such as FragmentAlbumArticleList add to the constructor.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

/**
 * Binds the list, the common empty/error layout and the loading view shared by the list fragments.
 */
public class FragmentEasyRecyclerView_ViewBinding implements Unbinder {
  private FragmentEasyRecyclerView target;

  @UiThread
  public FragmentEasyRecyclerView_ViewBinding(FragmentEasyRecyclerView target, View source) {
    this.target = target;

    // All three are required lookups, so a layout that lacks recyclerView, layout_common or
    // loading throws here.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    target.layoutCommon = Utils.findRequiredViewAsType(source, R.id.layout_common, "field 'layoutCommon'", RelativeLayout.class);
    target.loading = Utils.findRequiredView(source, R.id.loading, "field 'loading'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentEasyRecyclerView target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // @CallSuper on unbind means a subclass that overrides it must still reach this code to
    // release the three views.
    this.target = null;

    target.recyclerView = null;
    target.layoutCommon = null;
    target.loading = null;
  }
}
