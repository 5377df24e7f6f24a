/*
 * Collects the settings for one dialog in public fields, and show() builds a fresh dialog from
 * them on each call. Loading beans get a plain Dialog with a single message line. Every other type
 * gets an AlertDialog whose content comes from AlertDialogHolder, with an optional custom view
 * spliced in. Both paths apply cancelable and outsideTouchable, and both route a cancel to the
 * listener, which is looked up only when the cancel happens.
 */
package com.valbelor.bibi.dialogui.bean;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.dialogui.R;
import com.valbelor.bibi.dialogui.Utils.ToolUtils;
import com.valbelor.bibi.dialogui.holder.AlertDialogHolder;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.dialogui.listener.Styleable;

/**
 * Everything one dialog needs, filled by DialogUIUtils or by hand, then shown with show(). An
 * alert (title, message, optional input, up to three buttons text1..text3, or a custom view in
 * place of the message) lives in alertDialog; a loading dialog in dialog. Colours are colour
 * resource ids. The listener is read when a button is tapped, so it may be set after show().
 */
public class BuildBean implements Styleable {
    /**
     * Only TYPE_LOADING_HORIZONTAL changes the build path; TYPE_CUSTOM_ALERT differs from
     * TYPE_ALERT only when customView is non-null.
     */
    public static final int TYPE_ALERT = 1;
    public static final int TYPE_CUSTOM_ALERT = 2;
    public static final int TYPE_LOADING_HORIZONTAL = 3;

    public int type = TYPE_ALERT;
    public Context mContext;
    public Dialog dialog;
    public AlertDialog alertDialog;
    public View customView;

    public CharSequence title;
    public CharSequence msg;
    public CharSequence hint;
    public CharSequence text;
    public CharSequence text1;
    public CharSequence text2;
    public CharSequence text3;

    public boolean cancelable = true;
    public boolean outsideTouchable = true;
    public boolean isVertical;
    /**
     * When set, the alert window asks for the soft keyboard to be visible as soon as it opens.
     */
    public boolean isEditText;
    /**
     * Loading dialogs only: a white box with dark text, else a dark box with white text.
     */
    public boolean isWhiteBg = true;

    /**
     * These hold colour resource ids, not colour values; buildLoading resolves msgTxtColor through
     * ToolUtils.getColor and uses it only on a white background.
     */
    public int titleTxtColor = R.color.color0;
    public int msgTxtColor = R.color.color1;
    public int inputTxtColor = R.color.color0;
    public int btn1Color = R.color.colorZS;
    public int btn2Color = R.color.color2;
    public int btn3Color = R.color.color1;

    public DialogUIListener listener;

    @Override
    public Dialog show() {
        // Every call rebuilds, so a second show() creates a new dialog and overwrites the
        // reference held in dialog or alertDialog.
        if (type == TYPE_LOADING_HORIZONTAL) {
            buildLoading();
            dialog.show();
            return dialog;
        }
        buildAlert();
        alertDialog.show();
        return alertDialog;
    }

    @Override
    public BuildBean setBtnText(CharSequence posiviteBtnText, @Nullable CharSequence negativeBtnText, @Nullable CharSequence neutralBtnText) {
        text1 = posiviteBtnText;
        text2 = negativeBtnText;
        text3 = neutralBtnText;
        return this;
    }

    @Override
    public BuildBean setListener(DialogUIListener mDialogUIListener) {
        listener = mDialogUIListener;
        return this;
    }

    private void buildAlert() {
        AlertDialogHolder holder = new AlertDialogHolder(mContext);
        if (type == TYPE_CUSTOM_ALERT && customView != null) {
            // A view can have only one parent, so a custom view still attached from an earlier
            // show() is detached first; otherwise addView would throw.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            // Goes under the title and message, above the input and the buttons.
            holder.rootView.addView(customView, holder.rootView.indexOfChild(holder.et1));
        }
        alertDialog = new AlertDialog.Builder(mContext)
                .setView(holder.rootView)
                .setCancelable(cancelable)
                .create();
        alertDialog.setCanceledOnTouchOutside(outsideTouchable);
        // The listener field is read inside onCancel, so a listener set after show() still hears
        // the cancel; a plain dismiss does not reach it.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
        if (isEditText && alertDialog.getWindow() != null) {
            alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        holder.assingDatasAndEvents(mContext, this);
    }

    private void buildLoading() {
        dialog = new Dialog(mContext);
        // The title bar is removed before setContentView, the order Dialog requires for window
        // features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = (LinearLayout) View.inflate(mContext, R.layout.dialogui_loading_horizontal, null);
        TextView tvMsg = (TextView) root.findViewById(R.id.dialogui_tv_msg);
        tvMsg.setText(msg);
        if (isWhiteBg) {
            root.setBackgroundResource(R.color.white);
            tvMsg.setTextColor(ToolUtils.getColor(mContext, msgTxtColor));
        } else {
            // The dark variant uses a fixed translucent black (alpha 0xCC) with white text,
            // whatever msgTxtColor holds.
            root.setBackgroundColor(0xCC000000);
            tvMsg.setTextColor(ToolUtils.getColor(mContext, R.color.white));
        }
        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(outsideTouchable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if (listener != null) {
                    listener.onCancle();
                }
            }
        });
    }
}
