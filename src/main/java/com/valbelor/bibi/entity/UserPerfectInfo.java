/*
 * Serializable holder of one user's account details (id, sex, nickname, avatar, token), plus baby
 * nickname, sex and age and a tips flag, read and written through camel-case getters and setters
 * over snake-case fields.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

/**
 * 完善信息
 */
public class UserPerfectInfo implements Serializable {
	/**
	 * A fixed serialVersionUID keeps already serialized instances readable; changing it, or
	 * renaming a field, breaks reading them back.
	 */
	private static final long serialVersionUID = 1894165812158408733L;
	private int user_id;
	private int user_sex;
	private String user_nick;
	private String user_avatar;
	private String user_token;
	private String user_baby_nick;
    /**
     * Starts at -1 instead of the int default 0, so if the setter is never called this reads -1
     * while the other int fields read 0.
     */
    private int user_baby_sex = -1;
	/**
	 * Age is kept as text, stored exactly as the setter receives it.
	 */
	private String user_baby_age;
	private int user_is_tips;

	public int getUserId() {
		return user_id;
	}

	public void setUserId(int user_id) {
		this.user_id = user_id;
	}

	public int getUserSex() {
		return user_sex;
	}

	public void setUserSex(int user_sex) {
		this.user_sex = user_sex;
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

    public void setUserToken(String user_token) {
        this.user_token = user_token;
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

    public int getUserIsTips() {
        return user_is_tips;
    }

    public void setUserIsTips(int user_is_tips) {
        this.user_is_tips = user_is_tips;
    }
}
