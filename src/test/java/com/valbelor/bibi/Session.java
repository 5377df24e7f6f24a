package com.valbelor.bibi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valbelor.bibi.activity.ActivityHome;

import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** A logged-in user for tests, the way the login dialog leaves one, and direct calls to the server stand-in. */
public final class Session {

    private Session() {
    }

    /** The home screen as the splash leaves it, with its first replies in. */
    public static ActivityController<ActivityHome> home() {
        AppHost.runServices();
        ActivityController<ActivityHome> home = Robolectric.buildActivity(ActivityHome.class).setup();
        AppHost.settle(500);
        return home;
    }

    /** Back on the home screen from a screen it opened: home is the current activity again. */
    public static void back(ActivityController<ActivityHome> home) {
        home.pause().resume();
        AppHost.waitFor(() -> true);
    }

    /** The first visible view with this id in the list's rows. */
    public static View row(RecyclerView list, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i).findViewById(id);
            if (v != null && v.getVisibility() == View.VISIBLE) return v;
        }
        return null;
    }

    /** A view of the row at this adapter position, scrolled into view; null while the row is not there. */
    public static View rowAt(RecyclerView list, int position, int id) {
        if (position >= list.getAdapter().getItemCount()) return null;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView.findViewById(id);
    }

    public static RecyclerView list(View page) {
        return ((EasyRecyclerView) page.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    /** Logs in by phone through the app's own request; on success posts the login event as the dialog does. */
    public static void login(Activity activity, String phone) {
        BBNetworking.requestPhoneLoginWithPhone(phone, "pass1234", SimpleCallback.build(activity, new LoadCallback.OnCallbackListener() {
            @Override
            public void onError(int errorCode, String errorMsg) {
            }

            @Override
            public void onSuccess(Map<String, String> data) {
                EventUtils.post(new EventType(EventEnum.EventLoginSuccess));
            }
        }));
        if (!AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin())) {
            throw new AssertionError("login failed");
        }
    }

    /** Posts to the server stand-in as the logged-in user (what another device or screen would do); returns the body. */
    public static String api(String path, String... keyValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder().add("token", DataManager.getInstance().userInfoModel.getUserToken());
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(System.getProperty("bibi.server.base") + "servers.app.example/" + path)
                .post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
