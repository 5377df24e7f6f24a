/*
 * Binds BBMeHeaderView's views by id and routes clicks on the avatar and on the header layout to
 * target.onViewClick, each passing the clicked view. The clicked views are kept in fields so
 * unbind can remove their listeners after clearing the bound fields.
 */
package com.valbelor.bibi.view.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBLevelView;

public class BBMeHeaderView_ViewBinding implements Unbinder {
  private BBMeHeaderView target;

  private View ivAvatarView;

  private View layoutHeaderView;

  @UiThread
  public BBMeHeaderView_ViewBinding(BBMeHeaderView target) {
    this(target, target);
  }

  @UiThread
  public BBMeHeaderView_ViewBinding(final BBMeHeaderView target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View and cast separately because the same view also gets the click
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'iv_avatar' and method 'onViewClick'");
    target.iv_avatar = Utils.castView(view, R.id.iv_avatar, "field 'iv_avatar'", ImageView.class);
    ivAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the re-enable it
    // posts, so a quick double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.view_level = Utils.findRequiredViewAsType(source, R.id.view_level, "field 'view_level'", BBLevelView.class);
    // tv_small_title is bound as a plain View, with no type check.
    target.tv_small_title = Utils.findRequiredView(source, R.id.tv_small_title, "field 'tv_small_title'");
    // layout_header has no field on the target; it is found only to take the click.
    view = Utils.findRequiredView(source, R.id.layout_header, "method 'onViewClick'");
    layoutHeaderView = view;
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
    BBMeHeaderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_avatar = null;
    target.tv_nick = null;
    target.tv_edit = null;
    target.view_level = null;
    target.tv_small_title = null;

    // Removing the listeners drops their references to target, which the anonymous listeners
    // capture.
    ivAvatarView.setOnClickListener(null);
    ivAvatarView = null;
    layoutHeaderView.setOnClickListener(null);
    layoutHeaderView = null;
  }
}
