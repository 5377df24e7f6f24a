/*
 * Holds one payment as plain text fields, set and read through getter/setter pairs with no checks,
 * so any String, null included, is stored as given. Amounts and counts are Strings too, so a
 * caller must parse them before doing arithmetic.
 */
package com.valbelor.bibi.entity;

public class Payment {
	private String pay_id;//支付ID，支付成功后，由第三方支付平台产生，例如微信支付、支付宝
	private String pay_uid;
	private String pay_order_code;//商户订单号，由程序产生
	private String pay_order_platform;//支付商户订单号，由第三方支付平台产生，例如微信、支付宝
	private String pay_pid;//产品ID
	private String pay_type;//产品类型
	/**
	 * Kept as text, so compare amounts only after parsing; a plain String comparison orders "10"
	 * before "9".
	 */
	private String pay_cost;//实付
	/**
	 * Stored as text; combining it with the int UserInfo.user_diamond means parsing it first, and
	 * Integer.parseInt throws on null or non-numeric text.
	 */
	private String pay_diamond;//实得到的钻石
	private String pay_unit;//实付花费单位

	public String getPayId() {
		return pay_id;
	}

	public void setPayId(String pay_id) {
		this.pay_id = pay_id;
	}

	public String getPayUid() {
		return pay_uid;
	}

	public void setPayUid(String pay_uid) {
		this.pay_uid = pay_uid;
	}

	public String getPayOrderCode() {
		return pay_order_code;
	}

	public void setPayOrderCode(String pay_order_code) {
		this.pay_order_code = pay_order_code;
	}

	public String getPayOrderPlatform() {
		return pay_order_platform;
	}

	public void setPayOrderPlatform(String pay_order_platform) {
		this.pay_order_platform = pay_order_platform;
	}

	public String getPayPid() {
		return pay_pid;
	}

	public void setPayPid(String pay_pid) {
		this.pay_pid = pay_pid;
	}

	public String getPayType() {
		return pay_type;
	}

	public void setPayType(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getPayCost() {
		return pay_cost;
	}

	public void setPayCost(String pay_cost) {
		this.pay_cost = pay_cost;
	}

	public String getPayDiamond() {
		return pay_diamond;
	}

	public void setPayDiamond(String pay_diamond) {
		this.pay_diamond = pay_diamond;
	}

	public String getPayUnit() {
		return pay_unit;
	}

	public void setPayUnit(String pay_unit) {
		this.pay_unit = pay_unit;
	}
}
