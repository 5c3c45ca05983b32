/*
 * Pages the member list from the member-list endpoint for an IAsyncDataSource list view. The same
 * class also sends favorite and blacklist add/remove requests, toasting each outcome and reporting
 * it through OnMemberChangeStatus. The constructor and setters set the filters, and every load
 * reads them. refresh resets the page cursor to 1, each non-last reply advances it for loadMore,
 * and hasMore mirrors the last reply. The disposable field holds the pending load's subscription
 * so the returned handle can cancel it.
 */
package com.zensavex.bhgy.api.datasource;

import android.text.TextUtils;
import android.util.Log;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.User;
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

/**
 * 会员列表
 */
public class MemberListDataSource implements IAsyncDataSource<List<MemberBean>> {

    /**
     * Page the next loadMore requests. refresh resets it to 1, and each successful reply that is
     * not the last page adds one, so after page 1 arrives with more to come it is 2.
     */
    private int toNextPage = 1;
    private String type;
    private String sex;
    private String keyword;
    private String cityName;
    private int pageSize = 10;
    private boolean hasMore = true;
    /**
     * Set in onSubscribe and cleared once a result or error arrives, so it only refers to a load
     * still pending.
     */
    private Disposable disposable;
    /**
     * Sent as-is, except that load replaces a null value with "0" before each request.
     */
    private String online="0";

    /**
     * Maps the four known list labels to the codes "0" to "3" sent as type. A null or any other
     * label leaves type null. The other filters are stored unchanged.
     */
    public MemberListDataSource(String online,String type, String sex, String keyword, String cityName) {
        this.online = online;
        if (type!=null){
            switch (type){
                case "附近":
                    this.type="0";
                    break;
                case "会员":
                    this.type="1";
                    break;
                case "新注册":
                    this.type="2";
                    break;
                case "女神":
                    this.type="3";
                    break;
            }
        }
        this.sex = sex;
        this.keyword = keyword;
        this.cityName = cityName;
    }

    /**
     * These setters only change stored values, which take effect on the next request. They do not
     * reset the page cursor.
     */
    public void setOnline(String online) {
        this.online = online;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<MemberBean>> sender) throws Exception {
        // Resets the cursor before loading page 1, so a successful reply moves it to 2 for the
        // following loadMore.
        toNextPage = 1;
        return load(sender, 1);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<MemberBean>> sender) throws Exception {
        return load(sender, toNextPage);
    }

    @Override
    public boolean hasMore() {
        return hasMore;
    }

    private RequestHandle load(ResponseSender<List<MemberBean>> sender,
                               final int pageIndex) throws Exception {
        Log.e("kzg","**********************online："+online+"  ,sex"+sex);
        if (online==null){
            online = "0";
        }
        // TextUtils.isEmpty treats null and "" alike. With no sex filter and a stored login
        // record, the request uses the opposite of the stored sex: stored "0" gives "1", anything
        // else gives "0". The result stays in the field, so later loads reuse it instead of
        // recomputing.
        if (TextUtils.isEmpty(sex) && User.get().getStoreLoginInfo() != null) {
            sex = "0".equals(User.get().getStoreLoginInfo().getSex()) ? "1" : "0";
        }
        ApiFactory.getApiService()
                .memberList(online,String.valueOf(pageIndex), String.valueOf(pageSize), sex, type, keyword, cityName)
                .compose(SchedulersCompat.applyApiSchedulers())
                .subscribe(new SafeConsumer<ApiResponse<PagedData<MemberBean>>>() {
                    @Override
                    public void accept(ApiResponse<PagedData<MemberBean>> apiResponse) {
                        // The server's last-page flag drives hasMore, and the cursor advances only
                        // when another page exists.
                        if (apiResponse.getData().isLast()) {
                            hasMore = false;
                        } else {
                            hasMore = true;
                            toNextPage++;
                        }
                        sender.sendData(apiResponse.getData().getContent());
                        // Clearing the field after delivery makes a later cancel a no-op.
                        disposable = null;
                    }


                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        disposable = d;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors pass to the sender unchanged and leave hasMore and the cursor as
                        // they were, so a retry asks for the same page.
                        sender.sendError(e);
                        disposable = null;
                    }
                });
        // The handle reads the shared field when called, so it cancels whichever load subscribed
        // most recently.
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
     * 收藏
     * @param favoriteUserId
     */
    public void addLikeStatus(String favoriteUserId,final int position){
        // A response code of 0 counts as success. Either reply shows a toast and, if a listener is
        // set, reports success, true for adding, and the position. A transport error only toasts
        // and does not notify the listener.
        ApiFactory.getApiService().userFavoriteAdd(favoriteUserId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        if (apiResponse.getCode()==0)
                            T.centerToast("添加收藏成功");
                        else
                            T.centerToast(apiResponse.getMessage());
                        if (onMemberChangeStatus!=null)onMemberChangeStatus.onChangeLike(apiResponse.getCode()==0,true,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.centerToast("收藏失败");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }
                });
    }


    /**
     * 取消收藏
     * @param favoriteUserId
     */
    public void removeLikeStatus(String favoriteUserId,final int position){
        // Same flow as addLikeStatus against the remove endpoint, reporting false for adding to
        // onChangeLike.
        ApiFactory.getApiService().userFavoriteRemove(favoriteUserId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        if (apiResponse.getCode()==0)
                            T.centerToast("取消收藏成功");
                        else
                            T.centerToast(apiResponse.getMessage());
                        if (onMemberChangeStatus!=null)onMemberChangeStatus.onChangeLike(apiResponse.getCode()==0,false,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.centerToast("移除收藏失败");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }
                });
    }


    /**
     * 添加黑名单
     * @param blackId
     */
    public void addBlackStatus(String blackId,final int position){
        // Uses the same success rule as the favorite calls and reports through onChangeBlackList
        // with true for adding. Errors only toast.
        ApiFactory.getApiService().blackAdd(blackId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        if (apiResponse.getCode()==0)
                            T.centerToast("拉黑成功");
                        else
                            T.centerToast(apiResponse.getMessage());
                        if (onMemberChangeStatus!=null)onMemberChangeStatus.onChangeBlackList(apiResponse.getCode()==0,true,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.centerToast("拉黑失败");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }
                });
    }


    /**
     * 删除黑名单
     * @param blackId
     */
    public void removeBlackStatus(String blackId,final int position){
        // On a reply, onChangeBlackList gets false for adding along with the success flag and the
        // caller's position.
        ApiFactory.getApiService().blackRemove(blackId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new SafeConsumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        if (apiResponse.getCode()==0)
                            T.centerToast("移除黑名单成功");
                        else
                            T.centerToast(apiResponse.getMessage());
                        if (onMemberChangeStatus!=null)onMemberChangeStatus.onChangeBlackList(apiResponse.getCode()==0,false,position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        T.centerToast("移除黑名单失败");
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                    }
                });
    }


    /**
     * Optional. Every callback site checks it for null, so leaving it unset just skips
     * notification.
     */
    private OnMemberChangeStatus onMemberChangeStatus;

    public void setOnMemberChangeStatus(OnMemberChangeStatus onMemberChangeStatus) {
        this.onMemberChangeStatus = onMemberChangeStatus;
    }

    /**
     * position comes back exactly as the caller passed it, so the list can update that row.
     * addOrDelete is true for add and false for remove.
     */
    public interface OnMemberChangeStatus{
        void onChangeBlackList(boolean isSuccess, boolean addOrDelete,int position);
        void onChangeLike(boolean isSuccess, boolean addOrDelete,int position);
    }

}
