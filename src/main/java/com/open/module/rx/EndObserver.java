package com.open.module.rx;

import android.util.Log;

import rx.Observer;

/**
 * An observer whose onEnd runs once the stream completes or fails.
 */
public abstract class EndObserver<T> implements Observer<T> {

    public abstract void onEnd();

    @Override
    public void onCompleted() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        // The error is only logged; a subclass learns of the failure through onEnd alone.
        Log.e("EndObserver", "request failed", e);
        onEnd();
    }
}
