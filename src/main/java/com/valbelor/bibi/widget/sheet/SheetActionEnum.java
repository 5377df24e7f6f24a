/*
 * Action identifiers for sheet rows. SheetManager tags each row with one, and SheetListContainer
 * keys its views by them.
 */
package com.valbelor.bibi.widget.sheet;

public enum SheetActionEnum {
    SHEET_COMPLAINT,
    SHEET_REC_RESET,
    SHEET_REMOVE_TASK,
    SHEET_CLOSE,
    SHEET_LOGOUT,
    SHEET_UN_FOLLOW,
    SHEET_CLEAN_SERVER_REC,
    SHEET_CLEAN_ARTICLE,
    SHEET_CLEAN_IMAGE,
    SHEET_CLEAN_OTHER,
    SHEET_USER_PHOTO,
    SHEET_USER_PICTURE,
    SHEET_BABY_GENDER_MAN,
    SHEET_BABY_GENDER_WOMAN,
    SHEET_BABY_GENDER_NONE
}
