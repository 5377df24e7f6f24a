package com.valbelor.bibi.dialogui.listener;

import android.app.Dialog;
import android.support.annotation.Nullable;

import com.valbelor.bibi.dialogui.bean.BuildBean;

public interface Styleable{

    Dialog show();

    /**
     * 设置按钮
     *
     * @param posiviteBtnText 确认按钮
     * @param negativeBtnText 取消按钮
     * @param neutralBtnText  中间按钮
     * @return
     */
    BuildBean setBtnText(CharSequence posiviteBtnText, @Nullable CharSequence negativeBtnText, @Nullable CharSequence neutralBtnText);

    BuildBean setListener(DialogUIListener mDialogUIListener);

}
