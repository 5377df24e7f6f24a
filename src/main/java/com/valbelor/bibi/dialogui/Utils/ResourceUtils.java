package com.valbelor.bibi.dialogui.Utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.valbelor.bibi.app.BBApp;

public class ResourceUtils {

    public static String getString(int resId) {
        return BBApp.getContext().getString(resId);
    }

    /**
     * Shows the keyboard for the field once it is on screen, so it also works for a dialog that is
     * still being built.
     */
    public static void openKeyBord(final EditText editText, Context context) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        editText.post(new Runnable() {
            @Override
            public void run() {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void closeKeyBord(EditText editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) return;
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
