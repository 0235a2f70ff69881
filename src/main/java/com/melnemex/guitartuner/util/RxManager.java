package com.melnemex.guitartuner.util;

import android.util.Log;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Tagged events on one bus that every instance shares: on(tag) receives what any instance posts
 * under that tag.
 */
public class RxManager {
    private static final Subject<Object[]> BUS = PublishSubject.<Object[]>create().toSerialized();

    public Disposable on(String tag, Consumer<Object> consumer) {
        return BUS.filter(event -> tag.equals(event[0]))
                .subscribe(event -> consumer.accept(event[1]), e -> Log.e("RxManager", tag, e));
    }

    public void post(String tag, Object value) {
        BUS.onNext(new Object[]{tag, value});
    }
}
