package com.valbelor.bibi.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.manager.DataCleanManager;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.RowActionEnum;
import com.valbelor.bibi.widget.sheet.SheetView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityAccountTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void loggedOut() {
        DataManager.getInstance().clearUserData();
    }

    /** Settings → login row → the login dialog's view. */
    private static View openLogin() {
        AppHost.runServices();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ContainerView rows = setting.findViewById(R.id.group_container);
        rows.getRowViewByGroupAndAction(GroupEnum.Fourth, RowActionEnum.SETTING_LOGIN).performClick();
        AppHost.settle(50);
        return ((DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("DialogFragmentLogin")).getView();
    }

    private static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    private static Activity waitForNextScreen() {
        AppHost.waitFor(() -> app().peekNextStartedActivity() != null);
        return AppHost.openNextStarted();
    }

    private static void click(Activity activity, int id) {
        AppHost.settle(1);
        activity.findViewById(id).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Asks for an SMS code and reads it from the server stand-in's log. */
    private static String requestCode(Activity account, String phone) {
        type(account, R.id.edit_general, phone);
        click(account, R.id.tv_identify);
        AppHost.waitFor(() -> BBServer.lastSmsCode(phone) != null && !account.findViewById(R.id.tv_identify).isClickable());
        return BBServer.lastSmsCode(phone);
    }

    @Test
    public void registerWithSmsCodeThenCompleteProfileAndBaby() throws Exception {
        String phone = String.format("139%08d", System.nanoTime() % 100000000L);
        openLogin().findViewById(R.id.toolbar_right_text).performClick();
        Activity account = AppHost.openNextStarted();
        assertEquals(View.INVISIBLE, account.findViewById(R.id.layout_error).getVisibility());

        // Submitting before asking for a code asks for one; the countdown runs 60 s after sending.
        type(account, R.id.edit_general, phone);
        type(account, R.id.edit_password, "secret12");
        click(account, R.id.layout_account);
        assertEquals(View.VISIBLE, account.findViewById(R.id.layout_error).getVisibility());
        String code = requestCode(account, phone);
        assertFalse(account.findViewById(R.id.tv_identify).isClickable());
        type(account, R.id.edit_identify, code.substring(0, 3));
        click(account, R.id.layout_account);
        assertTrue(account.findViewById(R.id.layout_error).getVisibility() == View.VISIBLE && !account.isFinishing());
        for (int second = 0; second < 60; second++) {
            AppHost.passTime(1000);
        }
        assertTrue(account.findViewById(R.id.tv_identify).isClickable());

        type(account, R.id.edit_identify, code);
        click(account, R.id.layout_account);
        AppHost.waitFor(account::isFinishing);

        // A new account completes its profile: avatar from the camera, cropped (the system's part
        // is played here), uploaded to the Qiniu stand-in; nick and gender.
        Activity perfect = waitForNextScreen();
        assertTrue(perfect instanceof ActivityPerfectInfo);
        type(perfect, R.id.edit_general, "Tester");
        click(perfect, R.id.layout_man);
        click(perfect, R.id.layout_account);
        assertEquals(perfect.getString(R.string.tip_select_avatar), text(perfect, R.id.tv_error));

        app().grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(perfect, R.id.iv_avatar);
        AppHost.settle(50);
        DialogFragment sheet = (DialogFragment) ((ActivityPerfectInfo) perfect).getSupportFragmentManager().findFragmentByTag("DialogFragmentSheet");
        List<View> items = new ArrayList<>();
        sheetItems(sheet.getView(), items);
        items.get(1).performClick();
        AppHost.settle(50);
        Intent camera = shadowOf(perfect).getNextStartedActivityForResult().intent;
        shadowOf(perfect).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = shadowOf(perfect).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(DataCleanManager.getTempAvatarFile())) {
            assertEquals(DataCleanManager.getTempAvatarFile().getPath(), out.getPath());
            Bitmap.createBitmap(550, 550, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(perfect).receiveResult(crop, Activity.RESULT_OK, null);
        while (app().getNextStartedActivity() != null) {
        }
        click(perfect, R.id.layout_account);

        // Baby: girl, birthday from the date picker.
        Activity baby = waitForNextScreen();
        assertTrue(baby instanceof ActivityBabyInfo);
        click(baby, R.id.layout_woman);
        click(baby, R.id.edit_general);
        AppHost.settle(50);
        DialogFragment picker = (DialogFragment) ((ActivityBabyInfo) baby).getSupportFragmentManager().findFragmentByTag("DialogFragmentDatePicker");
        picker.getView().findViewById(R.id.tv_sure).performClick();
        AppHost.settle(50);
        assertTrue(text(baby, R.id.edit_general).matches("\\d{4}-\\d{1,2}-\\d{1,2}"));
        click(baby, R.id.layout_account);
        AppHost.waitFor(baby::isFinishing);

        assertTrue(DataManager.getInstance().userInfoModel.isLogin());
        assertEquals("Tester", DataManager.getInstance().userInfoModel.getUserNick());
        assertTrue(DataManager.getInstance().userInfoModel.getUserAvatar().contains(BBServer.baseUrl()));
    }

    private static void sheetItems(View view, List<View> out) {
        if (view instanceof SheetView) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sheetItems(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void resetForgottenPasswordThenSignIn() {
        BBServer.reset();
        View login = openLogin();
        ((TextView) login.findViewById(R.id.edit_general)).setText("13800000002");
        login.findViewById(R.id.tv_find_pwd).performClick();
        Activity account = AppHost.openNextStarted();
        assertEquals("13800000002", text(account, R.id.edit_general));
        assertEquals(account.getString(R.string.head_find_pwd), text(account, R.id.tv_account));

        String code = requestCode(account, "13800000002");
        type(account, R.id.edit_identify, code);
        type(account, R.id.edit_password, "newpass99");
        click(account, R.id.layout_account);
        AppHost.waitFor(account::isFinishing);
        AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin());
        assertTrue(DataManager.getInstance().userInfoModel.isLogin());
        BBServer.reset();
    }
}
