/*
 * The album results tab of the search screen, drawn with its own album layout. Besides the base
 * search handling, it rewrites a tip line with the search term whenever a search event targets the
 * album type. Tapping a row opens that album's article list.
 */
package com.valbelor.bibi.fragment;

import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.Search;
import com.valbelor.bibi.enums.SearchEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSearchAlbum extends FragmentSearchBase<Album> {
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    @BindString(R.string.tip_search_in)
    String tipSearch;

    public static FragmentSearchAlbum getInstance() {
        return new FragmentSearchAlbum();
    }

    @Override
    protected int overrideLayoutId() {
        // Replaces the base layout, which must still contain a TextView with id tv_tip because the
        // binding requires it.
        return R.layout.fragment_album_easy_recyclerview;
    }

    @Override
    public SearchEnum getSearchEnum() {
        return SearchEnum.album;
    }

    @Override
    public int getAdapterStyle() {
        return 994;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(EventType eventType) {
        // The base handler decides whether to fetch, while the tip below is set on every matching
        // event, even when the term is unchanged.
        super.onEventBus(eventType);

        switch (eventType.getType()) {
            case EventSearchWithData:
                Search searchData = (Search) eventType.getData();
                SearchEnum searchEnum = searchData.getSearchEnum();
                String searchTitle = searchData.getSearchTitle();
                if (searchEnum.equals(this.getSearchEnum())) {
                    // tipSearch is used as a format pattern that takes the search term as its
                    // argument.
                    tv_tip.setText(String.format(tipSearch, searchTitle));
                }
                break;
            default:
        }
    }

    @Override
    public void onItemClick(List<Album> dataList, int position) {
        JumpManager.jump2AlbumArticleListPageWithAlbum(getBaseActivity(), dataList.get(position));
    }
}
