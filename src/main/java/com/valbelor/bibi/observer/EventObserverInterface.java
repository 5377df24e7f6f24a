/*
 * Single entry point through which an observer is handed an event type.
 */
package com.valbelor.bibi.observer;

public interface EventObserverInterface {
    public void dispatchChange(String eventType);
}
