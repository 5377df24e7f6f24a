/*
 * Collects the avatar, nickname and gender for the user record passed in through the intent, then
 * submits them with the record's id and token through BBNetworking.requestRegPerfectUserInfo. The
 * intent's UserPerfectInfo prefills the form. Avatar picks start from an EventBus sheet event, go
 * through UploadImageManager, and come back as a cropped bitmap in onCropImageComplete. Pressing
 * next checks the nickname, avatar and gender in that order. It then either uploads a new crop and
 * sends the request from onUploadImageComplete, or sends the stored avatar URL directly; server
 * errors appear in the error row.
 */
package com.valbelor.bibi.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.UserPerfectInfo;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.JumpManager;
import com.valbelor.bibi.manager.UploadImageManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.ImageUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.BBClearEditText;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;
import com.valbelor.bibi.widget.sheet.SheetManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The screen's state lives in mGenderType, mCropBitmap and mPerfectInfo; the text-change and
 * upload-complete interfaces drive the next-button styling and the avatar flow.
 */
public class ActivityPerfectInfo extends BaseActivity implements BBClearEditText.OnTextChangedListener, UploadImageManager.OnUploadImageCompleteListener {

    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.layout_general)
    View layout_username;
    @BindView(R.id.edit_general)
    BBClearEditText edit_username;
    @BindView(R.id.big_title_avatar)
    BBBigTitleView big_title_avatar;
    @BindView(R.id.big_title_username)
    BBBigTitleView big_title_username;
    @BindView(R.id.big_title_gender)
    BBBigTitleView big_title_gender;
    @BindView(R.id.layout_account)
    View layout_account;
    @BindView(R.id.tv_account)
    TextView tv_account;
    @BindView(R.id.layout_error)
    View layout_error;
    @BindView(R.id.tv_error)
    TextView tv_error;
    @BindView(R.id.iv_man)
    ImageView iv_man;
    @BindView(R.id.iv_woman)
    ImageView iv_woman;
    @BindView(R.id.tv_man)
    TextView tv_man;
    @BindView(R.id.tv_woman)
    TextView tv_woman;
    @BindView(R.id.layout_tip)
    View layout_tip;

    @BindString(R.string.head_user_info)
    String toolbarTitle;
    @BindString(R.string.tip_select_gender)
    String tipSelectGender;
    @BindString(R.string.tip_select_avatar)
    String tipSelectAvatar;
    @BindString(R.string.btn_next)
    String strBtn;
    @BindColor(R.color.color2)
    int color2;
    @BindColor(R.color.colorZS)
    int colorZS;

    /**
     * Selected gender: -1 until one is chosen, 1 after tapping the man row, 0 after the woman row;
     * it is sent to the server in string form.
     */
    private int mGenderType;
    /**
     * Shake animators keyed by view id, so repeated errors on one view reuse a single animator.
     */
    private Map<Integer, ObjectAnimator> mCacheAnimatorMap;
    /**
     * Cropped avatar waiting to be uploaded; while it is null, the record's stored avatar URL is
     * what gets sent.
     */
    private Bitmap mCropBitmap;
    private UserPerfectInfo mPerfectInfo;
    private UploadImageManager mUploadImageManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected void initData() {
        // getExtras() is used without a check, so the launching intent must carry extras; the
        // record under this key may still be null, and initPerfectInfo handles that case.
        mPerfectInfo = (UserPerfectInfo) getIntent().getExtras().getSerializable("user_perfect_info");
        // -1 is the no-gender state that nextBtnEvent rejects.
        mGenderType = -1;
        mCacheAnimatorMap = new HashMap<>();
        mCropBitmap = null;
        mUploadImageManager = UploadImageManager.getInstance(this);
    }

    @Override
    protected void disposeView() {
        mToolbar.setTitle(toolbarTitle);
        // One builder object is reused; only its title is changed before the username and gender
        // titles are notified.
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(R.string.head_setting_avatar).setOffsetLeft(0);
        big_title_avatar.notifyChanged(builder);
        builder.setTitle(R.string.head_username);
        big_title_username.notifyChanged(builder);
        builder.setTitle(R.string.head_gender);
        big_title_gender.notifyChanged(builder);

        tv_account.setText(strBtn);

        // Clears the top margin of the shared input row; the cast requires that row's parent to be
        // a LinearLayout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout_username.getLayoutParams();
        params.topMargin = 0;
        layout_username.setLayoutParams(params);

        edit_username.setHint(R.string.hint_nick);
        // Keeps the existing top, right and bottom drawables (indices 1 to 3) and swaps only the
        // left one for the name icon. setCompoundDrawables draws with the drawable's own bounds,
        // so they are set first from its minimum size.
        Drawable[] drawables = edit_username.getCompoundDrawables();
        Drawable drawableLeft = ResourceUtils.getDrawable(R.mipmap.icon_userinform_name);
        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
        edit_username.setCompoundDrawables(drawableLeft, drawables[1], drawables[2], drawables[3]);
        initPerfectInfo();
    }

    /**
     * Prefills the form from mPerfectInfo; without a record, the gender views are still reset to
     * the unselected look.
     */
    private void initPerfectInfo() {
        if (mPerfectInfo != null) {
            // Requests a thumbnail sized to 80 dp in pixels; Glide loads it only when the
            // resulting URL is non-empty, otherwise the layout's default image stays.
            String avatar = QiniuUtils.getQiniuThumbnail(mPerfectInfo.getUserAvatar(), UIUtils.dip2px(80));
            if (!StringUtils.isEmpty(avatar)) {
                // 头像
                GlideImageLoader.loadCircleAnimate(BBApp.getContext(), avatar, iv_avatar, R.mipmap.bg_user_head_2x);
            }

            // 昵称
            String nick = mPerfectInfo.getUserNick();
            if (!StringUtils.isEmpty(nick)) {
                edit_username.setText(nick);
                // Puts the cursor after the last character of the prefilled nickname.
                edit_username.setSelection(edit_username.getText().length());
            }

            // 性别
            int sex = mPerfectInfo.getUserSex();
            // isFirst forces the repaint even when the stored sex equals the current -1, so the
            // icons always start in a defined state.
            switchGenderWithSex(sex, true);

            // The tip row is shown only when the record's tips flag is exactly 1.
            if (mPerfectInfo.getUserIsTips() == 1) {
                UIUtils.show(layout_tip);
            }
        } else {
            switchGenderWithSex(-1, true);
        }
    }

    /**
     * Repaints both gender rows: the chosen side gets colorZS and the high icon, the other gets
     * color2 and the normal icon, and any value other than 0 or 1 leaves both normal. Unless
     * isFirst is set, tapping the side already selected does nothing. Example: with mGenderType 1,
     * tapping woman passes 0, which differs, so the woman row is highlighted and mGenderType
     * becomes 0.
     */
    private void switchGenderWithSex(int sex, Boolean isFirst) {
        if (isFirst || mGenderType != sex) {
            if (sex == 0) {
                tv_woman.setTextColor(colorZS);
                iv_woman.setImageResource(R.mipmap.icon_userinform_woman_high);
                tv_man.setTextColor(color2);
                iv_man.setImageResource(R.mipmap.icon_userinform_man_nor);
            } else if (sex == 1) {
                tv_woman.setTextColor(color2);
                iv_woman.setImageResource(R.mipmap.icon_userinform_woman_nor);
                tv_man.setTextColor(colorZS);
                iv_man.setImageResource(R.mipmap.icon_userinform_man_high);
            } else {
                tv_woman.setTextColor(color2);
                iv_woman.setImageResource(R.mipmap.icon_userinform_woman_nor);
                tv_man.setTextColor(color2);
                iv_man.setImageResource(R.mipmap.icon_userinform_man_nor);
            }
            mGenderType = sex;
        }
    }

    /**
     * Trims first, so a nickname made only of spaces counts as empty.
     */
    private Boolean checkEmpty() {
        String username = edit_username.getText().toString();
        return StringUtils.isEmpty(StringUtils.trim(username)) ? true : false;
    }

    /**
     * Builds a 5 dp shake animator the first time a view id is seen and restarts the cached one
     * after that.
     */
    private void setShakeAnimation(View view) {
        int id = view.getId();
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

    /**
     * An empty message is ignored and leaves the error row as it is.
     */
    private void showErrorTip(String errorTip) {
        if (!StringUtils.isEmpty(errorTip)) {
            tv_error.setText(errorTip);
            if (UIUtils.isHidden(layout_error)) {
                UIUtils.show(layout_error);
            }
        }
    }

    @Override
    protected void setListener() {
        edit_username.setOnTextChangedListener(this);
    }

    @OnClick({R.id.iv_avatar, R.id.layout_man, R.id.layout_woman, R.id.layout_account})
    public void onViewClick(View v) {
        // Any tap clears the previous error before the new action is handled.
        hideErrorTip();
        switch (v.getId()) {
            case R.id.iv_avatar:
                // 设置头像
                SheetManager.getInstance().showFragmentSelectPhoto(this);
                break;
            case R.id.layout_man:
                // 男性
                switchGenderWithSex(1, false);
                break;
            case R.id.layout_woman:
                // 女性
                switchGenderWithSex(0, false);
                break;
            case R.id.layout_account:
                // 下一步
                nextBtnEvent();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // The base class handles the event first; this screen then reacts to sheet picks and to
        // login success.
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventSheetItemViewClick:
                // The sheet reports the chosen action; camera or gallery is then started through
                // UploadImageManager with this activity.
                SheetActionEnum actionEnum = (SheetActionEnum) eventType.getData();
                switch (actionEnum) {
                    case SHEET_USER_PHOTO:
                        // 拍照模式获取头像
                        mUploadImageManager.onImageFromCamera(this);
                        break;
                    case SHEET_USER_PICTURE:
                        // 图库选择头像
                        mUploadImageManager.onImageFromPhoto(this);
                        break;
                }
                break;
            case EventLoginSuccess:
                // Once login succeeds, this screen closes itself.
                finish();
                break;
        }
    }

    @Override
    public void onTextChanged(Editable editable) {
        // Only restyles the next button. A click still arrives when the nickname is empty, and
        // nextBtnEvent repeats the check and then does nothing.
        if (!checkEmpty()) {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_btn_selector);
        } else {
            layout_account.setBackgroundResource(R.drawable.radius_left_right_disable);
        }
    }

    @Override
    protected boolean isSwipeBackLayout() {
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with code 0 (RESULT_CANCELED) are dropped entirely, including the super call;
        // other results are handed to the upload manager together with their request code.
        if (resultCode != 0) {
            mUploadImageManager.handleActivityResultWithCode(this, requestCode, intent);
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onCropImageComplete(Bitmap cropBitmap) {
        // Keeps the crop so it can be uploaded when next is pressed, and previews it as a circular
        // image built from its bytes.
        mCropBitmap = cropBitmap;
        byte[] bytes = ImageUtils.getBytes(mCropBitmap);
        GlideImageLoader.loadCircleAnimateWithByte(this, bytes, iv_avatar, R.mipmap.bg_user_head_2x);
    }

    @Override
    public void onUploadImageComplete(String fileName) {
        // The upload reports only a file name, and the avatar URL is the avatar domain followed by
        // that name; for example, x.jpg gives AVATAR_DOMAIN() + "x.jpg".
        String avatarUrl = ServiceConfig.AVATAR_DOMAIN() + fileName;
        nextRequestWithAvatar(avatarUrl);
    }

    /**
     * Checks run in the order nickname, avatar, gender, and only the first failure is shown; an
     * empty nickname shows nothing. An avatar counts when a new crop exists or the record already
     * holds one. A new crop is uploaded first and the request follows in onUploadImageComplete;
     * otherwise the stored URL is sent at once.
     */
    private void nextBtnEvent() {
        if (!checkEmpty()) {
            if (mCropBitmap == null && (mPerfectInfo == null || StringUtils.isEmpty(mPerfectInfo.getUserAvatar()))) {
                showErrorTip(tipSelectAvatar);
            } else {
                if (mGenderType == -1) {
                    showErrorTip(tipSelectGender);
                } else {
                    if (mCropBitmap != null) {
                        mUploadImageManager.doUploadAction(this, 1, mCropBitmap);
                    } else {
                        // Reached only when mCropBitmap is null, which the avatar check above
                        // allows only for a non-null record with a non-empty avatar URL.
                        nextRequestWithAvatar(mPerfectInfo.getUserAvatar());
                    }
                }
            }
        }
    }

    /**
     * The nickname is sent untrimmed, although the empty check trims it; user_id and token come
     * from mPerfectInfo.
     */
    private void nextRequestWithAvatar(String avatarUrl) {
        String username = edit_username.getText().toString();
        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                // Code 0 shows no message; codes 4000 and 4009 also shake the nickname row.
                if (code != 0) {
                    showErrorTip(msg);
                }
                if (code == 4000 || code == 4009) {
                    setShakeAnimation(layout_username);
                }
            }

            @Override
            public void onSuccess(Map<String, String> ret) {
                // On success, the same record is passed on to the next screen.
                JumpManager.jump2BabyInfoWithAccount(ActivityPerfectInfo.this, mPerfectInfo);
            }
        });

        Map<String, Object> params = new HashMap<>();
        params.put("user_avatar", avatarUrl);
        params.put("user_nick", username);
        // Gender is sent as a string; for example, 1 becomes "1".
        params.put("user_sex", mGenderType + "");
        params.put("user_id", mPerfectInfo.getUserId());
        params.put("token", mPerfectInfo.getUserToken());
        BBNetworking.requestRegPerfectUserInfo(params, callback);
    }

    @Override
    public void finish() {
        super.finish();
        // Uses top_bottom_out for both the incoming and the outgoing transition.
        overridePendingTransition(R.anim.top_bottom_out, R.anim.top_bottom_out);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so this step cannot be left by pressing back; all other keys go to
        // the default handling.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }
}
