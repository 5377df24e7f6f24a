/*
 * Butter Knife binding for ActivityTest: binds the camera ImageView and routes clicks on the cut
 * button to onViewClick through a debounced listener. Unbind clears the image field and removes
 * the listener.
 */
package com.valbelor.bibi.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class ActivityTest_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityTest target;

  /**
   * Kept so that unbind can detach the click listener from the button.
   */
  private View btnCutView;

  @UiThread
  public ActivityTest_ViewBinding(ActivityTest target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityTest_ViewBinding(final ActivityTest target, View source) {
    super(target, source);

    this.target = target;

    target.iv_camera = Utils.findRequiredViewAsType(source, R.id.iv_camera, "field 'iv_camera'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_cut, "method 'onViewClick'");
    btnCutView = view;
    // Butter Knife's DebouncingOnClickListener drops repeat clicks that arrive right after one is
    // handled, so onViewClick is not run twice by a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ActivityTest target = this.target;
    // target is nulled before cleanup, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_camera = null;

    // Removing the listener drops the button's reference to the activity through the anonymous
    // listener.
    btnCutView.setOnClickListener(null);
    btnCutView = null;

    super.unbind();
  }
}
