/*
 * Builds the tip dialog's view in code rather than from a layout file. The Builder stores a title,
 * message, button text and listener, and create() turns them into a vertical white layout: a bold
 * centred title, the message, then a full-width button. That layout becomes the dialog's content.
 * create() reads the fields only when it runs, so the setters must come first; a dialog already
 * made keeps the values it was built with.
 */
package com.valbelor.bibi.widget.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * Plain tip dialog: title, message and one positive button. It cannot be cancelled with Back or
 * an outside tap; the button's listener decides whether it closes.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The resource id is resolved to text at once through ResourceUtils; only the string is
         * kept.
         */
        public Builder setTitle(int titleResId) {
            this.title = ResourceUtils.getString(titleResId);
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * The text is resolved now. The listener is only stored and is called later from the
         * button's own click handler.
         */
        public Builder setPositiveButton(int textResId, DialogInterface.OnClickListener listener) {
            this.positiveText = ResourceUtils.getString(textResId);
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog and new views from the current field values; nothing is
         * shared between calls.
         */
        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            // Drops the window's title area so only the custom layout shows; this has to happen
            // before setContentView below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            int padding = UIUtils.dip2px(16);

            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setBackgroundResource(R.color.white);
            // The bottom padding is 0 so the button sits on the dialog's lower edge. The message's
            // own 16dp top and bottom padding spaces it from the title and the button.
            layout.setPadding(padding, padding, padding, 0);

            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(17);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setTextColor(ResourceUtils.getColor(R.color.color0));
            tvTitle.setGravity(Gravity.CENTER);
            layout.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            TextView tvMessage = new TextView(context);
            tvMessage.setText(message);
            tvMessage.setTextSize(15);
            tvMessage.setTextColor(ResourceUtils.getColor(R.color.color1));
            tvMessage.setPadding(0, padding, 0, padding);
            layout.addView(tvMessage, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            Button btnPositive = new Button(context);
            btnPositive.setText(positiveText);
            btnPositive.setTextColor(ResourceUtils.getColor(R.color.colorZS));
            btnPositive.setBackgroundResource(R.drawable.selector_article_item_day);
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog handed over is the one being built, so the listener can dismiss
                    // it. With no listener set, the click has no effect.
                    if (positiveListener != null) {
                        positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // The button height is fixed at 48dp converted to pixels rather than wrapping its
            // text.
            layout.addView(btnPositive, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UIUtils.dip2px(48)));

            dialog.setContentView(layout);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
