/*
 * Shows the paged feed from requestRecommendFeedListWithPage and reads its items from the
 * "feed_list" key of each response. Because needLogin returns true, the base list shows its empty
 * view instead of sending a request when no user is logged in. Feed clicks arrive as event-bus
 * events on the main thread. A bottom click on a feed with recommendation data opens the player
 * over every recommendation in the loaded list. A bottom click on an article opens its details,
 * and a top click opens the author's list page.
 */
package com.valbelor.bibi.fragment;

import android.support.v4.app.Fragment;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Feed;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentDynamicFollowFeed extends FragmentEasyRecyclerView<Feed> {

    /**
     * Becomes the empty-list tip; the generated binding fills it from the tip_follow string.
     */
    @BindString(R.string.tip_follow) String tipFollow;

    public static Fragment getInstance() {
        return new FragmentDynamicFollowFeed();
    }

    @Override
    public int getAdapterStyle() {
        return 3400;
    }

    @Override
    public String getDataKey() {
        return "feed_list";
    }

    @Override
    public String getEmptyTip() {
        return tipFollow;
    }

    @Override
    protected Boolean needLogin() {
        return true;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        BBNetworking.requestRecommendFeedListWithPage(page, callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType type) {
        switch (type.getType()) {
            // A feed carries either recommendation data or article data, and the recommendation
            // check comes first.
            case EventItemFeedViewWithFindFollowFeedBottom:{
                Feed feed = (Feed) type.getData();
                if(null != feed.getRecData()){
                    List<ServerRec> list =  getServerRecList();
                    if(ListUtils.size(list) == 0)
                        return;

                    // The player receives only the recommendation items, so the position must be
                    // found in that filtered list rather than in the feed list. A -1 means the
                    // item is no longer loaded, and the click is then ignored.
                    int sel = getSelectIndex(list, feed.getRecData());
                    if(sel != -1)
                        PlayerManager.getInstance().jump2ServerPlayer(getBaseActivity(), list, sel);
                }else if(null != feed.getArticleData()){
                    JumpManager.jump2ArticleDetails(getBaseActivity(), feed.getArticleData());
                }

                break;
            }

            case EventItemFeedViewWithFindFollowFeedTop: {
                Feed feed = (Feed) type.getData();
                // Concatenating with an empty string turns the numeric user id into the string the
                // jump expects.
                JumpManager.jump2UserRecListPage(getBaseActivity(), feed.getUserId()+"", feed.getUserAvatar());
                break;
            }
        }
    }

    /**
     * Collects each loaded feed's recommendation data in adapter order and skips feeds that carry
     * none. It returns null when the adapter holds no feeds. For example, the feeds [rec A,
     * article, rec B] give [A, B].
     */
    private List<ServerRec> getServerRecList() {
        List<ServerRec> list = null;
        List<Feed> feedList = adapter.getAllData();
        int listSize = ListUtils.size(feedList);
        if (listSize != 0) {
            list = new ArrayList<>();
            for (int index = 0; index < listSize; index++) {
                Feed feed = feedList.get(index);
                ServerRec serverRec = feed.getRecData();
                if (serverRec != null)
                    list.add(serverRec);
            }
        }
        return list;
    }

    /**
     * Linear search by rec id that returns the first matching position, or -1. For example,
     * looking up B in [A, B] returns 1, even though B was the third feed.
     */
    private int getSelectIndex(List<ServerRec> list, ServerRec rec) {
        int size = list.size();
        for (int index = 0; index < size; index++) {
            if (rec.getRecId() == list.get(index).getRecId())
                return index;
        }
        return -1;
    }
}
