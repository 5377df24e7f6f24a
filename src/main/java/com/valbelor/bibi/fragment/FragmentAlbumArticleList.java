/*
 * Lists the articles of one album, paging them from the server through the shared recycler-view
 * base class. The album from the arguments drives each request, is given to the adapter as its
 * parameter, and decides whether an article may be opened. Event-bus messages update the album's
 * join flag and redraw the list when the album is added to or removed from tasks. Other messages
 * open an article in recording mode when its record button is tapped, and redraw the list after
 * login.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.manager.album.AlbumManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.viewholder.AlbumArticleListHolder;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentAlbumArticleList extends FragmentEasyRecyclerView<Article> {

    @BindString(R.string.tip_album_article_empty)
    String tipNone;
    @BindString(R.string.tip_purchased)
    String tipPurchased;

    private Album mAlbum;

    public static FragmentAlbumArticleList getInstance(Album album) {
        FragmentAlbumArticleList instance = new FragmentAlbumArticleList();
        Bundle args = new Bundle();
        args.putParcelable("album_data", album);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getArguments();
        // Without arguments mAlbum stays null, yet postRequest and onItemClick both read it.
        if(bundle != null) {
            mAlbum = bundle.getParcelable("album_data");
        }
    }

    @Override
    protected void disposeView() {
        // The cast requires the recycler view's parent to give it margin-capable layout params;
        // 7dp is converted to pixels for the screen density.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.topMargin = UIUtils.dip2px(7);
        recyclerView.setLayoutParams(params);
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
        return 995;
    }

    @Override
    protected Object getAdapterParams() {
        return mAlbum;
    }

    @Override
    public String getDataKey() {
        return "album_article_list";
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // page is held by the base class, so each call fetches whichever page it currently points
        // at for this album.
        BBNetworking.requestAlbumArticleListWithAlbumId(mAlbum.getAlbumId(), page, callback);
    }

    @Override
    public void onItemClick(List<Article> dataList, int position) {
        // Position 0 is never checked. Any other row is blocked with a toast only when the album
        // is VIP and neither bought nor joined. For example, isVip true, isBuy false and isAdd
        // false shows the toast, while isBuy or isAdd being true lets the jump go ahead.
        if(position != 0) { // item的第一个是头部视图
            Boolean isAdd = AlbumManager.getInstance().isJoinTaskAlbum(mAlbum);
            Boolean isBuy = AlbumManager.getInstance().isBuyAlbum(mAlbum);
            Boolean isVip = AlbumManager.getInstance().isVipAlbum(mAlbum);
            if(isVip && !isBuy && !isAdd) { // 如果是vip文章，并且没有添加和购买，就需要购买
                ToastUtils.showShortToast(tipPurchased);
                return;
            }
        }
        // Reached for position 0 and for every permitted row; the article at the same index of
        // dataList is opened within this album.
        JumpManager.jump2ArticleDetails(getBaseActivity(), dataList.get(position).getArticleId(), mAlbum.getAlbumId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventAlbumArticleListWithAddAlbumTask: { // 添加订阅
                // The join flag is changed on the shared album object only once a header holder
                // exists. The holder is given that object and the whole list is redrawn.
                AlbumArticleListHolder holder = adapter.getAlbumArticleListHolder();
                if(holder != null) {
                    mAlbum.setAlbumIsJoinTask(1);
                    holder.setParams(mAlbum);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case EventAlbumArticleListWithDelAlbumTask: { // 删除订阅
                AlbumArticleListHolder holder = adapter.getAlbumArticleListHolder();
                if(holder != null) {
                    // Same as the add case, with the join flag set to 0.
                    mAlbum.setAlbumIsJoinTask(0);
                    holder.setParams(mAlbum);
                    adapter.notifyDataSetChanged();
                }
                break;
            }
            case EventItemClickWithAlbumArticleRecBtn: {
                // The event payload must be an Article. The recording page opens with the
                // article's own album id, and the analytics event is tagged with this album's
                // title.
                Article article = (Article) eventType.getData();
                JumpManager.jump2ArticleDetailsAutoRec(getBaseActivity(), article.getArticleId(), article.getAlbumId());
                UMManager.umMobClickAgentEvent(getBaseActivity(), "article_album_recorder", mAlbum.getAlbumTitle());
                break;
            }
            case EventLoginSuccess: {
                AlbumArticleListHolder holder = adapter.getAlbumArticleListHolder();
                // After login the list is only redrawn, and only when the header holder has been
                // created.
                if(holder != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }
}
