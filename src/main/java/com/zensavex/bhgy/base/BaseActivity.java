/*
 * Implements BaseView on AppCompatActivity so a presenter can show loading and errors and check
 * whether the screen is still alive. Setup done in onCreate is undone in reverse order in
 * onDestroy, before super.onDestroy, and Intent-building helpers start other screens with optional
 * extras.
 */
package com.zensavex.bhgy.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.presenter.BasePresenter;
import com.zensavex.bhgy.presenter.BaseView;
import com.zensavex.bhgy.presenter.PresenterFactory;
import com.zensavex.bhgy.widget.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen: the presenter named by the type argument is made and attached here, the screen is
 * registered on EventBus when it has @Subscribe methods, and it is tracked by ActivityCollector.
 */
public class BaseActivity<T extends BasePresenter> extends AppCompatActivity implements BaseView {

    protected T mPresenter;
    private LoadingDialog loadingDialog;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
        // A null result is allowed: every use of mPresenter here checks for it.
        mPresenter = PresenterFactory.DEFAULT.create(this);
        if (mPresenter != null) {
            mPresenter.onAttach(this);
        }
        // Registering only when the class chain has @Subscribe methods avoids the exception
        // EventBus throws otherwise; the isRegistered check prevents a second registration.
        if (Subscribers.has(getClass()) && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and detaching first stop events and presenter callbacks from reaching a
        // screen that is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed here.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ActivityCollector.removeActivity(this);
        super.onDestroy();
    }

    public Context getContext() {
        return this;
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

    /**
     * Opens the screen and closes this one.
     */
    public void skipActivity(Class<?> clazz) {
        skipActivity(clazz, null);
    }

    public void skipActivity(Class<?> clazz, Bundle bundle) {
        // Starts the next screen before finishing, so the new one is on top when this one leaves.
        showActivity(clazz, bundle);
        finish();
    }

    private Intent intent(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        return intent;
    }

    @Override
    public void showLoading() {
        // Showing a dialog on a finishing or destroyed activity would fail, so the call is
        // dropped.
        if (isFinishing() || isDestroyed()) return;
        // One dialog per screen is made on first use and reused; a second showLoading while it
        // shows does nothing.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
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
        Utils.showError(this, throwable, isToast);
    }

    @Override
    public boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }
}
