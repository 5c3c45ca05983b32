/*
 * A concrete presenter with no members; all its behaviour comes from BasePresenter.
 */
package com.zensavex.bhgy.presenter.impl;

public class SearchLocationPresenter extends SearchLocationContract.Presenter {

}
