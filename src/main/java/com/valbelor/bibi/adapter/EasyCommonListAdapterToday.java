/*
 * Today list adapter that picks one of three holders for each album: recommend when its today type
 * is 2, achieve when its finish state is 2, and task otherwise.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;

import com.valbelor.bibi.entity.Album;

/**
 * 今日任务有三个状态
 */

public class EasyCommonListAdapterToday extends EasyCommonListAdapter<Album> {

    public EasyCommonListAdapterToday(Context context) {
        super(context);
    }

    @Override
    public int getViewType(int position) {
        Album todayAlbumItem = getAllData().get(position);
        int viewType;
        int todayType = todayAlbumItem.getTodayType();
        if (todayType == 2) {
            viewType = EASY_STYLE_TYPE.STYLE_ALBUM_TOADY_RECOMMEND_LIST;
        } else {
            int albumfinish = todayAlbumItem.getAlbumFinishState();
            if (albumfinish == 2) {
                // Sets the item's today type to 1 as a side effect of choosing its style, so the
                // stored Album changes whenever this row's type is queried.
                todayAlbumItem.setTodayType(1);
                viewType = EASY_STYLE_TYPE.STYLE_ALBUM_TOADY_ACHIEVE_LIST;
            } else {
                viewType = EASY_STYLE_TYPE.STYLE_ALBUM_TOADY_TASK_LIST;
            }
        }
        return viewType;
    }
}
