/*
 * Collects a baby's gender and birthday and sends them, together with the user id and token from
 * the UserPerfectInfo intent extra, to the registration-completion endpoint. initData reads the
 * extra and resets state; disposeView sets up titles and the birthday field and then prefills them
 * from that extra. Every click goes through onViewClick. mGenderType drives both the highlighted
 * icon set and whether the complete button shows its enabled background. The birthday arrives from
 * a date-picker dialog as an EventSureSelectDatePicker event. A successful request closes the
 * screen and posts login-success events.
 */
package com.valbelor.bibi.activity;

import android.animation.ObjectAnimator;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.UserPerfectInfo;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ActivityBabyInfo extends BaseActivity implements BBClearEditText.OnTextChangedListener {
    /**
     * Bound to the shared general-row id and used as the birthday row; it is the view shaken when
     * the birthday is missing.
     */
    @BindView(R.id.layout_general)
    View                  layout_birthday;
    @BindView(R.id.edit_general)
    BBClearEditText       edit_birthday;
    @BindView(R.id.big_title_gender)
    BBBigTitleView        big_title_gender;
    @BindView(R.id.big_title_birthday)
    BBBigTitleView        big_title_birthday;
    @BindView(R.id.layout_account)
    View                  layout_account;
    @BindView(R.id.tv_account)
    TextView              tv_account;
    @BindView(R.id.layout_error)
    View                  layout_error;
    @BindView(R.id.tv_error)
    TextView              tv_error;
    @BindView(R.id.iv_man)
    ImageView             iv_man;
    @BindView(R.id.iv_woman)
    ImageView             iv_woman;
    @BindView(R.id.iv_bing)
    ImageView             iv_being;
    @BindView(R.id.tv_man)
    TextView              tv_man;
    @BindView(R.id.tv_woman)
    TextView              tv_woman;
    @BindView(R.id.tv_bing)
    TextView              tv_being;
    @BindView(R.id.layout_tip)
    View                  layout_tip;
    @BindColor(R.color.color2)
    int                   color2; // 控件常规字体色值
    @BindColor(R.color.colorZS)
    int                   colorZS; // 控件强调字体色值

    @BindString(R.string.tip_baby_gender)
    String tipBabyGender;
    @BindString(R.string.tip_baby_birth)
    String tipBabyBirth;
    @BindString(R.string.head_baby_info)
    String toolbarTitle;
    @BindString(R.string.btn_complete)
    String strBtn;

    private int                        mGenderType; // -1未设置，0女，1男，2宝宝到来了
    /**
     * Shake animators keyed by view id, created lazily in setShakeAnimation so repeated errors
     * reuse one animator per view.
     */
    private Map<Integer, ObjectAnimator> mCacheAnimatorMap;
    /**
     * Supplies the prefill values and the user id and token for the request; when it is null,
     * initBabyInfo only skips the prefill.
     */
    private UserPerfectInfo            mPerfectInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_info;
    }

    @Override
    protected boolean isSwipeBackLayout() {
        return false;
    }

    @Override
    protected void initData() {
        // getExtras() is dereferenced directly, so the launching intent must carry extras; a
        // missing "user_perfect_info" entry just leaves mPerfectInfo null.
        mPerfectInfo = (UserPerfectInfo) getIntent().getExtras().getSerializable("user_perfect_info");
        mGenderType = -1;
        mCacheAnimatorMap = new HashMap<>();
    }

    /**
     * 布局初始化
     */
    @Override
    protected void disposeView() {
        mToolbar.setTitle(toolbarTitle);
        // One builder is reused, and only its title changes before the second notifyChanged, so
        // the birthday title also gets the zero left offset set for the gender title.
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(R.string.head_baby_gender).setOffsetLeft(0);
        big_title_gender.notifyChanged(builder);
        builder.setTitle(R.string.head_baby_birthday);
        big_title_birthday.notifyChanged(builder);

        tv_account.setText(strBtn);

        // The cast requires the row's parent to be a LinearLayout; the top margin is zeroed so the
        // row sits directly under its title.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_birthday.getLayoutParams();
        params.topMargin = 0;
        layout_birthday.setLayoutParams(params);
        edit_birthday.setHint(R.string.hint_baby_birthday);
        //设置icon
        Drawable[] drawables = edit_birthday.getCompoundDrawables();
        // setCompoundDrawables does not size drawables itself, so the bounds are set from the
        // icon's minimum size first; indices 1 to 3 keep the existing top, right and bottom
        // drawables and only the left one is replaced.
        Drawable drawableLeft = ResourceUtils.getDrawable(R.mipmap.icon_babyinform_cake);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        edit_birthday.setCompoundDrawables(drawableLeft, drawables[1], drawables[2], drawables[3]);

        // Runs last, so prefilled text is placed into a field whose hint and icon are already set.
        initBabyInfo();
    }

    @Override
    protected void setListener() {
    }

    /**
     * 设置点击事件
     */
    @OnClick({R.id.layout_man, R.id.layout_woman, R.id.layout_being
            , R.id.layout_none, R.id.layout_account, R.id.edit_general})
    public void onViewClick(View view) {
        // Any click first hides a visible error, so a stale message does not stay up after the
        // user acts.
        hideErrorTip();//隐藏提示
        switch (view.getId()) {
            case R.id.layout_man:
                switchGenderWithSex(1, false);
                break;
            case R.id.layout_woman:
                switchGenderWithSex(0, false);
                break;
            case R.id.layout_being:
                switchGenderWithSex(2, false);
                break;
            // Skip sends hasBaby 0, which leaves out the age and sex values.
            case R.id.layout_none: // 跳过
                completeRequest(0);
                break;
            case R.id.layout_account: // 完成
                completeRequest(1);
                break;
            case R.id.edit_general: // 选择生日
                showSelectBirthDialog();
                break;
        }
    }

    /**
     * 显示宝宝生日选择对话框
     */
    private void showSelectBirthDialog() {
        String babyAge = edit_birthday.getText().toString();
        // A stored age of "0" counts as no birthday, so the picker opens without a preset value.
        if (StringUtils.isEmpty(babyAge) || babyAge.equals("0")) babyAge = "";
        DialogViewManager.getInstance()
                .showDialogFragmentDatePicker(ActivityBabyInfo.this, babyAge);
    }

    /**
     * only userInfo edit input text listener
     */
    @Override
    public void onTextChanged(Editable s) {
        // Recomputes the button background; the result depends only on the gender choice through
        // checkEmpty, so typing alone never changes it.
        switchBtnBg();
    }

    private void switchBtnBg() {
        // The enabled selector appears once a gender is chosen; the view stays clickable either
        // way, and completeRequest returns early while no gender is set.
        if (!checkEmpty()) {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_btn_selector);
        } else {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_disable);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // Base handling runs first; this screen then reacts only to the date-picker confirmation.
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventSureSelectDatePicker:
                // The picker is expected to post the chosen birthday as a String; any other
                // payload type would fail this cast.
                String babyBirth = (String) eventType.getData();
                String babyAge = edit_birthday.getText().toString();
                // The field is rewritten only when the picked value differs from its current text.
                if (!babyBirth.equals(babyAge)) {
                    edit_birthday.setText(babyBirth);
                }
                break;
        }
    }

    /**
     * 初始化宝宝的信息
     */
    private void initBabyInfo() {
        // Without an info object the screen starts with no gender selected and an empty birthday.
        if (null != mPerfectInfo) {
            int sex = mPerfectInfo.getUserBabySex();
            // isFirst forces a repaint even when sex equals the current state; for example sex -1
            // with mGenderType already -1 from initData would otherwise draw nothing.
            switchGenderWithSex(sex, true);
            // An age of "0" is treated as unset, the same rule showSelectBirthDialog uses.
            if (!StringUtils.isEmpty(mPerfectInfo.getUserBabyAge()) && !mPerfectInfo.getUserBabyAge().equals("0")) {
                edit_birthday.setText(mPerfectInfo.getUserBabyAge());
                // Puts the cursor after the prefilled text.
                edit_birthday.setSelection(edit_birthday.getText().length());
            }
            // Only a tips flag of 1 shows the tip row; any other value leaves it as the layout
            // defines it.
            if (mPerfectInfo.getUserIsTips() == 1) {
                UIUtils.show(layout_tip);
            }
        } else {
            int sex = -1;
            switchGenderWithSex(sex, true);
        }
        // The field cannot take keyboard focus, so the birthday is changed only through the dialog
        // opened by clicking it.
        edit_birthday.setFocusable(false);
    }

    /**
     * 切换性别
     *
     * @param sex： 1 boy; 0:  girl; 2: baby on the way; -1: none;
     */
    private void switchGenderWithSex(int sex, Boolean isFirst) {
        // Re-clicking the already selected gender does nothing unless this is the initial paint.
        if (isFirst || mGenderType != sex) {
            switch (sex) {
                case 0:
                    tv_woman.setTextColor(colorZS);
                    iv_woman.setImageResource(R.mipmap.bg_babyinform_girl_high);
                    tv_man.setTextColor(color2);
                    iv_man.setImageResource(R.mipmap.bg_babyinform_boy_nor);
                    tv_being.setTextColor(color2);
                    iv_being.setImageResource(R.mipmap.bg_babyinform_baby_nor);
                    break;
                case 1:
                    tv_woman.setTextColor(color2);
                    iv_woman.setImageResource(R.mipmap.bg_babyinform_girl_nor);
                    tv_man.setTextColor(colorZS);
                    iv_man.setImageResource(R.mipmap.bg_babyinform_boy_high);
                    tv_being.setTextColor(color2);
                    iv_being.setImageResource(R.mipmap.bg_babyinform_baby_nor);
                    break;
                case 2:
                    tv_woman.setTextColor(color2);
                    iv_woman.setImageResource(R.mipmap.bg_babyinform_girl_nor);
                    tv_man.setTextColor(color2);
                    iv_man.setImageResource(R.mipmap.bg_babyinform_boy_nor);
                    tv_being.setTextColor(colorZS);
                    iv_being.setImageResource(R.mipmap.bg_babyinform_baby_high);
                    break;
                // Covers -1 and any value other than 0, 1 or 2 by drawing all three options
                // unselected; such a value is still stored below, and only -1 counts as empty in
                // checkEmpty.
                default:
                    tv_woman.setTextColor(color2);
                    iv_woman.setImageResource(R.mipmap.bg_babyinform_girl_nor);
                    tv_man.setTextColor(color2);
                    iv_man.setImageResource(R.mipmap.bg_babyinform_boy_nor);
                    tv_being.setTextColor(color2);
                    iv_being.setImageResource(R.mipmap.bg_babyinform_baby_nor);
                    break;
            }
            // State is updated only after the views are repainted; the button refresh is skipped
            // on the initial paint.
            mGenderType = sex;
            if (!isFirst) {
                switchBtnBg();
            }
        }
    }

    /**
     * 检查必填内容是否填写
     */
    private Boolean checkEmpty() {
        // Only -1 means no gender chosen; 0, 1 and 2 all count as filled.
        return mGenderType == -1 ? true : false;
    }

    /**
     * 宝宝信息填写完成
     *
     * @param hasBaby 有无宝宝（ 1有 0 无）
     */
    private void completeRequest(final int hasBaby) {
        String birthday = edit_birthday.getText().toString();
        // Validation applies only to complete (hasBaby 1). With no gender the method returns
        // without a message; with a gender but an empty birthday it shows the birthday tip and
        // shakes the birthday row.
        if (hasBaby == 1) {
            if (checkEmpty()) {
                return;
            }
            if (StringUtils.isEmpty(birthday)) {
                showErrorTip(tipBabyBirth);
                setShakeAnimation(layout_birthday);
                return;
            }
            if (mGenderType == -1) {
                showErrorTip(tipBabyGender);
                return;
            }
        }

        // Captured as a final local so the anonymous callback can read the birthday text.
        final String s = birthday; // save birthday
        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onSuccess(Map<String, String> ret) {
                // The screen closes before the events go out, and the birthday event is posted
                // only when the captured text is non-empty.
                finish();
                if (!StringUtils.isEmpty(s)) {
                    EventUtils.post(new EventType(EventEnum.EventUserIntroWithBabyBirthday));
                }
                EventUtils.post(new EventType(EventEnum.EventLoginSuccess));
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // An error code of 0 shows nothing; any other code shows the server message, and
                // showErrorTip ignores an empty one.
                if (errorCode != 0) {
                    showErrorTip(errorMsg);
                }
            }
        });
        Map<String, Object> params = new HashMap<>();
        // For skip, age and sex are sent as empty strings; for complete, sex goes as an Integer,
        // for example girl gives user_baby_sex 0 with user_baby_has 1, which is why the map holds
        // Object values.
        params.put("user_baby_age", hasBaby == 0 ? "" : birthday);
        params.put("user_baby_sex", hasBaby == 0 ? "" : mGenderType);
        params.put("user_baby_has", hasBaby);
        // The id and token come from mPerfectInfo, so a request needs the intent extra to have
        // been present.
        params.put("user_id", mPerfectInfo.getUserId());
        params.put("token", mPerfectInfo.getUserToken());
        BBNetworking.requestRegPerfectBabyInfo(params, callback);
    }

    /**
     * 取缓存的抖动动画，不存在则创建并缓存，然后开启动画效果
     */
    private void setShakeAnimation(View view) {
        // Animators are cached by view id, so two views sharing an id would share one animator.
        int id = view.getId();
        ObjectAnimator animator = mCacheAnimatorMap.get(id);
        if (animator == null) {
            // The shake amplitude is 5 dp converted to pixels for this device.
            animator = AnimatorUtils.createShakeAnimator(view, UIUtils.dip2px(5));
            mCacheAnimatorMap.put(id, animator);
        }
        animator.start();
    }

    private void hideErrorTip() {
        // The visibility changes only when needed: this hides the row only if it is currently
        // shown.
        if (UIUtils.isShow(layout_error)) {
            UIUtils.hidden(layout_error);
        }
    }

    private void showErrorTip(String errorTip) {
        // An empty message is ignored, so neither the text nor the visibility changes.
        if (!StringUtils.isEmpty(errorTip)) {
            tv_error.setText(errorTip);
            if (UIUtils.isHidden(layout_error)) {
                UIUtils.show(layout_error);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Sets the closing transition just after finish; the same animation is given for both the
        // entering and the exiting screen.
        overridePendingTransition(R.anim.top_bottom_out, R.anim.top_bottom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so this screen is not closed by back; all other keys go to the
        // base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }
}
