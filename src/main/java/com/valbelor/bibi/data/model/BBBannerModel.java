/*
 * Keeps banner lists keyed by BannerEnum. At construction, only the find type is seeded from JSON
 * cached in preferences. updateBannerWithValue parses a new JSON list and compares it with the
 * cached one position by position through toString. Only when they differ does it replace the list
 * in memory and in preferences, and then it posts an event for the find type.
 */
package com.valbelor.bibi.data.model;

import com.valbelor.bibi.entity.Banner;
import com.valbelor.bibi.enums.BannerEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BBBannerModel extends BBBaseModel {

    /**
     * Filled during BBBaseModel's constructor, which runs before this class's field initializers.
     * That is why the field has no initializer, which would wipe the map, and why initBannerList
     * creates the map when it is null.
     */
    private Map<BannerEnum,List<Banner>> bannerMap;
    /**
     * Returns null for any type that was never seeded or updated.
     */
    public List<Banner> getBannerList(BannerEnum bannerEnum){
        return bannerMap.get(bannerEnum);
    }



    protected void loadDataFromLocalStorage(){
        initBannerList(BannerEnum.find);
    }


    private void initBannerList(BannerEnum bannerType){
        if(bannerMap == null){
            bannerMap = new HashMap<>();
        }
        String bannerCacheStr = SharedPreferenceManager.getBannerListWithType(bannerType);
        List<Banner> bannerList = getList(Banner.class,bannerCacheStr);
        bannerMap.put(bannerType,bannerList != null ? bannerList : new ArrayList<Banner>());
    }

    /**
     * Returns true when the cache is empty, the parsed list is null, the sizes differ, or any pair
     * at the same position prints differently. Lists with the same order and the same text need no
     * update.
     */
    private boolean isNeedUpdateBannerListWithType(List<Banner> oldBannerList,List<Banner> newBannerList){
        if(oldBannerList == null || oldBannerList.size() == 0){
            return true;
        }
        if(newBannerList == null){
            return true;
        }
        if(oldBannerList.size() != newBannerList.size()){
            return true;
        }
        for (int i = 0,len = newBannerList.size(); i < len; i++) {
            Banner oldBanner = oldBannerList.get(i);
            Banner newBanner = newBannerList.get(i);
            if(!oldBanner.toString().equals(newBanner.toString())){
                return true;
            }
        }
        return false;
    }

    private void updateBannerListWithType(BannerEnum bannerType, List<Banner> bannerNewList){
        // A null or empty new list leaves both the cache and preferences untouched.
        if(ListUtils.size(bannerNewList) == 0){
            return;
        }
        List<Banner> cacheBannerList = bannerMap.get(bannerType);
        if(cacheBannerList == null){
            cacheBannerList = new ArrayList<>();
        }
        for (int i = 0,len = bannerNewList.size();i < len; i++) {
            Banner newBanner = bannerNewList.get(i);
            newBanner.setBannerEnum(bannerType);
        }
        // When a cached list already exists, clearing and refilling it in place keeps the same
        // object, so a list obtained earlier from getBannerList shows the new banners.
        cacheBannerList.clear();
        cacheBannerList.addAll(bannerNewList);
        bannerMap.put(bannerType,cacheBannerList);

        // Persists the new list, after each banner has been stamped with its type, so the next
        // launch seeds from it.
        SharedPreferenceManager.putBannerListWithType(bannerType,toJSONString(bannerNewList));

    }

    public void updateBannerWithValue(String value, BannerEnum bannerType) {

        if(StringUtils.isEmpty(value)){
            return;
        }

        // May be null for an unseeded type, which isNeedUpdateBannerListWithType treats as needing
        // an update.
        final List<Banner> oldBannerList = getBannerList(bannerType);

        final List<Banner> newBannerList = getList(Banner.class,value);


        if (!isNeedUpdateBannerListWithType(oldBannerList, newBannerList)) {
            return;
        }

        updateBannerListWithType(bannerType, newBannerList);
        // Only the find type posts an update event; other types update silently.
        switch (bannerType) {
            case find:
                EventUtils.post(new EventType(EventEnum.EventUpdateFindBanner));
                break;
        }
    }
}
