/*
 * Posts events on the process-wide default EventBus for its registered subscribers.
 */
package cn.elmetra.oversea.tv.utils;

import cn.elmetra.oversea.tv.model.Event;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtil {

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }
}
