/*
 * Four tab constants (story, find, dynamic, me) that carry no data.
 */
package com.valbelor.bibi.enums;

public enum TabMenuEnum {
	story,
	find,
	dynamic,
	me
}
