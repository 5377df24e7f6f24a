/*
 * Pages through the articles of one user, identified by the uid passed in the arguments, on the
 * shared recycler-view base class. Each request uses that uid and the base class's current page,
 * and tapping a row opens that article's detail page.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.List;
import java.util.Map;

public class FragmentAnchorArticleList extends FragmentEasyRecyclerView<Article> {

    @BindString(R.string.tip_article_anchor_empty)
    String tipNone;

    private String mRecUid;

    public static FragmentAnchorArticleList getInstance(String recUid) {
        FragmentAnchorArticleList instance = new FragmentAnchorArticleList();
        Bundle args = new Bundle();
        args.putString("rec_uid", recUid);
        instance.setArguments(args);
        return instance;
    }

    @Override
    protected void initData() {
        super.initData();
        // getInstance must be used to create the fragment, since getArguments has to be non-null
        // here.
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
        return 4201;
    }

    @Override
    public String getDataKey() {
        return "article_list";
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // mRecUid comes from initData, so that must run before any request is made.
        BBNetworking.requestUserArticleWithUid(mRecUid, page, callback);
    }

    /**
     * The body is empty, so the extra response data the base class passes in has no effect for
     * this list.
     */
    @Override
    protected void handleFetchData(Map<String, String> data, Boolean isRefresh) {

    }

    @Override
    public void onItemClick(List<Article> dataList, int position) {
        Article article = dataList.get(position);
        // The whole Article object is passed to the detail page, not just its ids.
        JumpManager.jump2ArticleDetails(getBaseActivity(), article);
    }
}
