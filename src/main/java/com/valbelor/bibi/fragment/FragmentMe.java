/*
 * Shows the me tab: a list fragment whose visible content is a profile header, kept in step with
 * the account through events. The base list fragment calls getHeadView to build the header and
 * postRequest to load. Here postRequest fetches the user data and, when the request answers,
 * clears the loading and refresh indicators. onEventBus runs on the main thread and maps each
 * account-related event to the header update methods for the fields it touches. It handles the
 * free recording button by pausing playback and opening the article detail page.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.BaseCallback;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.me.BBMeHeaderView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentMe extends FragmentEasyRecyclerView<UserInfo> implements SwipeRefreshLayout.OnRefreshListener
{
    private BBMeHeaderView mHeadView;

    /**
     * The index goes into the arguments so disposeView can read it. Creating the fragment any
     * other way leaves getArguments() null there.
     */
    public static FragmentMe getInstance(int index)
    {
        FragmentMe fragmentMe = new FragmentMe();
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragmentMe.setArguments(bundle);
        return fragmentMe;
    }

    @Override
    protected void disposeView()
    {
        int index = getArguments().getInt("index");
        ActivityHome.getActivity().updateTabUI(index);
    }

    @Override
    public void postRequest(BaseCallback callback)
    {
        Map<String, Object> params = new HashMap<>();
        // The reply goes to a SimpleCallback whose listener hides the loading view and stops the
        // swipe-refresh spinner on both error and success, so neither stays on after a failed
        // request.
        BBNetworking.requestUserDataWithParams(params, SimpleCallback.build(getBaseActivity(), new LoadCallback.OnCallbackListener()
        {
            @Override
            public void onError(int code, String message)
            {
                UIUtils.hide(loading);
                recyclerView.setRefreshing(false);
            }

            @Override
            public void onSuccess(Map<String, String> ret)
            {
                UIUtils.hide(loading);
                recyclerView.setRefreshing(false);
            }
        }));
    }

    @Override
    protected View getHeadView()
    {
        // Kept in a field so events can update the header. Until this runs mHeadView is null,
        // which is why every event branch checks it first.
        mHeadView = new BBMeHeaderView(getBaseActivity());
        return mHeadView;
    }

    @Override
    public int getAdapterStyle()
    {
        return 0;
    }

    @Override
    public String getEmptyTip()
    {
        return null;
    }

    @Override
    public String getDataKey()
    {
        return "";
    }

    @Override
    protected Boolean needLogin()
    {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType event)
    {
        EventEnum eventEnum = event.getType();
        switch (eventEnum)
        {
            // Logging in or out changes every account field, so the nick, level, avatar,
            // currencies and counts are all redrawn. The local recording count is not redrawn
            // here.
            case EventLoginSuccess:
            case EventLogoutSuccess:
                if (mHeadView != null)
                {
                    mHeadView.updateNick();
                    mHeadView.updateLevel();
                    mHeadView.updateAvatar();
                    mHeadView.updateGold();
                    mHeadView.updateDiamond();
                    mHeadView.updateServerRecNum();
                    mHeadView.updateFollowNum();
                    mHeadView.updateFansNum();
                }
                break;
            case EventUpdateGold:
                if (mHeadView != null)
                {
                    mHeadView.updateGold();
                }
                break;
            case EventUpdateDiamond:
                if (mHeadView != null)
                {
                    mHeadView.updateDiamond();
                }
                break;
            case EventUpdateServerRecNum:
                if (mHeadView != null)
                {
                    mHeadView.updateServerRecNum();
                }
                break;
            // Following or unfollowing someone changes the follow count, so these three events
            // share one update.
            case EventUpdateFollow:
            case EventUpdateUnFollow:
            case EventUpdateFollowNum:
                if (mHeadView != null)
                {
                    mHeadView.updateFollowNum();
                }
                break;
            case EventUpdateFansNum:
                if (mHeadView != null)
                {
                    mHeadView.updateFansNum();
                }
                break;
            case EventLocalRecUpdate:
                if (mHeadView != null)
                {
                    mHeadView.updateLocalRecNum();
                }
                break;
            case EventUserIntroWithNick:
                if (mHeadView != null)
                {
                    mHeadView.updateNick();
                }
                break;
            case EventUserIntroWithLevel:
                if (mHeadView != null)
                {
                    mHeadView.updateLevel();
                }
                break;
            case EventUserIntroWithAvatar:
                if (mHeadView != null)
                {
                    mHeadView.updateAvatar();
                }
                break;
            case EventItemClickWithFreeRecBtn:
                BaseActivity baseActivity = getBaseActivity();
                // playerService can be null. Playback is paused only when it exists, and the
                // detail page opens either way.
                if (baseActivity.playerService != null)
                {
                    baseActivity.playerService.pause();
                }
                JumpManager.jump2ArticleDetails(baseActivity);
                break;
            default:
                break;
        }
    }
}
