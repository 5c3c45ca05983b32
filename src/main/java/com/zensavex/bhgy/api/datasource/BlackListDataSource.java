/*
 * Pages through the blacklist endpoint and feeds MemberBean lists to an IAsyncDataSource caller,
 * asking for ten items per request. refresh restarts at page 1 and loadMore asks for the page held
 * in toNextPage; both go through load. The subscriber in load moves that counter forward, sets
 * hasMore from the page's isLast flag, and then passes the content to the ResponseSender. The
 * returned handle cancels through a Disposable field that every request from this instance writes
 * to.
 */
package com.zensavex.bhgy.api.datasource;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.MemberBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.PagedData;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BlackListDataSource implements IAsyncDataSource<List<MemberBean>> {

    /**
     * Page number the next loadMore will send, starting at 1. It only moves forward after a
     * successful page that is not the last, so after an error loadMore asks for the same page
     * again.
     */
    private int toNextPage = 1;
    private boolean hasMore = true;
    private Disposable disposable;
    private int pageSize = 10;

    @Override
    public RequestHandle refresh(final ResponseSender<List<MemberBean>> responseSender) throws Exception {
        // Resetting before loading means that if page 1 is not the last, accept moves the counter
        // to 2 and the following loadMore requests page 2.
        toNextPage = 1;
        return load(responseSender, 1);
    }

    @Override
    public RequestHandle loadMore(final ResponseSender<List<MemberBean>> responseSender) throws Exception {
        return load(responseSender, toNextPage);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private RequestHandle load(final ResponseSender<List<MemberBean>> responseSender, final int nextPage) throws Exception {

        ApiFactory.getApiService().blacklist(String.valueOf(nextPage),String.valueOf(pageSize))
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<MemberBean>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<MemberBean>> response) {
                        // A last page stops further loads. Otherwise the counter moves forward, so
                        // page 3 not being last gives toNextPage 4.
                        if(response.getData().isLast()){
                            hasMore = false;
                        }else{
                            hasMore = true;
                            toNextPage++;
                        }
                        responseSender.sendData(response.getData().getContent());
                        // Cleared on completion, so a later cancel on this handle does nothing.
                        disposable = null;

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Kept so that cancel can dispose the request while it is still in flight.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors go straight to the sender and leave toNextPage and hasMore as
                        // they were.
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
