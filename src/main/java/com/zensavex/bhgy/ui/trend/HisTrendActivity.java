/*
 * Shows one user's trend posts (the user id comes from the launching intent) in a pull-to-refresh
 * list, and lets the viewer praise, comment, reply, delete their own comments, sign up with a
 * photo, report the poster or blacklist them. User actions go to DynamicPresenter, and its results
 * come back through the DynamicContract.View callbacks below, which change the matching TrendBean
 * in the adapter in place and redraw its row. Paid actions need state loaded earlier: the wallet
 * (mEntity), the recharge options (rechargeBeans) and App.unlockPriceBean. When one is missing,
 * the flow requests it and stops, so the user has to tap again. Recharging runs as a chain:
 * recharge popup, then pay method, then createPayOrder, then getPayOrderInfo, then Alipay or
 * WeChat. EventBus subscribers apply trend and comment changes that arrive as events, including
 * the delete event this class posts itself.
 */
package com.zensavex.bhgy.ui.trend;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flqy.baselibrary.utils.ScreenUtil;
import com.flqy.baselibrary.utils.T;
import com.flqy.baselibrary.utils.Utils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.datasource.HisTrendListDataSource;
import com.zensavex.bhgy.api.entity.BannerBean;
import com.zensavex.bhgy.api.entity.MeetingEntity;
import com.zensavex.bhgy.api.entity.PayBaihuaCoinResponseBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.PhotoLoader;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.SpaceDecoration;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.impl.DynamicContract;
import com.zensavex.bhgy.presenter.impl.DynamicPresenter;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.park.ReportAnonymouslyActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.trend.adapter.TrendAdapter;
import com.zensavex.bhgy.widget.MVCCoolHelper;
import com.zensavex.bhgy.widget.MoreMenuPop;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.MyLoadViewFactory;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.coolrefreshview.CoolRefreshView;
import com.zensavex.bhgy.widget.coolrefreshview.header.MaterialHeader;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.InputCommentDialog;
import com.zensavex.bhgy.widget.dialog.NeedPayDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import indi.liyi.viewer.ImageViewer;
import indi.liyi.viewer.listener.OnDragStatusListener;
import indi.liyi.viewer.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class HisTrendActivity extends AppBarActivity<DynamicPresenter> implements DynamicContract.View {

    /**
     * Labels for the pay method picker. The order matters: showPayMethodPopup maps index 0 to
     * "ali" and any other index to "wechat". onCreate fills the list.
     */
    ArrayList<String> payMethod = new ArrayList<>();

    @BindView(R.id.coolrefreshview)
    CoolRefreshView coolrefreshview;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.imageViewer)
    ImageViewer imageViewer;

    /**
     * Links the refresh view, the loading and load-more views, the data source and the adapter.
     * Its refresh() call triggers the first page load.
     */
    private MVCCoolHelper<List<TrendBean>> mvcHelper;
    private TrendAdapter trendAdapter;

    /**
     * One prompt is shared by paid comments and paid sign-ups. Each new prompt dismisses the one
     * showing, and a 310 response dismisses it too before the recharge popup opens.
     */
    NeedPayDialog needPayDialog;

    /**
     * The pay method is kept between steps because createPayOrder only receives the recharge bean
     * id. createPayOrderResponse then reads this field to request pay info for the chosen method.
     */
    private String currentPayMethod = "";//当前选择的支付方式
    private String userId;
    private String sex;

    /**
     * Stays null until getUserAccountSuccess runs. Every paid path checks it first, and if it is
     * null it requests the account and returns.
     */
    private UserWalletEntity mEntity = null;
    /**
     * getRechargeCnfigResponse replaces this only with a non-empty list, so an empty reply keeps
     * the earlier options.
     */
    private List<RechargeBean> rechargeBeans = null;//充值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_his_trend);
        ButterKnife.bind(this);
        // Used by the data source to load only this user's posts. It is also the id sent in
        // RemoveMemberData when a blacklist result comes back.
        userId = getIntent().getStringExtra("userId");
        sex = getIntent().getStringExtra("sex");
        setTitle(User.get().getHeOrShe() + "的动态");

        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]{getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4)});
        coolrefreshview.setPullHeader(header);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new SpaceDecoration(ScreenUtil.dip2px(12)));

        // Recharge options are fetched up front so that showRechargePop has data when a balance
        // shortfall happens later.
        mPresenter.getRechargeConfig();
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");
        initView();
        // The viewer needs its loader before any photo tap calls loadItemPhotoView.
        imageViewer.imageLoader(new PhotoLoader());
    }

    private void initView() {
        //网络加载显示的view设置
        MyLoadViewFactory factory = new MyLoadViewFactory();
        MyLoadViewFactory.LoadViewHelper helper = (MyLoadViewFactory.LoadViewHelper) factory.madeLoadView();
        // With scrolling enabled, the loading and empty views can still be pulled to refresh.
        helper.setScrollable(true);
        //加载更多到底了显示的view设置
        MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) factory.madeLoadMoreView();
        mvcHelper = new MVCCoolHelper<>(coolrefreshview, helper, loadMoreHelper);
        //该用户的动态列表
        mvcHelper.setDataSource(new HisTrendListDataSource(userId));

        this.trendAdapter = new TrendAdapter(R.layout.trend_item_layout, getContext());
        mvcHelper.setAdapter(trendAdapter);
        mvcHelper.refresh();
        trendAdapter.setOnItemClickListener((baseQuickAdapter, view, pos) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("trendBean", trendAdapter.getItem(pos));
            // Details open with request code 11101. onActivityResult acts only when the result
            // code is also 11101.
            showActivityForResult(ShowDetailsActivity.class, bundle, 11101);
        });
        trendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                TrendBean trendBean = trendAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.iv_more_menu:
                        showMoreMenuPop(view, position);
                        break;
                    //点赞
                    case R.id.praiseNum:
                        mPresenter.praiseDynamic(trendBean.getId(), position);
                        break;
                    //查看用户头像
                    case R.id.img_header:
                        // The poster's sex is an int, so appending "" turns it into a string that
                        // can be compared with the stored login sex. Users of the same sex are
                        // blocked, and the message depends on whether that sex is "0" or "1".
                        if (User.get().getStoreLoginInfo().getSex().equals(trendBean.getUserInfo().getSex() + "")) {
                            if ((trendBean.getUserInfo().getSex() + "").equals("0")) {
                                T.centerToast("女士不可查看其他女士详情～");
                            } else {
                                T.centerToast("男士不可查看其他男士详情～");
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("auctionId", trendBean.getUserInfo().getId());
                            Intent intent = new Intent();
                            intent.setClass(HisTrendActivity.this, ParkInfoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    //评论
                    case R.id.commentNum:
                        if (User.get().getStoreLoginInfo().getSex().equals(trendBean.getUserInfo().getSex() + "")) {
                            T.centerToast("同性别之间不能评论");
                        } else if ((User.get().getStoreLoginInfo().getRealHuman() == 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) || ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() == 1)) {//已认证女士或男会员，免费评论
                            InputCommentDialog.build(HisTrendActivity.this).commentId(trendBean.getId()).replyName("").action(new InputCommentDialog.CommentAction() {
                                @Override
                                public void replyCommentAction(String content, String mediaId, String commentId) {
                                    // The row position is captured here so that
                                    // sendCommentResponse can update that same row.
                                    mPresenter.sendComment(content, commentId, position);
                                }
                            }).show();
                        } else if (User.get().getStoreLoginInfo().getRealHuman() != 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) {//未认证女士，去认证
                            showAuthTip("您还未认证，认证之后，免费评论");
                        } else if ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() != 1) {//男士非会员，付费评论
                            showNotVipChooseTip(trendBean.getId(), position);
                        }
                        break;
                    case R.id.tv_sign_up:
                        // Type 3 is rejected before any sex or membership check, so even free
                        // users cannot sign up for it.
                        if (trendBean.getType() == 3) {
                            T.centerToast("动态内容，无法报名");
                        } else if (User.get().getStoreLoginInfo().getSex().equals(trendBean.getUserInfo().getSex() + "")) {
                            T.centerToast("同性别之间不能报名");
                        } else if ((User.get().getStoreLoginInfo().getRealHuman() == 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) || ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() == 1)) {//已认证女士或男会员，免费报名
                            // The free path skips payment and goes straight to the storage
                            // permission request and the photo pick.
                            choosePhoto(trendBean.getId(), position);
                        } else if (User.get().getStoreLoginInfo().getRealHuman() != 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) {//未认证女士
                            // Unverified women and non-member men both get the paid sign-up
                            // prompt. showNotVipSignUpTip changes its text and its second button
                            // based on the user's sex.
                            showNotVipSignUpTip(trendBean.getId(), position);
                        } else if ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() != 1) {//男士非会员
                            showNotVipSignUpTip(trendBean.getId(), position);
                        }
                        break;
                }
            }
        });
        this.trendAdapter.setCommentClickListener(new TrendAdapter.CommentClickListener() {
            @Override
            public void onCommentItemClick(int trendPosition, int commentPosition) {
                Log.e("kzg", "**********************onCommentItemClick:" + commentPosition);
                TrendBean trendBean = trendAdapter.getItem(trendPosition);
                List<CommentInfoBean> list = trendBean.getCommentInfoList();
                // The index comes from the adapter's row, so it is checked against the current
                // list in case the comments changed after the row was drawn.
                if (list == null || list.size() <= commentPosition) {
                    return;
                }
                CommentInfoBean commentItem = list.get(commentPosition);
                if (commentItem == null) {
                    return;
                }
                // Flag 1 marks a reply; updateItemData also builds local replies with flag 1 and
                // plain comments with flag 0. Only flag-0 comments can be replied to.
                if (commentItem.getFlag() == 1) {//不能回复回复
                    T.centerToast("回复的内容不能再次被回复");
                } else {
                    // Here the dialog gets the comment's own id, not the trend id, and the
                    // commenter's nickname as the reply target.
                    InputCommentDialog.build(HisTrendActivity.this).commentId(commentItem.getId()).replyName(commentItem.getUserInfo().getNickName()).action(new InputCommentDialog.CommentAction() {
                        @Override
                        public void replyCommentAction(String content, String mediaId, String commentId) {
                            mPresenter.replyComment(content, commentId, trendPosition, commentPosition);
                        }
                    }).show();
                }
            }

            @Override
            public void onCommentItemLongClick(int trendPosition, int commentPosition) {
                TrendBean trendBean = trendAdapter.getItem(trendPosition);
                List<CommentInfoBean> list = trendBean.getCommentInfoList();
                if (list == null || list.size() <= commentPosition) {
                    return;
                }
                CommentInfoBean commentItem = list.get(commentPosition);
                // Only the user's own comments offer the delete popup, matched by comparing the
                // commenter's id with the login id.
                if (commentItem != null && commentItem.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())) {
                    showDeleteCommentPopup(commentItem.getId(), trendPosition, commentPosition);
                }
            }
        });
        trendAdapter.setItemPhotoClickListener(new TrendAdapter.ItemPhotoClickListener() {
            @Override
            public void onItemPhotoClick(int position, List<String> photos, ViewGroup viewGroup) {
                loadItemPhotoView(position, photos, viewGroup);
            }
        });
    }

    /**
     * 更多菜单
     */
    private void showMoreMenuPop(View view, int itemPosition) {
        MoreMenuPop menuPop = new MoreMenuPop(this, view);
        menuPop.setLikeViewText("匿名举报");
        menuPop.setIsBlack(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The x terms cancel, so the offset equals view width minus popup width plus 10. For
        // example, a 48 px view and a 300 px popup give -242, which lines the popup's right side
        // up with the view's right side, shifted 10 px.
        menuPop.showAsDropDown(view, view.getWidth() + x - (x + menuPop.getWidth()) + 10, 0);
        menuPop.setOnItemClickListener(new MoreMenuPop.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Menu index 0 opens the anonymous report screen for the poster. Index 1 asks the
                // presenter to blacklist the poster, and on success addBlackListResponse closes
                // this screen.
                switch (pos) {
                    case 0://匿名举报
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", trendAdapter.getItem(itemPosition).getUserInfo().getId());
                        showActivity(ReportAnonymouslyActivity.class, bundle);
                        break;
                    case 1://加入黑名单
                        mPresenter.addBlackStatus(trendAdapter.getItem(itemPosition).getUserInfo().getId(), pos);
                        break;
                }
            }
        });
    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity entity) {
        mEntity = entity;
    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> beans) {
        if (beans != null && beans.size() > 0) {
            this.rechargeBeans = beans;
        }
    }

    @Override
    public void praiseDynamicResponse(int position) {
        // A row is changed only when it is not already praised, so a repeated success cannot count
        // the same praise twice.
        if (trendAdapter.getItem(position).getIsPraise() != 1) {
            T.centerToast("点赞成功");
            trendAdapter.getItem(position).setPraiseNum(trendAdapter.getItem(position).getPraiseNum() + 1);
            trendAdapter.getItem(position).setIsPraise(1);
            trendAdapter.notifyItemChanged(position);
        }
    }

    @Override
    public void sendCommentResponse(CommentInfoBean commentInfoBean, int position, int code) {
        // Code 0 increments the count, appends the new comment and redraws the row. It then
        // reloads the wallet, because a paid comment spends coins.
        if (code == 0) {
            T.centerToast("评论成功");
            trendAdapter.getItem(position).setCommentNum(trendAdapter.getItem(position).getCommentNum() + 1);
            trendAdapter.getItem(position).setIsComment(1);
            List<CommentInfoBean> list = trendAdapter.getItem(position).getCommentInfoList();
            // A post with no comments yet gets a new list, so the first comment can be stored.
            if (list == null) {
                list = new ArrayList<>();
            }
            list.add(commentInfoBean);
            trendAdapter.getItem(position).setCommentInfoList(list);
            trendAdapter.notifyItemChanged(position);
            mPresenter.getUserAccount();
        } else if (code == 310) {
            T.centerToast("余额不足，请充值");
            if (needPayDialog != null && needPayDialog.isShowing()) {
                needPayDialog.dismiss();
            }
            showRechargePop();
        }
    }

    @Override
    public void signUpResponse(int position) {
        // Marks the row as signed up and adds one to its entry count.
        trendAdapter.getItem(position).setEntryNum(trendAdapter.getItem(position).getEntryNum() + 1);
        trendAdapter.getItem(position).setIsEntry(1);
        trendAdapter.notifyItemChanged(position);
    }

    //生成订单成功，返回订单ID，去获取支付信息
    @Override
    public void createPayOrderResponse(String orderId) {
        // Second step of the recharge chain. The method chosen in showPayMethodPopup decides which
        // pay info is requested for the new order.
        mPresenter.getPayOrderInfo(orderId, currentPayMethod);
    }

    //获取支付信息
    @Override
    public void getPayOrderInfoResponse(String payInfo, String payType) {
        // Any type other than "ali" is treated as WeChat.
        if ("ali".equals(payType)) {
            aliPay(payInfo);
        } else {
            wxPay(payInfo);
        }
    }

    @Override
    public void addBlackListResponse(String userId) {
        // Returns 11101 to the caller, the same code this screen acts on when details reports a
        // blacklist in onActivityResult.
        setResult(11101);
        finish();
    }

    @Override
    public void dynamicEntryResponse(int position, int retCode) {
        // Only 310 is handled as a failure. Every other code is counted as a successful sign-up,
        // and the wallet is reloaded afterwards.
        if (retCode == 310) {
            if (needPayDialog != null && needPayDialog.isShowing()) {
                needPayDialog.dismiss();
            }
            T.centerToast("余额不足，请充值");
            showRechargePop();
        } else {
            T.centerToast("报名成功");
            trendAdapter.getItem(position).setEntryNum(trendAdapter.getItem(position).getEntryNum() + 1);
            trendAdapter.getItem(position).setIsEntry(1);
            trendAdapter.notifyItemChanged(position);
            mPresenter.getUserAccount();
        }
    }

    @Override
    public void replyCommentResponse(CommentInfoBean commentInfoBean, int trendPosition, int commentPosition, int code) {
        // On success the trend's comment count and flag are updated first, and the new reply is
        // then appended to the existing list.
        if (code == 0) {
            T.centerToast("回复成功");
            TrendBean trendBean = trendAdapter.getItem(trendPosition);
            trendBean.setCommentNum(trendBean.getCommentNum() + 1);
            trendBean.setIsComment(1);
            List<CommentInfoBean> list = trendBean.getCommentInfoList();
            if (list == null) {
                return;
            }
            list.add(commentInfoBean);
            trendBean.setCommentInfoList(list);
            trendAdapter.notifyItemChanged(trendPosition);
            mPresenter.getUserAccount();
        } else if (code == 310) {
            T.centerToast("余额不足，请充值");
            if (needPayDialog != null && needPayDialog.isShowing()) {
                needPayDialog.dismiss();
            }
            showRechargePop();
        }
    }

    @Override
    public void deleteDynamicResponse(int position) {

    }

    @Override
    public void deleteCommentResponse(int trendPosition, int commentPosition, int code) {
        if (code == 0) {
            T.centerToast("删除成功");
            TrendBean trendBean = trendAdapter.getItem(trendPosition);
            List<CommentInfoBean> list = trendBean.getCommentInfoList();
            if (list == null) {
                return;
            }
            //通过事件通知列表删除该评论
            Events.DeleteCommentEvent deleteCommentEvent = new Events.DeleteCommentEvent();
            Events.DeleteCommentEvent.dynamicId = trendBean.getId();
            Events.DeleteCommentEvent.commentPosition = commentPosition;
            EventBus.getDefault().post(deleteCommentEvent);
        }
    }

    @Override
    public void complete(int code) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The wallet is reloaded each time the screen returns, so the balance is current after
        // recharge, member or verification screens.
        mPresenter.getUserAccount();
    }

    @Override
    public void getBannerListResponse(List<BannerBean> bannerList) {

    }

    @Override
    public void getExpectationsObjectResponse(List<RewardBean> list) {

    }

    /**
     * Confirm-style dialog whose positive button opens the verification center. It is used for
     * unverified women who try to comment.
     */
    private void showAuthTip(String content){
        DelelteTipDialog dialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                showActivity(AuthenticationCenterActivity.class);
            }
        });
        dialog.setContent(content);
        dialog.setButtonText("去认证");
        dialog.show();
    }

    /**
     * 非会员付费评论提示
     */
    private void showNotVipChooseTip(String trendId, int trendPosition) {
        // Any prompt still showing is closed before the field is replaced, so an earlier dialog is
        // not left open with no reference to it.
        if (needPayDialog != null && needPayDialog.isShowing()) {
            needPayDialog.dismiss();
        }
        // Without the price the dialog text cannot be built, so the price is requested and the tap
        // ends. The next tap works once the price has loaded.
        if (App.unlockPriceBean == null) {
            mPresenter.getUnlockPrice();
            T.centerToast("网络延迟，请重试");
            return;
        }
        needPayDialog = new NeedPayDialog(this, new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int action) {
                // Action 1 is the pay path, which checks the wallet before opening the coin
                // payment dialog. Action 2 opens the member center.
                if (action == 1) {
                    if (mEntity == null) {
                        T.centerToast("网络延时，请重试");
                        mPresenter.getUserAccount();
                        return;
                    }
                    // Type 0 marks a paid comment. showNotVipSignUpTip passes 1 for sign-up.
                    showEntryPayView(App.unlockPriceBean.getComment(), "评论", trendId, trendPosition, 0);
                    needPayDialog.dismiss();
                } else if (action == 2) {
                    showActivity(MemberCenterActivity.class);
                }
            }
        });
        needPayDialog.setTitle("发表评论");
        needPayDialog.setNeedPayText("发表评论花费" + App.unlockPriceBean.getComment() + "花币");
        needPayDialog.setUpVipText("成为会员，免费发表评论");
        needPayDialog.show();
    }

    /**
     * 显示充值弹框
     */
    private void showRechargePop() {
        // The popup shows the current coin count, so it needs the wallet. If the wallet is
        // missing, it is requested and nothing opens.
        if (mEntity == null) {
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        // If the options were never loaded, they are requested again instead of showing an empty
        // popup.
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            RechargePopupView view = new RechargePopupView(this);
            view.setStringData(this.rechargeBeans);
            view.setCurrentCoinNum(mEntity.getCurrency());
            view.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // The position indexes rechargeBeans, the same list the popup was given, so
                    // the selected option maps to its bean.
                    showPayMethodPopup(rechargeBeans.get(position));
                }
            });
            view.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asCustom(view)
                    .show();
        } else {
            mPresenter.getRechargeConfig();
        }
    }

    /**
     * 支付方式
     */
    private void showPayMethodPopup(RechargeBean bean) {
        MyListPopupView view = new MyListPopupView(getContext());
        MyListPopupView payMethodView = view.setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()])).setOnSelectListener((position, text) -> {
            // Stored before the order call because createPayOrderResponse reads it once the order
            // id comes back.
            currentPayMethod = position == 0 ? "ali" : "wechat";
            mPresenter.createPayOrder(bean.getId());
        });
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(payMethodView)
                .show();
    }

    /**
     * 删除评论弹框
     */
    private void showDeleteCommentPopup(String commentId, int trendPosition, int commentPosition) {
        // The popup has only one entry, so any selection deletes the comment.
        MyListPopupView view = new MyListPopupView(getContext()).setStringData("", new String[]{"删除"})
                .setOnSelectListener((position, text) -> mPresenter.deleteComment(commentId, trendPosition, commentPosition));
        view.setTextColor(new int[]{Color.parseColor("#FB78A3")});
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(view)
                .show();
    }


    /**
     * 支付宝支付
     */
    public void aliPay(String sign) {
        // Alipay's payV2 blocks until the payment UI finishes, so it runs on a new thread instead
        // of the main thread.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(HisTrendActivity.this);
                Map<String, String> result = alipay.payV2(sign, true);
                Message msg = new Message();
                msg.what = 0;
                try {
                    msg.arg1 = Integer.valueOf(result.get("resultStatus"));
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 0;
                }
                Log.e("kzg", "**********************aliPay result:" + result);
                String resultStatus = result.get("resultStatus");//9000支付成功，8000正在处理
                // Only resultStatus 9000 continues. The order number is read from
                // alipay_trade_app_pay_response inside the JSON "result" string, and a JSON error
                // is only printed.
                if (Integer.valueOf(resultStatus) == 9000) {
                    try {
                        JSONObject aliPayResult = new JSONObject(result.get("result"));
                        JSONObject alipay_trade_app_pay_response = aliPayResult.getJSONObject("alipay_trade_app_pay_response");
                        String out_trade_no = alipay_trade_app_pay_response.getString("out_trade_no");
                        aliPaySuccess(out_trade_no);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        };
        // 新开启一个线程调用支付接口
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
    /**
     * Builds a WeChat pay request from the server's JSON fields. packageValue is the fixed
     * "Sign=WXPay" value that WeChat app payments use, and the app is registered before the
     * request is sent.
     */
    private void wxPay(String wxPayJson) {
        WxPayBean wxPayBean = new Gson().fromJson(wxPayJson, WxPayBean.class);
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        msgApi.registerApp("YOUR_WX_APP_ID");
        PayReq payReq = new PayReq();
        payReq.appId = wxPayBean.getAppid();
        payReq.partnerId = wxPayBean.getPartnerid();
        payReq.prepayId = wxPayBean.getPrepayid();
        payReq.packageValue = "Sign=WXPay";
        payReq.nonceStr = wxPayBean.getNoncestr();
        payReq.timeStamp = wxPayBean.getTimestamp();
        payReq.sign = wxPayBean.getSign();
        msgApi.sendReq(payReq);
    }

    /**
     * 支付宝支付成功提示
     */
    public void aliPaySuccess(String outTradeNo) {
        // aliPaySuccess is called from the pay thread, so the UI work is posted back to the main
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
            }
        });
    }


    private void choosePhoto(String id, int position) {
        // Storage read and write are both requested. Only when the result is true does the sign-up
        // tip appear; a denial stops the flow here.
        Permissions.of(this)
                .request(getString(R.string.take_photo_get_sdcard_error), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            showRequestTip(id, position);
                        }
                    }
                });
    }

    private void showRequestTip(String id, int position) {
        // Confirming this dialog opens the album, where the user picks the photo to upload.
        DelelteTipDialog tipDialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                requestTakePhoto(id, position);
            }
        });
        tipDialog.setTitleText("报名");
        tipDialog.setContent("报名需要给对方一张你的正面照片。");
        tipDialog.setButtonText("选择照片");
        tipDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 11101, meaning details reported a blacklist. The removal is then
        // broadcast with this user's id, the same result is passed up, and the screen closes.
        if (requestCode == 11101 && resultCode == 11101) {
            Events.RemoveMemberData removeMemberData = new Events.RemoveMemberData();
            Events.RemoveMemberData.userId = userId;
            EventBus.getDefault().post(removeMemberData);
            setResult(11101);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemData(Events.UpdateTrendDataEvent event) {
        List<TrendBean> list = null;
        // The list is assigned inside the condition, so the loop runs only for a non-empty adapter
        // list.
        if (trendAdapter != null && (list = trendAdapter.getData()) != null && list.size() > 0) {
            for (TrendBean bean : list) {
                // Matching is by trend id from the event's static fields. Each match has its
                // praise, sign-up and comment counts overwritten with the event's values.
                if (bean.getId().equals(Events.UpdateTrendDataEvent.dynamicId)) {
                    bean.setIsEntry(Events.UpdateTrendDataEvent.isSignUp);
                    bean.setIsPraise(Events.UpdateTrendDataEvent.isPraise);
                    bean.setEntryNum(Events.UpdateTrendDataEvent.signUpNum);
                    bean.setCommentNum(Events.UpdateTrendDataEvent.commentNum);
                    bean.setPraiseNum(Events.UpdateTrendDataEvent.praiseNum);
                    // A flag-1 event adds a local reply by the current user, aimed at toNickName,
                    // to the end of the existing comment list.
                    if (Events.UpdateTrendDataEvent.flag == 1) {//回复
                        List<CommentInfoBean> tempList = bean.getCommentInfoList();
                        if (tempList == null || tempList.size() < 1) {
                            // No comment to reply under: the loop moves on, and the counts set
                            // above are still redrawn at the end.
                            continue;
                        }
                        CommentInfoBean addItem = new CommentInfoBean();
                        addItem.setFlag(1);
                        addItem.setContent(Events.UpdateTrendDataEvent.replyContent);
                        CommentInfoBean.CommentUserInfo bUser = new CommentInfoBean.CommentUserInfo();
                        bUser.setId(User.get().getStoreLoginInfo().getId());
                        bUser.setNickName(User.get().getStoreLoginInfo().getNickName());
                        addItem.setUserInfo(bUser);
                        CommentInfoBean.CommentUserInfo aUser = new CommentInfoBean.CommentUserInfo();
                        aUser.setNickName(Events.UpdateTrendDataEvent.toNickName);
                        addItem.setToUser(aUser);

                        tempList.add(addItem);
                    } else {
                        // Any other flag adds a flag-0 comment by the current user. If the post
                        // had no comments yet, a new list is created.
                        List<CommentInfoBean> tempList = bean.getCommentInfoList();
                        if (tempList == null) {
                            tempList = new ArrayList<>();
                        }
                        CommentInfoBean addItem = new CommentInfoBean();
                        addItem.setFlag(0);
                        addItem.setContent(Events.UpdateTrendDataEvent.commentContent);
                        CommentInfoBean.CommentUserInfo bUser = new CommentInfoBean.CommentUserInfo();
                        bUser.setId(User.get().getStoreLoginInfo().getId());
                        bUser.setNickName(User.get().getStoreLoginInfo().getNickName());
                        addItem.setUserInfo(bUser);

                        tempList.add(addItem);
                        bean.setCommentInfoList(tempList);
                    }
                }
            }
            // One full redraw after the loop covers every row that was changed.
            trendAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 付费评论或报名
     */
    private void showEntryPayView(int needCoin, String payWay, String trendId, int trendPosition, final int type) {
        // With no wallet the account is requested and the method returns without any dialog, so
        // the user has to tap again.
        if (mEntity == null) {
            mPresenter.getUserAccount();
            return;
        }
        payDialog = new PayDialog(HisTrendActivity.this, mEntity, new PayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPlayClick() {
                String currency = mEntity.getCurrency();
                // The balance is a string. If it is empty or below the price, the recharge popup
                // opens; for example, a balance of "5" against a price of 10 goes to recharge.
                if (TextUtils.isEmpty(currency) || Integer.parseInt(currency) < needCoin) {
                    showRechargePop();
                } else {
                    // Type 0 opens the comment input, and type 1 starts the photo sign-up flow
                    // with trendId.
                    if (type == 0) {
                        InputCommentDialog.build(HisTrendActivity.this).commentId(trendId).replyName("").action(new InputCommentDialog.CommentAction() {
                            @Override
                            public void replyCommentAction(String content, String mediaId, String commentId) {
                                mPresenter.sendComment(content, commentId, trendPosition);
                            }
                        }).show();
                    } else if (type == 1) {
                        choosePhoto(trendId, trendPosition);
                    }
                    // The dialog closes only after the paid action starts. On the recharge path it
                    // stays open.
                    payDialog.dismiss();
                }
            }

            @Override
            public void onRechargeClick() {
                showRechargePop();
            }
        });
        payDialog.setNeedCoin(needCoin + "");
        payDialog.setPayReason(payWay);
        payDialog.show();
    }

    /**
     * 付费弹框
     */
    private PayDialog payDialog;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(Events.DeleteCommentEvent event) {
        List<TrendBean> list = null;
        if (trendAdapter != null && (list = trendAdapter.getData()) != null && list.size() > 0) {
            for (TrendBean bean : list) {
                // For the matching trend, the count is lowered by one and the comment at the
                // posted index is removed. A null comment list ends the whole handler early.
                if (bean.getId().equals(Events.DeleteCommentEvent.dynamicId)) {//删除评论成功
                    bean.setCommentNum(bean.getCommentNum() - 1);
                    List<CommentInfoBean> commentLists = bean.getCommentInfoList();
                    if (commentLists == null) {
                        return;
                    }
                    commentLists.remove(Events.DeleteCommentEvent.commentPosition);
                    trendAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 选择照片并上传后报名
     */
    public void requestTakePhoto(String trendId, int trendPosition) {
        // Opens the album for a single photo with the puzzle menu off. The provider authority
        // allows the album's camera option to share its file.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // The first picked photo is compressed before upload. The uploaded file id
                        // is then sent with the trend id to sign up, and dynamicEntryResponse
                        // handles the result.
                        File compressedFile = Utils.compressNoLargePhoto(HisTrendActivity.this, new File(photos.get(0).path));
                        UploadImageUtils.upload(compressedFile, new UploadImageUtils.ImageLoadingListener() {
                            @Override
                            public void onLoaded(String fileId, String path) {
                                mPresenter.dynamicEntry(trendId,fileId,trendPosition);
                            }

                            @Override
                            public void onFailed() {
                                T.centerToast("照片上传失败，请重试");
                            }
                        }, "");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }


    /**
     * 报名付费提示
     */
    private void showNotVipSignUpTip(String trendId, int trendPosition) {
        if (needPayDialog != null && needPayDialog.isShowing()) {
            needPayDialog.dismiss();
        }
        if (App.unlockPriceBean == null) {
            mPresenter.getUnlockPrice();
            T.centerToast("网络延迟，请重试");
            return;
        }
        needPayDialog = new NeedPayDialog(this, new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int i) {
                // Choice 1 pays the sign-up price in coins. Choice 2 sends women (sex "0") to
                // verification and everyone else to the member center, matching the button text
                // set below.
                if (i == 1) {
                    if (mEntity == null) {
                        T.centerToast("网络延时，请重试");
                        mPresenter.getUserAccount();
                        return;
                    }
                    showEntryPayView(App.unlockPriceBean.getEntry(), "报名", trendId, trendPosition, 1);
                    needPayDialog.dismiss();
                } else if (i == 2) {
                    if ("0".equals(User.get().getStoreLoginInfo().getSex())) {//去认证
                        showActivity(AuthenticationCenterActivity.class);
                    } else {//开通会员
                        showActivity(MemberCenterActivity.class);
                    }
                }
            }
        });
        needPayDialog.setTitle("报名");
        needPayDialog.setNeedPayText("报名花费" + App.unlockPriceBean.getEntry() + "花币");
        // The second button's text follows the same sex check as its click handler, so the label
        // and the destination stay in step.
        if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
            needPayDialog.setUpVipText("认证后，免费报名");
        } else {
            needPayDialog.setUpVipText("成为会员，免费报名");
        }
        needPayDialog.show();
    }

    private void loadItemPhotoView(int initPosition, List<String> dataList, ViewGroup bindViewGroup) {
        // The toolbar is hidden while the viewer is open. Tapping an image brings it back, and
        // drag status 3 hides it again while 6 shows it.
        if (imageViewer != null) {
            setToolBarIsShow(false);
            imageViewer.overlayStatusBar(false).imageData(dataList).bindViewGroup(bindViewGroup).setOnItemClickListener(new OnItemClickListener() {
                @Override
                public boolean onItemClick(int position, ImageView imageView) {
                    setToolBarIsShow(true);
                    return false;
                }
            }).setOnDragStatusListener(new OnDragStatusListener() {
                @Override
                public void onDragStatusChanged(int status) {
                    switch (status) {
                        case 3:
                            setToolBarIsShow(false);
                            break;
                        case 6:
                            setToolBarIsShow(true);
                            break;
                        default:
                            break;
                    }
                }
            }).watch(initPosition);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The viewer gets the key first. If it handles the key, the toolbar is restored and the
        // event is not passed on, so Back closes the viewer rather than the screen.
        boolean isBack = imageViewer.onKeyDown(keyCode, event);

        if (isBack) {
            setToolBarIsShow(true);
            return isBack;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 余额支付
     */
    @Override
    public void payBaihuaCoinResponse(PayBaihuaCoinResponseBean responseBean) {

    }

    @Override
    public void meetingList(List<MeetingEntity> list) {

    }
}
