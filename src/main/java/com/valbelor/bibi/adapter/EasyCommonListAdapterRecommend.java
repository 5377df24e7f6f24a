/*
 * Discovery list adapter that chooses each row's holder from the album style of the AlbumRecommend
 * at that position. It maps the single, multi and article styles to their recommend holder codes.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;

import com.valbelor.bibi.entity.AlbumRecommend;
import com.valbelor.bibi.enums.AlbumRecommendEnum;

/**
 * 发现列表，处理各种样式ViewHolder
 */

public class EasyCommonListAdapterRecommend extends EasyCommonListAdapter<AlbumRecommend> {


    public EasyCommonListAdapterRecommend(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        AlbumRecommend dynamicHomeItem = getAllData().get(position);
        int albumStyle = dynamicHomeItem.getAlbumStyle();
        if (albumStyle == AlbumRecommendEnum.single.getType()) {
            return EASY_STYLE_TYPE.STYLE_ALBUM_RECOMMEND_SINGLE_LIST;
        } else if (albumStyle == AlbumRecommendEnum.multi.getType()) {
            return EASY_STYLE_TYPE.STYLE_ALBUM_RECOMMEND_MULTI_LIST;
        } else if (albumStyle == AlbumRecommendEnum.article.getType()) {
            return EASY_STYLE_TYPE.STYLE_ALBUM_RECOMMEND_ARTICLE_LIST;
        }

        // Any other album style yields -1, which has no case in OnCreateViewHolder.
        return -1;
    }

}
