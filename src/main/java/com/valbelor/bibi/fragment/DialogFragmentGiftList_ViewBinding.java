/*
 * On top of the base dialog binding, binds viewpager, layoutLoading, layoutPoints, editNumber,
 * tvGold, tvDiamond and five tappable views. Taps on reduce, add, present, complete and charge all
 * go to onViewClick, which must branch on the view it receives. unbind clears the eleven view
 * fields and the five listeners before calling the base unbind.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;

public class DialogFragmentGiftList_ViewBinding extends BaseAnimationDialogFragment_ViewBinding {
  private DialogFragmentGiftList target;

  /**
   * The raw views behind the five click listeners, kept so that unbind can detach them.
   */
  private View btnReduceView;

  private View btnAddView;

  private View btnPresentView;

  private View btnCompleteView;

  private View btnChargeView;

  @UiThread
  public DialogFragmentGiftList_ViewBinding(final DialogFragmentGiftList target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Every lookup is required, so a layout without any of these ids throws at bind time.
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.layoutLoading = Utils.findRequiredView(source, R.id.layout_loading, "field 'layoutLoading'");
    target.layoutPoints = Utils.findRequiredViewAsType(source, R.id.layout_points, "field 'layoutPoints'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reduce, "field 'btnReduce' and method 'onViewClick'");
    // castView checks that the found view is an ImageView and throws otherwise; the listener is
    // set on the uncast view, which is the same object.
    target.btnReduce = Utils.castView(view, R.id.btn_reduce, "field 'btnReduce'", ImageView.class);
    btnReduceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClick'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.editNumber = Utils.findRequiredViewAsType(source, R.id.edit_number, "field 'editNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_present, "field 'btnPresent' and method 'onViewClick'");
    // btnPresent, btnComplete and btnCharge are plain View fields, so any view type in the layout
    // works for them.
    target.btnPresent = view;
    btnPresentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btnComplete' and method 'onViewClick'");
    target.btnComplete = view;
    btnCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.tvDiamond = Utils.findRequiredViewAsType(source, R.id.tv_diamond, "field 'tvDiamond'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_charge, "field 'btnCharge' and method 'onViewClick'");
    target.btnCharge = view;
    btnChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DialogFragmentGiftList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager = null;
    target.layoutLoading = null;
    target.layoutPoints = null;
    target.btnReduce = null;
    target.btnAdd = null;
    target.editNumber = null;
    target.btnPresent = null;
    target.btnComplete = null;
    target.tvGold = null;
    target.tvDiamond = null;
    target.btnCharge = null;

    // Each listener captures the fragment; detaching them lets the views outlive it without
    // holding it.
    btnReduceView.setOnClickListener(null);
    btnReduceView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnPresentView.setOnClickListener(null);
    btnPresentView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
    btnChargeView.setOnClickListener(null);
    btnChargeView = null;

    // Base fields are cleared last, after this class has released its own.
    super.unbind();
  }
}
