/*
 * Serializable holder for a user's profile from an outside login platform, with five String fields
 * and plain getter/setter pairs.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

/**
 * 第三方平台信息
 */
public class PlatformInfo implements Serializable {
	/**
	 * These fields have no access modifier, so other classes in this package can read or write
	 * them directly and bypass the setters.
	 */
	String pfm_open_id;
	String pfm_nick;
	String pfm_avatar;//用户头像
	String pfm_type;//第三方平台，例如：微信，QQ

	String pfm_sex;//性别

	public String getPfmOpenId() {
		return pfm_open_id;
	}

	public void setPfmOpenId(String pfm_open_id) {
		this.pfm_open_id = pfm_open_id;
	}

	public String getPfmNick() {
		return pfm_nick;
	}

	public void setPfmNick(String pfm_nick) {
		this.pfm_nick = pfm_nick;
	}

	public String getPfmAvatar() {
		return pfm_avatar;
	}

	public void setPfmAvatar(String pfm_avatar) {
		this.pfm_avatar = pfm_avatar;
	}

	public String getPfmType() {
		return pfm_type;
	}

	public void setPfmType(String pfm_type) {
		this.pfm_type = pfm_type;
	}

	public String getPfmSex() {
		return pfm_sex;
	}

	public void setPfmSex(String pfm_sex) {
		this.pfm_sex = pfm_sex;
	}
}
