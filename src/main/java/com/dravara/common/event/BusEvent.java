package com.dravara.common.event;

import android.os.Bundle;

/**
 * Event sent through EventBus: an event type plus optional data.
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
