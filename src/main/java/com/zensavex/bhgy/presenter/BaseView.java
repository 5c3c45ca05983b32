/*
 * Callbacks that presenters and observers use on any view: the loading indicator, error display,
 * and whether the view is still active.
 */
package com.zensavex.bhgy.presenter;

public interface BaseView {

    void showLoading();

    void hideLoading();

    void showError(Throwable throwable, boolean isToast);

    boolean isActive();
}
