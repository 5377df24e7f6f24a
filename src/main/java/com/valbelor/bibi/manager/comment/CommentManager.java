/*
 * Opens comment and reply dialogs by packing the selected comment and a comment type into a
 * Bundle, sends batched praise updates to the server, and toggles a comment's praise flag and
 * count locally. The praise toggles run after a login check and change the Comment passed in,
 * returning that same object. requestCommentPraise compares praise flags recorded earlier against
 * the current list and sends only the ids whose flag changed.
 */
package com.valbelor.bibi.manager.comment;

import android.content.Context;
import android.os.Bundle;

import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.Comment;
import com.valbelor.bibi.enums.CommentEnum;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentManager {
    /*********************************************************  Fragment  *********************************************************/
    /**
     * 新增评论
     * @param baseActivity
     */
    public static void showCommentFragment(BaseActivity baseActivity, CommentEnum commentEnum){
        // A null comment means the Bundle carries only the comment type, with no comment key.
        showCommentFragment(baseActivity, null, commentEnum);
    }

    /**
     * 回复评论
     * @param baseActivity
     * @param selectComment
     */
    public static void showCommentFragment(BaseActivity baseActivity, Comment selectComment, CommentEnum commentEnum) {
        Bundle bundle = new Bundle();
        if(selectComment != null){
            bundle.putSerializable("comment", selectComment);
        }
        bundle.putSerializable("comment_type", commentEnum);

        CommentManager.showCommentFragment(baseActivity, bundle);
    }

    public static void showCommentFragment(BaseActivity baseActivity, Bundle bundle) {
        DialogViewManager.getInstance().showFragmentComment(baseActivity, bundle);
    }

    public static void showFragmentReplay(BaseActivity baseActivity, Comment selectComment, CommentEnum commentEnum) {
        Bundle bundle = new Bundle();
        // Unlike showCommentFragment, the comment is put in without a null check.
        bundle.putSerializable("comment", selectComment);
        bundle.putSerializable("comment_type", commentEnum);
        DialogViewManager.getInstance().showFragmentReplay(baseActivity, bundle);
    }


    /*********************************************************  评论点赞  *********************************************************/
    public static void requestCommentPraise(Context context, Map<String, Integer> enterCommentMap, List<Comment> commentList){
        // enterCommentMap maps comment ids to the praise flag each comment had earlier; a null map
        // or an empty list ends the call without a request.
        if(enterCommentMap == null){
            return;
        }

        int size = ListUtils.size(commentList);
        if(size == 0){
            return;
        }

        List<String> updateCommentIdList = new ArrayList<>();
        for(int i=0; i < size; i++){
            Comment comment = commentList.get(i);
            String commentId = comment.getCommentId();
            if(enterCommentMap.get(commentId) == null){
                continue;
            }

            // Ids absent from the map are skipped above; here a comment is also skipped when its
            // current flag equals the stored one, so praising and unpraising again sends nothing.
            // Example: stored 0 and current 1 adds the id.
            Integer enterIsPraise = enterCommentMap.get(commentId);
            if(enterIsPraise == comment.getIsPraise()){
                continue;
            }

            updateCommentIdList.add(commentId);
        }

        if(updateCommentIdList.size() == 0){
            return;
        }
        // Changed ids are sent as one comma-separated string, for example ids a and b become
        // "a,b".
        String commentIds = StringUtils.join(",", updateCommentIdList.toArray(new String[]{}));

        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("comment_ids", commentIds);
        BBNetworking.requestBatchCommentPraiseWithIds(requestMap, SimpleCallback.build(context,
                new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> data) {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        }));
    }

    /**
     * 评论点赞
     *
     * @param commentList
     * @param selectCommentId
     */
    public static Comment onBtnSelectCommentPraise(BaseActivity baseActivity, List<Comment> commentList, String selectCommentId){
        // Returns null when login is required, when the list is empty or when no comment has the
        // selected id; otherwise returns the matching comment after its praise is toggled in
        // place.
        Comment returnData = null;
        // 判断是否登录
        if(AppManager.getInstance().needLogin(baseActivity)){
            return returnData;
        }

        int size = ListUtils.size(commentList);
        if(size == 0){
            return returnData;
        }
        for(int i=0; i<size; i++){
            Comment tempComment = commentList.get(i);
            // Only the first match is toggled because of the break; each comment in the list needs
            // a non-null id, since equals is called on it.
            if(tempComment.getCommentId().equals(selectCommentId)){
                returnData = dealCommentPraise(tempComment);
                break;
            }
        }

        return returnData;
    }

    /**
     * 评论点赞
     *
     * @param selectComment
     */
    public static Comment onBtnSelectCommentPraise(BaseActivity baseActivity, Comment selectComment){
        // Same login rule as the list variant; a null comment also yields null.
        Comment returnData = null;
        // 判断是否登录
        if(AppManager.getInstance().needLogin(baseActivity)){
            return returnData;
        }
        if(selectComment == null){
            return returnData;
        }

        returnData = dealCommentPraise(selectComment);
        return returnData;
    }

    /**
     * 评论点赞
     *
     * @param comment
     *
     * 处理评论点赞、取消点赞
     */
    private static Comment dealCommentPraise(Comment comment){
        // Flips isPraise between 0 and 1 and moves the count the same way, clamping at zero.
        // Example: isPraise 0 with count 5 gives isPraise 1 and count 6; isPraise 1 with count 0
        // gives -1, clamped to 0, and isPraise 0.
        int praiseNum = comment.getCommentPraiseNum();
        int isPraise = comment.getIsPraise();

        if(isPraise == 0){
            praiseNum += 1;
        }
        else{
            praiseNum -= 1;
        }
        praiseNum = praiseNum<0 ? 0 : praiseNum;

        comment.setIsPraise(1-isPraise);
        comment.setCommentPraiseNum(praiseNum);
        return comment;
    }
}
