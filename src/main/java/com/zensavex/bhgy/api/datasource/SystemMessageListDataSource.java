/*
 * Pages system messages of one numeric category for an IAsyncDataSource list. The category is
 * fixed at construction and sent as text with each request. refresh restarts from page 1, each
 * non-last reply advances the cursor that loadMore uses, and hasMore follows the server's
 * last-page flag. The returned handle cancels through the disposable field, which holds the
 * pending load's subscription.
 */
package com.zensavex.bhgy.api.datasource;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.SystemMessageBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.api.response.PagedData;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SystemMessageListDataSource implements IAsyncDataSource<List<SystemMessageBean>> {

    /**
     * Page the next loadMore asks for. It is reset to 1 by refresh and raised by one after each
     * reply that is not the last page.
     */
    private int toNextPage = 1;
    private int pageSize = 10;
    private boolean hasMore = true;
    private Disposable disposable;
    private int type;

    public SystemMessageListDataSource(int type) {
        this.type = type;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<SystemMessageBean>> sender) throws Exception {
        toNextPage = 1;
        return load(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<SystemMessageBean>> sender) throws Exception {
        return load(sender, toNextPage);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private RequestHandle load(ResponseSender<List<SystemMessageBean>> sender,
                               final int pageIndex) throws Exception {
        // The type becomes text by concatenation, so category 2 is sent as "2", after the page
        // index and the page size of 10.
        ApiFactory.getApiService()
                .getSystemMessageListByType(String.valueOf(pageIndex), String.valueOf(pageSize),""+type)
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<SystemMessageBean>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<SystemMessageBean>> apiResponse) {
                        // Example: refresh loads page 1, which is not last, so hasMore is true and
                        // the cursor becomes 2. If page 2 is last, the cursor stays at 2.
                        if (apiResponse.getData().isLast()) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                            toNextPage++;
                        }
                        sender.sendData(apiResponse.getData().getContent());
                        // Clearing the field once data is delivered keeps a later cancel from
                        // disposing a finished subscription.
                        disposable = null;
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        sender.sendError(e);
                        disposable = null;
                    }
                });
        // The handle reads the field at call time, so it cancels whichever load subscribed most
        // recently.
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
}
