/*
 * Serializable search entry pairing a SearchEnum with a title, built empty or through the
 * two-argument constructor.
 */
package com.valbelor.bibi.entity;

import com.valbelor.bibi.enums.SearchEnum;

import java.io.Serializable;

public class Search implements Serializable {
	private SearchEnum searchEnum;
	private String searchTitle;

	public Search() {

	}

	public Search(SearchEnum searchEnum, String searchTitle) {
		// Chains to the empty constructor first, so any setup later added there also runs here.
		this();
		this.searchEnum = searchEnum;
		this.searchTitle = searchTitle;
	}

	public SearchEnum getSearchEnum() {
		return searchEnum;
	}

	public void setSearchEnum(SearchEnum searchEnum) {
		this.searchEnum = searchEnum;
	}

	public String getSearchTitle() {
		return searchTitle;
	}

	public void setSearchTitle(String searchTitle) {
		this.searchTitle = searchTitle;
	}
}
