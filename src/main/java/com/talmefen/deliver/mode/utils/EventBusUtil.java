/*
 * Posts a Message holding the event type on the default EventBus, where subscribers tell events
 * apart by getType.
 */
package com.talmefen.deliver.mode.utils;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil<T> {
    public void post(int type, T data) { EventBus.getDefault().post(new Message(type)); }

    public static class Message {
        private final int type;

        Message(int type) { this.type = type; }

        public int getType() { return type; }
    }
}
