/*
 * Builds the hot list with a dynamic-style adapter and requests home data one page at a time. It
 * adds a BBDynamicHeaderView header whose contents are reloaded from the response's
 * icon_cate_list, and only on refresh. It also turns a single recommendation, stored as JSON under
 * rec_recommend_data, into the list of items that the base class may put in front of the fetched
 * page.
 */
package com.valbelor.bibi.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.EasyCommonListAdapterDynamic;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.view.dynamic.BBDynamicHeaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDynamicHotWithGlide extends FragmentRecBaseWaterFallWithGlide<ServerRec> {

    public static Fragment getInstance() {
        return new FragmentDynamicHotWithGlide();
    }

    @Override
    public EasyCommonListAdapter getAdapter() {
        return new EasyCommonListAdapterDynamic<ServerRec>(
                getBaseActivity(), getAdapterStyle());
    }

    @Override
    protected void disposeView() {
        // After the base setup, the common layout takes focus and is made focusable in touch mode.
        super.disposeView();
        layoutCommon.requestFocus();
        layoutCommon.setFocusableInTouchMode(true);
    }

    /**
     * Kept so that handleFetchData can push new icon data into the header that getHeadView
     * created.
     */
    private BBDynamicHeaderView mHeadView;

    @Override
    protected View getHeadView() {
        mHeadView = new BBDynamicHeaderView(getBaseActivity());
        return mHeadView;
    }

    @Override
    protected List<ServerRec> getUnShiftDataList(Map<String, String> maps) {
        // Returns null when the key is missing or empty, or when the JSON does not parse, so
        // nothing is prepended. Otherwise it returns a one-element list.
        String localUnshiftRec = maps.get("rec_recommend_data");
        if(!StringUtils.isEmpty(localUnshiftRec)) {
            ServerRec serverRec = JackJsonUtil.fromJson2Object(localUnshiftRec, ServerRec.class);
            if (serverRec != null) {
                List<ServerRec> localList = new ArrayList<ServerRec>();
                localList.add(0, serverRec);
                return localList;
            }
        }
        return null;
    }

    @Override
    protected void handleFetchData(Map<String, String> maps, Boolean refresh) {
        // The header is reloaded only on a refresh, not when more pages load. It is skipped if
        // getHeadView has not created it yet.
        if(refresh && mHeadView!=null){
            String dataStr = maps.get("icon_cate_list");
            mHeadView.notifyChanged(dataStr);
        }
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // page is the base class's page counter, which onRefresh resets to 1.
        Map<String, Object> parmas = new HashMap<>();
        parmas.put("page", page);
        BBNetworking.requestHomeDataWithPage(parmas, callback);
    }
}
