package com.dravara.common.event;

import android.os.Bundle;

/**
 * 通过 EventBus 发送的事件：一个事件类型加上可选的数据.
 */
public class BusEvent {

    private final int eventType;
    private final Bundle data;

    public BusEvent(int eventType) {
        this(eventType, null);
    }

    public BusEvent(int eventType, Bundle data) {
        this.eventType = eventType;
        this.data = data;
    }

    public int getEventType() {
        return eventType;
    }

    public Bundle getData() {
        return data;
    }
}
