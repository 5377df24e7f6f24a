/*
 * Drives the login dialog end to end against the server that AppHost starts once per class. Each
 * test opens Settings logged out, clicks the login row and then works the dialog's views by id.
 * The phone test submits through a helper that blanks the error text, clicks the account button
 * and waits until either an error appears or DataManager reports a login. The QQ and WeChat tests
 * instead follow the next started activity to the profile-completion screen.
 */
package com.valbelor.bibi.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.WeChatApp;
import com.valbelor.bibi.activity.ActivityPerfectInfo;
import com.valbelor.bibi.activity.ActivitySetting;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.widget.groupview.ContainerView;
import com.valbelor.bibi.widget.groupview.GroupEnum;
import com.valbelor.bibi.widget.groupview.RowActionEnum;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogFragmentLoginTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Before
    public void loggedOut() {
        // DataManager is a singleton that outlives one test's Application.
        DataManager.getInstance().clearUserData();
    }

    /** Settings → login row, as a logged-out user reaches the login gate. */
    static ActivitySetting openLoginFromSettings() {
        // Services are run before the activity is taken through its full setup. The closing settle
        // gives the login row's click time to add the dialog, which loginView then finds by its
        // tag.
        AppHost.runServices();
        ActivitySetting setting = Robolectric.buildActivity(ActivitySetting.class).setup().get();
        ContainerView rows = setting.findViewById(R.id.group_container);
        rows.getRowViewByGroupAndAction(GroupEnum.Fourth, RowActionEnum.SETTING_LOGIN).performClick();
        AppHost.settle(50);
        return setting;
    }

    /**
     * Gives null both when no fragment has the tag and when it has no view, so the success path
     * can wait for this to turn null once the dialog is gone.
     */
    static View loginView(ActivitySetting setting) {
        DialogFragment dialog = (DialogFragment) setting.getSupportFragmentManager().findFragmentByTag("DialogFragmentLogin");
        return dialog == null ? null : dialog.getView();
    }

    private static String submit(View login, String phone, String password) {
        ((TextView) login.findViewById(R.id.edit_general)).setText(phone);
        ((TextView) login.findViewById(R.id.edit_password)).setText(password);
        // The error text is blanked before each submit because the wait below ends on any
        // non-empty text; a message left from the previous submit would end it at once.
        TextView error = login.findViewById(R.id.tv_error);
        error.setText("");
        AppHost.settle(1);
        login.findViewById(R.id.layout_account).performClick();
        // Ends on whichever comes first: an inline error, from the local check or from the server,
        // or a logged-in user. On success nothing is written to the error view, so callers read
        // the login state instead of the result.
        AppHost.waitFor(() -> error.length() > 0 || DataManager.getInstance().userInfoModel.isLogin());
        AppHost.settle(50);
        return error.getText().toString();
    }

    @Test
    public void phoneLoginShowsErrorsInlineThenSignsIn() {
        ActivitySetting setting = openLoginFromSettings();
        View login = loginView(setting);
        View errorRow = login.findViewById(R.id.layout_error);
        // The error row starts INVISIBLE rather than GONE, and the later visibility checks compare
        // against that.
        assertEquals(View.INVISIBLE, errorRow.getVisibility());

        // Too short: checked on the device, nothing is sent.
        assertEquals(setting.getString(R.string.hint_password), submit(login, "13800000001", " 12345 "));
        assertEquals(View.VISIBLE, errorRow.getVisibility());
        // The server's codes come back inline: unknown phone (4002), wrong password (4006).
        assertFalse(submit(login, "13999999999", "pass1234").isEmpty());
        assertFalse(submit(login, "13800000001", "wrongpass").isEmpty());
        // Neither rejected attempt may have logged the user in; the final success check depends on
        // starting logged out.
        assertFalse(DataManager.getInstance().userInfoModel.isLogin());
        // Any click hides the old tip first.
        login.findViewById(R.id.layout_switch_pwd).performClick();
        assertEquals(View.INVISIBLE, errorRow.getVisibility());

        // The returned text is ignored here: success is read from DataManager and from the dialog
        // closing.
        submit(login, "13800000001", "pass1234");
        assertTrue(DataManager.getInstance().userInfoModel.isLogin());
        assertNotNull(DataManager.getInstance().userInfoModel.getUserToken());
        // The dialog leaves after the login rather than at once, so the test waits for the tag
        // lookup to fail before asserting.
        AppHost.waitFor(() -> loginView(setting) == null);
        assertNull(loginView(setting));
    }

    @Test
    public void qqLoginGoesThroughOpenLoginToProfileCompletion() {
        ActivitySetting setting = openLoginFromSettings();
        loginView(setting).findViewById(R.id.btn_login_qq).performClick();
        // A first QQ sign-in has no profile yet: the app asks for it, with QQ's nickname filled in.
        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity perfect = AppHost.openNextStarted();
        assertTrue(perfect instanceof ActivityPerfectInfo);
        assertTrue(((TextView) perfect.findViewById(R.id.edit_general)).length() > 0);
    }

    @Test
    public void weChatLoginGoesThroughItsWebApiAndOpenLogin() throws Exception {
        // WeChat is installed (test code plays its part).
        WeChatApp.install();
        ActivitySetting setting = openLoginFromSettings();
        loginView(setting).findViewById(R.id.btn_login_wx).performClick();
        AppHost.settle(50);

        // WeChat answers the auth request with a code, delivered to the app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        // errCode 0 is the WeChat SDK's success code; the code field is what the app passes on to
        // its web API.
        resp.errCode = 0;
        resp.code = "wx-code-1";
        resp.state = "bbStory";
        Activity entry = WeChatApp.answer(resp);
        // The entry activity finishes itself once it has handed the response on.
        assertTrue(entry.isFinishing());

        AppHost.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity perfect = AppHost.openNextStarted();
        assertTrue(perfect instanceof ActivityPerfectInfo);
        assertTrue(((TextView) perfect.findViewById(R.id.edit_general)).length() > 0);
    }
}
