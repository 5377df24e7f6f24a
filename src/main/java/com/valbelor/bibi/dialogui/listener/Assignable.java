/*
 * Declares how dialog settings are built: the variants that take a Context and options return a
 * BuildBean for an alert, a horizontal loading bar or a custom-view dialog, and the variants that
 * take a BuildBean work on one already built.
 */
package com.valbelor.bibi.dialogui.listener;

import android.content.Context;
import android.view.View;

import com.valbelor.bibi.dialogui.bean.BuildBean;

public interface Assignable{

    BuildBean assignAlert(Context context, CharSequence title, CharSequence message, CharSequence positiveBtn, CharSequence negativeBtn, CharSequence neutralBtn, CharSequence items, boolean isCancelable, boolean isCanceledOnTouchOutside, boolean isSingleItem, DialogUIListener listener);

    void assignAlert(BuildBean mBuildBean);

    BuildBean assignLoadingHorizontal(Context context, CharSequence title, boolean showNumberAndPrecent, boolean isCancelable, boolean isCanceledOnTouchOutside);

    BuildBean assignCustomAlert(Context context, View customView, int type, boolean isCancelable, boolean isCanceledOnTouchOutside);

    void assignCustomAlert(BuildBean mBuildBean);

}
