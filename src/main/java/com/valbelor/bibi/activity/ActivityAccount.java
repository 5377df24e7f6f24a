/*
 * Drives a single phone-number screen that either registers an account or resets the login
 * password, depending on the AccountEnum passed in the launch extras. initData must run before
 * disposeView, because disposeView switches on the mode that initData reads. The user first
 * requests an SMS code, which starts a 60‑second countdown on the code button, then submits phone,
 * code and password. Local checks run before any network call, and each failure shows a tip and
 * shakes the related row. On success the screen posts EventLoginProcessCheck with the response
 * data and closes itself.
 */
package com.valbelor.bibi.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.enums.AccountEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.CustomCountDownTimer;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.BBLightButton;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityAccount extends BaseActivity implements BBClearEditText.OnTextChangedListener {

    /**
     * The telephone row and its input use the shared general ids; the row is the view shaken on
     * phone-related errors.
     */
    @BindView(R.id.layout_general)
    View layout_telephone;
    @BindView(R.id.edit_general)
    BBClearEditText edit_telephone;
    @BindView(R.id.out_identify)
    View out_identify;
    @BindView(R.id.edit_identify)
    EditText edit_identify;
    @BindView(R.id.tv_identify)
    TextView tv_identify;
    @BindView(R.id.layout_password)
    View layout_password;
    @BindView(R.id.edit_password)
    BBClearEditText edit_password;
    @BindView(R.id.btn_switch_pwd)
    BBLightButton btn_switch_pwd;

    @BindView(R.id.layout_account)
    View layout_account;
    @BindView(R.id.tv_account)
    TextView tv_account;

    @BindView(R.id.layout_error)
    View layout_error;
    @BindView(R.id.tv_error)
    TextView tv_error;

    @BindString(R.string.hint_password)
    String hintPwd;
    @BindString(R.string.hint_new_password)
    String hintNewPwd;
    @BindString(R.string.head_register)
    String toolbarTitle1;
    @BindString(R.string.head_find_pwd)
    String toolbarTitle2;

    @BindString(R.string.tip_phone)
    String tipPhone;
    @BindString(R.string.hint_password)
    String tipPassword;
    @BindString(R.string.tip_new_pwd)
    String tipNewPassword;

    private Boolean mIsVisiblePwd;//是否显示密码
    /**
     * Becomes true once an SMS code request succeeds; it only decides which hint accountRequest
     * shows when the code is missing.
     */
    private Boolean mIsIdentify;
    private String mInitTelephone;
    private AccountEnum mAccountEnum;
    /**
     * Shake animators keyed by view id, so shaking the same row again restarts its cached animator
     * instead of building a new one.
     */
    private Map<Integer, ObjectAnimator> mCacheAnimatorMap;
    /**
     * Created lazily on the first successful code request and reused for every later request.
     */
    private CustomCountDownTimer mCountDownTimer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_account;
    }

    @Override
    protected void initData() {
        // The caller must put the mode under "account_enum", since disposeView and both request
        // methods branch on it.
        Bundle bundle = getIntent().getExtras();
        mAccountEnum = (AccountEnum) bundle.getSerializable("account_enum");
        mInitTelephone = bundle.getString("init_telephone");
        mCacheAnimatorMap = new HashMap<>();

        // Start state: password masked and no SMS code sent yet.
        mIsVisiblePwd = false;
        mIsIdentify = false;

    }

    @Override
    protected void disposeView() {
        // The mode sets the toolbar title, the submit label and the password hint; any other enum
        // value leaves the layout defaults.
        switch (mAccountEnum) {
            case register: {
                mToolbar.setTitle(toolbarTitle1);
                tv_account.setText(toolbarTitle1);
                edit_password.setHint(hintPwd);
            }
            break;
            case findPwd: {
                mToolbar.setTitle(toolbarTitle2);
                tv_account.setText(toolbarTitle2);
                edit_password.setHint(hintNewPwd);
            }
            break;
        }
        // A prefilled phone number puts the cursor at its end so the user can keep typing.
        if (!StringUtils.isEmpty(mInitTelephone)) {
            edit_telephone.setText(mInitTelephone);
            edit_telephone.setSelection(edit_telephone.length());
        }
        edit_telephone.setHint(R.string.hint_telephone);
        edit_telephone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void setListener() {
        // Both inputs share onTextChanged, so the submit button's look follows whichever field
        // changes.
        edit_telephone.setOnTextChangedListener(this);
        edit_password.setOnTextChangedListener(this);
    }

    @OnClick({R.id.layout_account, R.id.tv_identify, R.id.layout_switch_pwd})
    public void onViewClick(View v) {
        // Every click clears the previous error tip before handling the new action.
        hideErrorTip();
        switch (v.getId()) {
            case R.id.layout_account: {//注册/修改
                accountRequest();
            }
            break;
            case R.id.tv_identify: {//验证码
                identityRequest();
            }
            break;
            case R.id.layout_switch_pwd: {//密码显隐
                switchPwdVisible();
            }
            break;
        }
    }

    /**
     * Forwards to the base handler; this screen handles no event types of its own.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);
        switch (eventType.getType()) {

        }
    }

    /////////////////////////////////////////////////// 业务处理 ///////////////////////////////////////////////////

    private Boolean checkEmpty() {
        // True when phone or password is blank after trimming; the SMS code is not checked here,
        // so the button can look enabled without a code.
        String phone = edit_telephone.getText().toString();
        String password = edit_password.getText().toString();
        return StringUtils.isEmpty(StringUtils.trim(phone)) || StringUtils.isEmpty(StringUtils.trim(password));
    }

    /**
     * Checks run in order: phone and password present, code exactly four characters, password at
     * least six. Only then is the mode's endpoint called; the untrimmed field values are what get
     * sent.
     */
    private void accountRequest() {
        if (!checkEmpty()) {
            String phone = edit_telephone.getText().toString();
            String identify = edit_identify.getText().toString();
            String password = edit_password.getText().toString();
            int identifyLength = StringUtils.trim(identify).length();
            // The trimmed length must be exactly 4; for example "12345" (5) and "" (0) both fall
            // to the else branch.
            if (identifyLength == 4) {
                if (StringUtils.trim(password).length() < 6) {
                    // In reset mode the tip asks for a new password, otherwise the plain password
                    // tip is shown.
                    showErrorTip(mAccountEnum.equals(AccountEnum.findPwd) ? tipNewPassword : tipPassword);
                    setShakeAnimation(layout_password);
                } else {
                    SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {

                        @Override
                        public void onError(int code, String msg) {
                            // Code 0 shows no tip; any other code shows the server message. Codes
                            // 4001 and 4002 shake the phone row, 4401 the code input, and 4400 the
                            // get-code button.
                            if (code != 0) {
                                showErrorTip(msg);
                            }
                            if (code == 4002 || code == 4001) {
                                setShakeAnimation(layout_telephone);
                            }
                            if (code == 4401) {
                                setShakeAnimation(out_identify);
                            }
                            if (code == 4400) {
                                setShakeAnimation(tv_identify);
                            }
                        }

                        @Override
                        public void onSuccess(Map<String, String> data) {
                            // Both modes do the same thing: post the response data to the
                            // login-check subscriber and close this screen.
                            if (mAccountEnum.equals(AccountEnum.register)) {
                                EventUtils.post(new EventType<>(EventEnum.EventLoginProcessCheck, data));
                                finish();
                            } else if (mAccountEnum.equals(AccountEnum.findPwd)) {
                                EventUtils.post(new EventType<>(EventEnum.EventLoginProcessCheck, data));
                                finish();
                            }
                        }
                    });
                    // The same callback serves both endpoints, so error and success handling is
                    // shared by register and reset.
                    if (mAccountEnum.equals(AccountEnum.register)) {
                        BBNetworking.requestRegisterWithPhone(phone, password, identify, callback);
                    } else if (mAccountEnum.equals(AccountEnum.findPwd)) {
                        BBNetworking.requestResetLoginPwdWithPhone(phone, password, identify, callback);
                    }
                }
            } else {
                // Example: an empty code with no code sent asks the user to tap "get code" and
                // shakes that button. "123", or an empty code after one was sent, asks for the
                // 4-digit code and shakes the input.
                if (mIsIdentify || identifyLength != 0) {
                    showErrorTip("请输入4位手机短信验证码");
                    setShakeAnimation(out_identify);
                } else {
                    showErrorTip("请点击获取验证码");
                    setShakeAnimation(tv_identify);
                }
            }
        }
    }

    /**
     * Toggles between plain and masked text and swaps the eye icon to match; the flag flips last,
     * so it records the new state.
     */
    private void switchPwdVisible() {
        if (!mIsVisiblePwd) {
            UIUtils.switchLightButton(btn_switch_pwd, R.mipmap.btn_login_show);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            UIUtils.switchLightButton(btn_switch_pwd, R.mipmap.btn_login_hidden);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Puts the cursor back at the end after the transformation changes.
        edit_password.setSelection(edit_password.getText().length());
        mIsVisiblePwd = !mIsVisiblePwd;
    }

    private void setShakeAnimation(View view) {
        int uid = view.getId();
        ObjectAnimator animator = mCacheAnimatorMap.get(uid);
        if (animator == null) {
            // Shake offset is 5dp converted to pixels for this screen's density.
            animator = AnimatorUtils.createShakeAnimator(view, UIUtils.dip2px(5));
            mCacheAnimatorMap.put(uid, animator);
        }
        animator.start();
    }

    private void hideErrorTip() {
        // Hides the tip only if it is currently shown.
        if (UIUtils.isShow(layout_error)) {
            UIUtils.hidden(layout_error);
        }
    }

    private void showErrorTip(String errorTip) {
        // Empty messages are ignored, so a failure without text leaves the tip as it was.
        if (!StringUtils.isEmpty(errorTip)) {
            tv_error.setText(errorTip);
            if (UIUtils.isHidden(layout_error)) {
                UIUtils.show(layout_error);
            }
        }
    }

    /**
     * Only checks that the phone is non-blank; any format check is left to the server.
     */
    private void identityRequest() {
        String phone = edit_telephone.getText().toString();
        if (StringUtils.isEmpty(StringUtils.trim(phone))) {
            showErrorTip(tipPhone);
            setShakeAnimation(layout_telephone);
        } else {
            SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {

                @Override
                public void onError(int code, String msg) {
                    // Code 0 shows no tip. 1001 shakes the phone row, and 4400 or 4401 shake the
                    // code input.
                    if (code != 0) {
                        showErrorTip(msg);
                    }
                    if (code == 1001) {
                        setShakeAnimation(layout_telephone);
                    }
                    if (code == 4401 || code == 4400) {
                        setShakeAnimation(out_identify);
                    }
                }

                @Override
                public void onSuccess(Map<String, String> ret) {
                    // Marks that a code was sent, so a missing code later gets the "enter 4-digit
                    // code" hint.
                    mIsIdentify = true;
                    if (mCountDownTimer == null) {
                        // 60000 ms total with 1000 ms ticks; for example 42000 ms remaining shows
                        // "重新获取(42)".
                        mCountDownTimer = new CustomCountDownTimer(60000L, 1000L) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                tv_identify.setText("重新获取(" + millisUntilFinished / 1000 + ")");
                            }

                            @Override
                            public void onFinish() {
                                tv_identify.setText("获取验证码");
                                tv_identify.setClickable(true);
                                tv_identify.setBackgroundResource(R.drawable.radius_right_btn_selector);
                            }
                        };
                    }
                    // Disables the button and greys it out until onFinish restores its text,
                    // clickability and background.
                    tv_identify.setClickable(false);
                    tv_identify.setBackgroundResource(R.drawable.radius_right_disable);
                    mCountDownTimer.start();
                }
            });
            // Sends the mode's type value along with the phone number.
            BBNetworking.requestSmsCodeWithPhone(phone, mAccountEnum.getType(), callback);
        }
    }

    @Override
    public void onTextChanged(Editable editable) {
        // Only changes the button's background; clicks still go through accountRequest, which
        // repeats the checks.
        if (checkEmpty()) {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_disable);
        } else {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_btn_selector);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested successfully.
        if(mCountDownTimer != null){
            mCountDownTimer.stop();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }
}
