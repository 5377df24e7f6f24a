/*
 * A paged list of server recordings for one ranking category, shown under a rank header on the
 * common page background. initData reads the category's target value from the "rec_classify"
 * argument. postRequest sends that value, the current page and the list type set through setType
 * to the waterfall endpoint, and rows are read under the "rec_list" key. Tapping a row hands the
 * whole loaded list and the tapped index to the player.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.HotClassify;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentRecGiftRank extends FragmentEasyRecyclerView<ServerRec> {
    @BindString(R.string.tip_rec_rank_empty)
    String tipRecRankEmpty;

    /**
     * Taken from the "rec_classify" HotClassify argument in initData, so postRequest must not run
     * before initData.
     */
    private String classifyType;
    /**
     * Stays 0 unless setType is called, and is sent as category_list_type, so callers should set
     * it before the first request.
     */
    private int mType;

    public static FragmentRecGiftRank getInstance(Bundle bundle) {
        FragmentRecGiftRank instance = new FragmentRecGiftRank();
        instance.setArguments(bundle);
        return instance;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void initData() {
        super.initData();

        HotClassify hotClassify = (HotClassify) getArguments().getSerializable("rec_classify");
        classifyType = hotClassify.getTargetValue();
    }

    @Override
    protected void disposeView() {
        layoutCommon.setBackgroundResource(R.color.bg_all_page);
    }

    @Override
    protected View getHeadView() {
        return mInflater.inflate(R.layout.header_rec_rank, null);
    }

    @Override
    public int getAdapterStyle() {
        return 1010;
    }

    @Override
    public String getDataKey() {
        return "rec_list";
    }

    @Override
    public String getEmptyTip() {
        return tipRecRankEmpty;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // page is the base class's current page counter; the three entries form the request body
        // for every page.
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", page);
        hashMap.put("category_value", classifyType);
        hashMap.put("category_list_type", mType);
        BBNetworking.requestRecWaterfallDataWithPage(hashMap, callback);
    }

    @Override
    public void onItemClick(List<ServerRec> dataList, int position) {
        PlayerManager.getInstance().jump2ServerPlayer(getBaseActivity(), dataList, position);
    }
}
