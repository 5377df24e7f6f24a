package com.valbelor.bibi.dialogui.Utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class ToolUtils {

    /**
     * Resolves a colour resource id to the colour itself.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
