package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.TabListFragmentAdapter;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.enums.MsgEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.fragment.FragmentMsg;
import com.valbelor.bibi.manager.CommonManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.util.ResourceUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：评论我的消息
 */
public class ActivityMsgComment extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragmentList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tablayout;
    }

    @Override
    protected void initData() {

        mFragmentList = new ArrayList<>();

        final Bundle bundle1 = new Bundle();
        // Two tabs are built, receive first and post second. This order must match titleArr in
        // initTabLayout.
        bundle1.putInt("msg_type", MsgEnum.receive.getValue());
        bundle1.putString("msg_empty", ResourceUtils.getString(R.string.tip_msg_receive));
        Fragment fragment1 = FragmentMsg.getInstance(bundle1);
        mFragmentList.add(fragment1);

        final Bundle bundle2 = new Bundle();
        bundle2.putInt("msg_type", MsgEnum.post.getValue());
        bundle2.putString("msg_empty", ResourceUtils.getString(R.string.tip_msg_post));
        Fragment fragment2 = FragmentMsg.getInstance(bundle2);
        mFragmentList.add(fragment2);
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);
        switch (eventType.getType()) {

            // 点击了消息Item的作者
            case EventItemClickWithAuthorAtCommentMsg:
                final Comment comment = (Comment) eventType.getData();
                // The author jump passes an avatar, while the reply-author jump below passes an
                // empty string instead.
                JumpManager.jump2UserRecListPage(this, comment.getCommentUid(), comment.getCommentUserAvatar());
                break;

            // 点击了消息Item的回复作者
            case EventItemClickWithReplayAuthorAtCommentMsg:
                final Comment replay = (Comment) eventType.getData();
                JumpManager.jump2UserRecListPage(this, replay.getCommentReplyUid(), "");
                break;
        }
    }

    @Override
    protected void disposeView() {
        initTabLayout();
    }

	/*************************************************************************************************************
     *
	 *  关于ToolBar的
     *
	 *************************************************************************************************************
	 */

    /***
     * 初始化 TabLayout
     */
    public void initTabLayout() {

        // The titles are index-aligned with mFragmentList: receive, then post.
        final String[] titleArr = new String[]{ResourceUtils.getString(R.string.head_receive), ResourceUtils.getString(R.string.head_post)};

        TabListFragmentAdapter fragmentAdapter = new TabListFragmentAdapter(getSupportFragmentManager(), mFragmentList, titleArr);
        mViewPager.setAdapter(fragmentAdapter);

        // The tab layout comes from the base toolbar and is wired after the pager adapter is set.
        CommonManager.setUpTabLayoutStyleNew(this, mToolbar.getTabLayout(), titleArr, mViewPager);
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }
}
