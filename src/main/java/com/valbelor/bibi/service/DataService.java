/*
 * Background IntentService that receives a list of ServerRec items and a subtype through
 * startService. It loads each item's cover image at a fixed column width and then posts the whole
 * list on the event bus as EventDataServiceRecWaterFall. An empty list instead posts the plain
 * string "finish" on the default EventBus. IntentService runs onHandleIntent on a worker thread,
 * one intent at a time, so the blocking image loads stay off the main thread.
 */
package com.valbelor.bibi.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataService extends IntentService {

    private int mWidth;

    public DataService() {
        super("");
        // Width of one of two columns: screen width minus three 12dp gaps, then halved. Example:
        // if dip2px(12) returns 36 on a 1080px screen, this gives (1080 - 108) / 2 = 486.
        mWidth = (AppConstant.SCREEN_WIDTH - UIUtils.dip2px(12) * 3) / 2;
    }

    /**
     * 开启 DataService Service 处理数据
     */
    public static void startService(Context context, List<ServerRec> dataList, String subtype) {
        Intent intent = new Intent(context, DataService.class);
        // The cast needs an ArrayList from the caller, since any other List type throws
        // ClassCastException; the elements must also be Serializable to travel in the extra.
        intent.putExtra("data", (ArrayList<ServerRec>) dataList);
        intent.putExtra("subtype", subtype);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Without an intent there is no data to handle.
        if (intent == null) {
            return;
        }
        List<ServerRec> dataList = (List<ServerRec>) intent.getSerializableExtra("data");
        String subtype = intent.getStringExtra("subtype");

        handleGirlItemData(dataList, subtype);
    }

    private void handleGirlItemData(List<ServerRec> dataList, String subtype) {
        // An empty list signals completion with a "finish" event and loads no images; a missing
        // data extra would fail here.
        if (dataList.size() == 0) {
            EventBus.getDefault().post("finish");

        } else {
            // Load each cover image before posting the list
            for (ServerRec data : dataList) {
                String coverUrl = QiniuUtils.getRecCoverUrlWithServerRecModel(data, mWidth);
                // Blocks the worker thread once per item; a null bitmap is tolerated and the item
                // is still posted.
                Bitmap bitmap = GlideImageLoader.load(this, coverUrl);

                if (bitmap != null) {
                    bitmap.getWidth();
                    bitmap.getHeight();
                }
            }

            // Posts the received list unchanged, and only after every cover load has returned.
            EventUtils.post(new EventType(EventEnum.EventDataServiceRecWaterFall, dataList));
        }
    }
}
