// Stand-in for MVCHelper's ILoadViewFactory (library not served): makes the page-state view and the list footer.
package com.shizhefei.mvc;

import android.view.View;

public interface ILoadViewFactory {

    ILoadView madeLoadView();

    ILoadMoreView madeLoadMoreView();

    /** Shows loading, empty, failed or content in place of the list. */
    interface ILoadView {
        void init(View switchView, View.OnClickListener onClickRefreshListener);

        void showLoading();

        /** A refresh while the list keeps its place (the pull header shows the progress). */
        void showQuietLoading();

        void showFailed(Throwable e);

        /** A refresh or a further page failed while the list still shows data. */
        void onLoadMoreError(Throwable e);

        void showEmpty();

        void showContent();
    }

    /** The footer below the list: load more, loading, failed, no more. */
    interface ILoadMoreView {
        void init(FootViewAdder footViewAdder, View.OnClickListener onClickLoadMoreListener);

        void showNormal();

        void showLoading();

        void showFailed(Throwable e);

        void showNomore();
    }

    interface FootViewAdder {
        /** Inflates the layout as the list's footer and returns its root. */
        View addFootView(int layoutId);
    }
}
