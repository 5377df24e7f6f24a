/*
 * Shows the user's profile as rows of a grouped list (avatar, nickname, intro, baby name, baby
 * gender, baby birthday) and lets each one be edited. initData captures the shared user-info and
 * profile models from DataManager and the row groups from GroupManager; disposeView then draws the
 * title and the row container from that list. A row tap opens a name dialog, a bottom sheet, the
 * date picker or ActivityUserIntro. The choice comes back through the dialog listener, EventBus
 * events in onEventBus, or the image upload callbacks. Each choice becomes a BBNetworking update
 * request, and on success the matching update method re-reads the model and rewrites only that
 * row.
 */
package com.valbelor.bibi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.data.model.BBUserInfoModel;
import com.valbelor.bibi.data.model.BBUserProfileModel;
import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.enums.GenderEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.TitleAndTipManager;
import com.valbelor.bibi.manager.UploadImageManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.view.BBBigTitleView;
import com.valbelor.bibi.widget.alertview.DialogViewManager;
import com.valbelor.bibi.widget.groupview.BaseRowEntity;
import com.valbelor.bibi.widget.groupview.BaseRowView;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEntity;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.GroupManager;
import com.valbelor.bibi.widget.groupview.NormalRowEntity;
import com.valbelor.bibi.widget.groupview.NormalRowView;
import com.valbelor.bibi.widget.groupview.OnRowClickListener;
import com.valbelor.bibi.widget.groupview.RowActionEnum;
import com.valbelor.bibi.widget.sheet.SheetActionEnum;
import com.valbelor.bibi.widget.sheet.SheetManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 修改用户信息
 */

@SuppressLint("SetJavaScriptEnabled")
public class ActivityUserInfo extends BaseActivity implements UploadImageManager.OnUploadImageCompleteListener, OnRowClickListener {

    /**
     * Filled from the head_user_info string resource by ActivityUserInfo_ViewBinding before
     * disposeView uses it as the big title text.
     */
    @BindString(R.string.head_user_info)
    String toolbarTitle;
    @BindView(R.id.view_big_title)
    BBBigTitleView view_big_title;

    @BindView(R.id.group_container)
    ContainerView mGroupView;
    /**
     * Row groups that feed mGroupView; the update methods later find single rows in them by
     * GroupEnum plus RowActionEnum.
     */
    private List<GroupEntity> mGroupList;

    /**
     * Both model fields hold the objects DataManager had when initData ran; if DataManager later
     * swaps in new objects, these fields still point at the old ones.
     */
    private BBUserInfoModel mUserInfoModel;
    private BBUserProfileModel mUserProfileModel;


    /**
     * Handles camera, album, crop and upload for the avatar, and reports back through the
     * OnUploadImageCompleteListener methods at the end of this class.
     */
    private UploadImageManager mUploadImageManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_container_group;
    }

    @Override
    protected void initData() {
        mUserInfoModel = DataManager.getInstance().userInfoModel;
        mUserProfileModel = DataManager.getInstance().UserProfileModel;

        mUploadImageManager = UploadImageManager.getInstance(this);

        // Must be set before disposeView, because initGroupView hands this list to the container.
        mGroupList = GroupManager.getInstance().getGroupListWithUserInfo();
    }


    @Override
    protected void disposeView() {
        BBBigTitleView.Builder builder = new BBBigTitleView.Builder().build();
        builder.setTitle(toolbarTitle).setYOffset();
        view_big_title.notifyChanged(builder);

        initGroupView();
    }

    private void initGroupView() {
        mGroupView.initializeData(mGroupList, this);
        mGroupView.notifyDataChanged();
    }


    //===========request

    private void confirmModifyNick(String editText, final int type) {

        // type 1 means the user's nickname and any other value means the baby name; the choice
        // only changes the prompt text, the toast wording and which request is sent.
        String tip;
        if (type == 1) {
            tip = ResourceUtils.getString(R.string.tip_modify_nick);
        } else {
            tip = ResourceUtils.getString(R.string.tip_modify_baby_name);
        }
        final String tipMsg = tip;
        // Kept so onGetInput can reject input that equals the current value.
        final String oldName = editText;

        DialogViewManager
                .getInstance()
                .showEditDialogWithReNick(tip, editText)
                .setListener(new DialogUIListener() {

                    @Override
                    public Boolean onPositive() {
                        return true;
                    }

                    @Override
                    public Boolean onNegative() {
                        return true;
                    }

                    @Override
                    public Boolean onGetInput(EditText editText) {
                        String name = editText.getText().toString().trim();
                        if (StringUtils.isEmpty(name)) {
                            ToastUtils.showShortToast(tipMsg);
                            return false;
                        } else if (name.equals(oldName)) {
                            ToastUtils.showShortToast((type == 1 ? "名字" : "宝宝名字") + "没有变更");
                            return false;
                        } else {
                            if (type == 1) // 昵称
                            {
                                requestModifyUserNick(name);
                            } else {
                                // The baby name goes to the profile endpoint under user_baby_nick,
                                // which is the key requestModifyProfile checks to refresh the
                                // baby-name row.
                                requestModifyProfile("user_baby_nick", name);
                            }
                        }
                        return true;
                    }
                });
    }

    private void requestModifyUserNick(String editText) {
        // 修改昵称
        Map<String, Object> params = new HashMap<>();
        // The nickname uses the user-info endpoint, unlike the baby fields, which use the profile
        // endpoint.
        params.put("act_nick", editText);

        SimpleCallback callback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                // Errors are not handled here, so the nickname row keeps its old text.
                ;
            }

            @Override
            public void onSuccess(Map<String, String> ret) {

                // The row text comes from mUserInfoModel.getUserNick(), not from the string that
                // was sent.
                updateUserNick();

                // 更新EventBus数据
                EventUtils.post(new EventType(EventEnum.EventUserIntroWithNick, mUserInfoModel.getUserInfo()));

                ToastUtils.showShortToast("修改昵称成功");
            }
        });
        BBNetworking.requestUpdateUserInfoWithParams(params, callback);
    }


    private void confirmModifyBabySex() {
        int gender = mUserProfileModel.getUserBabySex();
        // Passes the current gender to the sheet; the picked item comes back in onEventBus as
        // EventSheetItemViewClick with one of the SHEET_BABY_GENDER_* actions.
        SheetManager.getInstance().showFragmentSheetBabyGender(this, gender);
    }

    private void showSelectBirthDialog() {
        String babyAge = mUserProfileModel.getUserBabyAge();

        // An empty value and "0" both mean no birthday is set, so the picker receives "" in either
        // case.
        if (StringUtils.isEmpty(babyAge) || babyAge.equals("0")) {
            babyAge = "";
        }
        // The confirmed date returns as EventSureSelectDatePicker, handled in onEventBus.
        DialogViewManager.getInstance().showDialogFragmentDatePicker(this, babyAge);
    }

    /**
     * keyName picks which row is refreshed on success; a key not listed in onSuccess is still
     * sent, but no row is updated.
     */
    private void requestModifyProfile(final String keyName, String keyValue) {
        // 修改个人资料
        Map<String, Object> params = new HashMap<>();
        params.put(keyName, keyValue);

        SimpleCallback simpleCallback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                ;
            }

            @Override
            public void onSuccess(Map<String, String> ret) {
                if ("user_baby_nick".equals(keyName)) {
                    updateBabyName();
                    ToastUtils.showShortToast("宝宝名字修改成功");

                } else if ("user_baby_sex".equals(keyName)) {

                    // A gender change refreshes its row without a toast or event.
                    updateBabyGender();

                } else if ("user_baby_age".equals(keyName)) {

                    updateBabyAge();

                    // 通知所有相关页面更新数据
                    EventUtils.post(new EventType(EventEnum.EventUserIntroWithBabyBirthday));
                }
            }
        });
        BBNetworking.requestUpdateUserPriofileWithParams(params, simpleCallback);
    }


    private void syncServerWithFileName(String fileName) {
        // 上传图片后,同步更新头像
        Map<String, Object> params = new HashMap<>();
        // The stored avatar value is the full address: the avatar domain with the uploaded file
        // name appended.
        params.put("act_avatar", ServiceConfig.AVATAR_DOMAIN() + fileName);

        SimpleCallback simpleCallback = SimpleCallback.build(this, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
                ;
            }

            @Override
            public void onSuccess(Map<String, String> ret) {

                updateUserAvatar();

                // 更新EventBus数据
                EventUtils.post(new EventType(EventEnum.EventUserIntroWithAvatar, mUserInfoModel.getUserInfo()));

                ToastUtils.showShortToast("头像修改成功");
            }
        });
        BBNetworking.requestUpdateUserInfoWithParams(params, simpleCallback);
    }

    //===========update notUserProfile
    private void updateUserAvatar() {
        String userAvatar = mUserInfoModel.getUserAvatar();
        int avatarSize = ResourceUtils.getDimens(R.dimen.avatar_me_size);
        // The avatar is shown as a Qiniu thumbnail sized to the avatar_me_size dimension, not at
        // the stored address.
        userAvatar = QiniuUtils.getQiniuThumbnail(userAvatar, avatarSize);

        updateRowViewRightAvatar(GroupEnum.First, RowActionEnum.USER_AVATAR, userAvatar);
    }

    public void updateUserNick() {
        String userNick = mUserInfoModel.getUserNick();
        updateRowViewRightValue(GroupEnum.First, RowActionEnum.USER_NICK, userNick);
    }

    //===========update userProfile
    public void updateUserIntro() {
        String userIntro = mUserProfileModel.getUserIntro();
        updateRowViewRightValue(GroupEnum.First, RowActionEnum.USER_INTRO, userIntro);
    }

    public void updateBabyName() {
        String babyNick = mUserProfileModel.getUserBabyNick();
        updateRowViewRightValue(GroupEnum.Second, RowActionEnum.USER_BABY_NAME, babyNick);
    }

    public void updateBabyGender() {
        int gender = mUserProfileModel.getUserBabySex();
        // The stored gender integer is turned into display text by TitleAndTipManager.
        String babyGender = TitleAndTipManager.getGender(gender);
        updateRowViewRightValue(GroupEnum.Second, RowActionEnum.USER_BABY_GENDER, babyGender);
    }

    public void updateBabyAge() {

        String babyAge = mUserProfileModel.getUserBabyAge();

        // Same empty-or-"0" rule as showSelectBirthDialog, so an unset birthday reaches
        // DateUtils.getBabyNick as "".
        if (StringUtils.isEmpty(babyAge) || babyAge.equals("0")) {
            babyAge = "";
        }
        String babyBirthNick = DateUtils.getBabyNick(babyAge);
        updateRowViewRightValue(GroupEnum.Second, RowActionEnum.USER_BABY_BIRTH, babyBirthNick);
    }


    /**
     * Looks up both the row view and its data entity; if either is missing for this group and
     * action, nothing changes.
     */
    public void updateRowViewRightValue(GroupEnum groupEnum, RowActionEnum actionEnum, String rightValue) {

        BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(groupEnum, actionEnum);
        BaseRowEntity rowEntity = mGroupView.getRowEntityByGroupAndAction(groupEnum, actionEnum);

        if (rowView != null && rowEntity != null) {

            // Rows targeted here must be NormalRowView and NormalRowEntity; any other row type
            // makes these casts throw ClassCastException.
            NormalRowView normalRowView = (NormalRowView) rowView;
            NormalRowEntity normalRowEntity = (NormalRowEntity) rowEntity;

            // The entity is changed first, and the view is then re-initialised from it and
            // redrawn, so the view never shows a value the entity lacks.
            normalRowEntity.setRightValue(rightValue);

            normalRowView.initializeData(normalRowEntity);

            normalRowView.notifyDataChanged();

        }
    }

    /**
     * Same lookup, cast and redraw steps as updateRowViewRightValue, but this sets the avatar
     * address instead of the right-hand text.
     */
    public void updateRowViewRightAvatar(GroupEnum groupEnum, RowActionEnum actionEnum, String rightAvatar) {

        BaseRowView rowView = mGroupView.getRowViewByGroupAndAction(groupEnum, actionEnum);
        BaseRowEntity rowEntity = mGroupView.getRowEntityByGroupAndAction(groupEnum, actionEnum);

        if (rowView != null && rowEntity != null) {

            NormalRowView normalRowView = (NormalRowView) rowView;
            NormalRowEntity normalRowEntity = (NormalRowEntity) rowEntity;

            normalRowEntity.setRightAvatar(rightAvatar);

            normalRowView.initializeData(normalRowEntity);

            normalRowView.notifyDataChanged();

        }
    }

    @Override
    public void onRowClick(View view, RowActionEnum action) {
        // Actions with no case here do nothing when tapped.
        switch (action) {
            case USER_AVATAR: // 头像
            {
                SheetManager.getInstance().showFragmentSelectPhoto(this);
            }
            break;

            case USER_NICK: // 昵称
            {
                String nick = mUserInfoModel.getUserNick();
                confirmModifyNick(nick, 1);
            }
            break;
            case USER_INTRO: // 签名
            {
                // The new intro arrives later as EventUserIntroWithIntro, which refreshes the
                // intro row in onEventBus.
                startActivity(ActivityUserIntro.class);
            }
            break;
            case USER_BABY_NAME: // 宝宝名字
            {
                String babyName = mUserProfileModel.getUserBabyNick();
                confirmModifyNick(babyName, 2);

            }
            break;

            case USER_BABY_GENDER: // 宝宝性别
            {
                confirmModifyBabySex();
            }
            break;
            case USER_BABY_BIRTH: // 宝宝生日
            {
                showSelectBirthDialog();
            }
            break;
        }

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // The base activity handles the event first; this class then handles only the types listed
        // below.
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventSheetItemViewClick: {
                // The event data must be a SheetActionEnum, or this cast throws; sheet actions not
                // listed below are ignored.
                SheetActionEnum actionEnum = (SheetActionEnum) eventType.getData();

                switch (actionEnum) {
                    case SHEET_USER_PHOTO: // 打开相机
                        mUploadImageManager.onImageFromCamera(this);
                        break;
                    case SHEET_USER_PICTURE: // 打开相册
                        mUploadImageManager.onImageFromPhoto(this);
                        break;
                    case SHEET_BABY_GENDER_MAN: // 宝宝性别男
                        // Each gender is sent as the decimal string of GenderEnum's integer.
                        requestModifyProfile("user_baby_sex", "" + GenderEnum.man.getGender());
                        break;

                    case SHEET_BABY_GENDER_WOMAN: // 宝宝性别女
                        requestModifyProfile("user_baby_sex", "" + GenderEnum.woman.getGender());
                        break;
                    case SHEET_BABY_GENDER_NONE: // 宝宝性别未知
                        requestModifyProfile("user_baby_sex", "" + GenderEnum.none.getGender());
                        break;
                }

            }
            break;
            case EventUserIntroWithIntro: {
                updateUserIntro();
            }
            break;
            case EventSureSelectDatePicker: {
                // The picked date string is compared with the stored value, and the request is
                // sent only when they differ; an unset value stored as "0" never equals a picked
                // date, so picking one always sends it.
                String babyBirth = (String) eventType.getData();
                String babyAge = mUserProfileModel.getUserBabyAge();

                if (!babyBirth.equals(babyAge)) {
                    requestModifyProfile("user_baby_age", babyBirth);
                }
            }
            default:
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is Activity.RESULT_CANCELED, so a cancelled camera or album result
        // skips both the upload manager and the superclass handler.
        if (resultCode != 0) {
            mUploadImageManager.handleActivityResultWithCode(this, requestCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onCropImageComplete(Bitmap cropBitmap) {
        // The cropped bitmap goes back to the upload manager, whose completion comes back as
        // onUploadImageComplete.
        mUploadImageManager.doUploadAction(this, 0, cropBitmap);
    }

    @Override
    public void onUploadImageComplete(String fileName) {
        // The uploaded file name becomes the avatar address sent to the server.
        syncServerWithFileName(fileName);
    }
}
