/*
 * ViewObserver that also drives the view's loading indicator: it is shown on subscribe and hidden
 * on completion or error, and it is skipped entirely when the view is null.
 */
package com.zensavex.bhgy.presenter;

import io.reactivex.disposables.Disposable;

public abstract class LoadingViewObserver<T> extends ViewObserver<T> {

    /**
     * Kept here because the parent's view field is private.
     */
    private BaseView view;

    public LoadingViewObserver(BaseView view) {
        super(view);
        this.view = view;
    }

    public LoadingViewObserver(BaseView view, boolean isShowToast) {
        super(view, isShowToast);
        this.view = view;
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void onError(Throwable e) {
        // The parent shows the error before the indicator is hidden.
        super.onError(e);

        if (view != null) {
            view.hideLoading();
        }
    }
}
