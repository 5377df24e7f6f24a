/*
 * Login dialog that signs the user in either by phone and password through BBNetworking or through
 * QQ and WX sign-in. Every click goes through onViewClick, which first hides any error tip. The
 * phone path checks both fields locally, then sends the request and turns failures into an error
 * tip and a shake of the field at fault. WX results come back as broadcasts to a receiver
 * registered in initData and unregistered in onDestroy, and login events are handled in onEventBus
 * on the main thread. A successful result goes to checkUserInfoProcessWithData, which either opens
 * the profile-completion page or posts EventLoginSuccess, and that event closes this dialog.
 */
package com.valbelor.bibi.fragment;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.entity.UserPerfectInfo;
import com.valbelor.bibi.enums.AccountEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.TencentListenerManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.qqauth.QQAuthManager;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.BBLightButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to both edit fields so that the login row's background tracks whether both hold
 * non-blank text.
 */
public class DialogFragmentLogin extends BaseAnimationDialogFragment implements
        BBClearEditText.OnTextChangedListener {

    @BindView(R.id.edit_general)
    BBClearEditText edit_telephone;
    @BindView(R.id.edit_password)
    BBClearEditText edit_password;
    @BindView(R.id.btn_switch_pwd)
    BBLightButton btn_switch_pwd;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.layout_general)
    View layout_telephone;
    @BindView(R.id.layout_account)
    View layout_account;
    @BindView(R.id.layout_password)
    View layout_password;
    @BindView(R.id.layout_error)
    View layout_error;
    @BindString(R.string.head_login)
    String strBtnLogin;
    @BindString(R.string.tip_phone)
    String tipPhone;
    @BindString(R.string.hint_password)
    String tipPassword;
    @BindString(R.string.jumping)
    String tipJumping;

    /**
     * Shake animators cached by view id and filled lazily in setShakeAnimation, so repeated errors
     * restart one animator per field instead of building a new one.
     */
    private Map<Integer, ObjectAnimator> mCacheAnimatorMap;
    /**
     * True while the password shows as plain text; it starts false and is flipped at the end of
     * every switchPwdVisible call.
     */
    private Boolean mIsVisiblePwd;
    private TencentListenerManager mTencentListenerManager;

    @Override
    protected void initData() {
        mTencentListenerManager = TencentListenerManager.getInstance();
        // Must stay paired with the unregisterReceiver call in onDestroy, which in turn relies on
        // this registration having happened.
        getBaseActivity().registerReceiver(wxAccessBroadcastReceiver, mTencentListenerManager.registerWxIntentFilter());
        mCacheAnimatorMap = new HashMap<Integer, ObjectAnimator>();
        mIsVisiblePwd = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_login;
    }

    @Override
    protected void disposeView() {
        tv_account.setText(strBtnLogin);
        edit_telephone.setHint(R.string.hint_telephone);
        // The layout's general field serves as the phone input here, so both its hint and its
        // keyboard are set to phone and digits.
        edit_telephone.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    @Override
    protected void setListener() {
        edit_telephone.setOnTextChangedListener(this);
        edit_password.setOnTextChangedListener(this);
    }

    @Override
    public void onRightTextClick(View v) {
        // The right header text opens the account page in register mode with no phone number
        // filled in.
        JumpManager.jump2AccountPageWithAccount(getBaseActivity(), AccountEnum.register, "");
    }

    @OnClick({R.id.layout_switch_pwd, R.id.layout_account, R.id.tv_find_pwd, R.id.btn_login_qq, R.id.btn_login_wx, R.id.tv_protocol})
    public void onViewClick(View v) {
        // A tip left over from an earlier attempt is cleared before any new action runs.
        hideErrorTip();
        switch (v.getId()) {
            case R.id.layout_switch_pwd:
                switchPwdVisible();
                break;
            case R.id.layout_account:
                telephoneLoginRequest();
                break;
            case R.id.btn_login_qq:
                qqLoginRequest();
                break;
            case R.id.btn_login_wx:
                wxLoginRequest();
                break;
            case R.id.tv_find_pwd:
                // Passes whatever is typed in the phone field, which may be empty, on to the
                // find-password page.
                JumpManager.jump2AccountPageWithAccount(getBaseActivity(), AccountEnum.findPwd, edit_telephone.getText().toString());
                break;
            case R.id.tv_protocol:
                ShareContent shareContent=new ShareContent();
                shareContent.setTargetType(3301);
                // Opens the privacy protocol page bundled in the app's assets in the in-app web
                // view.
                shareContent.setTargetUrl("file:///android_asset/protocol.html");
                shareContent.setTitle("爸比讲故事隐私协议");
                JumpManager.jump2WebViewPage(getBaseActivity(),shareContent);
                break;
        }
    }

    /**
     * Returns true when either field is empty after trimming; for example a phone made of three
     * spaces counts as empty. The result gates the request and also sets the login row's style.
     */
    private Boolean checkEmpty() {
        String phone = edit_telephone.getText().toString();
        String password = edit_password.getText().toString();
        if (StringUtils.isEmpty(StringUtils.trim(phone)) || StringUtils.isEmpty(StringUtils.trim(password))) {
            return true;
        }
        return false;
    }

    private void telephoneLoginRequest() {
        // With a blank field the click does nothing more: there is no tip and no shake, only the
        // disabled background that onTextChanged set.
        if (!checkEmpty()) {
            String phone = edit_telephone.getText().toString();
            String password = edit_password.getText().toString();
            // The length is measured on the trimmed password, so " abc12 " counts as 5 and is
            // rejected, while the untrimmed text is what gets sent.
            if (StringUtils.trim(password).length() < 6) {
                showErrorTip(tipPassword);
                setShakeAnimation(layout_password);
            } else {
                SimpleCallback callback = SimpleCallback.build(getBaseActivity(), new LoadCallback.OnCallbackListener() {
                    @Override
                    public void onError(int errorCode, String msg) {
                        // Code 0 shows no tip. 4002 also shakes the phone row and 4006 the
                        // password row, and any other nonzero code only shows msg.
                        if (errorCode != 0) {
                            showErrorTip(msg);
                        }
                        if (errorCode == 4002) {
                            setShakeAnimation(layout_telephone);
                        }
                        if (errorCode == 4006) {
                            setShakeAnimation(layout_password);
                        }
                    }

                    @Override
                    public void onSuccess(Map<String, String> data) {
                        // Same follow-up that onEventBus applies for EventLoginProcessCheck.
                        checkUserInfoProcessWithData(data);
                    }
                });
                BBNetworking.requestPhoneLoginWithPhone(phone, password, callback);
            }
        }
    }

    private void switchPwdVisible() {
        if (!mIsVisiblePwd) {
            UIUtils.switchLightButton(btn_switch_pwd, R.mipmap.btn_login_show);
            edit_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            UIUtils.switchLightButton(btn_switch_pwd, R.mipmap.btn_login_hidden);
            edit_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Keeps the cursor at the end of the text after the transformation method changes; the
        // flag flips last, so the branch above reflects the state before this click.
        edit_password.setSelection(edit_password.getText().length());
        mIsVisiblePwd = !mIsVisiblePwd;
    }

    private void setShakeAnimation(View view) {
        int id = view.getId();
        // The first call for an id builds a 5dp shake for that view, and later calls only restart
        // the cached animator.
        ObjectAnimator animator = mCacheAnimatorMap.get(id);
        if (animator == null) {
            animator = AnimatorUtils.createShakeAnimator(view, UIUtils.dip2px(5));
            mCacheAnimatorMap.put(id, animator);
        }
        animator.start();
    }

    private void hideErrorTip() {
        if (UIUtils.isShow(layout_error)) {
            UIUtils.hidden(layout_error);
        }
    }

    private void showErrorTip(String errorTip) {
        // A null or empty tip is ignored and the error row is left as it was.
        if (!StringUtils.isEmpty(errorTip)) {
            tv_error.setText(errorTip);
            if (UIUtils.isHidden(layout_error)) {
                UIUtils.show(layout_error);
            }
        }
    }

    private void qqLoginRequest() {
        // The loading overlay stays up until onEventBus gets a success, process-check, error or
        // cancel event, or until onDestroy.
        showLoading(tipJumping);
        QQAuthManager.getInstance().doQQLogin(getBaseActivity(), mTencentListenerManager.setQQLoginBaseUiListener(getBaseActivity()));
    }

    /**
     * 微信登录
     */
    private void wxLoginRequest() {
        IWXAPI api = getBaseActivity().registerWxAPI();
        // With no client installed only a toast is shown and no overlay, so nothing needs hiding
        // later.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShortToast("您还未安装微信客户端");
        } else {
            showLoading(tipJumping);
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "bbStory";
            // The request returns at once; the result comes back as a broadcast to
            // wxAccessBroadcastReceiver.
            api.sendReq(req);
        }
    }

    BroadcastReceiver wxAccessBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // A login broadcast hands its code to TencentListenerManager to go on with
                // sign-in, a cancel broadcast only removes the overlay, and any other action is
                // ignored.
                if (intent.getAction().equals("wx.login.access.broadcast.action")) {
                    String code = intent.getStringExtra("code");
                    TencentListenerManager.getInstance().setWxAccessReceiverWidthCode(getBaseActivity(), code);
                } else if (intent.getAction().equals("wx.cancel.access.broadcast.action")) {
                    hideLoading();
                }
            }

        }
    };

    /**
     * Runs on the main thread, which the view and dialog calls below need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType event) {
        switch (event.getType()) {
            case EventLoginSuccess:
                hideLoading();
                // Success closes the dialog with its exit animation. The phone path also ends
                // here, because checkUserInfoProcessWithData posts this event.
                closeAnimation();
                break;
            case EventLoginProcessCheck:
                hideLoading();
                // Unchecked cast: this event must carry a Map<String, String> with the same keys
                // that the phone callback receives.
                Map<String, String> data = (Map<String, String>) event.getData();
                checkUserInfoProcessWithData(data);
                break;
            case EventLoginTencentError:
            case EventLoginTencentCancel:
                hideLoading();
                break;
        }
    }

    private void checkUserInfoProcessWithData(Map<String, String> data) {
        String userInfoStr = data.get("user_info");
        // A missing or empty user_info means the account still needs profile data, so
        // reg_perfect_info is parsed from JSON into UserPerfectInfo and the completion page opens.
        // Otherwise success is posted and onEventBus closes the dialog.
        if (StringUtils.isEmpty(userInfoStr)) {
            String perfectStr = data.get("reg_perfect_info");
            UserPerfectInfo perfectInfo = JackJsonUtil.fromJson2Object(perfectStr, UserPerfectInfo.class);
            JumpManager.jump2PerfectInfoWithAccount(mActivity, perfectInfo);
        } else {
            EventUtils.post(new EventType(EventEnum.EventLoginSuccess));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that was never registered throws, so this relies on initData
        // having run.
        getActivity().unregisterReceiver(wxAccessBroadcastReceiver);
        hideLoading();
    }

    @Override
    public void onTextChanged(Editable editable) {
        // The row uses the enabled selector only while both fields hold non-blank text, and the
        // disabled drawable otherwise.
        if (!checkEmpty()) {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_btn_selector);
        } else {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_disable);
        }
    }
}
