package cn.elmetra.oversea.tv.model;

/**
 * An EventBus message: a code that says what happened and its data.
 */
public class Event<T> {
    private final int eventCode;
    private final T data;

    public Event(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getData() {
        return data;
    }
}
