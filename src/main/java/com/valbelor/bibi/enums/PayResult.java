/*
 * Four payment outcomes: success, fail, cancel and error, with no attached data.
 */
package com.valbelor.bibi.enums;

public enum PayResult {
	success,
	fail,
	cancel,
	error
}
