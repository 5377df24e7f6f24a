/*
 * Four player bar actions with no payload, identified only by name and ordinal.
 */
package com.valbelor.bibi.enums;

public enum PlayerBarEnum {
	share,
	collect,
	comment,
    record
}
