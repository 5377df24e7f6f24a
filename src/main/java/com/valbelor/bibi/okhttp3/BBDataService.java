/*
 * Routes the key/value pairs of a server response into the app's shared data models.
 * handleResponseWithResult walks every entry of the map and hands each one to
 * handleWithKeyAndValue, which matches the key exactly. User info and profile strings go to
 * DataManager models, the discovery banner list goes to the banner model, and an environment name
 * goes to ServiceConfig.SERVER_ENV. Unknown keys and the version key change nothing, and entries
 * are handled in the map's own iteration order.
 */
package com.valbelor.bibi.okhttp3;

import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.data.model.BBBannerModel;
import com.valbelor.bibi.enums.BannerEnum;
import com.valbelor.bibi.util.LogUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class BBDataService {

    /**
     * 处理返回的结果
     */
    public static void handleResponseWithResult(Map<String, String> dataMap) {
        Set<Map.Entry<String, String>> entrys = dataMap.entrySet();
        Iterator<Map.Entry<String, String>> iterator = entrys.iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> item = iterator.next();
            String key = item.getKey();
            String value = item.getValue();

            //调用
            handleWithKeyAndValue(key, value);
        }
    }

    /**
     * 通过key和value进行处理
     */
    private static void handleWithKeyAndValue(String key, String value) {
        // Keys must be non-null, since equals is called on the key itself.
        if (key.equals("user_info")) {
            DataManager.getInstance().userInfoModel.setData(value);
        } else if (key.equals("user_profile")) {
            DataManager.getInstance().UserProfileModel.setData(value);
        } else if (key.equals("found_banner_list")) {
            BBBannerModel bannerModel = DataManager.getInstance().bannerModel;
            // The banner string is stored under the find banner category only.
            bannerModel.updateBannerWithValue(value, BannerEnum.find);
        } else if (key.equals("env_enum")) {
            // A null environment value leaves the previous SERVER_ENV in place.
            if (value != null) {
                LogUtils.d("---服务器的ENV枚举为：" + value);
                ServiceConfig.SERVER_ENV = value;
            }
        } else if (key.equals("version")) {
            //TODO 需要进行版本的检查
        }
    }
}
