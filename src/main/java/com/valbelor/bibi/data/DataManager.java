/*
 * Creates one shared set of data models and offers a diamond check and a user reset built on them.
 * Callers reach that set through getInstance.
 */
package com.valbelor.bibi.data;

import com.valbelor.bibi.data.model.BBBannerModel;
import com.valbelor.bibi.data.model.BBServerRecModel;
import com.valbelor.bibi.data.model.BBUserInfoModel;
import com.valbelor.bibi.data.model.BBUserProfileModel;

public class DataManager {
    private static volatile DataManager mInstance = null;
    public BBUserInfoModel userInfoModel;
    public BBUserProfileModel UserProfileModel;
    public BBBannerModel bannerModel;
    public BBServerRecModel ServerRecModel;

    public DataManager() {
        userInfoModel = new BBUserInfoModel();
        UserProfileModel = new BBUserProfileModel();
        bannerModel = new BBBannerModel();
        ServerRecModel = new BBServerRecModel();
    }

    /**
     * Double-checked lazy creation. The volatile field means a thread that sees it as non-null
     * also sees the built models. The inner null check stops two threads that both passed the
     * outer check from each building an instance.
     */
    public static DataManager getInstance() {
        if (mInstance == null) {
            synchronized (DataManager.class) {
                if (mInstance == null) {
                    mInstance = new DataManager();
                }
            }
        }
        return mInstance;
    }



    /**
     * Uses getUserDiamond, which returns 0 when no user is logged in, so any positive cost fails
     * then. A balance of 5 against a cost of 5 returns true.
     */
    public Boolean isDiamondEnough(int costDiamondNum) {
        int currDiamondNum = userInfoModel.getUserDiamond();
        return (currDiamondNum >= costDiamondNum);
    }

    /**
     * Only user info and profile are reset. Banner and server-record models keep what they hold.
     */
    public void clearUserData(){
        userInfoModel.clearData();
        UserProfileModel.clearData();
    }
}
