/*
 * Shows one user's trend list in a pull-to-refresh list and reacts to taps on its rows. The list
 * and its loading and retry views are set up in onInflateView and onPrepareData, and MVCCoolHelper
 * fetches pages from MyTrendListDataSource into MyTrendAdapter. Taps on praise, menu and comment
 * views go to the DynamicPresenter with the row position, and its response callbacks edit that
 * row's TrendBean in place and redraw it. EventBus handlers keep rows in step when a trend or
 * comment changes elsewhere, matching rows by trend id.
 */
package com.zensavex.bhgy.ui.my;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flqy.baselibrary.utils.ScreenUtil;
import com.flqy.baselibrary.utils.T;
import com.lxj.xpopup.XPopup;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.datasource.MyTrendListDataSource;
import com.zensavex.bhgy.api.entity.BannerBean;
import com.zensavex.bhgy.api.entity.MeetingEntity;
import com.zensavex.bhgy.api.entity.PayBaihuaCoinResponseBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.SpaceDecoration;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.impl.DynamicContract;
import com.zensavex.bhgy.presenter.impl.DynamicPresenter;
import com.zensavex.bhgy.ui.my.adapter.MyTrendAdapter;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.trend.ShowDetailsActivity;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MoreMenuPop;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;
import com.zensavex.bhgy.widget.dialog.InputCommentDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyTrendFragment extends BaseFragment<DynamicPresenter> implements DynamicContract.View{

    /**
     * Value of the "requestType" argument, or 0 when it is absent; it is passed as a string to
     * MyTrendListDataSource to pick which trends are loaded.
     */
    private int type;

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    CoolRefreshView refreshLayout;


    /**
     * Drives refresh and load-more for the list; it is created in onPrepareData, so it is null
     * before that runs.
     */
    private MVCCoolHelper<List<TrendBean>> mvcHelper;
    /**
     * Holds the loaded TrendBean rows; the response callbacks index into it by the positions that
     * were passed to the presenter.
     */
    MyTrendAdapter myTrendAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my_trend;
    }

    @Override
    public void onInflateView(View contentView) {
        super.onInflateView(contentView);
        MaterialHeader materialHeader = new MaterialHeader(getContext());
        materialHeader.setColorSchemeColors(new int[]{getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4),});
        refreshLayout.setPullHeader(materialHeader);
        // getArguments() must be non-null here, so the fragment has to be created with a Bundle.
        type = getArguments().getInt("requestType", 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(linearLayoutManager);

        // Adds 12dp of space below each row.
        recycleView.addItemDecoration(new SpaceDecoration(ScreenUtil.dip2px(12), -1, SpaceDecoration.Direction.BOTTOM));

    }

    @Override
    public void onPrepareData() {
        super.onPrepareData();
        MyLoadViewFactory loadViewFactory = new MyLoadViewFactory();
        final MyLoadViewFactory.LoadViewHelper helper = (MyLoadViewFactory.LoadViewHelper) loadViewFactory.madeLoadView();
        // Lets the retry view scroll, so a pull to refresh still works while it is shown.
        helper.setScrollable(true); // 允许重试的元素滚动
        final MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) loadViewFactory.madeLoadMoreView();
        mvcHelper = new
                MVCCoolHelper<>(refreshLayout ,
                helper , loadMoreHelper);
        // The data source is built from the type read in onInflateView, so onInflateView has to
        // run first.
        mvcHelper.setDataSource(new MyTrendListDataSource(type+""));
        myTrendAdapter = new MyTrendAdapter(R.layout.item_my_trend, getContext());
        mvcHelper.setAdapter(myTrendAdapter);
        // The same adapter instance goes to both the helper and the RecyclerView, so pages loaded
        // by the helper appear in this list.
        recycleView.setAdapter(myTrendAdapter);
        // Starts the first load; the row listeners below are attached right after it.
        mvcHelper.refresh();



        myTrendAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            // The whole TrendBean is passed as a Parcelable under "trendBean", so the details
            // screen gets the row as it is now.
            bundle.putParcelable("trendBean", myTrendAdapter.getItem(position));
            showActivity(ShowDetailsActivity.class, bundle);

        });
        //view监听
        myTrendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                Log.e("kzg", "**********************onItemChildClick");
                TrendBean item = myTrendAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.praiseNum:
                        // An isPraise value of 1 means already praised, so a repeat tap only shows
                        // a toast and makes no request.
                        if (item.getIsPraise() == 1) {
                            T.centerToast("请勿重复点赞");
                        } else {
                            // The position is passed along so that praiseDynamicResponse can
                            // update the same row.
                            mPresenter.praiseDynamic(item.getId(), position);
                        }
                        break;
                    case R.id.iv_more_menu:
                        showMoreMenuPop(view, position);
                        break;
                }
            }
        });
        myTrendAdapter.setOnTrendPraiseAvatarClickListener(new MyTrendAdapter.OnTrendPraiseAvatarClickListener() {
            @Override
            public void onAvatarCLick(String auctionId) {
                Bundle bundle = new Bundle();
                bundle.putString("auctionId", auctionId);
                // Opens the profile screen for the tapped avatar, keyed by the "auctionId" the
                // adapter gives.
                showActivity(ParkInfoActivity.class, bundle);
            }
        });

        myTrendAdapter.setCommentClickListener(new MyTrendAdapter.CommentClickListener() {
            @Override
            public void onCommentItemClick(int mainPosition, int commentPosition) {
                Log.e("kzg", "**********************onCommentItemClick:" + commentPosition);
                TrendBean item = myTrendAdapter.getItem(mainPosition);
                List<CommentInfoBean> commentInfoList = item.getCommentInfoList();
                // The size check keeps a stale or out-of-range commentPosition from throwing on
                // get.
                if (commentInfoList != null && commentInfoList.size() > commentPosition) {
                    CommentInfoBean commentInfoBean = commentInfoList.get(commentPosition);
                    if (commentInfoBean == null) return;
                    //回复的内容不能再次被回复
                    if (commentInfoBean.getFlag() == 1) {
                        T.centerToast("回复的内容不能再次被回复");
                    } else {
                        InputCommentDialog.build(getActivity()).commentId(commentInfoBean.getId()).replyName(commentInfoBean.getUserInfo().getNickName()).action(new InputCommentDialog.CommentAction() {
                            @Override
                            public void replyCommentAction(String content, String mediaId, String commentId) {
                                // 回复评论
                                mPresenter.replyComment(content, commentId, mainPosition, commentPosition);
                            }
                        }).show();
                    }


                }

            }

            @Override
            public void onCommentItemLongClick(int mainPosition, int commentPosition) {


                TrendBean item = myTrendAdapter.getItem(mainPosition);
                List<CommentInfoBean> commentInfoList = item.getCommentInfoList();
                if (commentInfoList != null && commentInfoList.size() > commentPosition) {
                    CommentInfoBean commentInfoBean = commentInfoList.get(commentPosition);
                    if (commentInfoBean == null) return;
                    // Only comments whose author id equals the logged-in user's id offer deletion;
                    // a long press on anyone else's comment does nothing.
                    if (commentInfoBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())) {
                        showDeleteCommentPopup(commentInfoBean.getId(), mainPosition, commentPosition);
                    }
                }
            }
        });

        //九宫格图片点击回调
        myTrendAdapter.setItemPhotoClickListener(new MyTrendAdapter.ItemPhotoClickListener() {
            @Override
            public void onItemPhotoClick(int position, List<String> imageUrls, ViewGroup parent) {
                ((MyBroadcastActivity) getActivity()).loadItemPhotoView(position, imageUrls, parent);
            }
        });

    }

    /**
     * Shows a drop-down under the row's menu button with a single delete entry; index is the row
     * position, read again when the entry is picked.
     */
    private void showMoreMenuPop(View view, int index) {
        MoreMenuPop moreMenuPop = new MoreMenuPop(getActivity(), view);
        //只显示删除
        moreMenuPop.setLikeViewText("删除");
        moreMenuPop.setIsShowBlack(false);

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int currentX = location[0];
        int currentY = location[1];

        int popWidth = moreMenuPop.getWidth();
        int centralX = currentX + popWidth;
        // This comes to view width minus popup width plus 10, which puts the popup's right edge
        // 10px past the button's right edge; for a 40px button and a 120px popup, offsetX = 40 + x
        // - (x + 120) + 10 = -70.
        int offsetX = view.getWidth() + currentX - centralX + 10;//10的偏移量

        moreMenuPop.showAsDropDown(view, offsetX, 0);
        //点击事件回调
        moreMenuPop.setOnItemClickListener(new MoreMenuPop.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Position 0 is the only entry, the delete entry set above.
                if (position == 0) {
                    mPresenter.deleteDynamic(myTrendAdapter.getItem(index).getId(), index);
                }
            }
        });
    }


    /**
     * The payment, wallet, meeting, banner, reward and blacklist callbacks below have empty
     * bodies, so this list ignores those responses.
     */
    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> data) {

    }

    @Override
    public void createPayOrderResponse(String orderNo) {

    }

    @Override
    public void payBaihuaCoinResponse(PayBaihuaCoinResponseBean data) {

    }

    @Override
    public void getPayOrderInfoResponse(String orderInfo, String payMethod) {

    }

    @Override
    public void praiseDynamicResponse(int position) {
        // Raises the row's praise count by one and marks it praised, then redraws just that row.
        myTrendAdapter.getItem(position).setPraiseNum(myTrendAdapter.getItem(position).getPraiseNum() + 1);
        myTrendAdapter.getItem(position).setIsPraise(1);
        //根据position刷新指定位置的数据
        myTrendAdapter.notifyItemChanged(position);
    }

    @Override
    public void sendCommentResponse(CommentInfoBean commentInfoBean, int position, int code) {
        // The response code is not checked here. The count goes up by one, and the new comment is
        // added to the row's list, which is created first if the row has none.
        myTrendAdapter.getItem(position).setCommentNum(myTrendAdapter.getItem(position).getCommentNum() + 1);
        myTrendAdapter.getItem(position).setIsComment(1);
        List<CommentInfoBean> commentInfoList = myTrendAdapter.getItem(position).getCommentInfoList();
        if (commentInfoList == null) {
            commentInfoList = new ArrayList<>();
        }
        commentInfoList.add(commentInfoBean);
        myTrendAdapter.getItem(position).setCommentInfoList(commentInfoList);
        //根据position刷新指定位置的数据
        myTrendAdapter.notifyItemChanged(position);

    }

    @Override
    public void dynamicEntryResponse(int position, int code) {

    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity data) {

    }

    @Override
    public void signUpResponse(int position) {
        // Raises the sign-up count by one and marks the row as signed up, then redraws it.
        myTrendAdapter.getItem(position).setEntryNum(myTrendAdapter.getItem(position).getEntryNum() + 1);
        myTrendAdapter.getItem(position).setIsEntry(1);
        //根据position刷新指定位置的数据
        myTrendAdapter.notifyItemChanged(position);
    }

    @Override
    public void deleteDynamicResponse(int position) {
        T.centerToast("删除成功");

        // The bounds check skips the removal if the list has changed so that position no longer
        // exists.
        if (myTrendAdapter != null && myTrendAdapter.getData() != null && myTrendAdapter.getData().size() > position) {
            Events.RemoveMemberDataForIdEvent event = new Events.RemoveMemberDataForIdEvent();
            // The id is written to the event's static field before the row is removed, since the
            // item cannot be read once it is gone. Subscribers read the id from the class, not
            // from the posted instance.
            Events.RemoveMemberDataForIdEvent.dynamicId = myTrendAdapter.getItem(position).getId();
            myTrendAdapter.remove(myTrendAdapter.getItem(position));
            EventBus.getDefault().post(event);
        }

        // When the last row has been deleted, a refresh reloads the list, for example after
        // deleting position 0 from a list of one row.
        if (myTrendAdapter.getData() == null || myTrendAdapter.getData().size() < 1) {
            mvcHelper.refresh();
        }
    }

    @Override
    public void meetingList(List<MeetingEntity> data) {

    }

    @Override
    public void replyCommentResponse(CommentInfoBean commentInfoBean, int mainPosition, int commentPosition, int code) {
        // Only code 0 is treated as success; any other code leaves the row unchanged.
        if (code == 0) {
            T.centerToast("回复成功");
            TrendBean item = myTrendAdapter.getItem(mainPosition);
            item.setCommentNum(item.getCommentNum() + 1);
            item.setIsComment(1);

            List<CommentInfoBean> commentInfoList = item.getCommentInfoList();
            // The count and isComment are already updated before this check, so a row with no
            // comment list keeps the new count but gets no reply added and is not redrawn.
            if (commentInfoList == null) return;
            commentInfoList.add(commentInfoBean);
            item.setCommentInfoList(commentInfoList);
            //根据position刷新指定位置的数据
            myTrendAdapter.notifyItemChanged(mainPosition);
            // After a successful reply, the presenter is asked to fetch the user account again.
            mPresenter.getUserAccount();
        }

    }

    @Override
    public void deleteCommentResponse(int mainPosition, int commentPosition, int code) {
        if (code == 0) {
            T.centerToast("删除成功");
            TrendBean item = myTrendAdapter.getItem(mainPosition);
            // The list is not edited here. The removal is done by subscribers to
            // DeleteCommentEvent, such as deleteComment below, which find the trend by id.
            List<CommentInfoBean> commentInfoList = item.getCommentInfoList();
            if (commentInfoList == null) return;

            Events.DeleteCommentEvent event = new Events.DeleteCommentEvent();
            // The trend id and comment index are carried in static fields of the event class.
            Events.DeleteCommentEvent.dynamicId = item.getId();
            Events.DeleteCommentEvent.commentPosition = commentPosition;
            EventBus.getDefault().post(event);

        }

    }


    /**
     * Opens a one-entry popup; choosing it asks the presenter to delete commentId, and both
     * positions are passed through to deleteCommentResponse.
     */
    private void showDeleteCommentPopup(String commentId, int mainPosition, int commentPosition) {
        MyListPopupView myListPopupView = new MyListPopupView(getContext()).setStringData("", new String[]{"删除"})
                .setOnSelectListener((position, name) -> {
                    //删除评论
                    mPresenter.deleteComment(commentId, mainPosition, commentPosition);
                });
        // The single color applies to the popup's one entry.
        myListPopupView.setTextColor(new int[]{Color.parseColor("#FB78A3")});
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(myListPopupView)
                .show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemData(Events.UpdateTrendDataEvent event) {
        if (myTrendAdapter == null) return;
        List<TrendBean> trendBeans = myTrendAdapter.getData();
        if (trendBeans == null || trendBeans.size() <= 0) return;
        for (TrendBean trendBean : trendBeans) {
            if (trendBean.getId().equals(Events.UpdateTrendDataEvent.dynamicId)) {
                // These counts and flags replace the row's values outright; they are not added to
                // them.
                trendBean.setIsEntry(Events.UpdateTrendDataEvent.isSignUp);
                trendBean.setIsPraise(Events.UpdateTrendDataEvent.isPraise);
                trendBean.setEntryNum(Events.UpdateTrendDataEvent.signUpNum);
                trendBean.setCommentNum(Events.UpdateTrendDataEvent.commentNum);
                trendBean.setPraiseNum(Events.UpdateTrendDataEvent.praiseNum);

                // A flag of 1 means the event carries a reply, so the new entry is built with flag
                // 1, replyContent and a target user that has only toNickName set.
                if (Events.UpdateTrendDataEvent.flag == 1) {
                    //回复评论
                    List<CommentInfoBean> commentInfoList = trendBean.getCommentInfoList();
                    // A reply is added only where comments already exist; otherwise the loop
                    // moves on to the next trend.
                    if (commentInfoList == null || commentInfoList.size() < 1) continue;
                    CommentInfoBean agentCommentInfoBean = new CommentInfoBean();
                    agentCommentInfoBean.setFlag(1);
                    agentCommentInfoBean.setContent(Events.UpdateTrendDataEvent.replyContent);
                    CommentInfoBean.CommentUserInfo commentUserInfo = new CommentInfoBean.CommentUserInfo();
                    // The author of the local copy is the logged-in user, taken from the stored
                    // login info.
                    commentUserInfo.setId(User.get().getStoreLoginInfo().getId());
                    commentUserInfo.setNickName(User.get().getStoreLoginInfo().getNickName());
                    agentCommentInfoBean.setUserInfo(commentUserInfo);
                    CommentInfoBean.CommentUserInfo toUserInfo = new CommentInfoBean.CommentUserInfo();
                    toUserInfo.setNickName(Events.UpdateTrendDataEvent.toNickName);
                    agentCommentInfoBean.setToUser(toUserInfo);
                    commentInfoList.add(agentCommentInfoBean);
                } else {
                    //普通评论
                    List<CommentInfoBean> commentInfoList = trendBean.getCommentInfoList();
                    if (commentInfoList == null) {
                        commentInfoList = new ArrayList<>();
                    }
                    // For a plain comment the entry gets flag 0 and commentContent, and a row with
                    // no list gets a new one.
                    CommentInfoBean agentCommentInfoBean = new CommentInfoBean();
                    agentCommentInfoBean.setFlag(0);
                    agentCommentInfoBean.setContent(Events.UpdateTrendDataEvent.commentContent);
                    CommentInfoBean.CommentUserInfo commentUserInfo = new CommentInfoBean.CommentUserInfo();
                    commentUserInfo.setId(User.get().getStoreLoginInfo().getId());
                    commentUserInfo.setNickName(User.get().getStoreLoginInfo().getNickName());
                    agentCommentInfoBean.setUserInfo(commentUserInfo);
                    commentInfoList.add(agentCommentInfoBean);
                    trendBean.setCommentInfoList(commentInfoList);

                }
            }
        }

        // Redraws every row, since matches are found by id rather than by position.
        myTrendAdapter.notifyDataSetChanged();
    }


    //删除评论后同步列表中的评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(Events.DeleteCommentEvent event) {
        // Subtracts one from the matching trend's comment count and removes the comment at the
        // event's commentPosition.
        if (myTrendAdapter == null) return;
        List<TrendBean> trendBeans = myTrendAdapter.getData();
        if (trendBeans == null || trendBeans.size() <= 0) return;
        for (TrendBean trendBean : trendBeans) {
            if (trendBean.getId().equals(Events.DeleteCommentEvent.dynamicId)) {
                trendBean.setCommentNum(trendBean.getCommentNum() - 1);
                List<CommentInfoBean> commentInfoList = trendBean.getCommentInfoList();
                // A matching row with no comment list ends the whole handler here, after its count
                // has already been lowered.
                if (commentInfoList == null) return;
                commentInfoList.remove(Events.DeleteCommentEvent.commentPosition);
                // The list is redrawn once for each matching row.
                myTrendAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void getExpectationsObjectResponse(List<RewardBean> list) {

    }

    @Override
    public void complete(int code) {

    }

    @Override
    public void getBannerListResponse(List<BannerBean> list) {

    }

    @Override
    public void addBlackListResponse(String blackId) {

    }
}
