/*
 * The recording results tab of the search screen, laid out as a two-column grid. The adapter's
 * span lookup for two columns sets each row's width. A spacing decoration pads items and edges but
 * not headers and footers. Tapping a result hands the loaded list and index to the player.
 */
package com.valbelor.bibi.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.SearchEnum;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

public class FragmentSearchRec extends FragmentSearchBase<ServerRec> {

    public static FragmentSearchRec getInstance() {
        return new FragmentSearchRec();
    }

    @Override
    protected void disposeView() {
        // Items are spaced by 13dp converted to pixels with a 1dp item offset; edge and start
        // padding are on, and header and footer padding is off.
        SpaceDecoration itemDecoration = new SpaceDecoration(UIUtils.dip2px(13));
        itemDecoration.setItemOffset(UIUtils.dip2pxFloat(1.0F));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        GridLayoutManager manager = new GridLayoutManager(getBaseActivity(), 2);
        // The adapter must already exist when getLayoutManager is called, because its span lookup
        // is read here.
        manager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        return manager;
    }

    @Override
    public SearchEnum getSearchEnum() {
        return SearchEnum.record;
    }

    @Override
    public int getAdapterStyle() {
        return 1012;
    }

    @Override
    public void onItemClick(List<ServerRec> dataList, int position) {
        PlayerManager.getInstance().jump2ServerPlayer(getBaseActivity(), dataList, position);
    }
}
