package com.eltator.mobile.eventbus.event;

/**
 * TW SDK 的事件总线，与 XX SDK 的相同（greenrobot EventBus 的默认实例）
 */
public class EventBus extends com.zennolio.mobile.eventbus.event.EventBus {
    /**
     * Created once at class load; getDefault always returns it, so posters and subscribers share
     * one bus.
     */
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
