/*
 * Binds a FragmentDisplayMode to its inflated view. The constructor finds the font segment control
 * and the day/night switch by resource id and stores them in the fragment's fields. It also sends
 * clicks on the mask layout through a debouncing listener to the fragment's onViewClick. unbind
 * undoes this by clearing the fields and removing the listener, then lets the parent binding clear
 * its own views.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBSegmentControl;
import com.valbelor.bibi.widget.BBSwitchButton;

public class FragmentDisplayMode_ViewBinding extends BaseAnimationFragment_ViewBinding {
  private FragmentDisplayMode target;

  /**
   * Holds the mask view so that unbind can detach the click listener it was given.
   */
  private View view2131755392;

  @UiThread
  public FragmentDisplayMode_ViewBinding(final FragmentDisplayMode target, View source) {
    super(target, source);

    this.target = target;

    target.mSCFont = Utils.findRequiredViewAsType(source, R.id.sc_font, "field 'mSCFont'", BBSegmentControl.class);
    target.mSBDayNight = Utils.findRequiredViewAsType(source, R.id.sb_day_night, "field 'mSBDayNight'", BBSwitchButton.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_mask, "method 'onViewClick'");
    view2131755392 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentDisplayMode target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of touching views
    // that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSCFont = null;
    target.mSBDayNight = null;

    view2131755392.setOnClickListener(null);
    view2131755392 = null;

    super.unbind();
  }
}
