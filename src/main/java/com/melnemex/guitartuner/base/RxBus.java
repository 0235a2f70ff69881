package com.melnemex.guitartuner.base;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Event bus keyed by event class. A sticky event is kept, so a subscriber that comes later still
 * receives the latest one of its class.
 */
public class RxBus {
    private static final RxBus DEFAULT = new RxBus();
    private final Subject<Object> bus = PublishSubject.create().toSerialized();
    private final Map<Class<?>, Object> stickyEvents = new ConcurrentHashMap<>();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void postSticky(Object event) {
        stickyEvents.put(event.getClass(), event);
        bus.onNext(event);
    }

    public <T> Observable<T> toObservableSticky(Class<T> eventType) {
        Object event = stickyEvents.get(eventType);
        Observable<T> events = bus.ofType(eventType);
        return event == null ? events : events.startWith(eventType.cast(event));
    }
}
