/*
 * Binds FragmentStorageRec to its view: after the base binding, it copies the empty-list tip
 * string from resources into the fragment.
 */
package com.valbelor.bibi.fragment;

import android.content.Context;
import android.support.annotation.UiThread;
import android.view.View;

import com.valbelor.bibi.R;

public class FragmentStorageRec_ViewBinding extends FragmentEasyRecyclerView_ViewBinding {
  @UiThread
  public FragmentStorageRec_ViewBinding(FragmentStorageRec target, View source) {
    super(target, source);

    Context context = source.getContext();
    target.tipStorageRec = context.getResources().getString(R.string.tip_storage_rec);
  }
}
