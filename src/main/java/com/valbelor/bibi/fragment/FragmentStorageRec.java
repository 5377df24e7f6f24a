/*
 * Lists saved ServerRec items in the paged recycler view from FragmentEasyRecyclerView. Pages come
 * from requestFavRecListWithPage and are read under "rec_fav_list". A tap hands the whole list and
 * the tapped position to PlayerManager.
 */
package com.valbelor.bibi.fragment;

import android.support.v4.app.Fragment;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.List;

public class FragmentStorageRec extends FragmentEasyRecyclerView<ServerRec> {

    /**
     * FragmentStorageRec_ViewBinding assigns this field; it is null until binding runs.
     */
    @BindString(R.string.tip_storage_rec)
    String tipStorageRec;

    public static Fragment getInstance() {
        return new FragmentStorageRec();
    }

    @Override
    public int getAdapterStyle() {
        return 1002;
    }

    @Override
    public String getDataKey() {
        return "rec_fav_list";
    }

    @Override
    public String getEmptyTip() {
        return tipStorageRec;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // page is the base class's page counter and is passed through unchanged.
        BBNetworking.requestFavRecListWithPage(page, callback);
    }

    @Override
    public void onItemClick(List<ServerRec> dataList, int position) {
        // The full loaded list goes to the player along with the start position, not just the
        // tapped item.
        PlayerManager.getInstance().jump2ServerPlayer(getBaseActivity(), dataList, position);
    }
}
