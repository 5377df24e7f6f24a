/*
 * Seeds and reads search-history records in Realm through the inherited BaseRealmDao helpers and
 * its realm field. init writes a fixed sample set, and findByParams reads every stored entry back
 * newest first.
 */
package com.valbelor.bibi.realm;

import com.valbelor.bibi.entity.HistorySearch;

import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HistorySearchDao extends BaseRealmDao {

    /**
     * Builds six fixed entries, each stamped with the current time as it is created, and returns
     * whatever the inherited saveOrUpdateBatch reports.
     */
    public boolean init() {
        List<HistorySearch> list = new ArrayList<>();
        list.add(new HistorySearch("小马过河", System.currentTimeMillis()));
        list.add(new HistorySearch("诗经", System.currentTimeMillis()));
        list.add(new HistorySearch("蜀道难", System.currentTimeMillis()));
        list.add(new HistorySearch("齐天大圣", System.currentTimeMillis()));
        list.add(new HistorySearch("小马过河的故事", System.currentTimeMillis()));
        list.add(new HistorySearch("齐天大圣大闹天宫", System.currentTimeMillis()));
        return saveOrUpdateBatch(list);
    }


    @Override
    public List<HistorySearch> findByParams(HashMap<Object, Object> params) {
        RealmResults<HistorySearch> dataList = realm.where(HistorySearch.class).findAll();
        // Newest first by createTime; the params argument plays no part in the query.
        dataList = dataList.sort("createTime", Sort.DESCENDING);
        // Returns unmanaged copies, so the list stays usable after the Realm closes.
        return realm.copyFromRealm(dataList);
    }
}
