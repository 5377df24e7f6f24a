/*
 * Shows a refreshable, paged gift ranking for the ServerRec passed in the intent, using its uid
 * and id in each request. An empty result shows the tip_no_gift text. Tapping a rank entry opens
 * the gift list page for that entry.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.GiftRank;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

/**
 * 礼物排行榜列表页面
 */

public class ActivityGiftRankList extends ActivityEasyRecyclerView<GiftRank> {
    @BindString(R.string.head_gift_rank)
    String toolbarTitle;
    @BindString(R.string.tip_no_gift)
    String tipNone;

    /**
     * Stays null when the activity starts without extras, and postRequest would then throw
     * NullPointerException; callers must supply "gift_rec".
     */
    private ServerRec mServerRec;

    @Override
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mServerRec = (ServerRec) mBundle.getSerializable("gift_rec");
        }
    }

    @Override
    public String getBigViewTitle() { return toolbarTitle; }

    @Override
    public int getAdapterStyle() { return 1007; }

    @Override
    public String getEmptyTip() { return tipNone; }

    @Override
    public String getDataKey() { return "gift_rank_list"; }

    @Override
    protected Boolean needRefresh() {
        return true;
    }

    @Override
    protected Boolean needLoadMore() {
        return true;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // Both the rec uid and the rec id are sent with the inherited page value for paging.
        BBNetworking.requestGiftRankInPlayerWithPage(mServerRec.getRecUid(), mServerRec.getRecId(), page, callback);
    }

    @Override
    public void onItemClick(int position, GiftRank data) {
        JumpManager.jump2GiftListPage(this, data);
    }
}
