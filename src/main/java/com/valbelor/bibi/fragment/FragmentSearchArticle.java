/*
 * The article results tab of the search screen; everything else in the search handling comes from
 * FragmentSearchBase. Tapping a row opens the article details page. A separate event,
 * EventItemClickWithSearchArticleRecBtn, opens the details through jump2ArticleDetailsAutoRec with
 * the article and album ids.
 */
package com.valbelor.bibi.fragment;

import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.enums.SearchEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSearchArticle extends FragmentSearchBase<Article> {

    public static FragmentSearchArticle getInstance() {
        return new FragmentSearchArticle();
    }

    @Override
    public SearchEnum getSearchEnum() {
        return SearchEnum.article;
    }

    @Override
    public int getAdapterStyle() {
        return 4299;
    }

    @Override
    public void onItemClick(List<Article> dataList, int position) {
        JumpManager.jump2ArticleDetails(getBaseActivity(), dataList.get(position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(EventType eventType) {
        // Calling the base first keeps its EventSearchWithData handling for this tab.
        super.onEventBus(eventType);

        switch (eventType.getType()) {
            case EventItemClickWithSearchArticleRecBtn:
                // The event's data must be an Article, or the cast throws.
                Article article = (Article) eventType.getData();
                JumpManager.jump2ArticleDetailsAutoRec(getBaseActivity(),
                        article.getArticleId(), article.getAlbumId());
                break;
            default:
        }
    }
}
