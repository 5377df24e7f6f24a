/*
 * Serializable description of one share action: text, an icon given as a URL or a resource id,
 * target URLs, a type code, a ShareEnum kind and an untyped extra payload, all with plain
 * accessors.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

public class ShareContent implements Serializable {

	/**
	 * Fixed so serialized instances keep loading across compatible changes; altering it makes
	 * earlier streams fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -9136899298845611250L;
	private String title;
	private String content;
	private String icon_url;
	private String target_url;
	private String target_data_url;//详情数据
	private int target_type;//分享内容的类型
	private ShareEnum share_enum;//分享的混合体
	/**
	 * Int resource id that is 0 when unset, kept alongside icon_url; this class does not choose
	 * between the two.
	 */
	private int icon_res;
	
	/**
	 * Typed as Object, so Java serialization of a ShareContent throws NotSerializableException if
	 * the value placed here is not Serializable.
	 */
	private Object share_extra_data;//分享信息的额外信息

	public enum ShareEnum {
		share_page, share_audio, share_image,
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getIconRes() {
		return icon_res;
	}

	public void setIconRes(int icon_res) {
		this.icon_res = icon_res;
	}

	public String getIconUrl() {
		return icon_url;
	}

	public void setIconUrl(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getTargetUrl() {
		return target_url;
	}

	public void setTargetUrl(String target_url) {
		this.target_url = target_url;
	}

	public String getTargetDataUrl() {
		return target_data_url;
	}

	public void setTargetDataUrl(String target_data_url) {
		this.target_data_url = target_data_url;
	}

	public int getTargetType() {
		return target_type;
	}

	public void setTargetType(int target_type) {
		this.target_type = target_type;
	}

	public ShareEnum getShareEnum() {
		return share_enum;
	}

	public void setShareEnum(ShareEnum share_enum) {
		this.share_enum = share_enum;
	}

	public Object getShareExtraData() {
		return share_extra_data;
	}

	public void setShareExtraData(Object share_extra_data) {
		this.share_extra_data = share_extra_data;
	}

}
