/*
 * Keeps observers in a map from event type to a list and synchronizes on the map for every change
 * or read. notifyObserver calls dispatchChange on each observer of that one type, in registration
 * order.
 */
package com.valbelor.bibi.observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 观察者的注册中心(单例): 按事件类型保存观察者, 通知时只分发给该类型的观察者
 */
public class EventSubject implements EventSubjectInterface {
    private static EventSubject sInstance;

    private final Map<String, List<EventObserver>> mObserverMap = new HashMap<>();

    private EventSubject() {
    }

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized EventSubject getInstance() {
        if (sInstance == null) {
            sInstance = new EventSubject();
        }
        return sInstance;
    }

    @Override
    public void registerObserver(String eventType, EventObserver observer) {
        synchronized (mObserverMap) {
            List<EventObserver> observers = mObserverMap.get(eventType);
            if (observers == null) {
                observers = new ArrayList<>();
                mObserverMap.put(eventType, observers);
            }
            // An observer is held once per type, however often it registers.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public void removeObserver(String eventType, EventObserver observer) {
        synchronized (mObserverMap) {
            List<EventObserver> observers = mObserverMap.get(eventType);
            if (observers != null) {
                observers.remove(observer);
                // Dropping the emptied list keeps the map from holding a key for every type ever
                // used. Removing from an unknown type, or an observer that is not there, does
                // nothing.
                if (observers.isEmpty()) {
                    mObserverMap.remove(eventType);
                }
            }
        }
    }

    @Override
    public void notifyObserver(String eventType) {
        List<EventObserver> observers;
        synchronized (mObserverMap) {
            List<EventObserver> registered = mObserverMap.get(eventType);
            if (registered == null) {
                return;
            }
            // A copy, so an observer may register or remove itself while being notified.
            observers = new ArrayList<>(registered);
        }
        // Dispatch runs outside the lock on the caller's thread, so an observer that blocks does
        // not stop other threads from registering or notifying.
        for (EventObserver observer : observers) {
            observer.dispatchChange(eventType);
        }
    }
}
