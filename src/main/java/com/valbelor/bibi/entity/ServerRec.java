/*
 * Holds one item as the server returns it, extending BaseRec with counters, flags, timestamps, an
 * image list, album data and the owner's UserInfo. Every field has a plain getter and setter with
 * no checks. Nested objects and the list are stored and returned by reference, so a caller that
 * changes them changes this object too. Only rec_private and rec_user_data get starting values;
 * the rest read 0, 0L or null until set.
 */
package com.valbelor.bibi.entity;

import java.util.ArrayList;

/**
 * 作品对象，封装了服务器端返回的数据
 *
 */
public class ServerRec extends BaseRec {
	private String rec_id;
	private String rec_uid;//作品所属用户id
	private int rec_sid;
	private String rec_title;
	private int rec_cate;
	/**
	 * These counters are ints with no bound enforced here; a setter keeps negatives exactly as
	 * given.
	 */
	private int rec_app_play_num;
	private int rec_comment_count;
	private int rec_share_play_num;
	private int rec_fav_num;
	private int rec_gift_val;
	private int rec_praise_num;
	private String rec_filename;
	private int rec_timelen;
	private int rec_recommend;
	private int rec_state;
	/**
	 * Stored as long values exactly as supplied; no unit conversion happens in this class.
	 */
	private long create_time;
	private long update_time;
	private String rec_mood;//当前作品心情
	/**
	 * Explicitly 0, so an object whose data never sets this field reads as public.
	 */
	private int rec_private = 0;//0：表示公开，1：表示私有
	/**
	 * Per the comments only 0 and 1 carry meaning, but the int accepts and keeps any value
	 * unchanged.
	 */
	private int is_praise;//0:无点赞，1:已点赞
	private int is_fav;//0:无收藏，1:已收藏
	private ArrayList<String> rec_img_list;//图片列表
	private Album rec_album_data;//专辑数据
	/**
	 * Starts as an empty UserInfo, so getRecUserData returns non-null unless setRecUserData(null)
	 * is called; the fields of that default read 0 or null.
	 */
	private UserInfo rec_user_data = new UserInfo();//user数据


	public String getRecId() {
		return rec_id;
	}

	public void setRecId(String rec_id) {
		this.rec_id = rec_id;
	}

	public String getRecUid() {
		return rec_uid;
	}

	public void setRecUid(String rec_uid) {
		this.rec_uid = rec_uid;
	}

	public int getRecSid() {
		return rec_sid;
	}

	public void setRecSid(int rec_sid) {
		this.rec_sid = rec_sid;
	}

	public String getRecTitle() {
		return rec_title;
	}

	public void setRecTitle(String rec_title) {
		this.rec_title = rec_title;
	}

	public int getRecCate() {
		return rec_cate;
	}

	public void setRecCate(int rec_cate) {
		this.rec_cate = rec_cate;
	}

	public int getRecAppPlayNum() {
		return rec_app_play_num;
	}

	public void setRecAppPlayNum(int rec_app_play_num) {
		this.rec_app_play_num = rec_app_play_num;
	}

	public int getRecCommentCount() {
		return rec_comment_count;
	}

	public void setRecCommentCount(int rec_comment_count) {
		this.rec_comment_count = rec_comment_count;
	}

	public int getRecSharePlayNum() {
		return rec_share_play_num;
	}

	public void setRecSharePlayNum(int rec_share_play_num) {
		this.rec_share_play_num = rec_share_play_num;
	}

	public int getRecFavNum() {
		return rec_fav_num;
	}

	public void setRecFavNum(int rec_fav_num) {
		this.rec_fav_num = rec_fav_num;
	}

	public int getRecGiftVal() {
		return rec_gift_val;
	}

	public void setRecGiftVal(int rec_gift_val) {
		this.rec_gift_val = rec_gift_val;
	}

	public int getRecPraiseNum() {
		return rec_praise_num;
	}

	public void setRecPraiseNum(int rec_praise_num) {
		this.rec_praise_num = rec_praise_num;
	}

	public String getRecFilename() {
		return rec_filename;
	}

	public void setRecFilename(String rec_filename) {
		this.rec_filename = rec_filename;
	}

	public int getRecTimelen() {
		return rec_timelen;
	}

	public void setRecTimelen(int rec_timelen) {
		this.rec_timelen = rec_timelen;
	}

	public int getRecRecommend() {
		return rec_recommend;
	}

	public void setRecRecommend(int rec_recommend) {
		this.rec_recommend = rec_recommend;
	}

	public int getRecState() {
		return rec_state;
	}

	public void setRecState(int rec_state) {
		this.rec_state = rec_state;
	}

	public long getCreateTime() {
		return create_time;
	}

	public void setCreateTime(long create_time) {
		this.create_time = create_time;
	}

	public long getUpdateTime() {
		return update_time;
	}

	public void setUpdateTime(long update_time) {
		this.update_time = update_time;
	}

	public String getRecMood() {
		return rec_mood;
	}

	public void setRecMood(String rec_mood) {
		this.rec_mood = rec_mood;
	}

	public int getRecPrivate() {
		return rec_private;
	}

	public void setRecPrivate(int rec_private) {
		this.rec_private = rec_private;
	}

	public int getIsPraise() {
		return is_praise;
	}

	public void setIsPraise(int is_praise) {
		this.is_praise = is_praise;
	}

	public int getIsFav() {
		return is_fav;
	}

	public void setIsFav(int is_fav) {
		this.is_fav = is_fav;
	}

	/**
	 * Returns the stored list itself, or null if it was never set; adding to the returned list
	 * alters this object.
	 */
	public ArrayList<String> getRecImgList() {
		return rec_img_list;
	}

	public void setRecImgList(ArrayList<String> rec_img_list) {
		this.rec_img_list = rec_img_list;
	}

	/**
	 * Null until set, unlike rec_user_data, so callers must check it before use.
	 */
	public Album getRecAlbumData() {
		return rec_album_data;
	}

	public void setRecAlbumData(Album rec_album_data) {
		this.rec_album_data = rec_album_data;
	}

	public UserInfo getRecUserData() {
		return rec_user_data;
	}

	/**
	 * Keeps the passed reference; passing null replaces the default empty UserInfo.
	 */
	public void setRecUserData(UserInfo rec_user_data) {
		this.rec_user_data = rec_user_data;
	}

}
