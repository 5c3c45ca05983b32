/*
 * Loads complaint reasons and submits user complaints. Each is one service request on
 * applyApiSchedulers, observed by a LoadingViewObserver bound to the view read at call time.
 * Neither handler checks the response code, so any response that reaches onNextInActive is
 * forwarded, as the reasons data or as a success signal.
 */
package com.zensavex.bhgy.presenter.impl;

import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.ReasonEntity;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import java.util.List;

public class FeedBackPresenter extends FeedBackContract.Presenter {


    @Override
    public void complaintReason() {
        final FeedBackContract.View mView = getView();
        ApiFactory.getApiService().complaintCustomerReason()
                .compose(SchedulersCompat.<ApiResponse<List<ReasonEntity>>>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<ReasonEntity>>>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse<List<ReasonEntity>> apiResponse) {
                        // The data is forwarded as is, without a code check, so the view must cope
                        // with whatever list the response carries.
                        mView.getComplaintReason(apiResponse.getData());
                    }
                });
    }

    @Override
    public void userComplaintCreate(String id, String content, String phoneNum, String imgs) {
        final FeedBackContract.View mView = getView();
        // id, content, phoneNum and imgs are sent in that order.
        ApiFactory.getApiService().userComplaintCreate(id, content, phoneNum, imgs)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
               .safeSubscribe(new LoadingViewObserver<ApiResponse>(mView) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        // showSuccess runs for any response delivered here, because no code is
                        // inspected.
                        mView.showSuccess();
                    }
                });
    }
}
