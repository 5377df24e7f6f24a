/*
 * Fills one alert layout with a title, a message, an optional text input and up to three buttons
 * from a BuildBean, and wires the buttons to the bean's listener. The SuperHolder constructor
 * inflates the layout and calls findViews, so every view field is set before assingDatasAndEvents
 * runs. That method applies colours, texts and visibility. Each button's click handler then uses
 * the listener's result to decide whether to close the keyboard and dismiss the dialog through
 * DialogUIUtils.
 */
package com.valbelor.bibi.dialogui.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.dialogui.DialogUIUtils;
import com.valbelor.bibi.dialogui.R;
import com.valbelor.bibi.dialogui.Utils.ResourceUtils;
import com.valbelor.bibi.dialogui.Utils.ToolUtils;
import com.valbelor.bibi.dialogui.bean.BuildBean;

public class AlertDialogHolder extends SuperHolder {
    /**
     * These fields are assigned by findViews while the superclass constructor is still running, so
     * giving any of them an initializer would reset it after findViews has set it.
     */
    protected LinearLayout llContainerHorizontal;
    protected Button btn3;
    protected View lineBtn3;
    protected Button btn2;
    protected View lineBtn2;
    protected Button btn1;
    protected View line;
    public EditText et1;
    public TextView tvMsg;
    protected TextView tvTitle;

    public AlertDialogHolder(Context context) {
        super(context);
    }

    @Override
    protected void findViews() {
        this.tvTitle = ((TextView) this.rootView.findViewById(R.id.dialogui_tv_title));
        this.tvMsg = ((TextView) this.rootView.findViewById(R.id.dialogui_tv_msg));
        this.et1 = ((EditText) this.rootView.findViewById(R.id.et_1));
        this.line = this.rootView.findViewById(R.id.line);
        this.btn1 = ((Button) this.rootView.findViewById(R.id.btn_1));
        this.lineBtn2 = this.rootView.findViewById(R.id.line_btn2);
        this.btn2 = ((Button) this.rootView.findViewById(R.id.btn_2));
        this.lineBtn3 = this.rootView.findViewById(R.id.line_btn3);
        this.btn3 = ((Button) this.rootView.findViewById(R.id.btn_3));
        this.llContainerHorizontal = ((LinearLayout) this.rootView.findViewById(R.id.ll_container_horizontal));
    }

    @Override
    protected int setLayoutRes() {
        return R.layout.dialogui_holder_alert;
    }



    /**
     * Relies on every view found by findViews; it sets colours first, then texts and visibility,
     * then the click listeners.
     */
    public void assingDatasAndEvents(Context activity, final BuildBean bean) {
        this.tvMsg.setTextColor(ToolUtils.getColor(this.tvMsg.getContext(), bean.msgTxtColor));
        this.tvTitle.setTextColor(ToolUtils.getColor(this.tvTitle.getContext(), bean.titleTxtColor));
        this.btn1.setTextColor(ToolUtils.getColor(this.btn1.getContext(), bean.btn1Color));
        this.btn2.setTextColor(ToolUtils.getColor(this.btn1.getContext(), bean.btn2Color));
        this.btn3.setTextColor(ToolUtils.getColor(this.btn1.getContext(), bean.btn3Color));
        // Reset to visible here so that only the empty-text1 case further down hides the button
        // row.
        this.llContainerHorizontal.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(bean.title))
            this.tvTitle.setVisibility(View.GONE);
        else {
            this.tvTitle.setVisibility(View.VISIBLE);
            this.tvTitle.setText(bean.title);
        }

        if (TextUtils.isEmpty(bean.msg))
            this.tvMsg.setVisibility(View.GONE);
        else {
            this.tvMsg.setVisibility(View.VISIBLE);
            this.tvMsg.setText(bean.msg);
            this.tvMsg.setTextColor(ToolUtils.getColor(this.tvMsg.getContext(), bean.msgTxtColor));
        }
        // The input text colour is applied only together with a non-empty hint; without a hint the
        // input keeps the layout's colour.
        if (!TextUtils.isEmpty(bean.hint)) {
            this.et1.setHint(bean.hint);
            this.et1.setTextColor(ToolUtils.getColor(this.et1.getContext(), bean.inputTxtColor));
        }
        if (!TextUtils.isEmpty(bean.text))
            this.et1.setText(bean.text);
        // The input is made focusable and given focus before ResourceUtils.openKeyBord is called
        // on it.
        if (bean.isEditText) {
            this.et1.setVisibility(View.VISIBLE);
            //设置能获取焦点
            this.et1.setFocusable(true);
            //能获取焦点的状态下设置是否开启输入模式
            this.et1.setFocusableInTouchMode(true);
            //设置获取光标
            this.et1.requestFocus();
            //打开键盘
            ResourceUtils.openKeyBord(this.et1, bean.mContext);
        } else {
            this.et1.setVisibility(View.GONE);
        }

        // With no third text, btn2 is the rightmost visible button and takes the right-bottom
        // corner selector; the same rule moves that selector to btn1 when text2 is empty too.
        // Example: only text1 set leaves btn1 alone with the right-bottom background.
        if (TextUtils.isEmpty(bean.text3)) {
            this.btn3.setVisibility(View.GONE);
            this.lineBtn3.setVisibility(View.GONE);
            this.btn2.setBackgroundResource(R.drawable.dialogui_selector_right_bottom);
        } else {
            this.btn3.setVisibility(View.VISIBLE);
            this.lineBtn3.setVisibility(View.VISIBLE);
            this.btn3.setText(bean.text3);
        }
        if (TextUtils.isEmpty(bean.text2))
        {
            this.btn2.setVisibility(View.GONE);
            this.lineBtn2.setVisibility(View.GONE);
            this.btn1.setBackgroundResource(R.drawable.dialogui_selector_right_bottom);
        }
        else {
            this.btn2.setVisibility(View.VISIBLE);
            this.lineBtn2.setVisibility(View.VISIBLE);
            this.btn2.setText(bean.text2);
        }
        // An empty text1 hides the divider and the whole horizontal container, whatever text2 and
        // text3 hold.
        if (TextUtils.isEmpty(bean.text1)) {
            this.line.setVisibility(View.GONE);
            this.llContainerHorizontal.setVisibility(View.GONE);
        } else {
            this.btn1.setText(bean.text1);
        }
        // onPositive is always called, then onGetInput decides: true closes the keyboard if an
        // input is shown and dismisses, false leaves the dialog open for another try.
        this.btn1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                bean.listener.onPositive();
                if (bean.listener.onGetInput(AlertDialogHolder.this.et1)) {
                    if (bean.isEditText) {
                        ResourceUtils.closeKeyBord(AlertDialogHolder.this.et1, bean.mContext);
                    }
                    DialogUIUtils.dismiss(bean.dialog, bean.alertDialog);
                }
            }
        });
        // Dismissal depends only on the boolean from onNegative.
        this.btn2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (bean.listener.onNegative()) {
                    if (bean.isEditText) {
                        ResourceUtils.closeKeyBord(AlertDialogHolder.this.et1, bean.mContext);
                    }
                    DialogUIUtils.dismiss(bean.dialog, bean.alertDialog);
                }
            }
        });
        // Unlike the other two, the neutral button always dismisses, and does so before closing
        // the keyboard and before onNeutral runs.
        this.btn3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                DialogUIUtils.dismiss(bean.dialog, bean.alertDialog);
                if (bean.isEditText) {
                    ResourceUtils.closeKeyBord(AlertDialogHolder.this.et1, bean.mContext);
                }
                bean.listener.onNeutral();
            }
        });
    }
}
