/*
 * Wires ActivityAccount to its layout: it finds each view by id, assigns it to the matching field,
 * and loads the bound strings from resources. It also attaches debouncing click listeners that
 * forward to onViewClick. unbind reverses this by clearing the fields and detaching the listeners,
 * and it may be called only once.
 */
package com.valbelor.bibi.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.BBLightButton;

public class ActivityAccount_ViewBinding extends BaseActivity_ViewBinding {
  private ActivityAccount target;

  /**
   * These three fields hold the views that received click listeners, so unbind can detach them.
   */
  private View view2131755645;

  private View view2131755639;

  private View view2131755648;

  @UiThread
  public ActivityAccount_ViewBinding(ActivityAccount target) {
    // Without an explicit root, the activity's window decor view is used to look up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityAccount_ViewBinding(final ActivityAccount target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the message names the field it
    // was meant for.
    target.layout_telephone = Utils.findRequiredView(source, R.id.layout_general, "field 'layout_telephone'");
    target.edit_telephone = Utils.findRequiredViewAsType(source, R.id.edit_general, "field 'edit_telephone'", BBClearEditText.class);
    target.out_identify = Utils.findRequiredView(source, R.id.out_identify, "field 'out_identify'");
    target.edit_identify = Utils.findRequiredViewAsType(source, R.id.edit_identify, "field 'edit_identify'", EditText.class);
    // tv_identify is both a field and a click target; castView checks that it is a TextView before
    // assigning it.
    view = Utils.findRequiredView(source, R.id.tv_identify, "field 'tv_identify' and method 'onViewClick'");
    target.tv_identify = Utils.castView(view, R.id.tv_identify, "field 'tv_identify'", TextView.class);
    view2131755645 = view;
    // The debouncing listener drops rapid repeat taps and passes the clicked view to onViewClick,
    // which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layout_password = Utils.findRequiredView(source, R.id.layout_password, "field 'layout_password'");
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", BBClearEditText.class);
    target.btn_switch_pwd = Utils.findRequiredViewAsType(source, R.id.btn_switch_pwd, "field 'btn_switch_pwd'", BBLightButton.class);
    // layout_account is kept as a plain View, both as a field and as a click target.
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
    // The password toggle row gets only a click listener, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.layout_switch_pwd, "method 'onViewClick'");
    view2131755648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    // String fields are loaded from resources here, using the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.toolbarTitle1 = res.getString(R.string.head_register);
    target.toolbarTitle2 = res.getString(R.string.head_find_pwd);
    target.hintPwd = res.getString(R.string.hint_password);
    target.hintNewPwd = res.getString(R.string.hint_new_password);
    target.tipPhone = res.getString(R.string.tip_phone);
    target.tipPassword = res.getString(R.string.hint_password);
    target.tipNewPassword = res.getString(R.string.tip_new_pwd);
  }

  @Override
  public void unbind() {
    ActivityAccount target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_telephone = null;
    target.edit_telephone = null;
    target.out_identify = null;
    target.edit_identify = null;
    target.tv_identify = null;
    target.layout_password = null;
    target.edit_password = null;
    target.btn_switch_pwd = null;
    target.layout_account = null;
    target.tv_account = null;
    target.layout_error = null;
    target.tv_error = null;

    // Listeners are removed after the fields are cleared, and the base binding is unbound last.
    view2131755645.setOnClickListener(null);
    view2131755645 = null;
    view2131755639.setOnClickListener(null);
    view2131755639 = null;
    view2131755648.setOnClickListener(null);
    view2131755648 = null;

    super.unbind();
  }
}
