/*
 * Shows user search results on top of FragmentSearchBase and reacts to follow-related events from
 * the event bus. initData runs the base setup and then builds a FollowManager from the hosting
 * activity. Every later follow, unfollow or refresh call goes through that manager, together with
 * the shared adapter. Tapping a row opens that user's page with the id and avatar. Bus events send
 * follow requests by row position, refresh rows after the follow state changes, or send an
 * unfollow request from a sheet action.
 */
package com.valbelor.bibi.fragment;

import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.enums.SearchEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.user.FollowManager;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentSearchUser extends FragmentSearchBase<UserInfo>{

    private FollowManager mFollowManager;

    public static FragmentSearchUser getInstance() {
        return new FragmentSearchUser();
    }

    @Override
    protected void initData() {
        super.initData();
        // onEventBus uses this manager, so initData must have run before any follow event arrives.
        mFollowManager = new FollowManager(getBaseActivity());
    }

    @Override
    public SearchEnum getSearchEnum() {
        return SearchEnum.user;
    }

    @Override
    public int getAdapterStyle() {
        return 3300;
    }

    @Override
    public void onItemClick(List<UserInfo> dataList, int position) {
        final UserInfo userInfo = dataList.get(position);
        // Appending an empty string turns the id into the String that the jump call expects.
        final String uid = userInfo.getUserId() + "";
        final String image = userInfo.getUserAvatar();
        JumpManager.jump2UserRecListPage(getBaseActivity(), uid, image);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(EventType event) {
        super.onEventBus(event);
        switch (event.getType()) {
            case EventItemClickWithFollowAtFriendList:
                // The event carries the tapped row's position as a boxed integer; any other
                // payload type throws ClassCastException at this cast.
                final int position = (int) event.getData();
                mFollowManager.requestFollowOperate(adapter, position);
                break;
            // Follow and unfollow updates both carry the changed UserInfo, so one refresh path
            // serves both.
            case EventUpdateFollow:
            case EventUpdateUnFollow:
                final UserInfo userInfo = (UserInfo) event.getData();
                mFollowManager.refreshAdapter(adapter, userInfo);
                break;


            //sheet
            case EventSheetItemViewClick:
                final SheetActionEnum actionEnum = (SheetActionEnum) event.getData();
                // Only the unfollow action is handled; every other sheet action is ignored.
                switch (actionEnum) {
                    case SHEET_UN_FOLLOW:
                        mFollowManager.requestUnFollow(adapter);
                        break;
                }
                break;
        }
    }
}
