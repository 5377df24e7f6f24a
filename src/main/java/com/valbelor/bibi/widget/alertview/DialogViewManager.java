/*
 * Acts as the app's single entry point for showing dialogs. It handles three kinds: animated
 * fragments swapped into a container view, DialogFragments shown through the activity's
 * FragmentManager, and alerts built with CustomDialog.Builder or through DialogUIUtils into a
 * BuildBean. Animated fragments are pushed to the front of a shared list when added. They leave it
 * when their hide animation ends, and popDialogView also drops them. Alert texts come from string
 * resources, and apart from showDialogStrongUpdate every alert attaches to the activity
 * ActivityManager reports as current. The DialogUI alert methods funnel into a few base overloads
 * that fill in default button labels.
 */
package com.valbelor.bibi.widget.alertview;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.EditText;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.dialogui.DialogUIUtils;
import com.valbelor.bibi.dialogui.bean.BuildBean;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.fragment.BaseAnimationFragment;
import com.valbelor.bibi.fragment.DialogFragmentAchieveShare;
import com.valbelor.bibi.fragment.DialogFragmentDatePicker;
import com.valbelor.bibi.fragment.DialogFragmentGiftList;
import com.valbelor.bibi.fragment.DialogFragmentLogin;
import com.valbelor.bibi.fragment.DialogFragmentMusicList;
import com.valbelor.bibi.fragment.DialogFragmentRecAudition;
import com.valbelor.bibi.fragment.DialogFragmentSensitivePromote;
import com.valbelor.bibi.fragment.DialogFragmentSheet;
import com.valbelor.bibi.fragment.FragmentComment;
import com.valbelor.bibi.fragment.FragmentDisplayMode;
import com.valbelor.bibi.fragment.FragmentPlayerList;
import com.valbelor.bibi.fragment.FragmentPurchased;
import com.valbelor.bibi.fragment.FragmentRecOperate;
import com.valbelor.bibi.fragment.FragmentReplay;
import com.valbelor.bibi.fragment.FragmentShare;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.util.KeyBoardUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.widget.sheet.OnSheetClickListener;
import com.valbelor.bibi.widget.sheet.SheetEntity;

import java.util.ArrayList;
import java.util.List;

public class DialogViewManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static DialogViewManager sInstance = null;

    /**
     * Tracks open dialog views with the newest at index 0. It is typed as Object so fragments and
     * CustomDialog instances can share one list.
     */
    private List<Object> mDialogViewList = new ArrayList<Object>();

    private DialogViewManager() {

    }

    public static DialogViewManager getInstance() {
        if (sInstance == null) {
            sInstance = new DialogViewManager();
        }
        return sInstance;
    }

    public void addDialogView(Object obj) {
        // Inserting at index 0 makes the list a stack whose top is the most recent view, which is
        // what getDialogView reads.
        mDialogViewList.add(0, obj);
    }

    public Object getDialogView() {
        if (ListUtils.size(mDialogViewList) == 0) {
            // An empty list yields the boxed Integer 0, not null, so callers must check the
            // returned type before casting.
            return 0;
        }
        return mDialogViewList.get(0);
    }

    public BaseActivity getCurrentActivity() {
        // Delegates to ActivityManager; the alert methods below attach their dialogs to this
        // activity unless one is passed in.
        ActivityManager manager = ActivityManager.getInstance();
        return manager.getCurrentActivity();
    }

    // 弹出对话框
    public Object popDialogView() {
        // Closes every tracked view, not only the top one. Fragments are collected in tempList and
        // removed after the loop, because removing from an ArrayList while iterating it throws
        // ConcurrentModificationException. CustomDialog entries are dismissed but stay in the
        // list. The return value is the last fragment met; with newest-first order that is the
        // oldest one, or null if the list held no fragment.
        Object obj = null;
        List<Object> tempList = new ArrayList<>();
        for (Object object : mDialogViewList) {
            if (object instanceof BaseAnimationFragment) {
                obj = removeFragmentDialog(object);
                tempList.add(obj);
            } else if (object instanceof CustomDialog) {
                removeCustomDialog(object);
            }
        }

        mDialogViewList.removeAll(tempList);

        return obj;
    }

    private Object removeFragmentDialog(Object obj) {
        BaseAnimationFragment fragment = (BaseAnimationFragment) obj;
        // Only starts the closing animation; the list entry is removed by popDialogView or by the
        // listener's onHide once the animation ends.
        fragment.closeAnimation();
        return obj;
    }

    private Object removeCustomDialog(Object obj) {
        CustomDialog customDialog = (CustomDialog) obj;
        customDialog.dismiss();
        return obj;
    }

    public void showFragmentComment(BaseActivity baseActivity, Bundle bundle) {
        // Uses its own listener instead of the default one, so it handles the soft keyboard as
        // well as removing the fragment from the stack.
        final FragmentComment fragment = FragmentComment.getInstance(bundle);
        BaseAnimationFragment.OnAnimationFragmentListener animationFragmentListener = new BaseAnimationFragment.OnAnimationFragmentListener() {
            @Override
            public void onShow(BaseAnimationFragment baseFragment, Boolean isEnd) {
                // The field is read when the callback fires, not when the listener is built.
                final EditText editText = fragment.mEditText;
                if (isEnd) {
                    editText.requestFocus();
                    editText.setFocusable(true);
                    // Only after the show animation has ended (isEnd true) is focus requested, and
                    // the keyboard opens 100 ms later on the field's message queue.
                    editText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyBoardUtils.openKeybord(editText,fragment.getActivity());
                        }
                    },100);
                }
            }

            @Override
            public void onHide(BaseAnimationFragment baseFragment, Boolean isEnd) {
                if (isEnd) {
                    // The hide callback fires twice: at its start the keyboard is closed, and at
                    // its end the fragment leaves the stack, repeating what the default listener
                    // does.
                    mDialogViewList.remove(fragment);
                }else {
                    KeyBoardUtils.closeKeybord(fragment.mEditText,fragment.getActivity());
                }
            }
        };
        addFragmentDialog(baseActivity, fragment, R.id.layout_fragment_pop, animationFragmentListener, bundle);
    }

    public void showDialogFragmentLogin(BaseActivity baseActivity) {
        DialogFragmentLogin dialog = new DialogFragmentLogin();
        // Nothing is shown once the activity is finishing. showAllowingStateLoss avoids the
        // exception a plain show throws after the activity's state has been saved.
        if (!baseActivity.isFinishing()) {
            dialog.showAllowingStateLoss(baseActivity.getSupportFragmentManager(), "DialogFragmentLogin");
        }
    }

    public void showDialogFragmentSheet(BaseActivity baseActivity, ArrayList<SheetEntity> folderArrayList) {
        Bundle bundle = new Bundle();
        // The list is stored under the key sheet_list; this overload sets no click listener.
        bundle.putSerializable("sheet_list", folderArrayList);

        DialogFragmentSheet dialog = DialogFragmentSheet.getInstance(bundle);
        dialog.show(baseActivity.getSupportFragmentManager(), "DialogFragmentSheet");
    }

    public void showDialogFragmentSheet(BaseActivity baseActivity, ArrayList<SheetEntity> folderArrayList, OnSheetClickListener onSheetClickListener) {
        // Delegates with the default tag DialogFragmentSheet.
        showDialogFragmentSheet(baseActivity, folderArrayList, onSheetClickListener, "DialogFragmentSheet");
    }

    public void showDialogFragmentSheet(BaseActivity baseActivity, ArrayList<SheetEntity> folderArrayList, OnSheetClickListener onSheetClickListener, String fragmentTag) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("sheet_list", folderArrayList);

        DialogFragmentSheet dialog = DialogFragmentSheet.getInstance(bundle);
        dialog.setOnSheetListener(onSheetClickListener);
        // The caller's tag is the one FragmentManager will know this sheet by.
        dialog.show(baseActivity.getSupportFragmentManager(), fragmentTag);
    }

    public void showDialogFragmentMusicSelect(BaseActivity baseActivity) {
        DialogFragmentMusicList dialog = new DialogFragmentMusicList();
        dialog.show(baseActivity.getSupportFragmentManager(), "DialogFragmentMusicList");
    }

    public void showDialogFragmentGiftList(BaseActivity baseActivity, ServerRec serverRecord) {
        Bundle bundle = new Bundle();
        // The record is stored under the key gift_rec.
        bundle.putSerializable("gift_rec", serverRecord);

        DialogFragmentGiftList dialog = DialogFragmentGiftList.getInstance(bundle);
        dialog.show(baseActivity.getSupportFragmentManager(), "DialogFragmentGiftList");
    }

    public void showDialogFragmentDatePicker(BaseActivity baseActivity, String selectDate) {
        Bundle bundle = new Bundle();
        bundle.putString("user_select_date", selectDate);

        DialogFragmentDatePicker dialog = DialogFragmentDatePicker.getInstance(bundle);
        dialog.show(baseActivity.getSupportFragmentManager(), "DialogFragmentDatePicker");
    }

    public void showDialogFragmentRecAudition(BaseActivity baseActivity, Bundle bundle) {
        DialogFragmentRecAudition dialog = DialogFragmentRecAudition.getInstance(bundle);
        dialog.show(baseActivity.getSupportFragmentManager(), "DialogFragmentRecAudition");
    }

    public void showDialogFragmentAchieveShare(BaseActivity baseActivity, Album album) {
        DialogFragmentAchieveShare dialog = DialogFragmentAchieveShare.create(album);
        // A null tag means this dialog cannot be found later with findFragmentByTag.
        dialog.show(baseActivity.getSupportFragmentManager(), null);
    }

    public void showDialogFragmentSensitivePromote(BaseActivity baseActivity) {
        DialogFragmentSensitivePromote dialog = DialogFragmentSensitivePromote.create();
        // Added through a transaction rather than show, so commitAllowingStateLoss can be used; it
        // does not throw if the activity's state is already saved. No container id is given, so
        // the fragment is not placed into a view.
        baseActivity.getSupportFragmentManager().beginTransaction().add(dialog, "YourDialogFragment").commitAllowingStateLoss();
    }

    public void showFragmentDisplayMode(BaseActivity baseActivity) {
        FragmentDisplayMode fragment = FragmentDisplayMode.getInstance();
        addFragmentDialog(baseActivity, fragment);
    }

    public void showFragmentPurchased(BaseActivity baseActivity, Bundle bundle) {
        FragmentPurchased fragment = FragmentPurchased.getInstance(bundle);
        addFragmentDialog(baseActivity, fragment);
    }

    public void showFragmentReplay(BaseActivity baseActivity, Bundle bundle) {
        FragmentReplay fragment = FragmentReplay.getInstance(bundle);
        addFragmentDialog(baseActivity, fragment);
    }

    public void showFragmentShare(BaseActivity baseActivity, Bundle bundle) {
        FragmentShare fragment = FragmentShare.getInstance(bundle);
        addFragmentDialog(baseActivity, fragment, bundle);
    }

    public void showFragmentRecOperate(BaseActivity baseActivity, Bundle bundle) {
        FragmentRecOperate fragment = FragmentRecOperate.getInstance(bundle);
        addFragmentDialog(baseActivity, fragment, bundle);
    }

    public void showFragmentPlayerList(BaseActivity baseActivity) {
        FragmentPlayerList fragment = FragmentPlayerList.getInstance(null);
        addFragmentDialog(baseActivity, fragment);
    }


    /****************************** Fragment对话框显示基本方法 **************************************/

    private BaseAnimationFragment.OnAnimationFragmentListener mDefaultAnimationFragmentListener = new BaseAnimationFragment.OnAnimationFragmentListener() {
        @Override
        public void onShow(BaseAnimationFragment baseFragment, Boolean isEnd) {

        }

        @Override
        public void onHide(BaseAnimationFragment baseFragment, Boolean isEnd) {
            // Shared by every fragment shown without its own listener. It ignores show events and
            // drops the fragment passed to onHide once the hide animation ends.
            if (isEnd) {
                mDialogViewList.remove(baseFragment);
            }
        }
    };

    public void addFragmentDialog(BaseActivity baseActivity, BaseAnimationFragment fragment) {
        // Passes no Bundle and ends in the default container and listener.
        addFragmentDialog(baseActivity, fragment, (Bundle) null);
    }

    /**
     * @param baseActivity 需要显示对话框的类
     */
    public void addFragmentDialog(BaseActivity baseActivity, BaseAnimationFragment fragment, Bundle bundle) {
        // Fills in the shared popup container R.id.layout_fragment_pop and the default listener.
        addFragmentDialog(baseActivity, fragment, R.id.layout_fragment_pop, mDefaultAnimationFragmentListener, bundle);
    }

    public void addFragmentDialog(BaseActivity baseActivity,
                                  BaseAnimationFragment fragment,
                                  @IdRes int containerId,
                                  BaseAnimationFragment.OnAnimationFragmentListener animationFragmentListener,
                                  Bundle bundle) {

        FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // replace removes whatever fragment currently sits in the container, so one animated
        // fragment occupies it at a time. The tag is the class's simple name, for example
        // FragmentShare.
        fragmentTransaction.replace(containerId, fragment, fragment.getClass().getSimpleName());

        // commit only schedules the transaction, so the listener below is set before the fragment
        // is attached. A plain commit throws IllegalStateException if the activity's state has
        // already been saved.
        fragmentTransaction.commit();

        // With a null listener none is set, so this method arranges no removal from the stack.
        if (animationFragmentListener != null) {
            fragment.setOnAnimationFragmentListener(animationFragmentListener);
        }
        // The fragment is pushed on top of the stack before the scheduled commit has run.
        addDialogView(fragment);
    }

    /****************************** CustomDialog提示方法 ****************************************/

    // 显示快要超过录制时长对话框
    public void showAlertOverRecLimit(DialogInterface.OnClickListener listener) {
        // Attaches to the current activity and has a single positive button that passes clicks to
        // listener.
        CustomDialog.Builder builder = new CustomDialog.Builder(getCurrentActivity());
        builder.setTitle(R.string.tip);
        // The limit is divided by 60 with integer division before formatting, so a value of 330
        // becomes 5.
        builder.setMessage(String.format(ResourceUtils.getString(R.string.tip_rec_limit_publish), AppConstant.REC_LIMIT_TIME / 60));
        builder.setPositiveButton(R.string.btn_forward_publish,
                listener);
        builder.create().show();
    }

    /**
     * 显示更新对话框
     */
    public void showDialogStrongUpdate(BaseActivity baseActivity, String message, DialogInterface.OnClickListener listener) {
        // Unlike the alert above, this uses the activity passed in; only a positive button is set.
        CustomDialog.Builder builder = new CustomDialog.Builder(baseActivity);
        builder.setTitle(R.string.tip);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.btn_sure, listener);
        builder.create().show();
    }

    /****************************** DialogUI提示方法 ****************************************/
    public BuildBean showAlertLoginAgain() {
        String tip = ResourceUtils.getString(R.string.tip_login_invalid);
        String message = ResourceUtils.getString(R.string.tip_login_restart);
        String close = ResourceUtils.getString(R.string.btn_sure);
        return createDialogWithSingleTip(tip, message, close);
    }

    public BuildBean alertWithVersionUpdate() {
        String message = ResourceUtils.getString(R.string.tip_update);
        // The value in cancel is passed as the title argument, and close labels the cancel button.
        String cancel = ResourceUtils.getString(R.string.tip);
        String close = ResourceUtils.getString(R.string.btn_cancel_update);
        String[] array = {ResourceUtils.getString(R.string.btn_update)};
        return createDialogWithTip(cancel, message, close, array);
    }

    public BuildBean alertWithGiveUpRecord() {
        String message = ResourceUtils.getString(R.string.tip_rec_give_up);
        String[] array = {ResourceUtils.getString(R.string.btn_give_up)};
        // No close label is given, so the 4-argument overload uses btn_cancel, and the title is
        // empty.
        return createDialogWithTip(message, array);
    }

    // 放弃发布仍发布对话框提示
    public BuildBean alertWithPublishCancel() {
        String message = ResourceUtils.getString(R.string.tip_rec_publish_cancel);
        String cancel = ResourceUtils.getString(R.string.btn_temp_draft);
        String[] array = {ResourceUtils.getString(R.string.btn_give_up)};
        return createDialogWithTip(message, cancel, array);
    }

    public BuildBean alertWithCleanHistory() {
        String cancel = ResourceUtils.getString(R.string.tip);
        String message = ResourceUtils.getString(R.string.tip_clean_history);
        String close = ResourceUtils.getString(R.string.btn_keep_history);
        String[] array = {ResourceUtils.getString(R.string.btn_clean_history)};
        return createDialogWithTip(cancel, message, close, array);
    }

    public BuildBean alertWithDelServerRec() {
        String message = ResourceUtils.getString(R.string.tip_delete_server_rec);
        // Only the message is given: the title stays empty and the buttons default to btn_sure and
        // btn_cancel.
        return createDialogWithTip(message);
    }

    public BuildBean alertWithPermission(String message) {
        String[] array = {ResourceUtils.getString(R.string.btn_known)};
        return createDialogWithTip(message, array);
    }

    public BuildBean alertWith4GOpen() {
        String message = ResourceUtils.getString(R.string.tip_open_4g);
        return createDialogWithTip(message);
    }

    public BuildBean alertWith4GDownLoad() {
        String message = ResourceUtils.getString(R.string.tip_download_4g);
        String close = ResourceUtils.getString(R.string.btn_download_not);
        String[] array = {ResourceUtils.getString(R.string.btn_download_rec)};
        return createDialogWithTip(message, close, array);
    }

    public BuildBean alertWithPermissionTip(String message) {
        String middleTip = ResourceUtils.getString(R.string.tip_permission);
        String close = ResourceUtils.getString(R.string.btn_cancel);
        String[] array = {ResourceUtils.getString(R.string.btn_setting)};
        return createDialogWithTip(middleTip, message, close, array);
    }

    public BuildBean alertWithGold() {
        String message = ResourceUtils.getString(R.string.tip_rec_use_gold);
        return createDialogWithTip(message);
    }

    public BuildBean alertWithLessTip(String message) {
        return createDialogWithTip(message);
    }

    // 兑换虚拟货币对话框
    public BuildBean showCustomDialogWithExchangeGold(View view) {
        // Null close and a null button array default to btn_cancel and btn_sure inside
        // createCustomDialogWithTip.
        return createCustomDialogWithTip(view, null, null);
    }

    public BuildBean createDialogWithTip(String message) {
        // An empty close label and a null array are resolved to defaults in the 4-argument
        // overload.
        return createDialogWithTip(message, "", null);
    }

    public BuildBean createDialogWithTip(String message, String[] otherBtnArray) {
        return createDialogWithTip(message, "", otherBtnArray);
    }

    public BuildBean createDialogWithTip(String message, String closeTip, String[] otherBtnArray) {
        return createDialogWithTip("", message, closeTip, otherBtnArray);
    }

    public BuildBean createDialogWithSingleTip(String tid, String message, String close) {
        // An empty or null close falls back to btn_sure and becomes the only label. Null is passed
        // where createDialogWithTip passes its close label.
        String otherBtn = StringUtils.isEmpty(close) ? ResourceUtils.getString(R.string.btn_sure) : close;
        BuildBean bean = DialogUIUtils.showAlert(getCurrentActivity(),
                tid,
                message,
                "",
                "",
                otherBtn,
                null,
                false,
                true,
                true,
                null
        );
        bean.show();
        return bean;
    }

    public BuildBean createDialogWithTip(String tid, String message, String close, String[] otherBtnArray) {
        // An empty or null close becomes btn_cancel, and a null array becomes {btn_sure}. Only the
        // first element is used and an empty array is not replaced, so a non-null array must hold
        // at least one label. For example, createDialogWithTip("m") arrives here as ("", "m", "",
        // null) and shows btn_sure and btn_cancel.
        close = StringUtils.isEmpty(close) ? ResourceUtils.getString(R.string.btn_cancel) : close;
        otherBtnArray = otherBtnArray != null ? otherBtnArray : new String[]{ResourceUtils.getString(R.string.btn_sure)};
        BuildBean bean = DialogUIUtils.showAlert(getCurrentActivity(),
                tid,
                message,
                "",
                "",
                otherBtnArray[0],
                close,
                false,
                true,
                true,
                null
        );
        bean.show();
        return bean;
    }

    public BuildBean createCustomDialogWithTip(View view, String close, String[] otherBtnArray) {
        String otherBtn;
        // Unlike createDialogWithTip, an empty array here also falls back to btn_sure.
        if (otherBtnArray != null && otherBtnArray.length != 0) {
            otherBtn = otherBtnArray[0];
        } else {
            otherBtn = ResourceUtils.getString(R.string.btn_sure);
        }
        close = StringUtils.isEmpty(close) ? ResourceUtils.getString(R.string.btn_cancel) : close;
        // Filled by hand with the caller's view as content. text1 carries the confirm label and
        // text2 the close label, the same layout buildEditViewWithTip uses.
        BuildBean bean = new BuildBean();

        bean.mContext = getCurrentActivity();
        bean.customView = view;
        bean.cancelable = true;
        bean.outsideTouchable = true;
        bean.text1 = otherBtn;
        bean.text2 = close;

        DialogUIUtils.showCustomAlert(bean);
        bean.show();
        return bean;
    }


    public BuildBean showEditDialogWithRecSave(String content) {
        String message = ResourceUtils.getString(R.string.tip_rec_named);
        String close = ResourceUtils.getString(R.string.btn_continue);
        String[] array = {ResourceUtils.getString(R.string.btn_rec_complete)};
        // The hint is empty, close is btn_continue and the confirm button is btn_rec_complete.
        return buildEditViewWithTip(message, content, "", close, array);
    }

    public BuildBean showEditDialogWithReName(String content) {
        String message = ResourceUtils.getString(R.string.tip_rec_rename);
        // Only the prefilled text is given, so the buttons default to btn_sure and btn_cancel.
        return buildEditViewWithTip(message, content);
    }

    public BuildBean showEditDialogWithReNick(String message, String nick) {
        return buildEditViewWithTip(message, nick);
    }

    public BuildBean showEditDialogWithAddCoin() {
        String message = ResourceUtils.getString(R.string.tip_gold);
        return buildEditViewWithTip(message);
    }

    public BuildBean showEditDialogWithModifyBaby(int gender) {
        // A gender of 1 picks the nick prompt; any other value, 0 included, picks the baby name
        // prompt.
        String message = ResourceUtils.getString(gender == 1 ? R.string.tip_modify_nick : R.string.tip_modify_baby_name);
        return buildEditViewWithTip(message);
    }

    public BuildBean buildEditViewWithTip(String message) {
        // Uses empty prefilled text and an empty hint.
        return buildEditViewWithTip(message, "", "");
    }

    public BuildBean buildEditViewWithTip(String message, String editText) {
        return buildEditViewWithTip(message, editText, "", null, null);
    }

    public BuildBean buildEditViewWithTip(String message, String editText, String hint) {
        return buildEditViewWithTip(message, editText, hint, null, null);
    }

    public BuildBean buildEditViewWithTip(String message, String editText, String hint, String close, String[] otherBtnArray) {

        String otherBtn;
        if (otherBtnArray != null && otherBtnArray.length != 0) {
            otherBtn = otherBtnArray[0];
        } else {
            otherBtn = ResourceUtils.getString(R.string.btn_sure);
        }
        close = StringUtils.isEmpty(close) ? ResourceUtils.getString(R.string.btn_cancel) : close;

        // The prompt goes into title while msg stays empty, isEditText is set and editText goes
        // into text. Unlike the custom-view dialog, outsideTouchable is false here.
        BuildBean bean = new BuildBean();
        bean.mContext = getCurrentActivity();
        bean.msg = "";
        bean.title = message;
        bean.hint = hint;
        bean.text = editText;
        bean.text1 = otherBtn;
        bean.text2 = close;
        bean.isVertical = false;
        bean.isEditText = true;
        bean.cancelable = true;
        bean.outsideTouchable = false;

        DialogUIUtils.showAlert(bean);
        bean.show();
        return bean;
    }
}
