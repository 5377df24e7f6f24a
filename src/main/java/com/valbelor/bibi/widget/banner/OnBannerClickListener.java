/*
 * Callback for a banner tap, given the list and the tapped position.
 */
package com.valbelor.bibi.widget.banner;

import com.valbelor.bibi.entity.Banner;

import java.util.List;

public interface OnBannerClickListener {
    void onBannerItemClick(List<Banner> bannerList, int position);
}
