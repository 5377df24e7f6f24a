/*
 * Binds FragmentPurchased to its layout: two TextViews, a purchase button kept both as a field and
 * as a click source, and a cancel view that is only a click source. Both clicks go to
 * target.onViewClick with the clicked view. Two strings are read from resources once, at bind
 * time.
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

public class FragmentPurchased_ViewBinding extends BaseAnimationFragment_ViewBinding {
  private FragmentPurchased target;

  private View btnPurchasedView;

  private View tvCancelView;

  @UiThread
  public FragmentPurchased_ViewBinding(final FragmentPurchased target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvCost = Utils.findRequiredViewAsType(source, R.id.tv_cost, "field 'mTvCost'", TextView.class);
    // One lookup serves both the field and the click binding, so the same View object is cast to
    // TextView for the fragment and also kept in btnPurchasedView for unbind.
    view = Utils.findRequiredView(source, R.id.btn_purchased, "field 'mBtnPurchased' and method 'onViewClick'");
    target.mBtnPurchased = Utils.castView(view, R.id.btn_purchased, "field 'mBtnPurchased'", TextView.class);
    btnPurchasedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    target.strPurchased = res.getString(R.string.btn_purchased);
    target.strPurchasedLess = res.getString(R.string.btn_purchased_less);
  }

  @Override
  public void unbind() {
    FragmentPurchased target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw above instead of touching views already
    // nulled. The strings read in the constructor are left in place.
    this.target = null;

    target.mTvTitle = null;
    target.mTvCost = null;
    target.mBtnPurchased = null;

    btnPurchasedView.setOnClickListener(null);
    btnPurchasedView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;

    super.unbind();
  }
}
