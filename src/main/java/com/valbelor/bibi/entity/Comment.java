/*
 * Holds one comment as plain data: its id, the author's uid, nick and avatar, the text, a reply
 * target given as a uid and a nick, a praise count, a praise flag and a creation time. Each field
 * has a getter and setter pair that returns or stores the value unchanged with no checks, so null
 * strings and any int or long values pass straight through. The class is Serializable, and Java
 * serialization writes fields by name and type, so renaming or retyping a field changes the
 * serialized form.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

public class Comment implements Serializable{

    private String comment_id;
    private String comment_uid;
    /**
     * The reply uid and reply nick are set independently; nothing here keeps them consistent or
     * requires both to be present.
     */
    private String comment_reply_uid;
    private String comment_reply_nick;
    private String comment_content;
    private String comment_user_nick;
    private String comment_user_avatar;
    private int comment_praise_num;
    /**
     * An int rather than a boolean; this class gives its values no meaning, so callers decide
     * which value counts as praised.
     */
    private int is_praise;
    /**
     * A long with no unit fixed by this class; the value set is the value returned.
     */
    private long create_time;

    public String getCommentId() {
        return comment_id;
    }

    public void setCommentId(String comment_id) {
        this.comment_id = comment_id;
    }

    public String getCommentUid() {
        return comment_uid;
    }

    public void setCommentUid(String comment_uid) {
        this.comment_uid = comment_uid;
    }

    public String getCommentReplyUid() {
        return comment_reply_uid;
    }

    public void setCommentReplyUid(String comment_reply_uid) {
        this.comment_reply_uid = comment_reply_uid;
    }

    public String getCommentReplyNick() {
        return comment_reply_nick;
    }

    public void setCommentReplyNick(String comment_reply_nick) {
        this.comment_reply_nick = comment_reply_nick;
    }

    public String getCommentContent() {
        return comment_content;
    }

    public void setCommentContent(String comment_content) {
        this.comment_content = comment_content;
    }

    public String getCommentUserNick() {
        return comment_user_nick;
    }

    public void setCommentUserNick(String comment_user_nick) {
        this.comment_user_nick = comment_user_nick;
    }

    public String getCommentUserAvatar() {
        return comment_user_avatar;
    }

    public void setCommentUserAvatar(String comment_user_avatar) {
        this.comment_user_avatar = comment_user_avatar;
    }

    public int getCommentPraiseNum() {
        return comment_praise_num;
    }

    public void setCommentPraiseNum(int comment_praise_num) {
        this.comment_praise_num = comment_praise_num;
    }

    public int getIsPraise() {
        return is_praise;
    }

    public void setIsPraise(int is_praise) {
        this.is_praise = is_praise;
    }

    public long getCreateTime() {
        return create_time;
    }

    public void setCreateTime(long create_time) {
        this.create_time = create_time;
    }
}
