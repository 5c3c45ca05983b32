/*
 * Ties the presenter and the EventBus registration to onCreate and onDestroy, while the views, the
 * ButterKnife binding and the loading dialog follow the view lifecycle, so the presenter outlives
 * a destroyed and recreated view. Subclasses give a layout id and fill the onInflateView and
 * onPrepareData hooks; BaseView lets the presenter drive loading and errors.
 */
package com.zensavex.bhgy.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;
import com.zensavex.bhgy.presenter.PresenterFactory;
import com.zensavex.bhgy.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page: inflates getContentViewId(), binds its views, then calls onInflateView and
 * onPrepareData. The presenter and the EventBus registration live as long as the fragment.
 */
public class BaseFragment<T extends BasePresenter> extends Fragment implements BaseView {

    protected T mPresenter;
    private Unbinder unbinder;
    private LoadingDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mPresenter may be null; each use here checks for it.
        mPresenter = PresenterFactory.DEFAULT.create(this);
        if (mPresenter != null) {
            mPresenter.onAttach(this);
        }
        // Registered only when @Subscribe methods exist in the class chain, since EventBus throws
        // for a class without any.
        if (Subscribers.has(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected int getContentViewId() {
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Id 0 gives no view; the fragment system then skips onViewCreated, so no binding or hooks
        // run.
        return getContentViewId() == 0 ? null : inflater.inflate(getContentViewId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding comes before the hooks so that bound view fields are set when they run; both
        // hooks run again each time the view is recreated.
        unbinder = ButterKnife.bind(this, view);
        onInflateView(view);
        onPrepareData();
    }

    /**
     * The layout is inflated and bound.
     */
    public void onInflateView(View view) {
    }

    /**
     * Runs after onInflateView: start loading data here.
     */
    public void onPrepareData() {
    }

    @Override
    public void onDestroyView() {
        // Hidden first so no loading dialog stays up after the view is gone.
        hideLoading();
        if (unbinder != null) {
            // Unbinding clears the bound view fields; they stay null until the next onViewCreated.
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        super.onDestroy();
    }

    public void showActivity(Class<?> clazz) {
        showActivity(clazz, null);
    }

    public void showActivity(Class<?> clazz, Bundle bundle) {
        startActivity(intent(clazz, bundle));
    }

    public void showActivityForResult(Class<?> clazz, int requestCode) {
        showActivityForResult(clazz, null, requestCode);
    }

    public void showActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        startActivityForResult(intent(clazz, bundle), requestCode);
    }

    private Intent intent(Class<?> clazz, Bundle bundle) {
        // requireContext throws when the fragment is not attached, so these helpers work only
        // while it is attached.
        Intent intent = new Intent(requireContext(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void showLoading() {
        Context context = getContext();
        // isActive also needs a live view and a host activity that is not finishing, so no dialog
        // opens for a page without a view.
        if (context == null || !isActive()) return;
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showError(Throwable throwable, boolean isToast) {
        Utils.showError(getActivity(), throwable, isToast);
    }

    @Override
    public boolean isActive() {
        // Active only while added, holding a view, and with a host activity that is not finishing.
        return isAdded() && getView() != null && getActivity() != null && !getActivity().isFinishing();
    }
}
