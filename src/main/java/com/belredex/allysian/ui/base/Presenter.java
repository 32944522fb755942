package com.belredex.allysian.ui.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the bound view and the subscriptions started for it. unbindView drops both, so results that
 * arrive later find view() null.
 */
public abstract class Presenter<V> {

    protected CompositeSubscription subscriptions = new CompositeSubscription();

    private volatile V view;

    public void bindView(V view) {
        if (subscriptions == null || subscriptions.isUnsubscribed()) {
            subscriptions = new CompositeSubscription();
        }
        this.view = view;
    }

    public void unbindView(V view) {
        if (this.view == view) {
            this.view = null;
        }
        subscriptions.clear();
    }

    protected V view() {
        return view;
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }
}
