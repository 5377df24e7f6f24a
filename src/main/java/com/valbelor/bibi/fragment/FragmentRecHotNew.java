/*
 * Sends the same category-filtered waterfall request as the gift-rank list, but renders the
 * results through the waterfall base class. initData pulls the category target value from the
 * "rec_classify" argument. postRequest sends that value with the current page and the type from
 * setType.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;

import com.valbelor.bibi.entity.HotClassify;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;

import java.util.HashMap;
import java.util.Map;

public class FragmentRecHotNew extends FragmentRecBaseWaterFallWithGlide<ServerRec> {
    private String classifyType;
    /**
     * Defaults to 0 until setType runs, and is sent as category_list_type on every page request.
     */
    private int mType;

    public static FragmentRecHotNew getInstance(Bundle bundle) {
        FragmentRecHotNew instance = new FragmentRecHotNew();
        instance.setArguments(bundle);
        return instance;
    }

    public void setType(int type) {
        this.mType = type;
    }

    @Override
    protected void initData() {
        super.initData();
        HotClassify hotClassify = (HotClassify) this.getArguments().getSerializable("rec_classify");
        this.classifyType = hotClassify.getTargetValue();
    }

    @Override
    public void postRequest(BaseCallback callback) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("page", this.page);
        hashMap.put("category_value", classifyType);
        hashMap.put("category_list_type", mType);
        BBNetworking.requestRecWaterfallDataWithPage(hashMap, callback);
    }
}
