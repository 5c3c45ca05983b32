/*
 * Loads GardenEntity lists page by page from the currencyhistory endpoint, ten per request, for an
 * IAsyncDataSource caller. refresh forces page 1 and loadMore reuses toNextPage; both call load.
 * In load, a successful reply updates hasMore and toNextPage before the content reaches the
 * ResponseSender. The one Disposable field links each subscription to the cancel method of the
 * handle that load returns.
 */
package com.zensavex.bhgy.api.datasource;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.GardenEntity;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.PagedData;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class GardenListDataSource implements IAsyncDataSource<List<GardenEntity>> {

    /**
     * Next page to fetch, counted from 1. Only a successful page that is not the last moves it
     * forward; a failed load leaves it in place for a retry through loadMore.
     */
    private int toNextPage = 1;
    private boolean hasMore = true;
    private Disposable disposable;
    private int pageSize = 10;

    @Override
    public RequestHandle refresh(final ResponseSender<List<GardenEntity>> responseSender) throws Exception {
        // Page 1 is requested directly, and the counter is set back first so that accept can raise
        // it to 2 if more pages follow.
        toNextPage = 1;
        return load(responseSender, 1);
    }

    @Override
    public RequestHandle loadMore(final ResponseSender<List<GardenEntity>> responseSender) throws Exception {
        return load(responseSender, toNextPage);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private RequestHandle load(final ResponseSender<List<GardenEntity>> responseSender, final int nextPage) throws Exception {

        ApiFactory.getApiService().currencyhistory(String.valueOf(nextPage),String.valueOf(pageSize))
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<GardenEntity>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<GardenEntity>> response) {
                        // isLast decides whether paging continues. For example, a non-last page 2
                        // sets toNextPage to 3 and keeps hasMore true.
                        if(response.getData().isLast()){
                            hasMore = false;
                        }else{
                            hasMore = true;
                            toNextPage++;
                        }
                        responseSender.sendData(response.getData().getContent());
                        // Dropping the reference after delivery makes cancel a no-op for a
                        // finished request.
                        disposable = null;

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Stored for cancel, which disposes the request only while this reference
                        // is set.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the counter and hasMore are left unchanged.
                        responseSender.sendError(e);
                        disposable = null;
                    }
                });

        return new RequestHandle() {
            @Override
            public void cancel() {
                if(disposable!=null){
                    disposable.dispose();
                }
            }

            @Override
            public boolean isRunning() {
                return false;
            }
        };
    }
}
