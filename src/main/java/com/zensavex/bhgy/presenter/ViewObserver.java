/*
 * Base RxJava Observer tied to a BaseView. onSubscribe keeps the Disposable so cancel can stop the
 * stream, and values reach subclasses through onNextInActive only while the view reports itself
 * active. Errors go to the view's showError with the configured toast flag.
 */
package com.zensavex.bhgy.presenter;

import android.util.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public abstract class ViewObserver<T> implements Observer<T> {

    private BaseView view;
    private Disposable disposable;
    /**
     * Passed to showError as its isToast argument; it defaults to true.
     */
    private boolean isShowToast = true;


    public ViewObserver(BaseView view) {
        this.view = view;
        this.isShowToast = true;
    }

    public ViewObserver(BaseView view, boolean isShowToast) {
        this.view = view;
        this.isShowToast = isShowToast;
    }

    @Override
    public void onNext(T t) {
        // Values that arrive while the view is inactive are dropped, not queued.
        if (view.isActive()) {
            onNextInActive(t);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.disposable = d;
        // no view to deliver results to
        if (view == null) {
            d.dispose();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("kzg","******************onError -isShowToast: "+isShowToast);
        view.showError(e, isShowToast);
    }

    @Override
    public void onComplete() {

    }

    public void cancel() {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    protected abstract void onNextInActive(T t);
}
