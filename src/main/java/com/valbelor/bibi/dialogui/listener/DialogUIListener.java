package com.valbelor.bibi.dialogui.listener;

import android.widget.EditText;

public abstract class DialogUIListener {

    /**
     * 如果是单选框方法或者是多选框方法，无论点击确定还是取消都会传递boolean[]数组
     * 如果是多选，数组中和item数组下标对应的为ture的就是已经选中的，反之为false
     * 如果是单选，数组中只有一个true，剩余的则为false
     *
     * @param isChecked
     */
    public void onGetChoose(boolean[] isChecked) {
    }

    /**
     * 获取输入框中的值
     *
     * @param editText
     * @return true: 拦截默认的隐藏，之后可以调用dismiss隐藏
     * false : 无拦截，默认操作隐藏弹框
     */
    public Boolean onGetInput(EditText editText) {
        // Defaults to true, which under the contract above keeps the dialog shown. Override and
        // return false to let it hide on its own.
        return true;
    }

    /**
     * 积极的
     *
     * @return
     */
    public abstract Boolean onPositive();

    /**
     * 消极的
     *
     * @return
     */
    public abstract Boolean onNegative();

    /**
     * 中间
     *
     * @return
     */
    public Boolean onNeutral() {
        return true;
    }

    /**
     * 点击外部返回键，弹出框消失
     */
    public void onCancle() {
    }

}
