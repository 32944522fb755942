package com.belredex.allysian.event_bus.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An app-wide Rx event bus: send posts an event to everyone subscribed at that moment.
 */
public class RxBusPublish {

    private static RxBusPublish instance;
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static synchronized RxBusPublish getInstance() {
        if (instance == null) {
            instance = new RxBusPublish();
        }
        return instance;
    }

    public void send(Object event) {
        bus.onNext(event);
    }

    /** Events of this type, from now on. */
    public <T> Observable<T> toObservable(Class<T> type) {
        return bus.ofType(type);
    }
}
