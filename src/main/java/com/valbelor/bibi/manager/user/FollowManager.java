/*
 * Lets a list screen follow or unfollow the user in one adapter row, and flips that row's follow
 * flag once a change is known. requestFollowOperate stores the tapped row index and hands that
 * row's user to UserManager.requestFollow, which either follows at once or shows an unfollow
 * sheet. requestUnFollow reuses the stored index, so it must come after requestFollowOperate on
 * the same adapter. refreshAdapter finds the row by user id and toggles its status between 0 and
 * 1.
 */
package com.valbelor.bibi.manager.user;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.util.ListUtils;

import java.util.List;

public class FollowManager {

    private BaseActivity baseActivity;
    /**
     * Row index shared between requestFollowOperate and requestUnFollow; it stays 0 until the
     * first requestFollowOperate call.
     */
    private int mPosition;

    public FollowManager(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public void requestFollowOperate(EasyCommonListAdapter adapter, int position) {
        //记录
        mPosition = position;
        //找到目前的用户
        UserInfo userInfo = (UserInfo) adapter.getAllData().get(mPosition);
        //调用操作
        UserManager.getInstance().requestFollow(baseActivity, userInfo, null);
    }

    /**
     * Reads the row saved by the last requestFollowOperate, so the adapter data must not have been
     * reordered or shrunk since then.
     */
    public void requestUnFollow(EasyCommonListAdapter adapter) {
        //找到目前的用户
        UserInfo userInfo = (UserInfo) adapter.getAllData().get(mPosition);
        //调用取消关注
        UserManager.getInstance().requestUnFollow(baseActivity, userInfo);
    }

    public void refreshAdapter(EasyCommonListAdapter adapter, UserInfo followUserInfo) {
        //获取所有的数据
        List<UserInfo> userInfoList = adapter.getAllData();
        int size = ListUtils.size(userInfoList);

        //找到刷新的模型
        int followIndex = -1;
        for (int i = 0; i < size; i++) {
            // Ids are compared with ==, and only the first row with a matching id is updated.
            if (followUserInfo.getUserId() == userInfoList.get(i).getUserId()) {
                followIndex = i;
                break;
            }
        }
        if (followIndex != -1) {
            UserInfo updateInfo = userInfoList.get(followIndex);
            //刷新数据
            updateInfo.setUserFollowStatus(1 - updateInfo.getUserFollowStatus());

            adapter.update(updateInfo, followIndex);
        }
    }
}
