/*
 * Tests of the app's social screens under Robolectric, run against a local test server: following
 * and unfollowing a user, a follows list, the messages page, sending gifts and the gift ranking,
 * and share counting. Each test logs in as a seeded user, builds or opens activities, taps their
 * views, then polls with AppHost.waitFor until the views or the user data held by DataManager show
 * the server's answer. The gift tests share openRankList and openGiftList, and the share test
 * reads the server's count through shares, which calls PlayerHelper.ask.
 */
package com.valbelor.bibi.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.WeChatApp;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.manager.share.ShareManager;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.BBServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Social jobs: the user page with follow and unfollow, friend lists, messages, gifts, sharing. */
@RunWith(RobolectricTestRunner.class)
public class SocialTest {

    /**
     * The server starts once for the whole class, and every test reads and changes its data.
     */
    @BeforeClass public static void startServer() { AppHost.startServer(); }

    /**
     * Resetting before every test restores the same seeded users, follows, gold and share counts,
     * so before-and-after checks such as gold - 3 hold whatever order the tests run in.
     */
    @Before public void seed() { BBServer.reset(); }

    @Test
    public void userPageFollowThenUnfollow() {
        MyScreens.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAnchorRecList.class);
        // rec_uid is passed as the string "3", the seeded user whose page is opened.
        intent.putExtra("rec_uid", "3");
        ActivityAnchorRecList page = Robolectric.buildActivity(ActivityAnchorRecList.class, intent).setup().get();
        TextView name = page.findViewById(R.id.tv_name);
        // The profile must have come back from the server before the fan count is read, or before
        // would hold the layout's text and not the user's count.
        assertTrue(AppHost.waitFor(() -> "Momo".contentEquals(name.getText())));
        TextView fans = page.findViewById(R.id.tv_fans);
        String before = fans.getText().toString();
        int follows = DataManager.getInstance().userInfoModel.getUserFollowCount();
        page.findViewById(R.id.btn_edit).performClick();
        // The first btn_edit click follows: the fan text changes and the logged-in user's follow
        // count goes up by one, for example from 4 to 5.
        assertTrue(AppHost.waitFor(() -> !before.contentEquals(fans.getText())));
        assertEquals(follows + 1, DataManager.getInstance().userInfoModel.getUserFollowCount());
        // A second click on a user already followed doesn't unfollow at once; it shows a confirm
        // sheet tagged DialogFragmentSheetUnFollow, which the 200 ms settle lets be added before
        // it is looked up.
        page.findViewById(R.id.btn_edit).performClick();
        AppHost.settle(200);
        android.support.v4.app.DialogFragment sheet = (android.support.v4.app.DialogFragment) page.getSupportFragmentManager().findFragmentByTag("DialogFragmentSheetUnFollow");
        MyScreens.clickableWithText(sheet.getDialog().getWindow().getDecorView(), page.getString(R.string.btn_sure)).performClick();
        // Confirming brings the fan text back to exactly its first value.
        assertTrue(AppHost.waitFor(() -> before.contentEquals(fans.getText())));
    }

    @Test
    public void followsListOfAUserOpensTheirPages() {
        MyScreens.login("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityAnchorRecList.class);
        intent.putExtra("rec_uid", "3");
        ActivityAnchorRecList page = Robolectric.buildActivity(ActivityAnchorRecList.class, intent).setup().get();
        TextView follow = page.findViewById(R.id.tv_follow);
        // The follow count text ends with the count, and waiting for it to read 2 means the
        // profile has loaded before the list is opened and checked for two rows.
        assertTrue(AppHost.waitFor(() -> follow.getText().toString().endsWith("2")));
        follow.performClick();
        ActivityFriendList list = (ActivityFriendList) AppHost.openNextStarted();
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(list.getWindow().getDecorView()) == 2));
        MyScreens.clickableWithText(list.getWindow().getDecorView(), "Tom").performClick();
        Intent next = MyScreens.nextStarted();
        // Tapping a row starts that followed user's page with their id as rec_uid.
        assertEquals("2", next.getStringExtra("rec_uid"));
    }

    @Test
    public void commentOnMyRecordingShowsInMessagesAndIsMarkedRead() {
        MyScreens.login("13800000001");
        ActivityMessage messages = MyScreens.open(ActivityMessage.class);
        View commentRow = MyScreens.row(messages, R.string.menu_comment);
        TextView unread = commentRow.findViewById(R.id.widget_right_value);
        // The unread badge shows before the comment list is opened, as the seed holds an unread
        // comment.
        assertEquals(View.VISIBLE, unread.getVisibility());
        commentRow.performClick();
        ActivityMsgComment comments = (ActivityMsgComment) AppHost.openNextStarted();
        View root = comments.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(root) > 0));
        // The rows exist once the count is above zero; the settle gives them time to bind their
        // text before it is searched for.
        AppHost.settle(100);
        assertTrue(MyScreens.clickableWithText(root, "My little one loved the bear.") != null);
        // The badge checked is still the one on the messages page, so its hiding shows the
        // comments were marked read by opening the list.
        assertTrue(AppHost.waitFor(() -> unread.getVisibility() != View.VISIBLE));
        // the customer-service row opens the feedback service
        MyScreens.row(messages, R.string.menu_story_service).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Feedback"));
    }

    /**
     * Each call builds a fresh rank list for the recording passed as the gift_rec extra, so a
     * second call after gifting loads the ranking from the server again.
     */
    private static ActivityGiftRankList openRankList(ServerRec rec) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGiftRankList.class);
        intent.putExtra("gift_rec", rec);
        return Robolectric.buildActivity(ActivityGiftRankList.class, intent).setup().get();
    }

    /** Opens the gift list over the rank list as the player does, once its pages are filled. */
    private static View openGiftList(ActivityGiftRankList ranks, ServerRec rec) {
        DialogViewManager.getInstance().showDialogFragmentGiftList(ranks, rec);
        AppHost.passTime(1000);
        DialogFragment gifts = (DialogFragment) ranks.getSupportFragmentManager().findFragmentByTag("DialogFragmentGiftList");
        View dialog = gifts.getDialog().getWindow().getDecorView();
        android.support.v4.view.ViewPager pager = dialog.findViewById(R.id.viewpager);
        // The gift pages come from the server; until the pager has a page there is no gift grid to
        // tap.
        assertTrue(AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        AppHost.settle(100);
        return dialog;
    }

    @Test
    public void giftTakesGoldAndEntersTheRankingAndDetails() {
        MyScreens.login("13800000001");
        ServerRec rec = new ServerRec();
        rec.setRecId("1");
        rec.setRecUid("2");
        ActivityGiftRankList ranks = openRankList(rec);
        AppHost.settle(300);
        // Before any gift the recording's ranking has no rows.
        assertEquals(0, MyScreens.rows(ranks.getWindow().getDecorView()));
        int gold = DataManager.getInstance().userInfoModel.getUserGold();
        View dialog = openGiftList(ranks, rec);
        // ButterKnife's clicks are debounced until the main looper runs again
        dialog.findViewById(R.id.btn_add).performClick();
        // Two add clicks, each after the looper has run, take the count from 1 to 3.
        AppHost.passTime(10);
        dialog.findViewById(R.id.btn_add).performClick();
        AppHost.passTime(10);
        dialog.findViewById(R.id.btn_present).performClick();
        // three of the first gift (1 gold each), taken on the server
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.getUserGold() == gold - 3));
        ActivityGiftRankList after = openRankList(rec);
        View root = after.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(root) > 0));
        AppHost.settle(200);
        // The sender now has a row in the ranking, found by its display name; tapping it opens the
        // gift details.
        MyScreens.clickableWithText(root, "Lily").performClick();
        ActivityGiftList details = (ActivityGiftList) AppHost.openNextStarted();
        View detailRoot = details.getWindow().getDecorView();
        assertTrue(AppHost.waitFor(() -> MyScreens.rows(detailRoot) == 1));
        AppHost.settle(100);
        // The three gifts show as one detail row marked x3.
        assertTrue(MyScreens.clickableWithText(detailRoot, "x3") != null);
    }

    @Test
    public void presentTappedWhileTheGiftsLoadSendsNothing() {
        MyScreens.login("13800000001");
        ServerRec rec = new ServerRec();
        rec.setRecId("1");
        rec.setRecUid("2");
        ActivityGiftRankList ranks = openRankList(rec);
        int gold = DataManager.getInstance().userInfoModel.getUserGold();
        DialogViewManager.getInstance().showDialogFragmentGiftList(ranks, rec);
        // the dialog is up and still sliding in: its gifts are asked for only once it is in
        ranks.getSupportFragmentManager().executePendingTransactions();
        DialogFragment gifts = (DialogFragment) ranks.getSupportFragmentManager().findFragmentByTag("DialogFragmentGiftList");
        View dialog = gifts.getDialog().getWindow().getDecorView();
        // Present is tapped before the pager has any gifts; the test then waits for the gifts to
        // load and checks that nothing was sent.
        dialog.findViewById(R.id.btn_present).performClick();
        android.support.v4.view.ViewPager pager = dialog.findViewById(R.id.viewpager);
        assertTrue(AppHost.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0));
        AppHost.settle(200);
        assertEquals(gold, DataManager.getInstance().userInfoModel.getUserGold());
        // The dialog is still added after the tap, so it wasn't closed by it.
        assertTrue(gifts.isAdded());
    }

    @Test
    public void giftBeyondTheDiamondsLeadsToTheChargePage() {
        MyScreens.login("13800000003");   // Momo: 50 gold, no diamonds
        ServerRec rec = new ServerRec();
        rec.setRecId("1");
        rec.setRecUid("2");
        ActivityGiftRankList ranks = openRankList(rec);
        View dialog = openGiftList(ranks, rec);
        // the fifth gift, a crown, costs one diamond
        GridView grid = (GridView) ((android.support.v4.view.ViewPager) dialog.findViewById(R.id.viewpager)).getChildAt(0);
        grid.getChildAt(4).performClick();
        dialog.findViewById(R.id.btn_present).performClick();
        // The alert is read right after the tap, with no wait.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(ranks.getString(R.string.tip_diamond_less), ((TextView) alert.findViewById(R.id.dialogui_tv_msg)).getText().toString());
        alert.findViewById(R.id.btn_1).performClick();
        // Confirming the alert starts the charge page, and the user's diamonds are still zero.
        assertEquals(ActivityChargeExchange.class.getName(), MyScreens.nextStarted().getComponent().getClassName());
        assertEquals(0, DataManager.getInstance().userInfoModel.getUserDiamond());
    }

    /**
     * Asks the server as the logged-in user for the recording's info and reads
     * rec_data.rec_share_play_num, the count each reported share raises.
     */
    private static int shares(String recId) throws Exception {
        return PlayerHelper.ask("Verify/recInfo", "rec_id", recId).getAsJsonObject("rec_data").get("rec_share_play_num").getAsInt();
    }

    @Test
    public void sharedRecordingIsCountedOnTheServer() throws Exception {
        MyScreens.login("13800000002");
        ActivityPlayerServer player = PlayerHelper.openFromDynamicTab();
        PlayerHelper.clickBar(player, "share");
        // Letting the main looper run once lets the share bar set up its content before
        // ShareManager is read.
        AppHost.waitFor(() -> true);
        // The id comes from the share content the bar set, so the count read is that of the
        // recording being shared.
        String recId = ((ServerRec) ShareManager.getInstance().getShareContent().getShareExtraData()).getRecId();
        int before = shares(recId);
        // QQ (its stand-in) reports the share done; the home screen then reports it to the server
        player.findViewById(R.id.btn_share_qq).performClick();
        assertTrue(AppHost.waitFor(() -> {
            // shares throws a checked exception, which the condition rethrows as unchecked, so a
            // failed request ends the wait with an error.
            try { return shares(recId) == before + 1; } catch (Exception e) { throw new IllegalStateException(e); }
        }));

        // WeChat is installed; the test plays its part and answers the share with success
        WeChatApp.install();
        AppHost.passTime(1000);
        PlayerHelper.clickBar(player, "share");
        AppHost.waitFor(() -> true);
        player.findViewById(R.id.btn_share_wx).performClick();
        // A non-null request shows the app handed a share to the installed app.
        assertNotNull(WeChatApp.takeRequest());
        WeChatApp.shareSucceeds();
        assertTrue(AppHost.waitFor(() -> {
            // The second reported share brings the count to before + 2.
            try { return shares(recId) == before + 2; } catch (Exception e) { throw new IllegalStateException(e); }
        }));
    }
}
