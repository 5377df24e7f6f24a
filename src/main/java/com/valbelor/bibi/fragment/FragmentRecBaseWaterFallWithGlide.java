/*
 * Shows server recordings in a two-column grid, loads pages of home data and opens the server
 * player on a tapped item. disposeView adds the spacing and getLayoutManager sets up the grid.
 * postRequest fetches the current page, and onItemClick hands the whole loaded list to
 * PlayerManager along with the tapped index.
 */
package com.valbelor.bibi.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRecBaseWaterFallWithGlide<T extends ServerRec> extends FragmentEasyRecyclerView<T>
{
    @Override
    protected void disposeView()
    {
        // Sets 13 dp gaps between items and pads the outer edges too, while headers and footers
        // get no padding.
        SpaceDecoration itemDecoration = new SpaceDecoration(UIUtils.dip2px(13));
        itemDecoration.setItemOffset(UIUtils.dip2pxFloat(1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(true);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
    }


    @Override
    protected RecyclerView.LayoutManager getLayoutManager()
    {
        GridLayoutManager layoutManager = new GridLayoutManager(getBaseActivity(), 2);
        // Uses the adapter's own span lookup so headers and footers can span both columns. This
        // needs adapter to exist before the layout manager is requested.
        layoutManager.setSpanSizeLookup(adapter.obtainGridSpanSizeLookUp(2));
        return layoutManager;
    }


    @Override
    public int getAdapterStyle()
    {
        return 1012;
    }

    @Override
    public String getEmptyTip()
    {
        return "";
    }

    @Override
    public String getDataKey()
    {
        return "rec_list";
    }

    @Override
    public void postRequest(BaseCallback callback)
    {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        BBNetworking.requestHomeDataWithPage(params, callback);
    }

    @Override
    public void onItemClick(List<T> list, int position)
    {
        // The cast holds because T extends ServerRec and the list is only read.
        List<ServerRec> tmp = (List<ServerRec>) list;
        PlayerManager.getInstance().jump2ServerPlayer(getBaseActivity(), tmp, position);
    }
}
