/*
 * Thin wrappers over the default EventBus; register and unregister first ask isRegistered, so
 * calling either again for the same subscriber changes nothing.
 */
package com.valbelor.bibi.util;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 的简单封装(默认实例)
 */
public class EventUtils {

    /**
     * 注册订阅者, 已注册的不再重复注册
     */
    public static void register(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(subscriber)) {
            eventBus.register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus eventBus = EventBus.getDefault();
        // Unregistering a subscriber that was never registered is skipped rather than passed on.
        if (eventBus.isRegistered(subscriber)) {
            eventBus.unregister(subscriber);
        }
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
