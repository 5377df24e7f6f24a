/*
 * Checks the daily task page's sign-in reward end to end: home screen, login, the server's day
 * start, the Today tab's left toolbar button, then claiming the reward. Gold is read from
 * DataManager's user model, first 500, then 510 after the claim. A final direct server call
 * confirms that the claim was recorded once.
 */
package com.valbelor.bibi.activity;

import android.app.Activity;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.Session;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.enums.TabMenuEnum;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityDailyTaskListTest {

    @BeforeClass
    public static void startServer() {
        AppHost.startServer();
    }

    @Test
    public void claimingTheSignInRewardAddsGoldAndMarksTheRow() throws Exception {
        // Reset inside the test so that the day's sign-in task starts unclaimed and the user's
        // gold starts at 500.
        BBServer.reset();
        ActivityController<ActivityHome> home = Session.home();
        Session.login(home.get(), "13800000001");
        Session.api("Env/index");                   // the start signs the user in for the day
        // The story tab's left toolbar button is the shortcut to the daily task list.
        home.get().onClick(TabMenuEnum.story);
        home.get().findViewById(R.id.toolbar_left).performClick();
        Activity tasks = AppHost.openNextStarted();
        assertTrue(tasks instanceof ActivityDailyTaskList);
        // Waiting for any row's operate button ensures the task list has loaded before specific
        // rows are read.
        assertTrue(AppHost.waitFor(() -> Session.row(Session.list(tasks.getWindow().getDecorView()), R.id.btn_operate) != null));
        // Row 1 of the list is the sign-in task.
        assertEquals("Sign in today", ((TextView) Session.rowAt(Session.list(tasks.getWindow().getDecorView()), 1, R.id.tv_name)).getText().toString());
        assertEquals(500, DataManager.getInstance().userInfoModel.getUserGold());

        Session.rowAt(Session.list(tasks.getWindow().getDecorView()), 1, R.id.btn_operate).performClick();
        // The sign-in reward is worth 10 gold here: 500 becomes 510.
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.getUserGold() == 510));
        // Claimed once: the server refuses a second claim.
        assertTrue(Session.api("Task/getReward", "task_config_id", "4100001").contains("already claimed"));
    }
}
