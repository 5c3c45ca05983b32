/*
 * Pages the trend feed filtered by city, sex and subject for an IAsyncDataSource list. The filters
 * come from the constructor or updateSearchParams, and every request reads them. refresh restarts
 * at page 1, each non-last reply advances the cursor for loadMore, and hasMore holds the last
 * reply's flag. The disposable field keeps the pending load's subscription for the returned
 * handle's cancel.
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

public class TrendListDataSource implements IAsyncDataSource<List<TrendBean>> {

    /**
     * Page the next loadMore requests. refresh resets it to 1, and each non-last reply raises it
     * by one.
     */
    private int toNextPage = 1;
    private int pageSize = 10;
    private boolean hasMore = true;
    private Disposable disposable;
    private String city;
    private String sex;
    private String subject;

    public TrendListDataSource(String city, String sex, String subject) {
        this.city = city;
        this.sex = sex;
        this.subject = subject;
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
        // City goes first here, ahead of page index and size. All filters are passed exactly as
        // stored.
        ApiFactory.getApiService()
                .dynamicFind(city, String.valueOf(pageIndex), String.valueOf(pageSize), sex,subject)
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<TrendBean>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<TrendBean>> apiResponse) {
                        // Example: refresh gets page 1, which is not last, so the cursor becomes 2
                        // and hasMore is true. If page 2 is last, hasMore becomes false and the
                        // cursor stays at 2.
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
                        // Errors leave the cursor and hasMore unchanged, so a retry requests the
                        // same page.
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
                return false;
            }
        };
    }

    /**
     * Replaces all three filters at once without touching the cursor or hasMore. Only refresh
     * resets the cursor, so a loadMore right after this keeps the old page number with the new
     * filters.
     */
    public void updateSearchParams(String city, String sex, String subject) {
        this.city = city;
        this.sex = sex;
        this.subject = subject;
    }
}
