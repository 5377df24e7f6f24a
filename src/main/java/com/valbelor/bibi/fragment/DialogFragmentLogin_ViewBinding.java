/*
 * On top of the base dialog binding, binds the phone and password inputs, the account, error and
 * password rows, and six tap targets that all call onViewClick. It also copies four strings from
 * resources into the fragment, using the context of the bound view. unbind nulls the nine view
 * fields and detaches the six listeners, then hands on to the base unbind.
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
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.BBLightButton;

public class DialogFragmentLogin_ViewBinding extends BaseAnimationDialogFragment_ViewBinding {
  private DialogFragmentLogin target;

  /**
   * One field per tap target, so that unbind can detach each listener; of these views, only
   * layout_account is also a field on the fragment.
   */
  private View layoutAccountView;

  private View layoutSwitchPwdView;

  private View tvFindPwdView;

  private View btnLoginQqView;

  private View btnLoginWxView;

  private View tvProtocolView;

  @UiThread
  public DialogFragmentLogin_ViewBinding(final DialogFragmentLogin target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // This field is bound to id edit_general, and layout_telephone below is bound to
    // layout_general, so the layout must keep those ids whatever the field names say.
    target.edit_telephone = Utils.findRequiredViewAsType(source, R.id.edit_general, "field 'edit_telephone'", BBClearEditText.class);
    target.edit_password = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'edit_password'", BBClearEditText.class);
    target.btn_switch_pwd = Utils.findRequiredViewAsType(source, R.id.btn_switch_pwd, "field 'btn_switch_pwd'", BBLightButton.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_error = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tv_error'", TextView.class);
    target.layout_telephone = Utils.findRequiredView(source, R.id.layout_general, "field 'layout_telephone'");
    // One view serves as both a fragment field and a tap target.
    view = Utils.findRequiredView(source, R.id.layout_account, "field 'layout_account' and method 'onViewClick'");
    target.layout_account = view;
    layoutAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.layout_password = Utils.findRequiredView(source, R.id.layout_password, "field 'layout_password'");
    target.layout_error = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    view = Utils.findRequiredView(source, R.id.layout_switch_pwd, "method 'onViewClick'");
    layoutSwitchPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_pwd, "method 'onViewClick'");
    tvFindPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_qq, "method 'onViewClick'");
    btnLoginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_wx, "method 'onViewClick'");
    btnLoginWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClick'");
    tvProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });

    // The strings are resolved once, at bind time, from the inflated view's resources, so they
    // follow that view's configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strBtnLogin = res.getString(R.string.head_login);
    target.tipPhone = res.getString(R.string.tip_phone);
    target.tipPassword = res.getString(R.string.hint_password);
    target.tipJumping = res.getString(R.string.jumping);
  }

  @Override
  public void unbind() {
    // unbind leaves the four strings on the fragment; only views and listeners are released.
    DialogFragmentLogin target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_telephone = null;
    target.edit_password = null;
    target.btn_switch_pwd = null;
    target.tv_account = null;
    target.tv_error = null;
    target.layout_telephone = null;
    target.layout_account = null;
    target.layout_password = null;
    target.layout_error = null;

    // The listeners hold the fragment; detaching all six keeps the views from retaining it.
    layoutAccountView.setOnClickListener(null);
    layoutAccountView = null;
    layoutSwitchPwdView.setOnClickListener(null);
    layoutSwitchPwdView = null;
    tvFindPwdView.setOnClickListener(null);
    tvFindPwdView = null;
    btnLoginQqView.setOnClickListener(null);
    btnLoginQqView = null;
    btnLoginWxView.setOnClickListener(null);
    btnLoginWxView = null;
    tvProtocolView.setOnClickListener(null);
    tvProtocolView = null;

    // Base bindings are released after this class's own.
    super.unbind();
  }
}
