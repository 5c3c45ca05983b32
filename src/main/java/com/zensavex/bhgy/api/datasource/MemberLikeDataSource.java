/*
 * Loads MemberBean lists page by page from userfavoriteList, ten per request. refresh, loadMore
 * and hasMore share the toNextPage and hasMore fields in the same way as the other paged sources.
 * Every member on a loaded page has favorites set to "1" before delivery. Four more methods send
 * add or remove requests to the userFavorite and black endpoints for a friend id and pass a
 * message to T.centerToast. When a reply arrives, they report the outcome and the list position to
 * an optional OnMemberChangeStatus listener.
 */
package com.zensavex.bhgy.api.datasource;

import com.flqy.baselibrary.utils.T;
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

public class MemberLikeDataSource implements IAsyncDataSource<List<MemberBean>> {

    /**
     * Next page to request, starting at 1. It advances only after a successful page that is not
     * the last.
     */
    private int toNextPage = 1;
    private boolean hasMore = true;
    private Disposable disposable;
    private int pageSize = 10;


    @Override
    public RequestHandle refresh(final ResponseSender<List<MemberBean>> responseSender) throws Exception {
        // Restarts from page 1; accept moves the counter to 2 unless page 1 is the last.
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

        ApiFactory.getApiService().userfavoriteList(String.valueOf(nextPage),String.valueOf(pageSize))
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<MemberBean>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<MemberBean>> response) {
                        if(response.getData().isLast()){
                            hasMore = false;
                        }else{
                            hasMore = true;
                            toNextPage++;
                        }
                        // A null content list is passed on as is, and the marking loop is skipped.
                        if (response.getData().getContent() != null) {
                            for (MemberBean memberBean : response.getData().getContent()) {
                                // Every member this source delivers carries favorites "1",
                                // whatever the server sent for that field.
                                memberBean.setFavorites("1");
                            }
                        }
                        responseSender.sendData(response.getData().getContent());
                        disposable = null;

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Held so that the handle from load can dispose the request until it
                        // completes or fails.
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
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

    /**
     * Sends the add request for friendId. The position is not sent to the server; it is only
     * returned in the listener callback so the caller can update that row.
     */
    public void addLikeStatus(String friendId, final int position) {

        ApiFactory.getApiService().userFavoriteAdd(friendId).compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        // Code 0 counts as success and sends a fixed message to T.centerToast; any
                        // other code passes the server's message instead.
                        if (apiResponse.getCode() == 0) {
                            T.centerToast("收藏成功");
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }
                        if (onMemberChangeStatus != null) {
                            // Called for both outcomes, with status equal to whether the code is 0
                            // and like true for an add. A listener must therefore check status
                            // before changing the row.
                            onMemberChangeStatus.onChangeLike(apiResponse.getCode() == 0, true, position);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only reaches T.centerToast; the listener is not called,
                        // so the row keeps its state.
                        T.centerToast("收藏失败");
                    }
                });
    }

    /**
     * Same flow as addLikeStatus but against userFavoriteRemove, reporting false as the second
     * callback argument.
     */
    public void removeLikeStatus(String friendId, final int position) {

        ApiFactory.getApiService().userFavoriteRemove(friendId).compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            T.centerToast("移除收藏成功");
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }
                        if (onMemberChangeStatus != null) {
                            onMemberChangeStatus.onChangeLike(apiResponse.getCode() == 0, false, position);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.centerToast("移除收藏失败");
                    }
                });

    }

    /**
     * Sends blackAdd for friendId and reports through onChangeBlackList with true as the second
     * argument, using code 0 as success.
     */
    public void addBlackStatus(String friendId, final int position) {

        ApiFactory.getApiService().blackAdd(friendId).compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            T.centerToast("拉黑成功");
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }
                        if (onMemberChangeStatus != null) {
                            onMemberChangeStatus.onChangeBlackList(apiResponse.getCode() == 0, true, position);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.centerToast("拉黑失败");
                    }
                });
    }

    /**
     * Sends blackRemove for friendId and reports through onChangeBlackList with false as the
     * second argument; errors only reach T.centerToast.
     */
    public void removeBlackStatus(String friendId, final int position) {

        ApiFactory.getApiService().blackRemove(friendId).compose(SchedulersCompat.<ApiResponse>applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        if (apiResponse.getCode() == 0) {
                            T.centerToast("移除黑名单成功");
                        } else {
                            T.centerToast(apiResponse.getMessage());
                        }
                        if (onMemberChangeStatus != null) {
                            onMemberChangeStatus.onChangeBlackList(apiResponse.getCode() == 0, false, position);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.centerToast("移除黑名单失败");
                    }
                });
    }

    /**
     * Optional receiver of action results. Each callback checks it for null, so the actions still
     * run without one.
     */
    private OnMemberChangeStatus onMemberChangeStatus;

    public void setOnMemberChangeStatus(OnMemberChangeStatus onMemberChangeStatus) {
        this.onMemberChangeStatus = onMemberChangeStatus;
    }

    /**
     * Each callback carries status (whether the server returned code 0) and the direction of the
     * change, true for add and false for remove, which onChangeBlackList also receives in its like
     * parameter. It also carries the position passed to the action.
     */
    public interface OnMemberChangeStatus {
        void onChangeLike(boolean status, boolean like, int position);

        void onChangeBlackList(boolean status, boolean like, int position);
    }

}
