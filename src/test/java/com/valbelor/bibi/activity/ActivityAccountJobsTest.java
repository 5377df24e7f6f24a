package com.valbelor.bibi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.Session;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.RowActionEnum;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of a signed-in user: edit the profile, charge and exchange. */
@RunWith(RobolectricTestRunner.class)
public class ActivityAccountJobsTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    /** Signs in as the app does (Login/login; BBDataService keeps the user). */
    private static <T extends BaseActivity> T signedIn(Class<T> screen) {
        BBServer.reset();
        DataManager.getInstance().clearUserData();
        AppHost.runServices();
        T activity = Robolectric.buildActivity(screen).setup().get();
        BBNetworking.requestPhoneLoginWithPhone("13800000001", "pass1234", SimpleCallback.build(activity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {
            }
        }));
        AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin());
        return activity;
    }

    private static View find(View root, Class<?> type, String text) {
        if (type.isInstance(root) && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void editNickIsSavedOnTheServer() {
        ActivityUserInfo info = signedIn(ActivityUserInfo.class);
        AppHost.settle(50);
        ContainerView rows = (ContainerView) find(info.getWindow().getDecorView(), ContainerView.class, null);
        rows.getRowViewByGroupAndAction(GroupEnum.First, RowActionEnum.USER_NICK).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        View root = edit.getWindow().getDecorView();
        ((EditText) find(root, EditText.class, null)).setText("Lily Two");
        find(root, TextView.class, info.getString(R.string.btn_sure)).performClick();
        AppHost.waitFor(() -> "Lily Two".equals(DataManager.getInstance().userInfoModel.getUserNick()));
        assertEquals("Lily Two", DataManager.getInstance().userInfoModel.getUserNick());
        assertFalse(edit.isShowing());
    }

    @Test
    public void introCountsPlainLettersAsHalfAndKeepsTheMostThatFits() throws Exception {
        ActivityUserIntro intro = signedIn(ActivityUserIntro.class);
        EditText edit = intro.findViewById(R.id.content);
        TextView left = intro.findViewById(R.id.count);
        edit.getText().append("a".repeat(400));
        assertEquals(intro.getString(R.string.left_input_intro_text, "100"), left.getText().toString());
        // typed beyond the limit: cut back to 600 plain letters, which count 300
        edit.getText().append("b".repeat(201));
        assertEquals("a".repeat(400) + "b".repeat(200), edit.getText().toString());
        assertEquals(intro.getString(R.string.left_input_intro_text, "0"), left.getText().toString());
        intro.findViewById(R.id.toolbar_right_text).performClick();
        assertTrue(AppHost.waitFor(intro::isFinishing));
        assertTrue(Session.api("User/index").contains("\"user_introduce\":\"" + edit.getText() + "\""));
    }

    @Test
    public void avatarFromTheGalleryIsUploadedAndSaved() throws Exception {
        ActivityUserInfo info = signedIn(ActivityUserInfo.class);
        AppHost.settle(50);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String before = DataManager.getInstance().userInfoModel.getUserAvatar();
        ContainerView rows = (ContainerView) find(info.getWindow().getDecorView(), ContainerView.class, null);
        rows.getRowViewByGroupAndAction(GroupEnum.First, RowActionEnum.USER_AVATAR).performClick();
        AppHost.settle(50);
        MyScreens.tapSheetItem(info, R.string.btn_picture);
        AppHost.settle(50);
        // The system's part: the gallery hands back a picture, the cropper writes the square it was asked for.
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(550, 550, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // uploaded to Qiniu (the server stand-in), then saved in the profile
        assertTrue(AppHost.waitFor(() -> !DataManager.getInstance().userInfoModel.getUserAvatar().equals(before)));
        String avatar = DataManager.getInstance().userInfoModel.getUserAvatar();
        assertTrue(Session.api("User/index").contains(avatar));
        try (Response image = new OkHttpClient().newCall(new Request.Builder().url(avatar).build()).execute()) {
            assertTrue(image.isSuccessful() && image.body().bytes().length > 0);
        }
    }

    @Test
    public void exchangeDiamondsForGoldAndAnUnansweredPayCreditsNothing() throws Exception {
        ActivityChargeExchange charge = signedIn(ActivityChargeExchange.class);
        EasyRecyclerView list = charge.findViewById(R.id.recyclerView);
        RecyclerView items = list.getRecyclerView();
        AppHost.waitFor(() -> items.getAdapter().getItemCount() > 1);
        int diamonds = DataManager.getInstance().userInfoModel.getUserDiamond();
        int gold = DataManager.getInstance().userInfoModel.getUserGold();

        // gold_100 (pay_id 20001) costs 10 diamonds; the header is row 0.
        items.scrollToPosition(4);
        AppHost.settle(50);
        View gold100 = items.findViewHolderForAdapterPosition(4).itemView;
        gold100.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), TextView.class, charge.getString(R.string.btn_sure)).performClick();
        AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.getUserGold() == gold + 100);
        assertEquals(gold + 100, DataManager.getInstance().userInfoModel.getUserGold());
        assertEquals(diamonds - 10, DataManager.getInstance().userInfoModel.getUserDiamond());

        // Buying diamonds: WeChat is installed (test code plays its part) and names its pay screen, as WeChat does in
        // its manifest; the SDK sends the order there. WeChat never answers, so nothing is credited.
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.applicationInfo = new ApplicationInfo();
        wx.applicationInfo.packageName = wx.packageName;
        wx.applicationInfo.metaData = new Bundle();
        wx.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.PayEntry");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
        AppHost.settle(1);
        items.scrollToPosition(1);
        AppHost.settle(50);
        items.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent[] sent = new Intent[1];
        assertTrue(AppHost.waitFor(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null && "com.tencent.mm".equals(next.getComponent().getPackageName())) {
                sent[0] = next;
            }
            return sent[0] != null;
        }));
        AppHost.settle(300);
        assertEquals(diamonds - 10, DataManager.getInstance().userInfoModel.getUserDiamond());
        assertTrue(Session.api("User/index").contains("\"user_diamond\":" + (diamonds - 10)));
    }
}
