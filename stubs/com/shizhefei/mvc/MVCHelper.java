// Stand-in for MVCHelper's MVCHelper (library not served): drives an IAsyncDataSource into an IDataAdapter
// shown by a RecyclerView in a pull-to-refresh view; the load views show loading, empty, failed and no-more.
package com.shizhefei.mvc;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class MVCHelper<DATA> {

    private static ILoadViewFactory loadViewFactory;

    /** The factory that makes the load views of helpers created without their own. */
    public static void setLoadViewFactory(ILoadViewFactory factory) {
        loadViewFactory = factory;
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final IRefreshView refreshView;
    private final RecyclerView recyclerView;
    private final ILoadViewFactory.ILoadView loadView;
    private final ILoadViewFactory.ILoadMoreView loadMoreView;
    private IAsyncDataSource<DATA> dataSource;
    private IDataAdapter<DATA> dataAdapter;
    private FooterAdapter footerAdapter;
    private View footView;
    private Request running;
    private RequestHandle requestHandle;
    /** After a failed page the footer has to be tapped; scrolling does not retry. */
    private boolean loadMoreFailed;

    public MVCHelper(IRefreshView refreshView, ILoadViewFactory.ILoadView loadView,
                     ILoadViewFactory.ILoadMoreView loadMoreView) {
        this.refreshView = refreshView;
        this.loadView = loadView != null ? loadView : loadViewFactory.madeLoadView();
        this.loadMoreView = loadMoreView != null ? loadMoreView : loadViewFactory.madeLoadMoreView();
        View contentView = refreshView.getContentView();
        recyclerView = findRecyclerView(contentView);
        refreshView.setOnRefreshListener(() -> refresh(true));
        this.loadView.init(contentView, v -> refresh());
        this.loadMoreView.init(layoutId -> {
            footView = LayoutInflater.from(recyclerView.getContext()).inflate(layoutId, recyclerView, false);
            return footView;
        }, v -> loadMore());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                if (dy > 0 && !loadMoreFailed && !rv.canScrollVertically(1)) {
                    loadMore();
                }
            }
        });
    }

    /**
     * This stub searches depth-first for a RecyclerView only and uses the first one it finds,
     * whereas MVCHelper itself also drives ListView and GridView content through its view
     * handlers.
     */
    private static RecyclerView findRecyclerView(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecyclerView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setDataSource(IAsyncDataSource<DATA> dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * The adapter must be a RecyclerView.Adapter. The list shows it with the load-more footer as
     * its last item.
     */
    @SuppressWarnings("unchecked")
    public void setAdapter(IDataAdapter<DATA> adapter) {
        this.dataAdapter = adapter;
        footerAdapter = new FooterAdapter((RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter, footView);
        recyclerView.setAdapter(footerAdapter);
    }

    public FooterAdapter getRecyclerViewAdapter() {
        return footerAdapter;
    }

    /** Loads the first page again, replacing the data. A running load is cancelled. */
    public void refresh() {
        refresh(false);
    }

    private void refresh(boolean pulled) {
        if (dataSource == null) {
            refreshView.showRefreshComplete();
            return;
        }
        cancel();
        loadMoreFailed = false;
        if (!pulled && dataAdapter.isEmpty()) {
            loadView.showLoading();
        } else {
            loadView.showQuietLoading();
            refreshView.showRefreshing();
        }
        start(new Request(true));
    }

    /** Loads the next page, unless a load is running or the source has no more. */
    public void loadMore() {
        if (dataSource == null || running != null || !dataSource.hasMore()) {
            return;
        }
        loadMoreFailed = false;
        loadMoreView.showLoading();
        start(new Request(false));
    }

    private void start(Request request) {
        running = request;
        RequestHandle handle;
        try {
            handle = request.refresh ? dataSource.refresh(request) : dataSource.loadMore(request);
        } catch (Exception e) {
            request.sendError(e);
            return;
        }
        // A source may answer before it returns; then there is nothing left to cancel.
        if (running == request) {
            requestHandle = handle;
        }
    }

    private void cancel() {
        if (requestHandle != null) {
            requestHandle.cancel();
        }
        requestHandle = null;
        running = null;
    }

    private void onData(Request request, DATA data) {
        if (running != request) {
            return;
        }
        running = null;
        requestHandle = null;
        dataAdapter.notifyDataChanged(data, request.refresh);
        if (request.refresh) {
            refreshView.showRefreshComplete();
            if (dataAdapter.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.showContent();
            }
        }
        if (dataSource.hasMore()) {
            loadMoreView.showNormal();
        } else {
            loadMoreView.showNomore();
        }
    }

    private void onError(Request request, Throwable e) {
        if (running != request) {
            return;
        }
        running = null;
        requestHandle = null;
        if (request.refresh) {
            refreshView.showRefreshComplete();
            if (dataAdapter.isEmpty()) {
                loadView.showFailed(e);
                return;
            }
            loadView.showContent();
        } else {
            loadMoreFailed = true;
            loadMoreView.showFailed(e);
        }
        loadView.onLoadMoreError(e);
    }

    /** One load; results of a load that was cancelled or replaced are dropped. */
    private class Request implements ResponseSender<DATA> {
        private final boolean refresh;

        Request(boolean refresh) {
            this.refresh = refresh;
        }

        @Override
        public void sendData(DATA data) {
            onMain(() -> onData(this, data));
        }

        @Override
        public void sendError(Throwable e) {
            onMain(() -> onError(this, e));
        }

        private void onMain(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                handler.post(runnable);
            }
        }
    }

    /** Shows the data adapter's items, then the load-more footer as the last item. */
    public static class FooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_FOOTER = 0x7f7f0f00;
        private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
        private final View footView;

        FooterAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter, View footView) {
            this.adapter = adapter;
            this.footView = footView;
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    if (itemCount == 1) {
                        notifyItemMoved(fromPosition, toPosition);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
        }

        public boolean isFooter(int position) {
            return position == adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_FOOTER : adapter.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                FrameLayout box = new FrameLayout(parent.getContext());
                box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(box) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            onBindViewHolder(holder, position, Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFooter(position)) {
                adapter.onBindViewHolder(holder, position, payloads);
                return;
            }
            // The one footer view moves into whichever holder shows it.
            ViewGroup box = (ViewGroup) holder.itemView;
            if (footView.getParent() != box) {
                if (footView.getParent() != null) {
                    ((ViewGroup) footView.getParent()).removeView(footView);
                }
                box.addView(footView);
            }
        }

        @Override
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                adapter.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
