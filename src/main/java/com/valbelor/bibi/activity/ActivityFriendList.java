/*
 * Lists users in a refreshable, paged list whose source is set by a FriendEnum and uid from the
 * launching intent: follows or fans of that uid, or the TalentShow author list. The title, empty
 * view, data key and request all switch on that enum, so initData must run before them. Taps open
 * a user's page. Follow, unfollow and update events arrive on the main thread and go to a
 * FollowManager along with the adapter.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.enums.FriendEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.TitleAndTipManager;
import com.valbelor.bibi.manager.user.FollowManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityFriendList extends ActivityEasyRecyclerView<UserInfo> {

    private FriendEnum mFriendEnum;

    /**
     * Bundle.getInt gives 0 when "follow_uid" is absent, so that uid is then requested.
     */
    private int mFollowUid;

    private FollowManager mFollowManager;

    @BindString(R.string.tip_follow_success)
    String strTipFollowSuccess;

    @Override
    protected void initData() {
        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null) {
            mFriendEnum = (FriendEnum) mBundle.getSerializable("friend_type");
            mFollowUid = mBundle.getInt("follow_uid");
        }
        mFollowManager = new FollowManager(this);
    }

    @Override
    public String getBigViewTitle() { return TitleAndTipManager.getTitleWithFriendEnum(mFriendEnum); }

    @Override
    public int getAdapterStyle() { return 3300; }

    @Override
    protected View getEmptyView() {
        return TitleAndTipManager.getEmptyTipViewWithFriendEnum(this, mFriendEnum);
    }

    @Override
    public String getEmptyTip() { return ""; }

    @Override
    public String getDataKey() {
        String mDataKey;
        // A null enum makes this switch throw NullPointerException; values outside the three cases
        // fall back to "follow_list".
        switch (mFriendEnum) {
            case Follows:
                mDataKey = "follow_list";
                break;
            case Fans:
                mDataKey = "fans_list";
                break;
            case TalentShow:
                mDataKey = "anchor_list";
                break;
            default:
                mDataKey = "follow_list";
                break;
        }
        return mDataKey;
    }

    @Override
    protected Boolean needRefresh() {
        return true;
    }

    @Override
    protected Boolean needLoadMore() {
        return true;
    }

    @Override
    public void postRequest(BaseCallback callback) {
        // A value outside these cases sends no request, so the callback is never called.
        switch (mFriendEnum) {
            case Follows:
            case Fans:
                // Follows and Fans share one endpoint and are told apart by the enum's name key
                // parsed as an int; a non-numeric key throws NumberFormatException.
                int type = Integer.valueOf(mFriendEnum.getNameKey());
                int follower = mFollowUid;
                BBNetworking.requestFollowListWithType(type, follower, page, callback);
                break;
            case TalentShow:
                BBNetworking.requestTarentoAuthorListWithPage(page, callback);
                break;
        }
    }

    @Override
    public void onItemClick(int position, UserInfo data) {
        // The user id becomes a String by concatenation with an empty string.
        JumpManager.jump2UserRecListPage(this, data.getUserId()+"", data.getUserAvatar());
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType event) {
        switch (event.getType()) {
            case EventItemClickWithFollowAtFriendList:
                // The payload is the boxed adapter position of the tapped follow control; unboxing
                // a null payload would throw.
                int adapterPosition = (int) event.getData();
                mFollowManager.requestFollowOperate(adapter, adapterPosition);
                break;
            case EventSheetItemViewClick:
                SheetActionEnum sheetActionEnum = (SheetActionEnum) event.getData();
                // Only the unfollow sheet action is acted on; others fall through.
                switch (sheetActionEnum) {
                    case SHEET_UN_FOLLOW:
                        mFollowManager.requestUnFollow(adapter);
                        break;
                }
                break;
            case EventUpdateFollow:
            case EventUpdateUnFollow:
                // Follow and unfollow updates both carry the changed user for the manager to apply
                // to the adapter.
                UserInfo baseInfo = (UserInfo) event.getData();
                mFollowManager.refreshAdapter(adapter, baseInfo);
                break;
        }
    }
}
