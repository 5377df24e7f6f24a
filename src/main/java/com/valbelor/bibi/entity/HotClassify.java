/*
 * Adds nothing to IconImage; it is a separately named subtype with the same fields and behavior.
 */
package com.valbelor.bibi.entity;

public class HotClassify extends IconImage {
}
