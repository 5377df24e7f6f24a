/*
 * Assigns ActivityBabyInfo's bound views, colors and strings from the inflated layout after the
 * base binding runs, and wires six views to the activity's onViewClick through
 * DebouncingOnClickListener, which drops rapid repeat clicks. Each clickable view is also kept in
 * a field so unbind can remove its listener and release it. The activity's bound fields are set
 * only while this constructor runs, so they can be used only after it returns. The one-argument
 * constructor searches the window's decor view.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.BBClearEditText;

public class ActivityBabyInfo_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityBabyInfo target;

  /**
   * Clickable views held only so that unbind can detach their listeners; each is set once in the
   * constructor.
   */
  private View view2131755642;

  private View view2131755639;

  private View view2131755179;

  private View view2131755182;

  private View view2131755185;

  private View view2131755189;

  @UiThread
  public ActivityBabyInfo_ViewBinding(ActivityBabyInfo target) {
    // Uses the window's decor view as the search root for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityBabyInfo_ViewBinding(final ActivityBabyInfo target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.layout_birthday = Utils.findRequiredView(source, R.id.layout_general, "field 'layout_birthday'");
    // The birthday field is looked up once and serves as both a bound field and a click target;
    // castView checks that it is a BBClearEditText.
    view = Utils.findRequiredView(source, R.id.edit_general, "field 'edit_birthday' and method 'onViewClick'");
    target.edit_birthday = Utils.castView(view, R.id.edit_general, "field 'edit_birthday'", BBClearEditText.class);
    view2131755642 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.big_title_gender = Utils.findRequiredViewAsType(source, R.id.big_title_gender, "field 'big_title_gender'", BBBigTitleView.class);
    target.big_title_birthday = Utils.findRequiredViewAsType(source, R.id.big_title_birthday, "field 'big_title_birthday'", BBBigTitleView.class);
    // The complete button is likewise both a field and a click target.
    view = Utils.findRequiredView(source, R.id.layout_account, "field 'layout_account' and method 'onViewClick'");
    target.layout_account = view;
    view2131755639 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.layout_error = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.iv_man = Utils.findRequiredViewAsType(source, R.id.iv_man, "field 'iv_man'", ImageView.class);
    target.iv_woman = Utils.findRequiredViewAsType(source, R.id.iv_woman, "field 'iv_woman'", ImageView.class);
    target.iv_being = Utils.findRequiredViewAsType(source, R.id.iv_bing, "field 'iv_being'", ImageView.class);
    target.tv_man = Utils.findRequiredViewAsType(source, R.id.tv_man, "field 'tv_man'", TextView.class);
    target.tv_woman = Utils.findRequiredViewAsType(source, R.id.tv_woman, "field 'tv_woman'", TextView.class);
    target.tv_being = Utils.findRequiredViewAsType(source, R.id.tv_bing, "field 'tv_being'", TextView.class);
    target.layout_tip = Utils.findRequiredView(source, R.id.layout_tip, "field 'layout_tip'");
    // The man, woman, expecting and skip rows are bound only for clicks; the activity has no
    // fields for them.
    view = Utils.findRequiredView(source, R.id.layout_man, "method 'onViewClick'");
    view2131755179 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_woman, "method 'onViewClick'");
    view2131755182 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_being, "method 'onViewClick'");
    view2131755185 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_none, "method 'onViewClick'");
    view2131755189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Colors and strings are resolved from the source view's context and copied into plain fields,
    // which unbind leaves untouched.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.color2 = ContextCompat.getColor(context, R.color.color2);
    target.colorZS = ContextCompat.getColor(context, R.color.colorZS);
    target.tipBabyGender = res.getString(R.string.tip_baby_gender);
    target.tipBabyBirth = res.getString(R.string.tip_baby_birth);
    target.toolbarTitle = res.getString(R.string.head_baby_info);
    target.strBtn = res.getString(R.string.btn_complete);
  }

  @Override
  public void unbind() {
    ActivityBabyInfo target = this.target;
    // Calling unbind twice throws, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are nulled here; the int colors and strings remain set on the activity.
    target.layout_birthday = null;
    target.edit_birthday = null;
    target.big_title_gender = null;
    target.big_title_birthday = null;
    target.layout_account = null;
    target.tv_account = null;
    target.layout_error = null;
    target.tv_error = null;
    target.iv_man = null;
    target.iv_woman = null;
    target.iv_being = null;
    target.tv_man = null;
    target.tv_woman = null;
    target.tv_being = null;
    target.layout_tip = null;

    // Each listener is removed before its reference is dropped, so the detached views no longer
    // call back into the activity.
    view2131755642.setOnClickListener(null);
    view2131755642 = null;
    view2131755639.setOnClickListener(null);
    view2131755639 = null;
    view2131755179.setOnClickListener(null);
    view2131755179 = null;
    view2131755182.setOnClickListener(null);
    view2131755182 = null;
    view2131755185.setOnClickListener(null);
    view2131755185 = null;
    view2131755189.setOnClickListener(null);
    view2131755189 = null;

    // The base class clears its own bindings last.
    super.unbind();
  }
}
