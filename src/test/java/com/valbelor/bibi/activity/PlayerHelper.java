package com.valbelor.bibi.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.ServiceConfig;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertTrue;

/** What a person does to reach the players, and a look at what the server holds. */
final class PlayerHelper {

    private PlayerHelper() {
    }

    /**
     * Each start of the app is a fresh process: forgets the play queue, the play mode, the
     * level-up news and the logged-in user that singletons keep from earlier tests in this JVM.
     */
    static void freshProcess() throws Exception {
        String[][] singletons = {{"com.valbelor.bibi.manager.player.PlayerManager", "mInstance"},
                {"com.valbelor.bibi.manager.PlayModeManager", "mInstance"},
                {"com.valbelor.bibi.manager.LevelUpManager", "sInstance"},
                {"com.valbelor.bibi.data.DataManager", "mInstance"}};
        for (String[] singleton : singletons) {
            java.lang.reflect.Field instance = Class.forName(singleton[0]).getDeclaredField(singleton[1]);
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Launch home, Dynamic tab, Hot list: taps the first recording and opens its player. */
    static ActivityPlayerServer openFromDynamicTab() {
        AppHost.runServices();
        ActivityHome home = Robolectric.buildActivity(ActivityHome.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(2);
        final View[] first = new View[1];
        assertTrue(AppHost.waitFor(() -> (first[0] = firstRecording(home)) != null));
        first[0].performClick();
        ActivityPlayerServer player = (ActivityPlayerServer) AppHost.openNextStarted();
        assertTrue(AppHost.waitFor(() -> player.playerService != null && player.playerService.getIsPlaying()));
        return player;
    }

    private static View firstRecording(ActivityHome home) {
        View pager = home.findViewById(R.id.viewpager_home);
        EasyRecyclerView list = pager == null ? null : (EasyRecyclerView) pager.findViewById(R.id.recyclerView);
        if (list == null) {
            return null;
        }
        RecyclerView rv = list.getRecyclerView();
        // Row 0 is the list's header.
        return rv.getChildCount() > 1 ? rv.getChildAt(1) : null;
    }

    /** Logs in through the app's own login request, as the login dialog does. */
    static void login(String phone) {
        BBNetworking.requestPhoneLoginWithPhone(phone, "pass1234", SimpleCallback.build(RuntimeEnvironment.getApplication(),
                new LoadCallback.OnCallbackListener() {
                    @Override
                    public void onSuccess(Map<String, String> data) {
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }
                }));
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin()));
    }

    /** The data of the server's answer to a request made as the logged-in user. */
    static JsonObject ask(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder()
                .add("token", String.valueOf(DataManager.getInstance().userInfoModel.getUserToken()));
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(ServiceConfig.SERVER_URL() + path).post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject result = new JsonParser().parse(response.body().string()).getAsJsonObject().getAsJsonObject("result");
            return result.get("data").isJsonObject() ? result.getAsJsonObject("data") : new JsonObject();
        }
    }

    /** The view holder's row of the player's comment list at an adapter position (0 is the header). */
    static View row(ActivityPlayerServer player, int position) {
        RecyclerView rv = ((EasyRecyclerView) player.findViewById(R.id.recyclerView)).getRecyclerView();
        rv.scrollToPosition(position);
        AppHost.settle(100);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    static int commentRows(ActivityPlayerServer player) {
        return ((EasyRecyclerView) player.findViewById(R.id.recyclerView)).getRecyclerView().getAdapter().getItemCount() - 1;
    }

    static void collectButtons(View v, java.util.List<View> out) {
        if (v instanceof com.valbelor.bibi.widget.BBLightButton) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectButtons(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Clicks the player's bottom bar button of the given kind (collect, comment, share, record). */
    static void clickBar(ActivityPlayerServer player, String kind) {
        java.util.List<View> buttons = new java.util.ArrayList<>();
        collectButtons(player.findViewById(R.id.bt_menu_items), buttons);
        for (View b : buttons) {
            if (kind.equals(String.valueOf(b.getTag()))) {
                b.performClick();
                return;
            }
        }
        throw new AssertionError("no bar button " + kind);
    }
}
