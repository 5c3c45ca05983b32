/*
 * Fetches one user's TrendBean items from dynamicFindUser page by page, ten at a time, for an
 * IAsyncDataSource caller. The userId given at construction is sent with every request. refresh
 * restarts at page 1 and loadMore uses toNextPage; load's subscriber moves that counter forward
 * and sets hasMore from isLast before sending the content on. The Disposable field links each
 * subscription to the handle's cancel and isRunning.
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

public class HisTrendListDataSource implements IAsyncDataSource<List<TrendBean>> {

    /**
     * One-based page for the next loadMore. It rises only after a successful non-last page, so a
     * failed page is requested again.
     */
    private int toNextPage = 1;
    private Disposable disposable;
    private int pageSize = 10;
    private String userId;
    private boolean hasMore = true;


    /**
     * The userId is fixed for the life of this source and goes out as the third argument of every
     * page request.
     */
    public HisTrendListDataSource(String userId) {

        this.userId = userId;
    }

    @Override
    public RequestHandle refresh(final ResponseSender<List<TrendBean>> responseSender) throws Exception {
        // Set back to 1 so that a non-last first page leaves the counter at 2 for the next
        // loadMore.
        toNextPage = 1;
        return load(responseSender, 1);
    }

    @Override
    public RequestHandle loadMore(final ResponseSender<List<TrendBean>> responseSender) throws Exception {

        return load(responseSender, toNextPage);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private RequestHandle load(final ResponseSender<List<TrendBean>> responseSender, final int nextPage) throws Exception {
        ApiFactory.getApiService().dynamicFindUser(String.valueOf(nextPage),String.valueOf(pageSize),userId)
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<TrendBean>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<TrendBean>> response) {
                        // When isLast is false the counter moves up by one, so page 1 leads to
                        // page 2.
                        if(response.getData().isLast()){
                            hasMore = false;
                        }else{
                            hasMore = true;
                            toNextPage++;
                        }
                        responseSender.sendData(response.getData().getContent());
                        // Nulling here makes isRunning report false and cancel do nothing once the
                        // page is delivered.
                        disposable = null;

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that cancel and isRunning can act on the request in flight.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors reach the sender without changing the counter or hasMore.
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
                // True only between subscription and completion or failure, and also false once
                // cancel has disposed the request.
                return disposable != null && !disposable.isDisposed();
            }
        };
    }
}
