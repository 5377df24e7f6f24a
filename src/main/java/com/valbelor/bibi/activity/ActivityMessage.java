package com.valbelor.bibi.activity;

import android.view.View;

import butterknife.BindString;
import butterknife.BindView;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.enums.MsgFromPageEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ThreadUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.groupview.BaseRowEntity;
import com.valbelor.bibi.widget.groupview.BaseRowView;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEntity;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.GroupManager;
import com.valbelor.bibi.widget.groupview.MsgRowEntity;
import com.valbelor.bibi.widget.groupview.MsgRowView;
import com.valbelor.bibi.widget.groupview.OnRowClickListener;
import com.valbelor.bibi.widget.groupview.RowActionEnum;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：我的消息
 */
public class ActivityMessage extends BaseActivity implements OnRowClickListener {
    @BindString(R.string.head_message)
    String toolbarTitle;
    /**
     * Filled in initData and handed to the container in initGroupView.
     */
    private List<GroupEntity> mGroupList;
    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;
    @BindView(R.id.group_container)
    ContainerView mGroupView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_container_group;
    }

    @Override
    protected void initData() {

        // 获取群组列表
        mGroupList = GroupManager.getInstance().getGroupListWithMsg();
    }

    @Override
    protected void disposeView() {
        initBigTitle();
        initGroupView();
    }

    private void initBigTitle() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(toolbarTitle)
                .setYOffset();
        view_big_title.notifyChanged(builder);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // 请求反馈意见的未读数
        try {
            // getFeedback is looked up by name and must stay public for getMethod to find it. If
            // it is renamed, the exception is swallowed and the feedback count silently stops
            // refreshing. This runs on every resume.
            ThreadUtils.getInstance().add(this.getClass().getMethod("getFeedback"), this);
        } catch (NoSuchMethodException e) {

        }
    }

    /**
     * 获取反馈意见的未读数（通过反射按方法名调用）
     */
    @SuppressWarnings("unused")
    public void getFeedback() {
        AppManager.getInstance().getFeedbackUnreadCount(MsgFromPageEnum.PageMessage, 0);
    }

    /**
     * 初始化
     */
    private void initGroupView() {

        mGroupView.initializeData(mGroupList, this);
        mGroupView.notifyDataChanged();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);

        switch (eventType.getType()) {

            // 获取到回应的未读数
            case EventUpdateReadRecMessage:
                // The event data is cast to int, so these events must carry an Integer.
                int unReadRecMsg = (int) eventType.getData();
                updateUnReadWithMsg(unReadRecMsg, RowActionEnum.MESSAGE_COMMENT);
                break;

            // 获取到礼物的未读数
            case EventUpdateReadGiftMessage:
                int unReadGiftMsg = (int) eventType.getData();
                updateUnReadWithMsg(unReadGiftMsg, RowActionEnum.MESSAGE_GIFT);
                break;

            // 获取到反馈的未读数
            case EventUpdateFeedbackUnReadWithMessage:
                int unReadFeedback = (int) eventType.getData();
                updateUnReadWithFeedback(unReadFeedback);
                break;

            default:

                break;
        }
    }

    @Override
    public void onRowClick(View view, final RowActionEnum action) {

        switch (action) {

            // 礼物
            case MESSAGE_GIFT:
                // The gift and comment pages open only when needLogin reports false.
                if (!AppManager.getInstance().needLogin(this)) {
                    startActivity(ActivityMsgGift.class);
                }
                break;

            // 评论我的作品
            case MESSAGE_COMMENT:
                if (!AppManager.getInstance().needLogin(this)) {
                    startActivity(ActivityMsgComment.class);
                }
                break;

            // 常见问题
            case MESSAGE_QUESTION:
                final ShareContent shareContent = new ShareContent();
                shareContent.setTitle(ResourceUtils.getString(R.string.menu_question));
                shareContent.setTargetUrl("http://res.app.example/tut_index.html");
                JumpManager.jump2WebViewPage(this, shareContent);
                break;

            // 意见反馈
            case MESSAGE_SERVICES:
                FeedbackAPI.openFeedbackActivity();
                break;

            default:
                break;
        }
    }

    /**
     * 通过消息更新未读数
     *
     * @param unReadNum
     */
    private void updateUnReadWithMsg(final int unReadNum, final RowActionEnum rowActionEnum) {

        // All message rows live in GroupEnum.First and are found by their action.
        final BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(GroupEnum.First, rowActionEnum);
        final BaseRowEntity rowEntity = mGroupView.getRowEntityByGroupAndAction(GroupEnum.First, rowActionEnum);

        updateMsgRow(rowView, rowEntity, unReadNum);
    }

    /**
     * 通过反馈更新未读数
     *
     * @param unReadNum
     */
    private void updateUnReadWithFeedback(final int unReadNum) {

        final BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(GroupEnum.First, RowActionEnum.MESSAGE_SERVICES);
        final BaseRowEntity rowEntity = mGroupView.getRowEntityByGroupAndAction(GroupEnum.First, RowActionEnum.MESSAGE_SERVICES);

        updateMsgRow(rowView, rowEntity, unReadNum);
    }

    /**
     * 更新行
     */
    private void updateMsgRow(BaseRowView rowView, BaseRowEntity rowEntity, int unReadNum) {

        // If the row is not present in the container, nothing is updated.
        if (rowView == null || rowEntity == null) {
            return;
        }

        final MsgRowEntity msgRowEntity = (MsgRowEntity) rowEntity;

        // Redraw is skipped when the displayed count equals the new one, e.g. shown "3" and new 3.
        // An empty value always redraws.
        if (!StringUtils.isEmpty(msgRowEntity.getRightValue())) {

            if (Integer.valueOf(msgRowEntity.getRightValue()) == unReadNum) {
                return;
            }
        }

        final MsgRowView msgRowView = (MsgRowView) rowView;

        // The count is stored as text, e.g. 0 becomes "0".
        msgRowEntity.setRightValue(unReadNum + "");
        msgRowView.initializeData(msgRowEntity);
        msgRowView.notifyDataChanged();
    }
}
