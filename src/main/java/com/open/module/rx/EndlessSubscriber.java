package com.open.module.rx;

import rx.Subscriber;

/**
 * A subscriber that only handles items: completion and errors are ignored.
 */
public abstract class EndlessSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    /**
     * Errors are dropped without logging; the stream just stops emitting.
     */
    @Override
    public void onError(Throwable e) {
    }
}
