/*
 * Reuses the list binding and adds two strings read from the view's resources; it does not
 * override unbind, so the parent releases the views and the strings stay set.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class FragmentAlbumArticleList_ViewBinding extends FragmentEasyRecyclerView_ViewBinding {
  @UiThread
  public FragmentAlbumArticleList_ViewBinding(FragmentAlbumArticleList target, View source) {
    super(target, source);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.tipNone = res.getString(R.string.tip_album_article_empty);
    target.tipPurchased = res.getString(R.string.tip_purchased);
  }
}
