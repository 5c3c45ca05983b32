package com.zensavex.bhgy.common;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer whose results go to accept; an exception thrown there ends the stream in onError
 * instead of crashing. Errors are only logged unless onError is overridden.
 */
public abstract class SafeConsumer<T> implements Observer<T> {

    private Disposable disposable;

    public abstract void accept(T t);

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onNext(T t) {
        try {
            accept(t);
        } catch (Exception e) {
            if (disposable != null) {
                disposable.dispose();
            }
            onError(e);
        }
    }

    @Override
    public void onError(Throwable e) {
        Log.e("SafeConsumer", "request failed", e);
    }

    @Override
    public void onComplete() {
    }
}
