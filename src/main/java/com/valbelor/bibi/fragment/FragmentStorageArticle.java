/*
 * Lists the user's saved articles in the paged recycler view supplied by FragmentEasyRecyclerView
 * and opens article details on tap. Each page is fetched through BBNetworking, results are read
 * under "article_fav_list", and tipStorageArticle is given as the empty-list text.
 */
package com.valbelor.bibi.fragment;

import android.support.v4.app.Fragment;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.List;

public class FragmentStorageArticle extends FragmentEasyRecyclerView<Article> {

    /**
     * FragmentStorageArticle_ViewBinding assigns this field; it is null until binding runs.
     */
    @BindString(R.string.tip_storage_article)
    String tipStorageArticle;

    public static Fragment getInstance() {
        return new FragmentStorageArticle();
    }

    @Override
    public int getAdapterStyle() {
        return 4201;
    }

    @Override
    public String getDataKey() {
        return "article_fav_list";
    }

    @Override
    public String getEmptyTip() {
        return tipStorageArticle;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // page is the base class's page counter, so each call fetches whichever page the base is
        // loading.
        BBNetworking.requestArticleFavListWithPage(page, callback);
    }

    @Override
    public void onItemClick(List<Article> dataList, int position) {
        Article article = dataList.get(position);
        JumpManager.jump2ArticleDetails(getBaseActivity(), article);
    }
}
