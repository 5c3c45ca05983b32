/*
 * Adapts a CoolRefreshView to the IRefreshView that MVCHelper drives. The helper registers its
 * refresh listener through this adapter, so a pull on the view reaches the helper. The helper's
 * showRefreshing and showRefreshComplete calls then turn the view's refreshing header on and off.
 */
package com.zensavex.bhgy.widget;

import android.view.View;

import com.shizhefei.mvc.ILoadViewFactory;
import com.shizhefei.mvc.IRefreshView;
import com.shizhefei.mvc.MVCHelper;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;

/**
 * MVCHelper for a list inside a CoolRefreshView: pulling the view refreshes the data source, and
 * the view's header shows while a refresh runs.
 */
public class MVCCoolHelper<DATA> extends MVCHelper<DATA> {

    public MVCCoolHelper(CoolRefreshView refreshView, ILoadViewFactory.ILoadView loadView,
                         ILoadViewFactory.ILoadMoreView loadMoreView) {
        super(new CoolRefreshViewHandler(refreshView), loadView, loadMoreView);
    }

    private static class CoolRefreshViewHandler implements IRefreshView {
        private final CoolRefreshView refreshView;

        CoolRefreshViewHandler(CoolRefreshView refreshView) {
            this.refreshView = refreshView;
        }

        @Override
        public View getContentView() {
            return refreshView.getContentView();
        }

        @Override
        public void setOnRefreshListener(OnRefreshListener listener) {
            // The method reference wraps the helper's listener in a
            // CoolRefreshView.OnRefreshListener, since the two listener types differ; the helper's
            // own setRefreshing calls never fire it.
            refreshView.setOnRefreshListener(listener::onRefresh);
        }

        @Override
        public void showRefreshing() {
            refreshView.setRefreshing(true);
        }

        @Override
        public void showRefreshComplete() {
            refreshView.setRefreshing(false);
        }
    }
}
