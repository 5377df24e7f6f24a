/*
 * Edit screen for the user's intro text. disposeView loads the stored intro from DataManager's
 * profile model, and a TextWatcher then trims input whose weighted length goes past MAX_COUNT,
 * with ASCII counting half. After each change the screen shows how many units remain. Tapping the
 * right title text sends the text as act_introduce; on success it posts EventUserIntroWithIntro
 * and closes the screen.
 */
package com.valbelor.bibi.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.KeyBoardUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人简介设置
 */
public class ActivityUserIntro extends BaseActivity {
    /**
     * Counted in calculateLength units, so 300 allows 300 non-ASCII characters or 600 ASCII ones.
     */
    private final static int MAX_COUNT = 300;

    @BindView(R.id.content)
    EditText editContent;

    @BindView(R.id.count)
    TextView tvCount;

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The selection bounds are taken before trimming, so deletion starts at the caret and
            // not at the end of the text.
            editStart = editContent.getSelectionStart();
            editEnd = editContent.getSelectionEnd();

            // 先去掉监听器，否则会出现栈溢出
            editContent.removeTextChangedListener(mTextWatcher);

            // The loop removes one character just before the cursor per pass, so the newest input
            // goes first, until the weighted length fits MAX_COUNT or the cursor reaches the start.
            while (editStart > 0 && calculateLength(s.toString()) > MAX_COUNT) { // 当输入字符个数超过限制的大小时，进行截断操作
                // Example: with 300 Chinese characters (300 units) and an "a" typed at the end,
                // the length is 300.5, which rounds to 301, so the "a" is deleted and the loop
                // stops at 300.
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // This setText runs with the watcher detached, so it does not start afterTextChanged
            // again; it resets the caret, which is why the selection is restored next.
            editContent.setText(s);
            editContent.setSelection(editStart);

            // 恢复监听器
            editContent.addTextChangedListener(mTextWatcher);

            // Runs after every edit, including ones that trim nothing, so the counter always
            // matches the text.
            setLeftCount();
        }
    };

    @Override
    protected int getLayoutId() {
        return (R.layout.activity_userintro);
    }


    @Override
    protected void disposeView() {
        // The stored intro is set before the watcher is attached, so loading it is neither trimmed
        // nor counted as an edit; the caret is then placed at the end.
        editContent.setText(DataManager.getInstance().UserProfileModel.getUserIntro());
        editContent.addTextChangedListener(mTextWatcher);
        editContent.setSelection(editContent.length());
        setLeftCount();
    }

    @Override
    protected void onRightTvClick(View v) {
        requestModifyUserIntro();
    }


    protected void requestModifyUserIntro() {
        // 修改签名
        KeyBoardUtils.closeKeybord(editContent, this);

        String editText = editContent.getText().toString();

        // The raw text, not trimmed, is compared with the stored intro, so an unchanged intro
        // shows a toast and sends nothing.
        if (editText.equals(DataManager.getInstance().UserProfileModel.getUserIntro())) {

            ToastUtils.showShortToast("内容没有改变哦~");

        } else if (getInputCount() > MAX_COUNT) {

            ToastUtils.showShortToast("字数超过上限了哦~");

        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("act_introduce", editText);


            SimpleCallback simpleCallback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
                @Override
                public void onError(int code, String msg) {
                }

                @Override
                public void onSuccess(Map<String, String> ret) {

                    // 通知所有相关页面更新数据
                    EventUtils.post(new EventType(EventEnum.EventUserIntroWithIntro, DataManager.getInstance().userInfoModel.getUserInfo()));

                    // The screen closes only on success; on error it stays open with the text as
                    // typed.
                    ActivityUserIntro.this.finish();
                }
            });
            BBNetworking.requestUpdateUserInfoWithParams(params, simpleCallback);

        }
    }


    /**
     * 计算给定字符串的长度，ASCII字符算半个长度，其他算一个
     */

    private long calculateLength(CharSequence c) {
        // Characters with codes 1 to 126 count 0.5 and all others, including 0 and 127 and above,
        // count 1; the total is then rounded half up, so "abc" gives 1.5, which rounds to 2, and
        // "ab中" gives 2.
        double len = 0;
        for (int i = 0; i < c.length(); i++) {
            int code = c.charAt(i);
            if (code > 0 && code < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    private void setLeftCount() {

        // Remaining = MAX_COUNT minus the weighted count, filled into the left_input_intro_text
        // format string; for example, 10 Chinese characters show 290.
        tvCount.setText(String.format(ResourceUtils.getString(R.string.left_input_intro_text),
                String.valueOf((MAX_COUNT - getInputCount()))));

    }

    private long getInputCount() {
        return calculateLength(editContent.getText().toString());
    }
}
