/*
 * A pop-up menu for one comment, built from the "comment" and "comment_type" arguments. initView
 * shows the comment text and compares its author id with the signed-in user's id: the author sees
 * only delete, and anyone else sees reply and report. Each click, including one on the parent
 * area, starts the close animation before acting. Reply reopens the comment input with the same
 * arguments, report opens the complaint page after the animation's duration, and delete posts an
 * event with the comment id.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityComplaint;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.enums.CommentEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.comment.CommentManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;

public class FragmentReplay extends BaseAnimationFragment {
    @BindView(R.id.tv_replay_content)
    TextView tvReplayContent;

    @BindView(R.id.layout_replay)
    View layoutReplay;
    @BindView(R.id.layout_report)
    View layoutReport;
    @BindView(R.id.layout_delete)
    View layoutDelete;

    private Bundle mBundle;
    private Comment mComment;
    private CommentEnum mCommentEnum;

    public static final FragmentReplay getInstance(Bundle argument) {
        FragmentReplay fragmentReplay = new FragmentReplay();
        fragmentReplay.setArguments(argument);
        return fragmentReplay;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_replay;
    }

    @Override
    public void initData() {
        // The whole bundle is kept, not just the comment, because reply and report pass it on
        // unchanged.
        mBundle = getArguments();

        if (mBundle != null) {
            mComment = (Comment) mBundle.getSerializable("comment");
            mCommentEnum = (CommentEnum) mBundle.getSerializable("comment_type");
        }
    }

    @Override
    protected void initView() {
        super.initView();

        // Needs initData to have found a comment; the nick and the content are joined by the
        // escaped separator character.
        tvReplayContent.
                setText(mComment.getCommentUserNick() + "\uff1a" + mComment.getCommentContent());

        // Appending "" turns the numeric user id into a string so it can be compared with the
        // comment's string uid; for example, user id 42 matches uid "42".
        if (mComment.getCommentUid().equals(DataManager.getInstance().userInfoModel.getUserId() + "")) {
            layoutReplay.setVisibility(View.GONE);
            layoutReport.setVisibility(View.GONE);
            layoutDelete.setVisibility(View.VISIBLE);
        } else {
            layoutReplay.setVisibility(View.VISIBLE);
            layoutReport.setVisibility(View.VISIBLE);
            layoutDelete.setVisibility(View.GONE);
        }
    }

    @OnClick({
            // A tap on the parent area only closes the menu, because it falls through to the
            // default branch.
            R.id.fragment_parent,
            R.id.layout_replay,
            R.id.layout_report,
            R.id.layout_delete
    })
    public void onViewClick(View view) {
        this.closeAnimation();

        switch (view.getId()) {
            case R.id.layout_replay:
                // The reply input opens only when needLogin returns false.
                if (!AppManager.getInstance().needLogin((BaseActivity) getActivity())) {
                    CommentManager.showCommentFragment((BaseActivity) getActivity(), mBundle);
                }
                break;
            case R.id.layout_report:
                // 等关闭动画结束后再打开举报页
                // The activity is taken now: the close animation's end removes this fragment.
                final BaseActivity activity = (BaseActivity) getActivity();
                // The delay equals the default animation duration, so the complaint page starts
                // after the menu has finished closing.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(ActivityComplaint.class, mBundle);
                    }
                }, ResourceUtils.getInteger(R.integer.animation_default_duration));

                break;
            case R.id.layout_delete:
                EventEnum eventEnum = EventEnum.EventDeleteRecComment;
                // Only the comment id is posted; whatever listens for EventDeleteRecComment
                // carries out the delete.
                EventUtils.post(new EventType(eventEnum, mComment.getCommentId()));
                break;
            default:
        }
    }
}
