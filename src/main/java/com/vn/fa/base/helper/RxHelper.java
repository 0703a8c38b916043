/*
 * Wraps a plain function call in an RxJava Observable, so the call runs on each subscription and
 * its result or thrown exception reaches the subscriber.
 */
package com.vn.fa.base.helper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.annotations.NonNull;

public class RxHelper {
    public static <T> Observable<T> makeObservable(final IFunction f, final Object param) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @SuppressWarnings("unchecked")
            @Override
            public void subscribe(@NonNull ObservableEmitter<T> e) {
                try {
                    // The cast to T is erased at runtime, so a result of the wrong type is not
                    // caught here.
                    e.onNext((T)f.doFunction(param));
                    e.onComplete();
                } catch (Exception ex) {
                    // A thrown exception skips onNext and onComplete and ends the stream with this
                    // error.
                    e.onError(ex);
                }
            }
        });
    }

    public static interface IFunction {
        Object doFunction(Object param);
    }
}
