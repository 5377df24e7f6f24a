/*
 * Configures the shared paged list screen to show the user's album reading achievements. The hooks
 * supply the title, adapter style, empty tip and data key, enable pull-to-refresh and load-more,
 * fetch each page through the album achievement request, and open an album's article list when an
 * item is tapped.
 */
package com.valbelor.bibi.activity;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAlbumAchieveList extends ActivityEasyRecyclerView<Album> {

    @BindString(R.string.head_achieve)
    String toolbarTitle;
    @BindString(R.string.tip_no_achieve)
    String tipNone;

    @Override
    public String getBigViewTitle() {
        return toolbarTitle;
    }

    @Override
    public int getAdapterStyle() {
        // A style code that the shared list screen uses to pick its item layout.
        return 1015;
    }

    @Override
    public String getEmptyTip() {
        return tipNone;
    }

    @Override
    public String getDataKey() {
        return "album_achieve_list";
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
        // page is the base class's current page, so refresh and load-more each fetch whichever
        // page the base has set.
        BBNetworking.requestAlbumReadAchieveListWithPage(page, callback);
    }

    @Override
    public void onItemClick(int index, Album model) {
        // Opens the tapped album's article list.
        JumpManager.jump2AlbumArticleListPageWithAlbum(this, model);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // Handles no event types, and unlike ActivityAccount it does not call the base handler.
        switch (eventType.getType()) {

        }
    }
}
