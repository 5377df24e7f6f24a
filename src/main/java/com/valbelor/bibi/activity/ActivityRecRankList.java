/*
 * Lists the recordings submitted for one article, using the shared recycler-view base for paged
 * loading, refresh and the empty message. The article id and initial count come from the intent
 * extras. The title shows that count and is updated from the server's count on the first refresh.
 * Tapping a row hands the whole loaded list to the player and opens the player page at that row.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.view.BBBigTitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivityRecRankList extends ActivityEasyRecyclerView<ServerRec> {
    private int mArticleID;
    private int mArticleRecNum;
    @BindString(R.string.head_rec_good_list)
    String toolbarTitle;
    @BindString(R.string.tip_rec_rank_none)
    String tipNone;

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Both values default to 0 when missing, but the extras bundle itself must exist.
        mArticleID = bundle.getInt("article_id");
        mArticleRecNum = bundle.getInt("article_rec_num");
    }

    @Override
    public String getBigViewTitle() {
        // Fills the title format with the count passed in from the intent.
        return String.format(toolbarTitle, mArticleRecNum);
    }

    @Override
    public int getAdapterStyle() {
        return 1001;
    }

    @Override
    public String getEmptyTip() {
        return tipNone;
    }

    @Override
    public String getDataKey() {
        return "article_rec_list";
    }


    @Override
    protected Boolean needRefresh() {
        return true;
    }

    @Override
    protected Boolean needLoadMore() {
        return true;
    }


    @Override
    protected void handleFetchData(Map<String, String> data, Boolean isRefresh) {
        // The title is updated only when isFirstLoad is set, the call is a refresh, and the
        // response contains article_rec_count.
        if (isFirstLoad && isRefresh && data.containsKey("article_rec_count")) {
            String recCountStr = data.get("article_rec_count");
            refreshBigTitleView(recCountStr);
        }
    }

    private void refreshBigTitleView(String recCountStr) {
        // An empty count is skipped, and nothing happens if the title view or its builder is
        // missing.
        if (!StringUtils.isEmpty(recCountStr) && mBigTitleView != null) {
            BBBigTitleView.Builder builder = mBigTitleView.getBuilder();
            if (builder != null) {
                builder.setTitle(String.format(toolbarTitle, recCountStr));
                mBigTitleView.notifyChanged(builder);
            }
        }
    }

    @Override
    public void postRequest(BaseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("article_id", mArticleID);
        // page comes from the base class and selects which page of results is requested.
        params.put("page", page);
        BBNetworking.requestArticleRecListWithArticleId(params, callback);
    }

    @Override
    public void onItemClick(int position, ServerRec entity) {
        List<ServerRec> dataList = adapter.getAllData();
        // Player state is built from every row loaded so far, with the tapped row as the current
        // one.
        PlayerManager.getInstance().handleData(dataList, position);
        // When a player service is bound, it receives the same list and position so that playback
        // matches.
        if (playerService != null) {
            playerService.setMusicList(PlayerManager.getInstance().getMusicList());
            playerService.setCurrentPosition(position);
        }
        EventUtils.post(new EventType(EventEnum.EventJumpPlayRec));
        PlayerManager.getInstance().toServerPlayer(this, PlayPageEnum.item);
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }
}
