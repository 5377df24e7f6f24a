package com.valbelor.bibi.dialogui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.valbelor.bibi.dialogui.bean.BuildBean;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;

/**
 * Entry point of the dialogs: each showXxx fills a BuildBean for one kind of dialog and returns
 * it; the caller then sets a listener and calls show() on it.
 */
public class DialogUIUtils {

    /**
     * Dismisses each dialog that is showing; nulls are skipped.
     */
    public static void dismiss(DialogInterface... dialogs) {
        if (dialogs == null) return;
        for (DialogInterface dialog : dialogs) {
            if (dialog == null) continue;
            if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) continue;
            dialog.dismiss();
        }
    }

    public static void dismiss(BuildBean buildBean) {
        if (buildBean == null) return;
        dismiss(buildBean.dialog, buildBean.alertDialog);
    }

    /**
     * Alert with a title, a message and up to two buttons: firstTxt (positive, btn1) and
     * secondTxt (negative, btn2); an empty text leaves its button out. A non-empty hint1 adds an
     * input field with that hint; hint2 is not used, the alert has one input.
     */
    public static BuildBean showAlert(Context context, CharSequence title, CharSequence msg, CharSequence hint1, CharSequence hint2,
                                      CharSequence firstTxt, CharSequence secondTxt, boolean isVertical,
                                      boolean cancelable, boolean outsideTouchable, DialogUIListener listener) {
        BuildBean bean = new BuildBean();
        bean.mContext = context;
        bean.title = title;
        bean.msg = msg;
        bean.hint = hint1;
        bean.isEditText = !TextUtils.isEmpty(hint1);
        bean.text1 = firstTxt;
        bean.text2 = secondTxt;
        bean.isVertical = isVertical;
        bean.cancelable = cancelable;
        bean.outsideTouchable = outsideTouchable;
        bean.listener = listener;
        return showAlert(bean);
    }

    /**
     * For a bean filled by hand.
     */
    public static BuildBean showAlert(BuildBean buildBean) {
        buildBean.type = BuildBean.TYPE_ALERT;
        return buildBean;
    }

    /**
     * For a bean filled by hand whose customView takes the message's place.
     */
    public static BuildBean showCustomAlert(BuildBean buildBean) {
        buildBean.type = BuildBean.TYPE_CUSTOM_ALERT;
        return buildBean;
    }

    /**
     * Spinner with a message beside it. The message view has the id dialogui_tv_msg, so it can be
     * updated while the dialog shows.
     */
    public static BuildBean showLoadingHorizontal(Context context, CharSequence msg, boolean isWhiteBg, boolean cancelable, boolean outsideTouchable) {
        BuildBean bean = new BuildBean();
        bean.type = BuildBean.TYPE_LOADING_HORIZONTAL;
        bean.mContext = context;
        bean.msg = msg;
        bean.isWhiteBg = isWhiteBg;
        bean.cancelable = cancelable;
        bean.outsideTouchable = outsideTouchable;
        return bean;
    }
}
