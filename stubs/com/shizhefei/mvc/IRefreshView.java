// Stand-in for MVCHelper's IRefreshView (library not served): a pull-to-refresh container as MVCHelper sees it.
package com.shizhefei.mvc;

import android.view.View;

public interface IRefreshView {

    /** The list inside the container (a RecyclerView, or a view holding one). */
    View getContentView();

    void setOnRefreshListener(OnRefreshListener listener);

    void showRefreshing();

    void showRefreshComplete();

    interface OnRefreshListener {
        void onRefresh();
    }
}
