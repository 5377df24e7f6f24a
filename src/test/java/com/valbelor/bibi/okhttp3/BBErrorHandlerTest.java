/*
 * Tests BBErrorHandler both through the app's screens and by calling it directly. The first test
 * logs in against BBServer, then resets the server so the token is unknown. It opens Messages and
 * then the comments page so a real request fails, finds the restart-login alert among the shown
 * dialogs, and checks that its button logs out and shows the login dialog fragment. The second
 * test passes each code to handleErrorWithCode and checks the dialog raised and the intent its
 * button starts. It also checks that an unlisted code returns false, leaving it to the caller.
 */
package com.valbelor.bibi.okhttp3;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityChargeExchange;
import com.valbelor.bibi.activity.ActivityMessage;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.activity.ActivityHome;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.widget.groupview.RowActionEnum;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A server error 10000 (the session is no longer valid) logs out and opens the login prompt. */
@RunWith(RobolectricTestRunner.class)
public class BBErrorHandlerTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void expiredSessionAsksToLogInAgain() {
        BBServer.reset();
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        // With a null listener nothing in the test waits on this callback, so login is detected by
        // polling isLogin.
        BBNetworking.requestPhoneLoginWithPhone("13800000001", "pass1234", SimpleCallback.build(home, null));
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin()));
        BBServer.reset();   // the server forgets every session

        // The user opens Messages from Me, then the comments on his recordings; the server no longer knows the session.
        ((ViewGroup) home.findViewById(R.id.layout_bottom_tab)).getChildAt(3).performClick();
        // On the Me tab the toolbar's left button opens Messages.
        home.mToolbar.getView().findViewById(R.id.toolbar_left).performClick();
        ((ActivityMessage) AppHost.openNextStarted()).onRowClick(null, RowActionEnum.MESSAGE_COMMENT);
        // Builds the comments activity; its first load is the request the server rejects.
        AppHost.openNextStarted();
        AppHost.passTime(100);   // its first frame: the list lays out and loads
        // A one-element array lets the lambda store the dialog it finds, because a lambda may only
        // capture effectively final locals.
        Dialog[] alert = new Dialog[1];
        assertTrue(AppHost.waitFor(() -> (alert[0] = shownWith(home.getString(R.string.tip_login_restart))) != null));

        alert[0].findViewById(R.id.btn_1).performClick();
        // The login fragment is looked up on whichever activity is current, because the alert is
        // raised on top of the comments screen rather than home.
        BaseActivity current = ActivityManager.getInstance().getCurrentActivity();
        assertTrue(AppHost.waitFor(() -> current.getSupportFragmentManager().findFragmentByTag("DialogFragmentLogin") != null));
        assertFalse(DataManager.getInstance().userInfoModel.isLogin());
        assertFalse(alert[0].isShowing());
    }

    @Test
    public void otherCodesOpenTheirPromptsAndTheRestAreLeftToTheCaller() {
        ActivityHome home = (ActivityHome) AppHost.launchHome();
        // Not enough gold: the prompt leads to topping up.
        assertTrue(BBErrorHandler.handleErrorWithCode(BBErrorHandler.BB_USER_GOLD_LESS, "short"));
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.tip_gold_less), ((TextView) alert.findViewById(R.id.dialogui_tv_msg)).getText().toString());
        alert.findViewById(R.id.btn_1).performClick();
        assertEquals(ActivityChargeExchange.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A forced update cannot be dismissed; its button opens the store.
        assertTrue(BBErrorHandler.handleErrorWithCode(BBErrorHandler.BB_UPDATE_VERSION, "Please update to go on"));
        Dialog forced = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(forced).isCancelable());
        // The forced-update dialog is found by child position, not by ids: index 1 holds the
        // message and index 2 is the button.
        ViewGroup content = (ViewGroup) ((ViewGroup) forced.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Please update to go on", ((TextView) content.getChildAt(1)).getText().toString());
        content.getChildAt(2).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());

        // 4404 is not one of the codes the handler takes, so it returns false and the caller deals
        // with it.
        assertFalse(BBErrorHandler.handleErrorWithCode(4404, "Unknown item"));
    }

    private static Dialog shownWith(String message) {
        // Returns the first showing dialog whose message view matches. Closed dialogs and dialogs
        // without that view are skipped, and null means none yet, which waitFor keeps retrying.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView msg = dialog.findViewById(R.id.dialogui_tv_msg);
            if (dialog.isShowing() && msg != null && message.contentEquals(msg.getText())) {
                return dialog;
            }
        }
        return null;
    }
}
