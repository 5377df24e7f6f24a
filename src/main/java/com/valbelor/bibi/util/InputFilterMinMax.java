/*
 * Refuses an edit to a numeric field when the text it would leave is neither empty nor an int
 * within [min, max].
 */
package com.valbelor.bibi.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 数字输入框的范围限制: 输入后的值须在 [min, max] 内, 否则这次输入无效
 */
public class InputFilterMinMax implements InputFilter {
    private final int min;
    private final int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the text after the edit, e.g. min 1, max 100, dest "10" and typing "5" at the
        // end gives "105", which fails the range.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        // Clearing the field is allowed.
        if (result.isEmpty()) {
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException e) {
            // not a number, rejected below
        }
        // Returning "" replaces the inserted span with nothing and so cancels the edit; null keeps
        // it as typed.
        return "";
    }
}
