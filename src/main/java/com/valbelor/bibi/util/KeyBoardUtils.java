/*
 * Shows or hides the soft keyboard through the InputMethodManager, each call doing nothing when
 * that service is unavailable; hiding goes by a view's window token, so any view in the window
 * will do.
 */
package com.valbelor.bibi.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘的打开与关闭
 */
public class KeyBoardUtils {

    /**
     * 给输入框焦点并打开软键盘
     */
    public static void openKeybord(EditText editText, Context context) {
        // Focus comes first because the input method only shows for the view that currently has
        // focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void closeKeybord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 隐藏软键盘(以 view 所在窗口为准, view 为 null 时取当前焦点)
     */
    public static void hideInputMethod(Activity activity, View view) {
        // With no view given and nothing focused there is no window token, so nothing is hidden.
        View target = view != null ? view : activity.getCurrentFocus();
        if (target == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
    }
}
