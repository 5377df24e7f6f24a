/*
 * Keeps one process-wide gift configuration list behind a lazily created singleton; getInstance
 * uses double-checked locking on a volatile field so only one instance is built across threads.
 */
package com.valbelor.bibi.manager.gift;

import com.valbelor.bibi.entity.GiftCfg;

import java.util.List;

public class GiftManager {
    private static volatile GiftManager mInstance = null;

    private List<GiftCfg> mGiftCfgList;

    public static GiftManager getInstance() {
        if (mInstance == null) {
            synchronized (GiftManager.class) {
                if (mInstance == null) {
                    mInstance = new GiftManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Returns the stored reference itself, which is null until setGiftCfgList is called.
     */
    public List<GiftCfg> getGiftCfgList() {
        return mGiftCfgList;
    }

    public void setGiftCfgList(List<GiftCfg> giftCfgList) {
        mGiftCfgList = giftCfgList;
    }
}
