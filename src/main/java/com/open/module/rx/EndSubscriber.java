package com.open.module.rx;

import android.util.Log;

import rx.Subscriber;

/**
 * A subscriber whose onEnd runs once the stream completes or fails.
 */
public abstract class EndSubscriber<T> extends Subscriber<T> {

    public abstract void onEnd();

    @Override
    public void onCompleted() {
        onEnd();
    }

    @Override
    public void onError(Throwable e) {
        // Only logged; onEnd cannot tell a failure from completion.
        Log.e("EndSubscriber", "request failed", e);
        onEnd();
    }
}
