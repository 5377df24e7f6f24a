/*
 * Wires a VoiceRowView's fields and click handler to views found under a source view, and clears
 * them again on unbind. The one-argument constructor uses the row itself as the source.
 */
package com.valbelor.bibi.widget.groupview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class VoiceRowView_ViewBinding implements Unbinder {
  private VoiceRowView target;

  private View view2131755635;

  @UiThread
  public VoiceRowView_ViewBinding(VoiceRowView target) {
    this(target, target);
  }

  @UiThread
  public VoiceRowView_ViewBinding(final VoiceRowView target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type; the string names the
    // field in that error.
    target.widget_title = Utils.findRequiredViewAsType(source, R.id.widget_title, "field 'widget_title'", TextView.class);
    target.widget_icon = Utils.findRequiredViewAsType(source, R.id.widget_icon, "field 'widget_icon'", ImageView.class);
    target.iv_rec = Utils.findRequiredViewAsType(source, R.id.iv_rec, "field 'iv_rec'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_rec, "method 'onViewClick'");
    view2131755635 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceRowView target = this.target;
    // Calling unbind twice throws, because the first call sets target to null and the second call
    // sees that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.widget_title = null;
    target.widget_icon = null;
    target.iv_rec = null;

    view2131755635.setOnClickListener(null);
    view2131755635 = null;
  }
}
