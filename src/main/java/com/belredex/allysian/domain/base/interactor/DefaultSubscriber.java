package com.belredex.allysian.domain.base.interactor;

/**
 * A subscriber that ignores everything; override what you need.
 */
public class DefaultSubscriber<T> extends rx.Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
    }
}
