/*
 * Serializable snapshot of a user's profile: private voice count and limit, baby details and
 * introduction, article reading totals, unread and pending counters, and five sensitivity scores.
 * Each field is a plain value behind its own getter and setter, with no checks or derived values
 * in this class.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

public class UserProfile implements Serializable {
	/**
	 * Changing this constant, or renaming a field, makes profiles serialized earlier unreadable.
	 */
	private static final long serialVersionUID = 2871361491998665509L;
    private int rec_private_num; // 私密语音数量
    /**
     * No setter compares rec_private_num against this limit, so keeping the count within it must
     * happen where the two are used.
     */
    private int rec_private_limit; // 私密语音最大数量
	private int user_id;
	private String user_baby_nick;
	/**
	 * Starts at -1 like the same field in UserPerfectInfo, so a profile whose setter was never
	 * called reports -1 rather than 0.
	 */
	private int user_baby_sex = -1;
	private String user_baby_age;
	private String user_introduce;
    private int article_read_num;
    /**
     * A long, unlike the int counters, so it can hold totals above Integer.MAX_VALUE (2147483647).
     */
    private long article_read_len;
    private int feed_new_dynamic;
    /**
     * These unread and pending counters default to 0, so a new profile reports nothing unread
     * until the setters are called.
     */
    private int un_read_rct_num;
    private int un_read_gift_num;
    private int un_receive_task_num;
	/**
	 * All five sensitivity fields start at -1, so a never-set score reads -1, which stays distinct
	 * from a score set to 0.
	 */
	private int user_sensitive_iq = -1;
	private int user_sensitive_lang = -1;
	private int user_sensitive_mood = -1;
	private int user_sensitive_sport = -1;
	private int user_sensitive_creativity = -1;

    public int getRecPrivateNum() {
        return rec_private_num;
    }

    public void setRecPrivateNum(int rec_private_num) {
        this.rec_private_num = rec_private_num;
    }

    public int getRecPrivateLimit() {
        return rec_private_limit;
    }

    public void setRecPrivateLimit(int rec_private_limit) {
        this.rec_private_limit = rec_private_limit;
    }

	public int getUserId() {
		return user_id;
	}

	public void setUserId(int user_id) {
		this.user_id = user_id;
	}

	public String getUserBabyNick() {
		return user_baby_nick;
	}

	public void setUserBabyNick(String user_baby_nick) {
		this.user_baby_nick = user_baby_nick;
	}

    public int getUserBabySex() {
        return user_baby_sex;
    }

    public void setUserBabySex(int user_baby_sex) {
        this.user_baby_sex = user_baby_sex;
    }

	public String getUserBabyAge() {
		return user_baby_age;
	}

	public void setUserBabyAge(String user_baby_age) {
		this.user_baby_age = user_baby_age;
	}

	public String getUserIntroduce() {
		return user_introduce;
	}

	public void setUserIntroduce(String user_introduce) {
		this.user_introduce = user_introduce;
	}

    public int getArticleReadNum() {
        return article_read_num;
    }

    public void setArticleReadNum(int article_read_num) {
        this.article_read_num = article_read_num;
    }

    public long getArticleReadLen() {
        return article_read_len;
    }

    public void setArticleReadLen(long article_read_len) {
        this.article_read_len = article_read_len;
    }

    public int getFeedNewDynamic() {
        return feed_new_dynamic;
    }

    public void setFeedNewDynamic(int feed_new_dynamic) {
        this.feed_new_dynamic = feed_new_dynamic;
    }

    public int getUnReadRctNum() {
        return un_read_rct_num;
    }

    public void setUnReadRctNum(int un_read_rct_num) {
        this.un_read_rct_num = un_read_rct_num;
    }

    public int getUnReadGiftNum() {
        return un_read_gift_num;
    }

    public void setUnReadGiftNum(int un_read_gift_num) {
        this.un_read_gift_num = un_read_gift_num;
    }

    public int getUnReceiveTaskNum() {
        return un_receive_task_num;
    }

    public void setUnReceiveTaskNum(int un_receive_task_num) {
        this.un_receive_task_num = un_receive_task_num;
    }

	public int getUserSensitiveIq() {
		return user_sensitive_iq;
	}

	/**
	 * Stores the argument as given; no range check is made here.
	 */
	public void setUserSensitiveIq(int user_sensitive_iq) {
		this.user_sensitive_iq = user_sensitive_iq;
	}

	public int getUserSensitiveLang() {
		return user_sensitive_lang;
	}

	public void setUserSensitiveLang(int user_sensitive_lang) {
		this.user_sensitive_lang = user_sensitive_lang;
	}

	public int getUserSensitiveMood() {
		return user_sensitive_mood;
	}

	public void setUserSensitiveMood(int user_sensitive_mood) {
		this.user_sensitive_mood = user_sensitive_mood;
	}

	public int getUserSensitiveSport() {
		return user_sensitive_sport;
	}

	public void setUserSensitiveSport(int user_sensitive_sport) {
		this.user_sensitive_sport = user_sensitive_sport;
	}

	public int getUserSensitiveCreativity() {
		return user_sensitive_creativity;
	}

	public void setUserSensitiveCreativity(int user_sensitive_creativity) {
		this.user_sensitive_creativity = user_sensitive_creativity;
	}
}
