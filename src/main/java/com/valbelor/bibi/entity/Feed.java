/*
 * Represents one feed post: its id, text, comment and praise counts and praise flag, the poster's
 * id, nick, avatar, level, follow status and push time, plus ServerRec and Article objects
 * attached to it. Getters and setters pass values through unchanged. Because the class is
 * Serializable, Java serialization also writes rec_data and article_data when they are non-null.
 * Those referenced types must therefore be serializable too, or writing fails with
 * NotSerializableException.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

public class Feed implements Serializable{

    private int feed_id;
    private int comment_count;
    private String content;
    /**
     * An int flag rather than a boolean, with no values defined here.
     */
    private int is_praise;
    private int praise_count;
    private ServerRec rec_data;
    private Article article_data;
    private String user_avatar;
    /**
     * An int status code; this class attaches no meaning to its values.
     */
    private int user_follow_status;
    private int user_id;
    /**
     * Starts at 1 rather than 0, so a Feed created with new and never given a level reports level
     * 1.
     */
    private int user_level = 1;
    private String user_nick;
    /**
     * Stored as an int, so it can only hold values up to Integer.MAX_VALUE.
     */
    private int user_push_time;

    public int getFeedId() {
        return feed_id;
    }

    public void setFeedId(int feed_id) {
        this.feed_id = feed_id;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public void setCommentCount(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIsPraise() {
        return is_praise;
    }

    public void setIsPraise(int is_praise) {
        this.is_praise = is_praise;
    }

    public int getPraiseCount() {
        return praise_count;
    }

    public void setPraiseCount(int praise_count) {
        this.praise_count = praise_count;
    }

    public ServerRec getRecData() {
        return rec_data;
    }

    public void setRecData(ServerRec rec_data) {
        this.rec_data = rec_data;
    }

    public Article getArticleData() {
        return article_data;
    }

    public void setArticleData(Article article_data) {
        this.article_data = article_data;
    }

    public String getUserAvatar() {
        return user_avatar;
    }

    public void setUserAvatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public int getUserFollowStatus() {
        return user_follow_status;
    }

    public void setUserFollowStatus(int user_follow_status) {
        this.user_follow_status = user_follow_status;
    }

    public int getUserId() {
        return user_id;
    }

    public void setUserId(int user_id) {
        this.user_id = user_id;
    }

    public int getUserLevel() {
        return user_level;
    }

    public void setUserLevel(int user_level) {
        this.user_level = user_level;
    }

    public String getUserNick() {
        return user_nick;
    }

    public void setUserNick(String user_nick) {
        this.user_nick = user_nick;
    }

    public int getUserPushTime() {
        return user_push_time;
    }

    public void setUserPushTime(int user_push_time) {
        this.user_push_time = user_push_time;
    }
}
