package com.valbelor.bibi.eventbus;

/**
 * 通过EventBus传递的事件: 事件类型(EventEnum)加可选的数据
 */
public class EventType<T> {
    private EventEnum type;
    private T data;

    public EventType(EventEnum type) {
        this(type, null);
    }

    public EventType(EventEnum type, T data) {
        this.type = type;
        this.data = data;
    }

    public EventEnum getType() {
        return type;
    }

    /**
     * null when the event was built without data.
     */
    public T getData() {
        return data;
    }
}
