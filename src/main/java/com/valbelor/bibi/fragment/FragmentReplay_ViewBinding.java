/*
 * Binds FragmentReplay to its layout. One content text is stored, and three action layouts are
 * stored on the fragment and also forward clicks. The fragment_parent view forwards clicks but
 * gets no field. All four clicks end in target.onViewClick with the clicked view as argument.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class FragmentReplay_ViewBinding extends BaseAnimationFragment_ViewBinding {
  private FragmentReplay target;

  private View layoutReplayView;

  private View layoutReportView;

  private View layoutDeleteView;

  private View fragmentParentView;

  @UiThread
  public FragmentReplay_ViewBinding(final FragmentReplay target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvReplayContent = Utils.findRequiredViewAsType(source, R.id.tv_replay_content, "field 'tvReplayContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_replay, "field 'layoutReplay' and method 'onViewClick'");
    // No cast here: the field is a plain View, so the found view is assigned directly and kept a
    // second time in layoutReplayView for unbind.
    target.layoutReplay = view;
    layoutReplayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_report, "field 'layoutReport' and method 'onViewClick'");
    target.layoutReport = view;
    layoutReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_delete, "field 'layoutDelete' and method 'onViewClick'");
    target.layoutDelete = view;
    layoutDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // fragment_parent is bound only for its click, so unbind clears just its listener and this
    // class's reference, with no fragment field to null.
    view = Utils.findRequiredView(source, R.id.fragment_parent, "method 'onViewClick'");
    fragmentParentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local before nulling the field lets the rest of unbind use it, while a
    // repeated call fails fast with IllegalStateException.
    FragmentReplay target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvReplayContent = null;
    target.layoutReplay = null;
    target.layoutReport = null;
    target.layoutDelete = null;

    layoutReplayView.setOnClickListener(null);
    layoutReplayView = null;
    layoutReportView.setOnClickListener(null);
    layoutReportView = null;
    layoutDeleteView.setOnClickListener(null);
    layoutDeleteView = null;
    fragmentParentView.setOnClickListener(null);
    fragmentParentView = null;

    super.unbind();
  }
}
