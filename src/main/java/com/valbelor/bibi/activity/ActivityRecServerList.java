/*
 * Shows the user's published recordings in a paged list, opens the player on a tap, and reacts to
 * bus events for the more-options dialog, item updates and deletes. Pages come from postRequest,
 * and handleFetchData refreshes the shared ServerRecModel. The header text is rebuilt from
 * DataManager counts after every update or delete. An update event indexes the model and the
 * adapter with the same position, so both lists are expected to be in the same order.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.EmptyTipEnum;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.TitleAndTipManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 1、操作声音事件
 * 2、获取相当数据
 * 3、获取声音列表数据
 * 4、点击条目，播放声音
 */
public class ActivityRecServerList extends ActivityEasyRecyclerView<ServerRec> {
    @BindString(R.string.head_rec_list) String toolbarTitle;
    @BindString(R.string.rec_private_num) String recPrivateStr;

    /**
     * Puts the published count from userInfoModel into the toolbarTitle format string;
     * refreshBigTitleView calls this again so the header follows updates and deletes.
     */
    @Override public String getBigViewTitle() {
        // 获取已发布声音数
        int publishNum = DataManager.getInstance().userInfoModel.getUserRecCount();
        return String.format(toolbarTitle,publishNum);
    }

    /**
     * Builds the subtitle from a used count and a limit. For example, 3 private recordings against
     * a limit of 10 passes 3 and then 10 to recPrivateStr.
     */
    @Override protected String getBigViewSmallTitle() {
        int privateNum = DataManager.getInstance().UserProfileModel.getUserRecPrivateNum();
        int privateMax = DataManager.getInstance().UserProfileModel.getUserRecPrivateLimit();
        return String.format(recPrivateStr,privateNum,privateMax);
    }

    @Override
    protected void onPreRecyclerView() {
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override protected Boolean isAllowBindPlayer() {
        return true;
    }

    @Override public int getAdapterStyle() {
        return 1000;
    }

    @Override protected Boolean getAdapterParams() {
        return true;
    }

    @Override protected View getEmptyView() {
        return TitleAndTipManager.getEmptyTipView(this, EmptyTipEnum.RecServer);
    }

    @Override public String getEmptyTip() {
        // 不需要，直接放在EmptyView显示
        return "";
    }

    @Override public String getDataKey() {
        return "rec_list";
    }

    /**
     * On a refresh the shared model is cleared before adding, so the first page replaces earlier
     * pages, while later pages only add. When the value under getDataKey() is empty, nothing is
     * added to the model.
     */
    @Override protected void handleFetchData(Map<String, String> data, Boolean isRefresh) {
        // 获取数据
        String dataStr = data.get(getDataKey());
        if(isRefresh){
            DataManager.getInstance().ServerRecModel.clearData();
        }
        if(!StringUtils.isEmpty(dataStr)){
            DataManager.getInstance().ServerRecModel.addServerRecList(mDataList);
        }
    }

    /**
     * Requests the page numbered by the inherited page field, and the parent's callback receives
     * the result.
     */
    @Override public void postRequest(BaseCallback callback) {
        BBNetworking.requestUserRecListWithPage(page,callback);
    }

    /**
     * Hands the player the whole adapter list plus the tapped index, not just the tapped item.
     */
    @Override public void onItemClick(int position, ServerRec serverRec) {
        // 播放声音
        PlayerManager.getInstance().jump2ServerPlayer(this,adapter.getAllData(),position);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(EventType eventType) {
        // The parent handles the event first; the cases below only add handling specific to this
        // list.
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventItemClickWithMoreAtServerRecList:{
                ServerRec rec = (ServerRec) eventType.getData();
                // 弹窗显示声音操作
                viewRecMore(rec);
                break;
            }
            case EventServerRecListUpdate:{
                // 更新服务端状态
                int eq = (int)eventType.getData();
                ServerRec serverRec = (ServerRec) DataManager.getInstance().ServerRecModel.getData().get(eq);
                //处理更新逻辑
                adapter.update(serverRec,eq);
                //刷新显示数量
                refreshBigTitleView();
                break;
            }
            case EventServerRecListDelete:{
                // For a delete, the event data is an adapter position. Playback is paused only
                // when updateListWithServerRec returns true and a player service is bound. The row
                // is removed even when the stored item is null.
                int index = (int)eventType.getData();
                //删除服务端声音
                ServerRec deleteRec = (ServerRec) adapter.getAllData().get(index);
                if(deleteRec!=null){
                    // 是否正在播放,停止播放，必须刷新数据
                    Boolean isUpdatePlayer = PlayerManager.getInstance().updateListWithServerRec(deleteRec);
                    if(isUpdatePlayer && playerService !=null){
                        playerService.pause();
                        stopToolBarPlayState();
                    }
                }
                adapter.remove(index);
                refreshBigTitleView();
                //判断是否为0
                if(ListUtils.size(adapter.getAllData())==0){
                    recyclerView.showEmpty();
                }
                break;
            }
        }
    }

    /**
     * Reuses the existing builder, so its other settings are kept. Does nothing when the header or
     * its builder is missing.
     */
    private void refreshBigTitleView() {
        if(mBigTitleView!=null){
            BBBigTitleView.Builder builder = mBigTitleView.getBuilder();
            if(builder!=null){
                builder.setTitle(getBigViewTitle())
                        .setSmallTitle(getBigViewSmallTitle());
                mBigTitleView.notifyChanged(builder);
            }
        }
    }

    /**
     * Sends PlayerEnum.server under the key player and the recording under the key record, so the
     * operations dialog receives both the source type and the item.
     */
    private void viewRecMore(ServerRec serverRec) {
        Bundle bundle = new Bundle();
        PlayerEnum playerEnum = PlayerEnum.server;
        bundle.putSerializable("player",playerEnum);
        bundle.putSerializable("record",serverRec);
        DialogViewManager.getInstance().showFragmentRecOperate(this,bundle);
    }
}
