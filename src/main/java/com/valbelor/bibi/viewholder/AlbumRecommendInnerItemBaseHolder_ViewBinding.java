/*
 * Binds layout_out, album_icon and tv_title of AlbumRecommendInnerItemBaseHolder by id and clears
 * them again in unbind.
 */
package com.valbelor.bibi.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valbelor.bibi.R;
import com.valbelor.bibi.view.BBAlbumIconView;

public class AlbumRecommendInnerItemBaseHolder_ViewBinding implements Unbinder {
  private AlbumRecommendInnerItemBaseHolder target;

  /**
   * Only this constructor exists, so callers always pass the view in which the ids are searched.
   */
  @UiThread
  public AlbumRecommendInnerItemBaseHolder_ViewBinding(AlbumRecommendInnerItemBaseHolder target,
      View source) {
    this.target = target;

    // layout_out stays a plain View, while album_icon and tv_title are cast and type-checked.
    target.layout_out = Utils.findRequiredView(source, R.id.layout_out, "field 'layout_out'");
    target.album_icon = Utils.findRequiredViewAsType(source, R.id.album_icon, "field 'album_icon'", BBAlbumIconView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumRecommendInnerItemBaseHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_out = null;
    target.album_icon = null;
    target.tv_title = null;
  }
}
