package com.zensavex.bhgy.common;

/**
 * Outcome of an asynchronous action: a result, or an error code.
 */
public abstract class ResultCallback<T> {

    public abstract void onSuccess(T t);

    public abstract void onFail(int errorCode);
}
