/*
 * Serializable profile of one user: ids, contact, counters, balances, status codes, timestamps,
 * nick, avatar, token and levels, each with a plain getter and setter that stores values
 * unchecked. ServerRec creates an empty instance by default, so a UserInfo can exist with every
 * int at 0 and every String null. Many fields are int codes whose meanings are not defined in this
 * class.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

/**
 * 个人信息
 *
 */
public class UserInfo implements Serializable {

	/**
	 * Fixed so stored or transmitted instances keep deserializing after compatible changes;
	 * changing it makes older streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1894165812158408733L;
	/**
	 * Comparing this int with String ids such as ServerRec.rec_uid needs Integer.parseInt or
	 * String.valueOf first.
	 */
	private int user_id;
	private int user_actid;
	private String user_phone;//手机号码
	private int user_sex;//性别
	private int user_source;//注册来源
	private String user_family_uid;
	/**
	 * Balances are ints, while Payment.pay_diamond is a String that must be parsed before being
	 * added here; a sum past 2147483647 wraps to a negative number.
	 */
	private int user_gold;
	private int user_diamond;
	private int user_is_star;
	private String user_ip;
	private int user_state;//状态
	/**
	 * Kept as long values exactly as supplied; this class applies no unit or time zone.
	 */
	private long user_sign_time;
	private long create_time;
	private long update_time;
	private String user_nick;//昵称
	private String user_avatar;//头像地址
	/**
	 * Not transient, so Java serialization writes the token along with the rest of the object.
	 */
	private String user_token;
	/**
	 * Counters start at 0 and are replaced wholesale by their setters; there are no increment
	 * helpers, so callers read a value, change it and set it back.
	 */
	private int user_rec_count;
	private int user_rec_fav_count;
	private int user_fans_count;
	private int user_follow_count;
	/**
	 * Int code with no meaning defined here; it reads 0 until set.
	 */
	private int user_follow_status;
	private String user_introduce;// 表示当前用户对应的介绍
	private int user_article_count;
	/**
	 * Level and sensitive value are plain ints with no range enforced; negatives are kept.
	 */
	private int user_level;//等级
	private int user_sensitive_val;// 敏感值




	public int getUserId() {
		return user_id;
	}

	/**
	 * Setters overwrite without checks; setting 0 leaves the object indistinguishable from one
	 * that was never given an id.
	 */
	public void setUserId(int user_id) {
		this.user_id = user_id;
	}

	public int getUserActid() {
		return user_actid;
	}

	public void setUserActid(int user_actid) {
		this.user_actid = user_actid;
	}

	public String getUserPhone() {
		return user_phone;
	}

	public void setUserPhone(String user_phone) {
		this.user_phone = user_phone;
	}

	public int getUserSex() {
		return user_sex;
	}

	public void setUserSex(int user_sex) {
		this.user_sex = user_sex;
	}

	public int getUserSource() {
		return user_source;
	}

	public void setUserSource(int user_source) {
		this.user_source = user_source;
	}

	public String getUserFamilyUid() {
		return user_family_uid;
	}

	public void setUserFamilyUid(String user_family_uid) {
		this.user_family_uid = user_family_uid;
	}

	public int getUserGold() {
		return user_gold;
	}

	public void setUserGold(int user_gold) {
		this.user_gold = user_gold;
	}

	public int getUserDiamond() {
		return user_diamond;
	}

	public void setUserDiamond(int user_diamond) {
		this.user_diamond = user_diamond;
	}

	public int getUserIsStar() {
		return user_is_star;
	}

	public void setUserIsStar(int user_is_star) {
		this.user_is_star = user_is_star;
	}

	public String getUserIp() {
		return user_ip;
	}

	public void setUserIp(String user_ip) {
		this.user_ip = user_ip;
	}

	public int getUserState() {
		return user_state;
	}

	public void setUserState(int user_state) {
		this.user_state = user_state;
	}

	public long getUserSignTime() {
		return user_sign_time;
	}

	public void setUserSignTime(long user_sign_time) {
		this.user_sign_time = user_sign_time;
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

	public String getUserNick() {
		return user_nick;
	}

	public void setUserNick(String user_nick) {
		this.user_nick = user_nick;
	}

	public String getUserAvatar() {
		return user_avatar;
	}

	public void setUserAvatar(String user_avatar) {
		this.user_avatar = user_avatar;
	}

	public String getUserToken() {
		return user_token;
	}

	/**
	 * Replaces the token outright; passing null clears it.
	 */
	public void setUserToken(String user_token) {
		this.user_token = user_token;
	}

	public int getUserRecCount() {
		return user_rec_count;
	}

	public void setUserRecCount(int user_rec_count) {
		this.user_rec_count = user_rec_count;
	}

	public int getUserRecFavCount() {
		return user_rec_fav_count;
	}

	public void setUserRecFavCount(int user_rec_fav_count) {
		this.user_rec_fav_count = user_rec_fav_count;
	}

	public int getUserFansCount() {
		return user_fans_count;
	}

	public void setUserFansCount(int user_fans_count) {
		this.user_fans_count = user_fans_count;
	}

	public int getUserFollowCount() {
		return user_follow_count;
	}

	public void setUserFollowCount(int user_follow_count) {
		this.user_follow_count = user_follow_count;
	}

	public int getUserFollowStatus() {
		return user_follow_status;
	}

	public void setUserFollowStatus(int user_follow_status) {
		this.user_follow_status = user_follow_status;
	}

	public String getUserIntroduce() {
		return user_introduce;
	}

	public void setUserIntroduce(String user_introduce) {
		this.user_introduce = user_introduce;
	}

	public int getUserArticleCount() {
		return user_article_count;
	}

	public void setUserArticleCount(int user_article_count) {
		this.user_article_count = user_article_count;
	}

	public int getUserLevel() {
		return user_level;
	}

	public void setUserLevel(int user_level) {
		this.user_level = user_level;
	}

	public int getUserSensitiveVal() {
		return user_sensitive_val;
	}

	public void setUserSensitiveVal(int user_sensitive_val) {
		this.user_sensitive_val = user_sensitive_val;
	}
}
