/*
 * Sends follow and unfollow requests for a user and keeps the signed-in user's follow count in
 * step. requestFollow branches on the user's follow status: 0 sends the add request, and any other
 * value shows an unfollow sheet with the caller's listener. Both request methods build a
 * SimpleCallback bound to the activity and send the user id through BBNetworking. On success they
 * change the follow count in DataManager's user model by one and post an event naming follow or
 * unfollow that carries the same UserInfo.
 */
package com.valbelor.bibi.manager.user;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.data.model.BBUserInfoModel;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.sheet.OnSheetClickListener;
import com.valbelor.bibi.widget.sheet.SheetManager;

import java.util.Map;

public class UserManager {

    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    private static volatile UserManager mInstance = null;

    public static UserManager getInstance() {
        if (mInstance == null) {
            synchronized (UserManager.class) {
                // Checked again inside the lock so two threads racing past the first check create
                // only one instance.
                if (mInstance == null) {
                    mInstance = new UserManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 关注
     */
    public void requestFollow(final BaseActivity baseActivity,
                               final UserInfo userInfo,
                               final OnSheetClickListener sheetClickListener) {
        // Only 0 counts as not followed, so any other status value takes the unfollow-sheet path.
        if (userInfo.getUserFollowStatus() == 0) {
            requestAddFollow(baseActivity, userInfo);
        } else {
            //弹出sheep
            SheetManager.getInstance().showFragmentSheepUnFollow(baseActivity, sheetClickListener);
        }
    }

    /**
     * 关注用户发送请求
     */
    public void requestAddFollow(final BaseActivity baseActivity, int uid) {
        // The UserInfo built here carries only the id, and it is this object that the success
        // event carries.
        final UserInfo userInfo = new UserInfo();
        userInfo.setUserId(uid);
        requestAddFollow(baseActivity, userInfo);
    }

    /**
     * 关注用户发送请求
     */
    public void requestAddFollow(final BaseActivity baseActivity, final UserInfo userInfo) {
        // The model is read before the request is sent, and the callback later updates that same
        // instance.
        final BBUserInfoModel userInfoModel = DataManager.getInstance().userInfoModel;
        SimpleCallback simpleCallback = SimpleCallback.build(baseActivity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> dataMap) {
                //显示成功
                ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_follow_success));

                //增加关注数
                userInfoModel.setUserFollowCount(userInfoModel.getUserFollowCount() + 1);

                //发出通知
                EventUtils.post(new EventType(EventEnum.EventUpdateFollow, userInfo));
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });

        // The request is keyed only by user id; the rest of userInfo matters only to the success
        // event.
        BBNetworking.requestAddFollowWithUid(userInfo.getUserId(), simpleCallback);
    }

    /**
     * 取消关注用户发送请求
     */
    public void requestUnFollow(BaseActivity baseActivity, final UserInfo userInfo) {
        // Unlike the follow path, a successful unfollow shows no toast; it only lowers the count
        // by one and posts the event.
        final BBUserInfoModel userInfoModel = DataManager.getInstance().userInfoModel;
        SimpleCallback simpleCallback = SimpleCallback.build(baseActivity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> dataMap) {
                //减少关注数
                userInfoModel.setUserFollowCount(userInfoModel.getUserFollowCount() - 1);
                //发出通知
                EventUtils.post(new EventType(EventEnum.EventUpdateUnFollow, userInfo));
            }

            @Override
            public void onError(int code, String errorMsg) {
            }
        });

        BBNetworking.requestUnFollowWithUid(userInfo.getUserId(), simpleCallback);
    }
}
