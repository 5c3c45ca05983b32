/*
 * Base class for presenters. onAttach fetches the ApiService and holds the view through a
 * WeakReference, getView hands the view back only while it is still reachable, and onDetach drops
 * it, so onAttach must come first.
 */
package com.zensavex.bhgy.presenter;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.ApiService;

import java.lang.ref.WeakReference;

public abstract class BasePresenter<V extends BaseView> {
    private WeakReference<V> view;
    protected ApiService apiService;

    public void onAttach(V view) {
        apiService = ApiFactory.getApiService();
        this.view = new WeakReference<>(view);
    }

    /**
     * Returns null before onAttach, after onDetach, or once the view has been garbage collected.
     */
    protected V getView() {
        if (isViewAttached()) {
            return view.get();
        } else {
            return null;
        }
    }

    protected boolean isViewAttached() {
        return view != null && view.get() != null;
    }

    public void onDetach() {
        if (view != null) {
            view.clear();
            view = null;
        }
    }
}
