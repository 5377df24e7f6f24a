package com.valbelor.bibi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Social jobs: the user page with follow and unfollow, friend lists, messages, gifts, sharing. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    @BeforeClass public static void startServer() { AppHost.startServer(); }

    @Before public void seed() { BBServer.reset(); }

    @Test
    public void userPageFollowThenUnfollow() {
        MyScreens.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAnchorRecList.class);
        intent.putExtra("rec_uid", "3");
        ActivityAnchorRecList page = Robolectric.buildActivity(ActivityAnchorRecList.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        assertTrue(AppHost.waitFor(() -> "Momo".contentEquals(name.getText())));
        TextView fans = page.findViewById(R.id.tv_fans);
        String before = fans.getText().toString();
        int follows = DataManager.getInstance().userInfoModel.getUserFollowCount();
        page.findViewById(R.id.btn_edit).performClick();
        assertTrue(AppHost.waitFor(() -> !before.contentEquals(fans.getText())));
        assertEquals(follows + 1, DataManager.getInstance().userInfoModel.getUserFollowCount());
        page.findViewById(R.id.btn_edit).performClick();
        AppHost.settle(200);
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DialogFragmentSheetUnFollow");
        MyScreens.clickableWithText(sheet.getDialog().getWindow().getDecorView(), page.getString(R.string.btn_sure)).performClick();
        assertTrue(AppHost.waitFor(() -> before.contentEquals(fans.getText())));
    }

    @Test
    public void followsListOfAUserOpensTheirPages() {
        MyScreens.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAnchorRecList.class);
        intent.putExtra("rec_uid", "3");
        ActivityAnchorRecList page = Robolectric.buildActivity(ActivityAnchorRecList.class, intent).setup().get();
        TextView follow = page.findViewById(R.id.tv_follow);
        assertTrue(AppHost.waitFor(() -> follow.getText().toString().endsWith("2")));
        follow.performClick();
        ActivityFriendList list = (ActivityFriendList) AppHost.openNextStarted();
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(list.getWindow().getDecorView()) == 2));
        MyScreens.clickableWithText(list.getWindow().getDecorView(), "Tom").performClick();
        Intent next = MyScreens.nextStarted();
        assertEquals("2", next.getStringExtra("rec_uid"));
    }

    @Test
    public void commentOnMyRecordingShowsInMessagesAndIsMarkedRead() {
        MyScreens.login("13800000001");
        ActivityMessage messages = MyScreens.open(ActivityMessage.class);
        View commentRow = MyScreens.row(messages, R.string.menu_comment);
        TextView unread = commentRow.findViewById(R.id.widget_right_value);
        assertEquals(View.VISIBLE, unread.getVisibility());
        commentRow.performClick();
        ActivityMsgComment comments = (ActivityMsgComment) AppHost.openNextStarted();
        View root = comments.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(root) > 0));
        AppHost.settle(100);
        assertTrue(MyScreens.clickableWithText(root, "My little one loved the bear.") != null);
        assertTrue(AppHost.waitFor(() -> unread.getVisibility() != View.VISIBLE));
        // the customer-service row opens the feedback service
        MyScreens.row(messages, R.string.menu_story_service).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Feedback"));
    }
}
