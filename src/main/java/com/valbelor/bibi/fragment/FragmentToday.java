/*
 * Builds the home tab's album list: a header view that sums up album tasks sits above a non-paged
 * list loaded by requestAlbumTaskList, with cached recommended albums supplied as an extra list.
 * disposeView syncs the home tab UI with the index passed to getInstance. On each refresh,
 * handleFetchData parses the same payload again for the header. Bus events open albums or
 * articles, share an album, show a popup for a recommended album, or trigger a refresh. The
 * popup's button sends a refuse-recommendation request and, on success, removes that album from
 * the adapter by id.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.View;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.EasyCommonListAdapterToday;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.view.album.BBTodayHeadView;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.valbelor.bibi.widget.popwindow.BBPopFavWindow;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentToday extends FragmentEasyRecyclerView<Album>
        implements BBTodayHeadView.OnViewClickListener, View.OnClickListener {

    /**
     * Created in getHeadView; handleFetchData skips the header update while this is null.
     */
    private BBTodayHeadView mHeadView;

    private BBPopFavWindow mSelectRecommendPopWindow;
    /**
     * The album chosen when the popup opened; requestAlbumUnFav reads it after the popup button is
     * tapped, and each new popup overwrites it.
     */
    private Album mSelectRecommendAlbum;

    public static FragmentToday getInstance(int currentIndex) {
        FragmentToday fragment = new FragmentToday();
        Bundle bundle = new Bundle();
        bundle.putInt("index", currentIndex);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void disposeView() {
        // The index stored by getInstance, so the home activity highlights this fragment's tab.
        final int focus = getArguments().getInt("index");
        ActivityHome.getActivity().updateTabUI(focus);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public int getAdapterStyle() {
        return 0;
    }

    @Override
    public EasyCommonListAdapter getAdapter() {
        // Supplies a dedicated adapter in place of the generic one.
        return new EasyCommonListAdapterToday(getBaseActivity());
    }

    @Override
    protected View getHeadView() {
        mHeadView = new BBTodayHeadView(getBaseActivity());
        mHeadView.setOnViewClickListener(this);
        return mHeadView;
    }

    @Override
    protected List<Album> getUnShiftDataList(Map<String, String> data) {
        // Reads cached recommended albums from the same response map; returning null means there
        // is no extra list.
        final String local = data.get("album_recommend_list");
        if (!StringUtils.isEmpty(local)) {
            final List<Album> localList = (List<Album>) JackJsonUtil.fromJson2List(local, Album.class);
            // A parsed list of size 0 counts as missing data and also yields null.
            if (ListUtils.size(localList) != 0) {
                // mark recommended albums so item clicks open the album page
                for (Album l : localList) {
                    l.setTodayType(2);
                }
                return localList;
            }
        }
        return null;
    }

    @Override
    public String getEmptyTip() {
        return null;
    }

    @Override
    public String getDataKey() {
        return "album_task_list";
    }

    @Override
    public void postRequest(BaseCallback callback) {
        BBNetworking.requestAlbumTaskList(callback);
    }

    @Override
    protected Boolean needLoadMore() {
        // postRequest sends no page, so load-more is switched off.
        return false;
    }

    @Override
    protected void handleFetchData(Map<String, String> data, Boolean isRefresh) {
        // Only refreshes update the header, which gets the album list parsed again from the raw
        // JSON under getDataKey.
        if (isRefresh && mHeadView != null) {
            final String json = data.get(getDataKey());
            final List<Album> result = JackJsonUtil.fromJson2List(json, Album.class);
            mHeadView.notifyChanged(result);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType event) {
        switch (event.getType()) {
            case EventItemClickWithAlbumTaskInfo:
                final Album album = (Album) event.getData();
                JumpManager.jump2AlbumArticleListPageWithAlbum(getBaseActivity(), album);
                break;
            case EventItemClickWithAlbumTaskRecBtn:
                final Album albumTaskRecBtn = (Album) event.getData();
                JumpManager.jump2ArticleDetailsAutoRec(getBaseActivity(),
                        albumTaskRecBtn.getAlbumArticleData().getArticleId(), albumTaskRecBtn.getAlbumId());
                break;
            case EventItemClickWithAlbumShare:
                final Album albumShare = (Album) event.getData();
                DialogViewManager.getInstance().showDialogFragmentAchieveShare(getBaseActivity(), albumShare);
                break;
            case EventItemClickWithRecommendAlbumFav:
                // The payload is the tapped view; its tag holds the Album, and the view also
                // anchors the popup.
                final View iv = (View) event.getData();
                final Album data = (Album) iv.getTag();
                mSelectRecommendAlbum = data;
                // A new popup is built for each tap with this fragment as its click listener, so
                // its button lands in onClick.
                mSelectRecommendPopWindow = new BBPopFavWindow(getBaseActivity(), this);
                // The offsets are converted from dp to pixels, so the placement is the same at any
                // screen density.
                mSelectRecommendPopWindow.showPopupWindow(iv, -UIUtils.dip2px(52), -UIUtils.dip2px(9));
                break;
            case EventLoginSuccess:
            case EventLogoutSuccess:
            case EventAlbumArticleListWithAddAlbumTask:
            case EventLocalRecPublishPageClose:
                // A change of login state, a newly added album task or a closed publish page all
                // call onRefresh.
                onRefresh();
                break;
        }
    }

    @Override
    public void onItemClick(List<Album> dataList, int position) {
        Album data = dataList.get(position);
        // Recommended albums (marked 2 in getUnShiftDataList) and albums whose finish state is 2
        // open the album article list; all others open their current article.
        if (data.getTodayType() == 2
                || data.getAlbumFinishState() == 2) {
            JumpManager.jump2AlbumArticleListPage(getBaseActivity(), dataList, position);
        } else {
            final Article article = data.getAlbumArticleData();
            // An album without article data does nothing on tap.
            if (article != null) {
                JumpManager.jump2ArticleDetails(getBaseActivity(), article.getArticleId(), data.getAlbumId());
            }
        }

    }

    @Override
    public void onViewClick(View v, BBBigTitleView.TitleEventEnum eventEnum) {
        // A title event takes precedence; the view id is checked only when the event is null.
        if (eventEnum != null) {
            switch (eventEnum) {
                case toadyTask:
                    // The title's today-task action and the add-album button both switch the home
                    // activity to tab 1.
                    ActivityHome.getActivity().tabFocus(1);
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.iv_album_add:
                    ActivityHome.getActivity().tabFocus(1);
                    break;
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_fav:
                requestAlbumUnFav();
                break;
        }
    }

    private void requestAlbumUnFav() {
        // The popup is dismissed first, so it closes even when the checks below stop the request.
        if (mSelectRecommendPopWindow != null && mSelectRecommendPopWindow.isShowing()) {
            mSelectRecommendPopWindow.dismiss();
        }
        // Stops when needLogin reports that sign-in is required or when no album was chosen.
        if (AppManager.getInstance().needLogin(getBaseActivity()) || mSelectRecommendAlbum == null) return;

        // Copied to a local, so the callback looks up this id even if a later popup replaces
        // mSelectRecommendAlbum.
        final int albumId = mSelectRecommendAlbum.getAlbumId();

        final SimpleCallback callback = SimpleCallback.build(getBaseActivity(), new LoadCallback.OnCallbackListener() {
            // Failures are ignored and the row stays in the list.
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                // The album is looked up again by id because the list may have changed during the
                // request; -1 means it is gone and nothing is removed.
                final int selectIndex = getIndexWithAlbumId(albumId);
                if (selectIndex != -1) {
                    adapter.remove(selectIndex);
                    // The toast appears 500 ms after the row is removed.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShortToast(R.string.tip_album_fav);
                        }
                    }, 500L);
                }
            }
        });
        BBNetworking.requestrefuseAlbumRecommendWithAlbumId(albumId, callback);

    }

    /**
     * Scans the adapter's data in order and returns the first match; for example, ids [7, 12, 12]
     * with aid 12 return 1, and no match returns -1.
     */
    private int getIndexWithAlbumId(int aid) {
        final List<Album> dataList = adapter.getAllData();
        final int size = ListUtils.size(dataList);
        if (size == 0) return -1;

        for (int i = 0; i < size; i++) {
            final Album data = dataList.get(i);
            if (data.getAlbumId() == aid) {
                return i;
            }
        }
        return -1;
    }
}
