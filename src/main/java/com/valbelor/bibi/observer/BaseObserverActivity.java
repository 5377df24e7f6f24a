/*
 * Base activity that links subclasses to the shared event subject and runs runtime permission
 * requests. onCreate creates one ActivityEventObserver and registers it under every event type the
 * subclass returns from getObserverEventType. onDestroy removes it under the same types, so that
 * list must stay the same for the activity's whole life. The observer holds the activity weakly
 * and forwards events to the protected onChange hook. requestPermissionMethod stores callbacks by
 * request id, and onRequestPermissionsResult looks them up by that id to run the allow or deny
 * path.
 */
package com.valbelor.bibi.observer;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.valbelor.bibi.dialogui.listener.DialogUIListener;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseObserverActivity extends SwipeBackActivity {
    /**
     * One observer per activity instance; onDestroy must remove this same object, so it is created
     * only in onCreate.
     */
    private ActivityEventObserver mActivityEventObserver;

    //权限引起
    private Map<Integer, Runnable> allowPermissionRunnableMap = new HashMap<>();
    /**
     * Optional, so a denial with no runnable stored does nothing.
     */
    private Map<Integer, Runnable> disallowPermissionRunnableMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivityEventObserver = new ActivityEventObserver(this);
        registerObserver(mActivityEventObserver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        removeObserver(mActivityEventObserver);
    }

    /**
     * 运行时权限
     */
    public void requestPermissionMethod(final int id, final String permission, Runnable allowRunnable, Runnable disallowRunnable, String permissionTip) {
        // The allow path is required because it runs directly whenever the permission is already
        // held.
        if (allowRunnable == null) {
            throw new IllegalArgumentException("allowableRunnable == null");
        }
        allowPermissionRunnableMap.put(id, allowRunnable);
        if (disallowRunnable != null) {
            disallowPermissionRunnableMap.put(id, disallowRunnable);
        }

        // Below API 23 permissions are granted at install time, so the allow runnable runs right
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasPermission = checkSelfPermission(permission);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                //弹出一个对话框
                if (!StringUtils.isEmpty(permissionTip) && !shouldShowRequestPermissionRationale(permission)) {
                    DialogViewManager.getInstance().alertWithPermission(permissionTip).setListener(new DialogUIListener() {
                        @Override
                        public Boolean onPositive() {
                            requestPermissions(new String[]{permission}, id);
                            return true;
                        }

                        @Override
                        public Boolean onNegative() {
                            // Declining the tip dialog sends no request, so neither the allow nor
                            // the deny runnable runs.
                            return true;
                        }
                    });
                } else {
                    requestPermissions(new String[]{permission}, id);
                }
            } else {
                // Already granted: the allow runnable runs synchronously inside this call.
                allowRunnable.run();
            }
        } else {
            allowRunnable.run();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Android delivers empty results when the request is interrupted, and in that case neither
        // runnable runs.
        if (grantResults == null || grantResults.length == 0) {
            return;
        }
        // Only the first result is checked, which fits the one-permission arrays sent by
        // requestPermissionMethod.
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            //开启了该权限
            Runnable allowRunnable = allowPermissionRunnableMap.get(requestCode);
            if (allowRunnable != null) {
                allowRunnable.run();
            }
        } else {
            //未开启
            Runnable disallowRunnable = disallowPermissionRunnableMap.get(requestCode);
            if (disallowRunnable != null) {
                disallowRunnable.run();
            }
        }
    }

    public void registerObserver(EventObserver observer) {
        String[] observerEventTypes = getObserverEventType();
        // A null or empty list from getObserverEventType means the observer is registered for
        // nothing.
        if (observerEventTypes != null && observerEventTypes.length > 0) {
            EventSubject eventSubject = EventSubject.getInstance();
            for (String eventType : observerEventTypes) {
                eventSubject.registerObserver(eventType, observer);
            }
        }
    }

    public void removeObserver(EventObserver observer) {
        String[] observerEventTypes = getObserverEventType();
        if (observerEventTypes != null && observerEventTypes.length > 0) {
            EventSubject eventSubject = EventSubject.getInstance();
            for (String eventType : observerEventTypes) {
                eventSubject.removeObserver(eventType, observer);
            }
        }
    }

    /**
     * Default does nothing; EventObserver delivers events through the main looper, so overrides
     * run on the UI thread.
     */
    protected void onChange(String eventType) {

    }

    /**
     * Subclasses return the event types they want; these are read both at registration and at
     * removal.
     */
    protected String[] getObserverEventType() {
        return null;
    }

    private static class ActivityEventObserver extends EventObserver {
        /**
         * A weak reference keeps the subject's hold on the observer from keeping a destroyed
         * activity alive; once the activity is collected, events are dropped.
         */
        private final WeakReference<BaseObserverActivity> mActivity;

        public ActivityEventObserver(BaseObserverActivity activity) {
            mActivity = new WeakReference<BaseObserverActivity>(activity);
        }

        @Override
        public void onChange(String eventType) {
            BaseObserverActivity activity = mActivity.get();
            if (activity != null) {
                activity.onChange(eventType);
            }
        }
    }

}
