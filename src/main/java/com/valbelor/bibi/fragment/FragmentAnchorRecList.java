/*
 * Lists one anchor's recordings, paged from the server for the uid in the arguments, on the shared
 * recycler-view base class. The extra response data of each fetched page is posted again on the
 * event bus. Tapping a row gives the whole list to the player manager and copies its queue and the
 * tapped position to the player service when one exists. It then posts a jump event and opens the
 * player page.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.audio.PlayerService;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.EventUtils;

import java.util.List;
import java.util.Map;

public class FragmentAnchorRecList extends FragmentEasyRecyclerView<ServerRec> {

    @BindString(R.string.tip_rec_server_empty)
    String tipNone;

    private String mRecUid;

    public static FragmentAnchorRecList getInstance(String recUid) {
        FragmentAnchorRecList instance = new FragmentAnchorRecList();
        Bundle args = new Bundle();
        args.putString("rec_uid", recUid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initData() {
        super.initData();
        mRecUid = getArguments().getString("rec_uid");
    }

    @Override
    protected void disposeView() {
    }

    @Override
    public String getEmptyTip() {
        return tipNone;
    }

    @Override
    protected Boolean needActivityFragmentEmpty() {
        return true;
    }

    @Override
    protected Boolean needRefresh() {
        return false;
    }

    @Override
    public int getAdapterStyle() {
        return 1000;
    }

    @Override
    protected Boolean getAdapterParams() {
        // The return type narrows the base method's Object to Boolean, and false is the parameter
        // handed to the adapter.
        return false;
    }

    @Override
    public String getDataKey() {
        return "anchor_record";
    }

    @Override
    public void postRequest(BaseCallback callback) {
        BBNetworking.requestAnchorRecListWithUid(mRecUid, page, callback);
    }

    @Override
    protected void handleFetchData(Map<String, String> data, Boolean isRefresh) {
        // The response's data map travels as the event payload so subscribers can read it.
        EventUtils.post(new EventType(EventEnum.EventAnchorRecFetchData, data));
    }

    @Override
    public void onItemClick(List<ServerRec> dataList, int position) {
        // The player manager receives the list first; its music list is then copied to the
        // service, and the tapped index is set unchanged as the current position.
        PlayerManager.getInstance().handleData(dataList, position);
        PlayerService playerService = getBaseActivity().playerService;
        // With no player service on the activity the queue update is skipped, but the event and
        // the jump to the player still happen.
        if(playerService != null) {
            playerService.setMusicList(PlayerManager.getInstance().getMusicList());
            playerService.setCurrentPosition(position);
        }
        EventUtils.post(new EventType(EventEnum.EventJumpPlayRec));
        PlayerManager.getInstance().toServerPlayer(getBaseActivity(), PlayPageEnum.item);
    }
}
