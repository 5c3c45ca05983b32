/*
 * Pages through the hongBaoList endpoint and delivers GardenEntity lists to an IAsyncDataSource
 * caller, ten per request. refresh requests page 1 and loadMore requests toNextPage, both through
 * load. On success, load's subscriber sets hasMore from isLast and moves the counter forward
 * before passing the content to the ResponseSender. The single Disposable field lets the handle
 * returned by load cancel the request it started.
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

public class HongbaoListDataSource implements IAsyncDataSource<List<GardenEntity>> {

    /**
     * Page that loadMore will ask for, counted from 1. It is raised only by a successful page that
     * is not the last, so a failed load repeats the same page.
     */
    private int toNextPage = 1;
    private boolean hasMore = true;
    private Disposable disposable;
    private int pageSize = 10;

    @Override
    public RequestHandle refresh(final ResponseSender<List<GardenEntity>> responseSender) throws Exception {
        // The reset lets accept move the counter to 2 when page 1 is not the last.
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

        ApiFactory.getApiService().hongBaoList(String.valueOf(nextPage),String.valueOf(pageSize))
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<GardenEntity>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<GardenEntity>> response) {
                        // A last page sets hasMore false and leaves the counter alone. Any other
                        // page raises it, so a non-last page 5 leads to page 6.
                        if(response.getData().isLast()){
                            hasMore = false;
                        }else{
                            hasMore = true;
                            toNextPage++;
                        }
                        responseSender.sendData(response.getData().getContent());
                        // After delivery the reference is dropped, so cancelling a finished
                        // request does nothing.
                        disposable = null;

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Held so that cancel can dispose the request until it finishes.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is forwarded as is, with paging state untouched.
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
