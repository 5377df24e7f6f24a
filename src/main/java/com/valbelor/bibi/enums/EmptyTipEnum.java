/*
 * Eight list kinds that can show an empty-list tip; the constants carry no data.
 */
package com.valbelor.bibi.enums;

/**
 * 列表判空提示
 */
public enum EmptyTipEnum {
	Follows,
	Fans,
	TalentShow,
	HotArticle,
	AlbumPay,
	RecLocal,
	RecServer,
	DailyTask,
}
