/*
 * Serializable pair of double prices, current and original, with plain accessors; both start at
 * 0.0, so an unset product reads as costing nothing.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

/**
 * 产品类，表示一类业务产品
 *
 */
public class Product implements Serializable {
	private double product_price;
	private double product_origin_price;

	public double getProductPrice() {
		return product_price;
	}

	public void setProductPrice(double product_price) {
		this.product_price = product_price;
	}

	public double getProductOriginPrice() {
		return product_origin_price;
	}

	public void setProductOriginPrice(double product_origin_price) {
		this.product_origin_price = product_origin_price;
	}
}
