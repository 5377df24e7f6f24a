/*
 * Binds FragmentPlayerList to its inflated layout. The constructor looks up the name text and the
 * EasyRecyclerView, routes clicks on tv_close to target.onViewClick and reads one string resource.
 * unbind undoes the view part and may run only once.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.jude.easyrecyclerview.EasyRecyclerView;

public class FragmentPlayerList_ViewBinding extends BaseAnimationFragment_ViewBinding {
  private FragmentPlayerList target;

  private View tvCloseView;

  @UiThread
  public FragmentPlayerList_ViewBinding(final FragmentPlayerList target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these ids fails here at bind time and not later on first use.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EasyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onViewClick'");
    tvCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strRecListSum = res.getString(R.string.rec_list_sum);
  }

  @Override
  public void unbind() {
    FragmentPlayerList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.recyclerView = null;

    // The anonymous listener holds the fragment through the captured target, so removing it from
    // the view drops that reference.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;

    super.unbind();
  }
}
