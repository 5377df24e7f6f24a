/*
 * Three comment kinds with no payload, told apart only by name and ordinal.
 */
package com.valbelor.bibi.enums;

public enum CommentEnum {
	articleComment,
	recordComment,
	record
}
