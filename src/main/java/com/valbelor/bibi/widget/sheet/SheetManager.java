/*
 * Builds the row lists for the app's action sheets and hands them to DialogViewManager to show.
 * Each list is an optional title row, then one or more action rows, each with a SheetActionEnum
 * and a label color resource, then a final cancel row tagged SHEET_CLOSE. Each public show method
 * calls a private builder, which goes through getSheetListWithOne or getSheetListWithMore down to
 * the entity helpers. Lists are rebuilt on every show call, so their strings are looked up again
 * each time. A single shared instance is reached through getInstance.
 */
package com.valbelor.bibi.widget.sheet;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.ArrayList;

import static com.valbelor.bibi.widget.sheet.SheetActionEnum.*;

public class SheetManager {

    /**
     * Only the unfollow sheet passes this string to DialogViewManager, together with its click
     * listener.
     */
    public static final String DialogFragmentSheetUnFollow = "DialogFragmentSheetUnFollow";

    /**
     * volatile makes a fully built instance visible to other threads once the field is set, which
     * the double-checked lock in getInstance depends on.
     */
    private static volatile SheetManager mInstance;

    public static SheetManager getInstance(){
        // The first check avoids locking after creation. The second check, inside the lock, stops
        // two threads that both saw null from each creating an instance.
        if(mInstance == null){
            synchronized (SheetManager.class){
                if(mInstance == null){
                    mInstance = new SheetManager();
                }
            }
        }
        return mInstance;
    }

    // 帮助
    private ArrayList<SheetEntity> getHelpSheetList(){
        return getSheetListWithOne(
                R.string.head_help,
                R.string.btn_complain,
                SHEET_COMPLAINT
        );
    }

    // 重置
    private ArrayList<SheetEntity> getRecResetSheetList(){
        return getSheetListWithOne(
                R.string.head_rec_reset,
                R.string.btn_sure_reset,
                SHEET_REC_RESET
        );
    }

    // 删除专辑任务
    private ArrayList<SheetEntity> getRemoveAlbumTaskSheetList(){
        // Uses the four-argument form to color the action label with login_out_color instead of
        // the default color0.
        return getSheetListWithOne(
                R.string.head_remove_album_task,
                R.string.btn_remove_album_task,
                R.color.login_out_color,
                SHEET_REMOVE_TASK
        );
    }

    // 登出
    private ArrayList<SheetEntity> getLogoutSheetList(){
        // The logout label gets the same login_out_color as the remove-task label.
        return getSheetListWithOne(
                R.string.head_logout,
                R.string.btn_login_out,
                R.color.login_out_color,
                SHEET_LOGOUT
        );
    }

    // 选择图片来源
    private ArrayList<SheetEntity> getPhotoSelectSheetList(){
        final int labelResArr[] = {
                R.string.btn_photo,
                R.string.btn_picture};

        final ArrayList<SheetActionEnum> enumArrayList = new ArrayList<>();
        enumArrayList.add(SHEET_USER_PHOTO);
        enumArrayList.add(SHEET_USER_PICTURE);

        // Index i pairs labels with actions, so btn_photo goes with SHEET_USER_PHOTO and
        // btn_picture with SHEET_USER_PICTURE. The result is four rows: title, two choices,
        // cancel.
        return getSheetListWithMore(
                R.string.head_select_photo,
                labelResArr,
                new int[]{R.color.color0, R.color.color0},
                enumArrayList
        );
    }

    // 取消关注
    private ArrayList<SheetEntity> getUnFollowSheetList(){
        return getSheetListWithOne(
                R.string.head_un_follow,
                R.string.btn_sure,
                SHEET_UN_FOLLOW
        );
    }

    // 清理
    private ArrayList<SheetEntity> getCleanSheetList(SheetActionEnum sheetActionEnum){
        // The title follows the action. The three named clean actions get their own strings, and
        // any other value, SHEET_CLEAN_OTHER or not, gets clean_other. The passed enum still tags
        // the action row unchanged.
        int title;
        if(sheetActionEnum == SHEET_CLEAN_SERVER_REC){
            title = R.string.clean_server_rec;
        }else if(sheetActionEnum == SHEET_CLEAN_ARTICLE){
            title = R.string.clean_article;
        }else if(sheetActionEnum == SHEET_CLEAN_IMAGE){
            title = R.string.clean_image;

        }else{
            title = R.string.clean_other;
        }

        return getSheetListWithOne(
                title,
                R.string.btn_clean,
                sheetActionEnum
        );
    }

    // 宝宝性别，1 为男孩，0 为女孩，其余为未出生
    private ArrayList<SheetEntity> getBabyGenderSheetList(int gender){
        final int labelResArr[] = {
                R.string.gender_baby_man,
                R.string.gender_baby_woman,
                R.string.gender_baby_being};

        // A new int array starts as all zeros, so only the selected gender's label gets
        // login_out_color and the others keep 0. For example, gender 1 colors index 0
        // (gender_baby_man), gender 0 colors index 1, and 2 or -1 colors index 2.
        final int labelColorArr[] = new int[labelResArr.length];
        if(gender == 1){
            labelColorArr[0] = R.color.login_out_color;
        }else if(gender == 0){
            labelColorArr[1] = R.color.login_out_color;
        }else{
            labelColorArr[2] = R.color.login_out_color;
        }
        final ArrayList<SheetActionEnum> enumArrayList = new ArrayList<>();
        enumArrayList.add(SHEET_BABY_GENDER_MAN);
        enumArrayList.add(SHEET_BABY_GENDER_WOMAN);
        enumArrayList.add(SHEET_BABY_GENDER_NONE);

        // A titleRes of 0 means no title row, so this sheet is three choice rows followed by
        // cancel.
        return getSheetListWithMore(0, labelResArr, labelColorArr, enumArrayList);
    }

    private ArrayList<SheetEntity> getSheetListWithOne(int titleRes, int labelRes, SheetActionEnum sheetActionEnum){
        return getSheetListWithOne(titleRes, labelRes, R.color.color0, sheetActionEnum);
    }

    private ArrayList<SheetEntity> getSheetListWithOne(int titleRes, int labelRes, int labelColor, SheetActionEnum sheetActionEnum){
        final ArrayList<SheetEntity> sheetEntityList = new ArrayList<>();
        // The result is always three rows: the title, the single action row with isClose false,
        // and the cancel row.
        sheetEntityList.add(buildTitleEntity(ResourceUtils.getString(titleRes)));
        sheetEntityList.add(buildItemEntity(ResourceUtils.getString(labelRes), labelColor, false, sheetActionEnum));
        sheetEntityList.add(buildCloseEntity());
        return sheetEntityList;
    }

    private ArrayList<SheetEntity> getSheetListWithMore(int titleRes, int[] labelRes, int[] labelColors, ArrayList<SheetActionEnum> enumArrayList){
        final ArrayList<SheetEntity> sheetEntityList = new ArrayList<>();
        // 0 serves as the no-title marker, because no resource id is 0.
        if(titleRes != 0){
            sheetEntityList.add(buildTitleEntity(ResourceUtils.getString(titleRes)));
        }

        // labelRes sets the row count, so enumArrayList, and labelColors when given, must hold at
        // least that many entries. A null labelColors gives every row color2.
        final int size = labelRes.length;
        for(int i=0; i<size; i++){
            sheetEntityList.add(buildItemEntity(ResourceUtils.getString(labelRes[i]), labelColors == null ? R.color.color2 : labelColors[i], false, enumArrayList.get(i)));
        }

        sheetEntityList.add(buildCloseEntity());
        return sheetEntityList;
    }

    private SheetEntity buildTitleEntity(String title){
        final SheetEntity entity = new SheetEntity();
        entity.setTitle(title);
        return entity;
    }

    private SheetEntity buildCloseEntity(){
        // Cancel row: btn_cancel label, label color 0, isClose true and action SHEET_CLOSE.
        return buildItemEntity(ResourceUtils.getString(R.string.btn_cancel), true, SHEET_CLOSE);
    }

    /**
     * Overload chain: a missing color becomes 0 and a missing isClose becomes false, ending in the
     * four-argument builder.
     */
    private SheetEntity buildItemEntity(String label, SheetActionEnum sheetActionEnum){
        return buildItemEntity(label, false, sheetActionEnum);
    }

    private SheetEntity buildItemEntity(String label, Boolean isClose, SheetActionEnum sheetActionEnum){
        return buildItemEntity(label, 0, isClose, sheetActionEnum);
    }

    private SheetEntity buildItemEntity(String label, int labelColor, Boolean isClose, SheetActionEnum sheetActionEnum){
        final SheetEntity entity = new SheetEntity();
        entity.setLabel(label);
        entity.setLabelColor(labelColor);
        entity.setIsClose(isClose);
        entity.setSheetActionEnum(sheetActionEnum);
        return entity;
    }

    public void showFragmentSheepHelp(BaseActivity baseActivity){
        // Help sheet: head_help title, one btn_complain row tagged SHEET_COMPLAINT, then cancel.
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getHelpSheetList());
    }

    public void showFragmentRecReset(BaseActivity baseActivity){
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getRecResetSheetList());
    }

    public void showFragmentRemoveAlbumTask(BaseActivity baseActivity){
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getRemoveAlbumTaskSheetList());
    }

    public void showFragmentLogout(BaseActivity baseActivity){
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getLogoutSheetList());
    }

    public void showFragmentSelectPhoto(BaseActivity baseActivity){
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getPhotoSelectSheetList());
    }

    public void showFragmentSheepUnFollow(BaseActivity baseActivity, OnSheetClickListener sheetClickListener){
        // The only show method here that passes a click listener and a string
        // (DialogFragmentSheetUnFollow). The others use the two-argument call.
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getUnFollowSheetList(), sheetClickListener, DialogFragmentSheetUnFollow);
    }

    public void showFragmentSheepClean(BaseActivity baseActivity, SheetActionEnum sheetActionEnum){
        // sheetActionEnum both picks the title and tags the action row, as getCleanSheetList
        // shows.
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getCleanSheetList(sheetActionEnum));
    }

    public void showFragmentSheetBabyGender(BaseActivity baseActivity, int selectGender){
        // selectGender only decides which of the three labels gets login_out_color. The rows and
        // their actions are the same for any value.
        DialogViewManager.getInstance().showDialogFragmentSheet(baseActivity, getBabyGenderSheetList(selectGender));
    }
}
