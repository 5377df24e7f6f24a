/*
 * Pages through the user's purchased albums with a custom empty view, reading them from the
 * "album_product_list" response key, and opens an album's detail screen on click.
 */
package com.valbelor.bibi.activity;

import android.view.View;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.enums.EmptyTipEnum;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.TitleAndTipManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

public class ActivityAlbumPayList extends ActivityEasyRecyclerView<Album> {

    @BindString(R.string.head_pay)
    String toolbarTitle;

    @Override
    public String getBigViewTitle() {
        return toolbarTitle;
    }

    @Override
    public int getAdapterStyle() {
        return 994;
    }


    @Override
    public String getEmptyTip() {

        // The text tip is empty because getEmptyView supplies the whole empty state.
        return "";
    }

    @Override
    protected View getEmptyView() {

        return TitleAndTipManager.getEmptyTipView(this, EmptyTipEnum.AlbumPay);
    }

    @Override
    public String getDataKey() {
        return "album_product_list";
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

        // Only the page number is sent; the server decides which purchases belong to the user.
        BBNetworking.requestPurchasedListWithPage(page, callback);
    }

    @Override
    public void onItemClick(int position, Album data) {
        JumpManager.jump2AlbumArticleListPageWithAlbum(this, data);
    }
}
