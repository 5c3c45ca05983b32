package com.zensavex.bhgy.network;

import com.zensavex.bhgy.api.ApiException;
import com.zensavex.bhgy.api.response.ApiResponse;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulersCompat {

    /**
     * Runs the call on the io threads and delivers on the main thread; every answer goes to
     * onNext, whatever its code.
     */
    public static <T> ObservableTransformer<T, T> applyIoSchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * As applyIoSchedulers, but an ApiResponse with an error code becomes an ApiException in
     * onError (401: not logged in). Codes 0, 310 (not enough coins) and 311 (payment needed)
     * are answers and go to onNext.
     */
    public static <T> ObservableTransformer<T, T> applyApiSchedulers() {
        return upstream -> upstream.map(t -> {
            if (t instanceof ApiResponse) {
                ApiResponse<?> response = (ApiResponse<?>) t;
                int code = response.getCode();
                if (code != 0 && code != 310 && code != 311) {
                    throw new ApiException(code, response.getMessage());
                }
            }
            return t;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
