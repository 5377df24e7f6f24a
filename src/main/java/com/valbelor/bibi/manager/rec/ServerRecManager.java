/*
 * Static helpers for recordings stored on the server: finding one in a list by id, and sending
 * delete, privacy-toggle, praise and favourite requests through BBNetworking. Delete and privacy
 * changes update DataManager's ServerRecModel only in the success callback, then post events
 * carrying the affected index, so list screens refresh after the server has agreed. Praise and
 * favourite requests are sent only when the wanted state differs from the one already on the
 * object, and their responses are ignored. The last two methods compare recordings by id and
 * handle a null recording.
 */
package com.valbelor.bibi.manager.rec;

import android.content.Context;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ToastUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ServerRecManager {
    /**
     * Returns the index of the first recording whose id equals recId, or -1 for a null or empty
     * list or no match. equals is called on the list item's id, so a null recId never matches.
     */
    public static int getServerRecByRecId(List<ServerRec> recList, String recId){
        int size = ListUtils.size(recList);
        if(size != 0){
            for(int i = 0; i < size; i++){
                ServerRec serverRec = recList.get(i);
                if(serverRec.getRecId().equals(recId)){
                    return i;
                }
            }
            return -1;
        }
        return -1;
    }


    public static void deleteServerRec(BaseActivity baseActivity, final ServerRec serverRec){
        final String recId = serverRec.getRecId();
        LoadCallback.OnCallbackListener callback =  new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> ret) {
                // The local model changes only after the server confirms, and the index it returns
                // goes into the delete event so the list can drop that row.
                int index = DataManager.getInstance().ServerRecModel.deleteServerRec(recId);
                EventUtils.post(new EventType(EventEnum.EventServerRecListDelete,index));
                EventUtils.post(new EventType(EventEnum.EventUpdateServerRecNum));
                ToastUtils.showShortToast("已删除");
            }
            @Override
            public void onError(int error, String msg) {}
        };

        Map<String, Object> map  = new HashMap<String, Object>();
        map.put("rec_id", recId);
        SimpleCallback simpleCallback = SimpleCallback.build(baseActivity, callback);
        BBNetworking.requestDelRecWithRecId(map,simpleCallback);
    }

    public static void privateServerRec(BaseActivity baseActivity, final ServerRec serverRec){
        final String recId = serverRec.getRecId();
        // Flips the flag, so 0 becomes 1 and 1 becomes 0. The new value is sent to the server and,
        // on success, stored locally.
        final int recPrivate = 1 - serverRec.getRecPrivate();
        LoadCallback.OnCallbackListener callback =  new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> ret) {
                // The toast reflects the new state, with 0 as the public one.
                if(recPrivate == 0){
                    ToastUtils.showShortToast("已设为公开");
                }else {
                    ToastUtils.showShortToast("已设为私密");
                }
                int updateIndex = DataManager.getInstance().ServerRecModel.updateServerRecPrivate(recId,recPrivate);
                EventUtils.post(new EventType(EventEnum.EventServerRecListUpdate, updateIndex));
            }

            @Override
            public void onError(int error, String msg) {}
        };
        Map<String, Object> map  = new HashMap<String, Object>();
        map.put("rec_id",serverRec.getRecId());
        map.put("rec_private",recPrivate);
        SimpleCallback simpleCallback = SimpleCallback.build(baseActivity,callback);
        BBNetworking.requestUpdateRecPrivateWithRecId(map, simpleCallback);
    }

    public static void requestRecPraise(Context context, ServerRec entrySRecObj,int enterIsPraise){
        // -1 means there is no state to send, and a value equal to the current one means there is
        // nothing to change. The request itself carries only the ids, not the wanted state.
        if(enterIsPraise == -1 || entrySRecObj == null || enterIsPraise == entrySRecObj.getIsPraise()){
            return;
        }

        Map<String, Object> map = new HashMap<String, Object>();
        map.put("praise_res_id", entrySRecObj.getRecId());
        map.put("praise_res_uid", entrySRecObj.getRecUid());
        SimpleCallback callback = SimpleCallback.build(context, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> ret) {}
            @Override
            public void onError(int error, String msg) {}
        });
        BBNetworking.requestPraiseRecWithRecId(map, callback);
    }

    public static void requestRecFav(Context context, ServerRec serverRec,int enterIsFav){
        // Same guard as the praise request, checked against getIsFav.
        if(enterIsFav == -1 || serverRec == null || enterIsFav == serverRec.getIsFav()){
            return;
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("rec_id", serverRec.getRecId());
        map.put("rec_uid", serverRec.getRecUid());
        SimpleCallback callback = SimpleCallback.build(context, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> ret) {}
            @Override
            public void onError(int error, String msg) {}
        });
        BBNetworking.requestAddRecFavWithRecId(map, callback);
    }

    public static boolean isSameServerRec(ServerRec playingRec,ServerRec curPageRec){
        // Objects.equals lets two null ids count as the same, but neither recording may be null.
        return Objects.equals(playingRec.getRecId(), curPageRec.getRecId());
    }

    /**
     * A null recording is treated as no longer available: it shows a toast and returns false.
     */
    public static Boolean checkServerRec(ServerRec curServerRecObj){
        if(curServerRecObj == null){
            ToastUtils.showShortToast("该声音已经下架了！");
            return false;
        }
        return true;
    }
}
