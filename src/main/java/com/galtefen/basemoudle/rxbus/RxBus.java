/*
 * Process-wide event bus built on one PublishSubject: post wraps a code and a value into a
 * Message, and toObservable filters by code and type, then casts.
 */
package com.galtefen.basemoudle.rxbus;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * 事件总线：按code发送消息，订阅者只收到该code下对应类型的值。
 */
public class RxBus {
    private static final RxBus INSTANCE = new RxBus();
    /**
     * toSerialized lets posts from several threads reach subscribers one at a time, and
     * subscribers see only events posted after they subscribe.
     */
    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();

    public static RxBus getDefault() {
        return INSTANCE;
    }

    public void post(int code, Object o) {
        bus.onNext(new Message(code, o));
    }

    public <T> Observable<T> toObservable(int code, Class<T> eventType) {
        // post(1, "x") reaches toObservable(1, String.class) but not code 2 or Integer.class, and
        // a null value never passes isInstance.
        return bus.filter(m -> m.code == code && eventType.isInstance(m.value))
                .map(m -> eventType.cast(m.value));
    }

    private static class Message {
        final int code;
        final Object value;

        Message(int code, Object value) {
            this.code = code;
            this.value = value;
        }
    }
}
