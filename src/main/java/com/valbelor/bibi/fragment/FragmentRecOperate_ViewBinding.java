/*
 * Binds FragmentRecOperate to its layout. A name text, four layout containers and a TextView are
 * only stored, while five controls (private, rename, publish, share, delete) forward clicks to the
 * one target.onViewClick. Only btn_private is also kept as a typed BBLightButton field. The other
 * four buttons are held only in this class, so that unbind can detach their listeners.
 */
package com.valbelor.bibi.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.BBLightButton;

public class FragmentRecOperate_ViewBinding extends BaseAnimationFragment_ViewBinding {
  private FragmentRecOperate target;

  private View btnPrivateView;

  private View btnRenameView;

  private View btnPublishView;

  private View btnShareView;

  private View btnDeleteView;

  @UiThread
  public FragmentRecOperate_ViewBinding(final FragmentRecOperate target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.tvRecName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvRecName'", TextView.class);
    // Plain findRequiredView returns the View without a cast, so these four fields only need to be
    // View-typed.
    target.layoutRename = Utils.findRequiredView(source, R.id.layout_rename, "field 'layoutRename'");
    target.layoutPublish = Utils.findRequiredView(source, R.id.layout_publish, "field 'layoutPublish'");
    target.layoutShare = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare'");
    target.layoutPrivate = Utils.findRequiredView(source, R.id.layout_private, "field 'layoutPrivate'");
    // The description string names both the field and the method; it is used only in the exception
    // thrown when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_private, "field 'btnPrivate' and method 'onViewClick'");
    target.btnPrivate = Utils.castView(view, R.id.btn_private, "field 'btnPrivate'", BBLightButton.class);
    btnPrivateView = view;
    // ButterKnife's DebouncingOnClickListener shares one flag across all its instances and
    // re-enables it on a later main-thread pass, so a second tap before that is dropped and does
    // not reach onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tvPrivate = Utils.findRequiredViewAsType(source, R.id.tv_private, "field 'tvPrivate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rename, "method 'onViewClick'");
    btnRenameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_publish, "method 'onViewClick'");
    btnPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onViewClick'");
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onViewClick'");
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentRecOperate target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRecName = null;
    target.layoutRename = null;
    target.layoutPublish = null;
    target.layoutShare = null;
    target.layoutPrivate = null;
    target.btnPrivate = null;
    target.tvPrivate = null;

    // Each listener is removed and each view field then nulled, so this binding holds no views
    // once unbind returns.
    btnPrivateView.setOnClickListener(null);
    btnPrivateView = null;
    btnRenameView.setOnClickListener(null);
    btnRenameView = null;
    btnPublishView.setOnClickListener(null);
    btnPublishView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;

    super.unbind();
  }
}
