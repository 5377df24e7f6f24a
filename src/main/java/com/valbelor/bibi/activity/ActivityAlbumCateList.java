/*
 * Pages through the albums of one category or topic, taken from the intent extra
 * "album_cate_data". The shared list activity calls back for the title, empty tip, response key
 * and each page request, and a click opens the album detail screen.
 */
package com.valbelor.bibi.activity;

import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.AlbumCate;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

public class ActivityAlbumCateList extends ActivityEasyRecyclerView<Album> {

    private AlbumCate mAlbumCate;

    @Override
    protected void initData() {
        super.initData();
        mAlbumCate = (AlbumCate) getIntent().getExtras().getSerializable("album_cate_data");

    }

    @Override
    public String getBigViewTitle() {
        return getCateTitle();
    }

    @Override
    public int getAdapterStyle() {
        return 994;
    }

    private String getCateTitle() {
        // A missing category name falls back to the topic name, so one screen serves both.
        return mAlbumCate.getCategoryName() == null ? mAlbumCate.getTopicName() : mAlbumCate.getCategoryName();
    }

    @Override
    public String getEmptyTip() {
        return getCateTitle() + "下暂无专辑~";
    }

    @Override
    public String getDataKey() {
        return "album_list";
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
    public void postRequest(BaseCallback callback) {
        Map<String, Object> params = new HashMap<>();
        int topic = mAlbumCate.getTopicId();

        // A nonzero topic id wins: the request filters by topic, and category id is used only when
        // topic id is 0.
        if (topic != 0) {
            params.put("album_topic", mAlbumCate.getTopicId());
        } else {
            params.put("album_cate", mAlbumCate.getCategoryId());
        }
        // page is kept by the base list activity and sent with each refresh or load-more request.
        params.put("page", page);
        BBNetworking.requestAlbumCategoryAlbumList(params, callback);
    }

    @Override
    public void onItemClick(int position, Album data) {
        JumpManager.jump2AlbumArticleListPageWithAlbum(this, data);
    }
}
