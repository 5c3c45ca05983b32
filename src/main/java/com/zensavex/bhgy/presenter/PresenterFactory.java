/*
 * Contract for creating a presenter for a given view; DEFAULT is the reflection-based
 * DefaultPresenterFactory.
 */
package com.zensavex.bhgy.presenter;

public interface PresenterFactory {

    PresenterFactory DEFAULT = new DefaultPresenterFactory();

    <T extends BasePresenter, V extends BaseView> T create(V view);
}
