/*
 * Thin wrapper that forwards register, unregister and post to greenrobot's default EventBus, so
 * all callers share one underlying bus and a subscriber registered here gets every event posted
 * through it.
 */
package com.zennolio.mobile.eventbus.event;

/**
 * SDK 的事件总线，交给 greenrobot EventBus 的默认实例
 */
public class EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().register(subscriber);
    }

    public void unregister(Object subscriber) {
        de.greenrobot.event.EventBus.getDefault().unregister(subscriber);
    }

    public void post(Object event) {
        de.greenrobot.event.EventBus.getDefault().post(event);
    }
}
