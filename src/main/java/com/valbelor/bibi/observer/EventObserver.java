/*
 * Moves event delivery onto the main thread: dispatchChange may be called from any thread and
 * posts a runnable to a main-looper Handler, which later calls the subclass's onChange with the
 * event type.
 */
package com.valbelor.bibi.observer;

import android.os.Handler;
import android.os.Looper;

public abstract class EventObserver implements EventObserverInterface {
    private Handler mHandler;
    public EventObserver() {
        // Binding to the main looper here means onChange never runs on the thread that sent the
        // event.
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void dispatchChange(String eventType) {
        mHandler.post(new NotificationRunnable(eventType));
    }

    private final class NotificationRunnable implements Runnable {
        private String mEventType;
        public NotificationRunnable(String eventType) {
            mEventType = eventType;
        }
        @Override
        public void run() {
            EventObserver.this.onChange(mEventType);
        }
    }

    public abstract void onChange(String eventType);
}
