/*
 * Binds FragmentStorageArticle to its view: after the base binding, it loads the empty-list tip
 * from resources into the fragment's field.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class FragmentStorageArticle_ViewBinding extends FragmentEasyRecyclerView_ViewBinding {
  @UiThread
  public FragmentStorageArticle_ViewBinding(FragmentStorageArticle target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.tipStorageArticle = context.getResources().getString(R.string.tip_storage_article);
  }
}
