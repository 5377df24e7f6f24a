/*
 * Paged song list built on ActivityEasyRecyclerView. It supplies the title, empty-list tip, data
 * key, adapter style and the per-page request, and it enables both pull-to-refresh and load-more.
 * A header view shows the total count on each refresh. Tapping an item opens the player with every
 * loaded item and the tapped position.
 */
package com.valbelor.bibi.activity;

import android.view.View;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.view.song.BBSongHeaderView;

import java.util.Map;

public class ActivitySongList extends ActivityEasyRecyclerView<ServerRec> {

    @BindString(R.string.head_song)
    String toolbarTitle;
    @BindString(R.string.tip_no_song)
    String tipNoSong;

    /**
     * Created in getHeadView and read in handleFetchData; it is null until getHeadView has run.
     */
    private BBSongHeaderView mHeadView;

    @Override
    public String getBigViewTitle() {
        return toolbarTitle;
    }


    @Override
    protected View getHeadView() {
        mHeadView = new BBSongHeaderView(this);
        return mHeadView;
    }

    @Override
    protected void handleFetchData(Map<String, String> data, Boolean isRefresh) {
        // The count is updated only on refresh, not when more pages load. For example, a count of
        // "12" shows 12, and an empty value shows 0. A non-numeric count throws
        // NumberFormatException.
        if (isRefresh && mHeadView != null) {
            String count = data.get("count");
            int i = StringUtils.isEmpty(count) ? 0 : Integer.valueOf(count);
            mHeadView.notifyChanged(i);
        }
    }

    // 需要下拉刷新
    @Override
    protected Boolean needRefresh() {
        return true;
    }

    // 加载接口需要上拉
    @Override
    protected Boolean needLoadMore() {
        return true;
    }

    @Override
    public int getAdapterStyle() {
        return 1016;
    }

    @Override
    public String getEmptyTip() {
        return tipNoSong;
    }


    @Override
    public String getDataKey() {
        return "song_list";
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // page is the current page held by the base class, so each load-more call asks for the
        // next page.
        BBNetworking.requestSongListSuccessWithPage(page, callback);
    }

    @Override
    public void onItemClick(int position, ServerRec serverRec) {
        // The whole loaded list is passed, not just the tapped item, so the player can move to
        // neighbouring songs.
        PlayerManager.getInstance().jump2ServerPlayer(this, adapter.getAllData(), position);
    }


    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }

}
