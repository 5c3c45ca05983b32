/*
 * Loads the current user's trends page by page for an IAsyncDataSource list, filtered by the type
 * string given at construction. refresh restarts at page 1, each reply that is not the last page
 * advances the cursor for loadMore, and hasMore mirrors the last reply's flag. The disposable
 * field holds the latest load's subscription so the returned handle can cancel it or report
 * whether it is still running.
 */
package com.zensavex.bhgy.api.datasource;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.PagedData;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MyTrendListDataSource implements IAsyncDataSource<List<TrendBean>> {

    /**
     * Page requested by the next loadMore. refresh resets it to 1, and it rises by one after each
     * non-last page.
     */
    private int toNextPage = 1;
    private int pageSize = 10;
    private boolean hasMore = true;
    private Disposable disposable;
    private String type;

    public MyTrendListDataSource(String type) {
        this.type = type;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<TrendBean>> sender) throws Exception {
        toNextPage = 1;
        return load(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<TrendBean>> sender) throws Exception {
        return load(sender, toNextPage);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private RequestHandle load(ResponseSender<List<TrendBean>> sender,
                               final int pageIndex) throws Exception {
        ApiFactory.getApiService()
                .dynamicFindMine(String.valueOf(pageIndex), String.valueOf(pageSize), type)
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<TrendBean>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<TrendBean>> apiResponse) {
                        // The cursor moves only when the server says more pages exist. On the last
                        // page it stays put and hasMore turns false.
                        if (apiResponse.getData().isLast()) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                            toNextPage++;
                        }
                        sender.sendData(apiResponse.getData().getContent());
                        disposable = null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors leave the cursor and hasMore unchanged, so calling loadMore again
                        // requests the same page.
                        sender.sendError(e);
                        disposable = null;
                    }
                });
        return new RequestHandle() {
            @Override
            public void cancel() {
                if (disposable != null) {
                    disposable.dispose();
                }
            }

            @Override
            public boolean isRunning() {
                // True only between subscription and the result. accept and onError both clear the
                // field, so a finished or failed load reports false, as does a disposed one.
                return disposable != null && !disposable.isDisposed();
            }
        };
    }
}
