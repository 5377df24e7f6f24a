/*
 * Contract for a subject that keeps observers per event-type string and notifies those registered
 * under one type.
 */
package com.valbelor.bibi.observer;

public interface EventSubjectInterface {
    public void registerObserver(String eventType, EventObserver observer);

    public void removeObserver(String eventType, EventObserver observer);

    public void notifyObserver(String eventType);
}
