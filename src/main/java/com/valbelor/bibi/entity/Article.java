/*
 * Holds one article's content, counters, flags, timestamps, author data, sensitive words and
 * owning user as a Serializable bean. Album carries one and puts it in a Parcel with
 * writeSerializable, so the whole object, including its Sensitive list and UserInfo, goes through
 * Java serialization. Every field is reached through a plain getter and setter with no checks, so
 * int flags and counters stay 0, and Strings, the list and the user stay null, until something
 * sets them.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;
import java.util.List;

//文章
public class Article implements Serializable{

    private int article_id;//文章id
    private int article_uid;//文章所属用户uid
    private String article_title;//文章标题
    private String article_img;//文章背景图
    private String article_content;//文章内容
    /**
     * Not derived from article_content: setArticleContent recomputes neither this hash nor
     * article_content_len, so whoever changes the content must set both to match.
     */
    private String article_content_md5;//文章内容的md5
    /**
     * A plain stored number; with content "abc" and this left at 0, the getter still returns 0.
     */
    private int article_content_len;//文章内容的长度
    private int article_shop_id;//文章来自产品
    private int article_private;//文章是否为私有
    private int article_rec_supprot;//文章在服务器上的推荐支持
    private int article_read_num;//文章的阅读数量
    private int article_rec_num;//文章被加入服务器的数量
    private int article_praise_num;//文章的点赞数量
    private int article_is_praise; //文章是否被点赞
    private int article_is_fav;//文章是否被收藏
    private int article_is_free;//文章是否免费（即无需产品关联或者产品已购）
    private int article_share_num;//文章的分享数量
    private int article_comment_num;//文章的评论数量
    private int article_fav_num;//文章的收藏数量
    /**
     * A long, unlike the int fields, so timestamps larger than Integer.MAX_VALUE fit; create_time,
     * update_time and article_edit_time are set separately and nothing here checks their order.
     */
    private long create_time;//文章的诞生时间时间戳
    private long update_time;//文章的更新时间时间戳
    private long article_edit_time;//文章的修改时间时间戳
    private String article_author;//文章作者
    private String article_author_avatar;//文章作者头像
    private int article_is_read;//文章是否已读为已读
    private int album_id;//文章对应的专辑id
    /**
     * Null by default, unlike Album's sensitive list, which starts empty, so callers must check
     * for null before iterating it.
     */
    private List<Sensitive> article_sensitive_data;//文章内敏感词数据
    /**
     * Null until set; when set, the UserInfo is serialized together with the article, so it must
     * be serializable.
     */
    private UserInfo article_user_data;//文章的用户对象


    /**
     * Leaves every field at its Java default: 0 for numbers, null for the Strings, the list and
     * the user.
     */
    public Article(){
        super();
    }

    public int getArticleId(){
        return article_id;
    }

    public void setArticleId(int article_id){
        this.article_id = article_id;
    }

    public int getArticleUid(){
        return article_uid;
    }

    public void setArticleUid(int article_uid){
        this.article_uid = article_uid;
    }

    public String getArticleTitle(){
        return article_title;
    }

    public void setArticleTitle(String article_title){
        this.article_title = article_title;
    }

    public String getArticleImg(){
        return article_img;
    }

    public void setArticleImg(String article_img){
        this.article_img = article_img;
    }

    public String getArticleContent(){
        return article_content;
    }

    /**
     * Sets only the text; the md5 and the length fields keep their old values.
     */
    public void setArticleContent(String article_content){
        this.article_content = article_content;
    }

    public String getArticleContentMd5(){
        return article_content_md5;
    }

    public void setArticleContentMd5(String article_content_md5){
        this.article_content_md5 = article_content_md5;
    }

    public int getArticleContentLen(){
        return article_content_len;
    }

    public void setArticleContentLen(int article_content_len){
        this.article_content_len = article_content_len;
    }

    public int getArticlePrivate(){
        return article_private;
    }

    public void setArticlePrivate(int article_private){
        this.article_private = article_private;
    }

    public int getArticleShopId(){
        return article_shop_id;
    }

    public void setArticleShopId(int article_shop_id){
        this.article_shop_id = article_shop_id;
    }

    public int getArticleRecSupprot(){
        return article_rec_supprot;
    }

    public void setArticleRecSupprot(int article_rec_supprot){
        this.article_rec_supprot = article_rec_supprot;
    }

    public int getArticleReadNum(){
        return article_read_num;
    }

    public void setArticleReadNum(int article_read_num){
        this.article_read_num = article_read_num;
    }

    public int getArticleRecNum(){
        return article_rec_num;
    }

    public void setArticleRecNum(int article_rec_num){
        this.article_rec_num = article_rec_num;
    }

    public int getArticlePraiseNum(){
        return article_praise_num;
    }

    public void setArticlePraiseNum(int article_praise_num){
        this.article_praise_num = article_praise_num;
    }

    public int getArticleIsPraise(){
        return article_is_praise;
    }

    public void setArticleIsPraise(int article_is_praise){
        this.article_is_praise = article_is_praise;
    }

    public int getArticleIsFav(){
        return article_is_fav;
    }

    public void setArticleIsFav(int article_is_fav){
        this.article_is_fav = article_is_fav;
    }

    public int getArticleIsFree(){
        return article_is_free;
    }

    public void setArticleIsFree(int article_is_free){
        this.article_is_free = article_is_free;
    }

    public int getArticleShareNum(){
        return article_share_num;
    }

    public void setArticleShareNum(int article_share_num){
        this.article_share_num = article_share_num;
    }

    public int getArticleCommentNum(){
        return article_comment_num;
    }

    public void setArticleCommentNum(int article_comment_num){
        this.article_comment_num = article_comment_num;
    }

    public int getArticleFavNum(){
        return article_fav_num;
    }

    public void setArticleFavNum(int article_fav_num){
        this.article_fav_num = article_fav_num;
    }

    public long getCreateTime(){
        return create_time;
    }

    public void setCreateTime(long create_time){
        this.create_time = create_time;
    }

    public long getUpdateTime(){
        return update_time;
    }

    public void setUpdateTime(long update_time){
        this.update_time = update_time;
    }

    public long getArticleEditTime(){
        return article_edit_time;
    }

    public void setArticleEditTime(long article_edit_time){
        this.article_edit_time = article_edit_time;
    }

    public String getArticleAuthor(){
        return article_author;
    }

    public void setArticleAuthor(String article_author){
        this.article_author = article_author;
    }

    public String getArticleAuthorAvatar(){
        return article_author_avatar;
    }

    public void setArticleAuthorAvatar(String article_author_avatar){
        this.article_author_avatar = article_author_avatar;
    }

    public int getArticleIsRead(){
        return article_is_read;
    }

    public void setArticleIsRead(int article_is_read){
        this.article_is_read = article_is_read;
    }

    public int getAlbumId(){
        return album_id;
    }

    public void setAlbumId(int album_id){
        this.album_id = album_id;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes reach this article.
     */
    public List<Sensitive> getArticleSensitiveData(){
        return article_sensitive_data;
    }

    /**
     * Keeps the caller's list by reference; later changes to that list show through the getter.
     */
    public void setArticleSensitiveData(List<Sensitive> article_sensitive_data){
        this.article_sensitive_data = article_sensitive_data;
    }

    public UserInfo getArticleUserData(){
        return article_user_data;
    }

    public void setArticleUserData(UserInfo article_user_data){
        this.article_user_data = article_user_data;
    }


}
