/*
 * Report screen built on ActivityCheckBase. initData reads the complaint kind and the reported
 * item from the launching intent, and that kind then picks which resource arrays supply the
 * selectable reasons and their titles. When the right toolbar button is pressed, the selected
 * reason and the item's ids are posted to one of two endpoints. A successful reply shows a toast
 * and closes the screen.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.BindString;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.CommentEnum;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class ActivityComplaint extends ActivityCheckBase {

    @BindString(R.string.head_report)
    String toolbarTitle;
    @BindString(R.string.btn_send)
    String btnSend;

    private CommentEnum mCommentEnum;
    private Comment mComment;
    private ServerRec mServerRec;

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // Without extras mCommentEnum stays null, so getTypeId and getTitleId fall through to the
        // comment arrays.
        if (bundle != null) {
            mCommentEnum = (CommentEnum) bundle.getSerializable("comment_type");
            // Only the record kind carries a ServerRec; every other kind reads a Comment. When
            // extras exist, exactly one of mServerRec and mComment is set.
            if (mCommentEnum == CommentEnum.record) {
                mServerRec = (ServerRec) bundle.getSerializable("server_rec");
            } else {
                mComment = (Comment) bundle.getSerializable("comment");
            }
        }
    }

    @Override
    protected int getTypeId() {
        // For example, the record kind yields array_complaint_rec_type, and both comment kinds
        // yield array_complaint_comment_type.
        return mCommentEnum == CommentEnum.record ? R.array.array_complaint_rec_type : R.array.array_complaint_comment_type;
    }

    @Override
    protected int getTitleId() {
        return mCommentEnum == CommentEnum.record ? R.array.array_complaint_rec_title : R.array.array_complaint_comment_title;
    }

    @Override
    protected void initView() {
        super.initView();
        mToolbar.setRightButtonText(btnSend);
    }

    @Override
    protected String getToolbarTitle() {
        return toolbarTitle;
    }

    @Override
    protected void onRightTvClick(View v) {
        // On success the toast is shown and finish closes the screen; the error handler does
        // nothing, so a failed send leaves the screen open.
        LoadCallback.OnCallbackListener listener = new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int errno, String error) {

            }

            @Override
            public void onSuccess(Map<String, String> heads) {
                ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_complaint));
                finish();
            }
        };
        Map<String, Object> params = new HashMap<>();
        // The reason sent is the "type" entry of the mDataList row at the adapter's selected
        // position; both come from the base class.
        params.put("complaint_type", mDataList.get(mAdapter.getSelectPosition()).get("type"));
        // Each kind adds a different id key. A record sends its id and its owner's uid, an article
        // comment sends art_id, and a record comment sends rct_id, the last two from the same
        // comment id.
        switch (mCommentEnum) {
            case record:
                params.put("rec_id", mServerRec.getRecId());
                params.put("rec_uid", mServerRec.getRecUid());
                break;
            case articleComment:
                params.put("art_id", mComment.getCommentId());
                break;
            case recordComment:
                params.put("rct_id", mComment.getCommentId());
                break;
        }
        // Records go to the rec-id endpoint, and both comment kinds share the other one.
        if (mCommentEnum == CommentEnum.record) {
            BBNetworking.requestComplaintWithRecId(params, SimpleCallback.build(this, listener));
        } else {
            BBNetworking.requestComplaintWithId(params, SimpleCallback.build(this, listener));
        }
    }
}
