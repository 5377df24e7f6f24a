package com.valbelor.bibi.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jude.easyrecyclerview.EasyRecyclerView;
import com.valbelor.bibi.AppHost;
import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.widget.groupview.BaseRowView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Map;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps of the tests of the Me tab's screens (my recordings, favourites, settings, search, tools). */
final class MyScreens {

    private MyScreens() {
    }

    /** Logs in through the app's own phone login, as DialogFragmentLogin does, and waits for the stored user. */
    static void login(String phone) {
        AppHost.runServices();
        Activity host = Robolectric.buildActivity(ActivityWhiteNoise.class).setup().get();
        BBNetworking.requestPhoneLoginWithPhone(phone, "pass1234", SimpleCallback.build(host, new LoadCallback.OnCallbackListener() {
            @Override public void onSuccess(Map<String, String> data) { }
            @Override public void onError(int code, String msg) { }
        }));
        assertTrue(AppHost.waitFor(() -> DataManager.getInstance().userInfoModel.isLogin()));
    }

    /** Opens a screen with the intent the app builds for it (BaseActivity.startActivity(Class)). */
    static <T extends Activity> T open(Class<T> cls) {
        AppHost.runServices();
        return Robolectric.buildActivity(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The clickable view that holds the given text (a row, a sheet item). */
    static View clickableWithText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        for (View candidate : found) {
            if (candidate instanceof TextView && text.contentEquals(((TextView) candidate).getText())) {
                view = candidate;
                break;
            }
        }
        while (!view.hasOnClickListeners() && !(view instanceof BaseRowView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View row(Activity activity, int titleRes) {
        return clickableWithText(activity.getWindow().getDecorView(), activity.getString(titleRes));
    }

    /** Taps the item of the open bottom sheet (DialogFragmentSheet) that shows the given text. */
    static void tapSheetItem(FragmentActivity activity, int textRes) {
        DialogFragment sheet = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogFragmentSheet");
        clickableWithText(sheet.getDialog().getWindow().getDecorView(), activity.getString(textRes)).performClick();
    }

    static RecyclerView list(View root) {
        return ((EasyRecyclerView) root.findViewById(R.id.recyclerView)).getRecyclerView();
    }

    static int rows(View root) {
        RecyclerView.Adapter<?> adapter = list(root).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }
}
