/*
 * Shows one post from the "trendBean" Intent extra and lets the viewer like it, comment, reply,
 * delete their own comments, sign up with a photo, report it or block its author. It is titled as
 * a "dynamic" when type is 3 and as a program otherwise. onCreate reads the bean and calls
 * initView, which fills every view and installs the click handlers. The presenter answers each
 * request through a *Response method, which updates memberBean locally, posts an EventBus event
 * for other screens and, for likes, comments, replies and deletions, re-fetches the post;
 * getDynamicInfoResponse then swaps in the new bean and runs initView again. Free actions depend
 * on the logged-in user's sex, real-person flag and VIP flag; everyone else goes through
 * coin-price dialogs, a recharge popup and then Alipay or WeChat Pay. These use the wallet
 * (mEntity), the recharge options (rechargeBeans) and the shared unlock prices, all loaded
 * asynchronously and null-checked before any payment UI opens.
 */
package com.zensavex.bhgy.ui.trend;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.flqy.baselibrary.utils.GlideHelper;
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
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.PraiseInfoBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.PhotoLoader;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.impl.ShowDetailsContract;
import com.zensavex.bhgy.presenter.impl.ShowDetailsPresenter;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.park.ReportAnonymouslyActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.trend.adapter.PhotoRlvAdapter;
import com.zensavex.bhgy.ui.trend.adapter.PraiseAvatarRlvAdapter;
import com.zensavex.bhgy.widget.MoreMenuPop;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.InputCommentDialog;
import com.zensavex.bhgy.widget.dialog.NeedPayDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.zensavex.bhgy.widget.shapeimageview.mask.PorterShapeImageView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import indi.liyi.viewer.ImageViewer;
import indi.liyi.viewer.listener.OnDragStatusListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the View of ShowDetailsContract. The inherited mPresenter sends every network request
 * and calls back the matching *Response or *Success method below.
 */
public class ShowDetailsActivity extends AppBarActivity<ShowDetailsPresenter> implements ShowDetailsContract.View {
    /**
     * The post being displayed. getDynamicInfoResponse replaces it as a whole, so the click
     * handlers read this field when they fire rather than keeping copies of its values.
     */
    private TrendBean memberBean;

    @BindView(R.id.img_header)
    PorterShapeImageView imgHeader;

    @BindView(R.id.nickName)
    TextView tvNickName;

    @BindView(R.id.real1)
    TextView tvReal1;

    @BindView(R.id.goddess)
    TextView tvGoddess;

    @BindView(R.id.createTime)
    TextView tvCreateTime;

    @BindView(R.id.subject)
    TextView tvSubject;

    @BindView(R.id.meetingTime)
    TextView tvMeetingTime;

    @BindView(R.id.city)
    TextView tvCity;

    @BindView(R.id.address_content)
    TextView tvAddressContent;

    @BindView(R.id.expectation)
    TextView tvExpectation;

    @BindView(R.id.photo_list)
    RecyclerView recyclerView;

    @BindView(R.id.praiseNum)
    TextView tvPraiseNum;

    @BindView(R.id.tv_sign_up)
    TextView tvSignUp;

    @BindView(R.id.commentNum)
    TextView tvCommentNum;

    @BindView(R.id.ll_city_and_address)
    LinearLayout llCityAndAddress;

    @BindView(R.id.dynamic_content)
    TextView tvDynamicContent;

    @BindView(R.id.iv_item_message_ico)
    ImageView ivMessage;

    @BindView(R.id.iv_more_menu)
    ImageView ivMoreMenu;

    @BindView(R.id.v_dynamic_bottom_divider)
    View vLine;

    @BindView(R.id.ll_dynamic_message)
    LinearLayout llMessage;

    @BindView(R.id.ll_praise)
    LinearLayout llPrase;

    @BindView(R.id.praise_list)
    RecyclerView rlPraiseList;

    @BindView(R.id.imageViewer)
    ImageViewer imageViewer;

    /**
     * Wallet of the logged-in user. It is null until the first getUserAccountSuccess and is
     * refreshed in onResume and after paid actions. Every payment path checks it for null and
     * re-requests it instead of continuing.
     */
    private UserWalletEntity mEntity = null;
    /**
     * Recharge options. They are assigned only when the server returns a non-empty list, so an
     * empty reply leaves the previous value or null, and showRechargePop then asks for the config
     * again.
     */
    private List<RechargeBean> rechargeBeans = null;
    /**
     * The most recent price-choice dialog. It is kept in a field so a new tip or a 310 response
     * can dismiss it before something else is shown over it.
     */
    NeedPayDialog needPayDialog;
    private PayDialog payDialog;
    /**
     * Labels for the pay-method popup. showPayMethodPopup maps index 0 to "ali" and every other
     * index to "wechat", so the order of the two add calls in onCreate must match that mapping.
     */
    ArrayList<String> payMethod = new ArrayList<>();
    /**
     * Set when the user picks a pay method. createPayOrderResponse reads it later, after the order
     * is created asynchronously, to request order info for the same method.
     */
    private String currentPayMethod = "";  //当前支付方式
    /**
     * Views are bound before the bean is read, and a missing bean finishes the screen at once, so
     * initView never runs with a null memberBean.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_details);
        ButterKnife.bind(this);
        memberBean = getIntent().getParcelableExtra("trendBean");
        if (memberBean == null) {
            finish();
            return;
        }
        // Type 3 marks a plain dynamic. Every other type is treated as a program, which also
        // decides whether sign-up is offered in initView.
        if (memberBean.getType() == 3) {
            setTitle("动态详情");
        } else {
            setTitle("节目详情");
        }
        initView();
        // 获取充值配置列表数据
        mPresenter.getRechargeConfig();
        // onCreate runs once per instance, so the list holds exactly these two entries in this
        // order.
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");
        // The image viewer needs its loader before the first photo tap in loadItemPhotoView can
        // display anything.
        imageViewer.imageLoader(new PhotoLoader());
    }

    /**
     * Rebuilds the whole screen from memberBean. It runs once from onCreate and again after each
     * getDynamicInfoResponse, so it sets visibility both ways for most views, clears the comment
     * rows before adding them back, and installs listeners with setOnClickListener, which replaces
     * the previous listener instead of adding another.
     */
    private void initView(){
        // The avatar field holds a path relative to ApiConstants.IMAGE_URL; the full URL is built
        // by concatenating the two.
        String headImageUrl = ApiConstants.IMAGE_URL + memberBean.getUserInfo().getAvatar();
        GlideHelper.loadRoundTopImage(imgHeader, headImageUrl, R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 20);
        tvNickName.setText(memberBean.getUserInfo().getNickName());
        // Parses createTime with the sdfs pattern and shows how long ago it was relative to the
        // current time, as formatted by TimeUtils.dateDiffByDate.
        tvCreateTime.setText(TimeUtils.dateDiffByDate(TimeUtils.getDateFromString(TimeUtils.sdfs, memberBean.getCreateTime()), new Date()));
        // The goddess badge needs both goddess == 1 and sex == 0, and it replaces the real-person
        // badge. For example, goddess 1, sex 1 and realHuman 1 hides the goddess badge and shows
        // the real-person badge through the else branch.
        if(memberBean.getUserInfo().getGoddess() == 1 && memberBean.getUserInfo().getSex() == 0){
            tvGoddess.setVisibility(View.VISIBLE);
            tvReal1.setVisibility(View.GONE);
        }else {
            tvGoddess.setVisibility(View.GONE);
            if(memberBean.getUserInfo().getRealHuman() == 1){
                tvReal1.setVisibility(View.VISIBLE);
            }else {
                tvReal1.setVisibility(View.GONE);
            }
        }

        //节目主题
        if(TextUtils.isEmpty(memberBean.getSubject())){
            tvSubject.setVisibility(View.GONE);
        }else {
            tvSubject.setVisibility(View.VISIBLE);
            tvSubject.setText(memberBean.getSubject());
        }
        Log.e("kzg", "**********************getActivityTime:" + memberBean.getActivityTime());
        // The date part of meetingTime is reformatted as year-month-day, and activityTime is
        // appended after two spaces as a separate string.
        if(TextUtils.isEmpty(memberBean.getMeetingTime())){
            tvMeetingTime.setVisibility(View.GONE);
        }else {
            tvMeetingTime.setVisibility(View.VISIBLE);
            tvMeetingTime.setText(TimeUtils.getStringTimeFromDate(TimeUtils.getDateFromString(TimeUtils.sdfs, memberBean.getMeetingTime()), "yyyy年MM月dd日") + "  " + memberBean.getActivityTime());
        }

        // The row is hidden only when city and address are both empty. If just one is present,
        // both texts are still set and the empty one shows as blank.
        if(TextUtils.isEmpty(memberBean.getCity()) && TextUtils.isEmpty(memberBean.getAddress())){
            llCityAndAddress.setVisibility(View.GONE);
        }else {
            llCityAndAddress.setVisibility(View.VISIBLE);
            tvCity.setText(memberBean.getCity());
            tvAddressContent.setText(memberBean.getAddress());
        }

        if(TextUtils.isEmpty(memberBean.getExpectation())){
            tvExpectation.setVisibility(View.GONE);
        }else {
            tvExpectation.setVisibility(View.VISIBLE);
            tvExpectation.setText(memberBean.getExpectation());
        }

        tvPraiseNum.setText(String.valueOf(memberBean.getPraiseNum()));
        Drawable drawable;
        // isPraise 1 selects the filled heart. praiseDynamicResponse later switches to the same
        // icon without waiting for the re-fetch.
        if(memberBean.getIsPraise() == 1){
            drawable = getResources().getDrawable(R.mipmap.ic_praise);
        }else {
            drawable = getResources().getDrawable(R.mipmap.ic_love_it);
        }
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        if(memberBean.getType() == 3){
            //动态类型不显示报名按钮
            tvSignUp.setVisibility(View.INVISIBLE);
        }else {
            // INVISIBLE in the other branch keeps the button's slot in the layout, so the
            // neighbouring counters do not shift between post types.
            tvSignUp.setVisibility(View.VISIBLE);
            tvSignUp.setText("报名(" + memberBean.getEntryNum() + ")");
        }

        //是否允许评论
        if(memberBean.getCommentEnable() == 0){
            // INVISIBLE rather than GONE keeps the row layout the same whether or not comments are
            // enabled.
            tvCommentNum.setVisibility(View.INVISIBLE);
        }else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(memberBean.getCommentNum()));
        }

        if(!TextUtils.isEmpty(memberBean.getContent())){
            tvDynamicContent.setVisibility(View.VISIBLE);
            tvDynamicContent.setText(memberBean.getContent());
        }else {
            tvDynamicContent.setVisibility(View.GONE);
        }
        // Photos are shown only when the list is non-null, non-empty and its first entry is
        // non-empty. A list of [""] therefore counts as having no photos.
        if(memberBean.getImageList() != null && memberBean.getImageList().size() > 0 && !TextUtils.isEmpty(memberBean.getImageList().get(0))){
            recyclerView.setVisibility(View.VISIBLE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recyclerView.setLayoutManager(gridLayoutManager);
            PhotoRlvAdapter trendAdapter = new PhotoRlvAdapter();
            recyclerView.setAdapter(trendAdapter);
            // The adapter gets the relative paths (mList), while the full-screen viewer gets
            // absolute URLs (photoList). Both lists are built in the same order, so a grid
            // position indexes the matching URL.
            ArrayList<String> mList = new ArrayList<>();
            mList.addAll(memberBean.getImageList());
            List<String> photoList = new ArrayList<>();
            for(String image: mList){
                photoList.add(ApiConstants.IMAGE_URL + image);
            }
            trendAdapter.setList(mList);
            // The lambda captures the photoList built in this pass of initView. A later refresh
            // installs a new listener with the new list.
            trendAdapter.setOnItemClickListener((adapter, view, position) -> loadItemPhotoView(position, photoList, recyclerView));
        }else {
            recyclerView.setVisibility(View.GONE);
        }

        ivMoreMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMoreMenuPop(v);
            }
        });

        //点赞
        tvPraiseNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Duplicate likes are blocked on the client with the isPraise flag, which
                // praiseDynamicResponse sets to 1 after a successful like.
                if(memberBean.getIsPraise() == 1){
                    T.centerToast("请勿重复点赞");
                    return;
                }
                mPresenter.praiseDynamic(memberBean.getId());
            }
        });

        // The avatars of people who liked the post are shown only when the logged-in user is its
        // author, found by comparing the author id with the stored login id.
        if(memberBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())){
            if(memberBean.getPraiseInfoList() != null && memberBean.getPraiseInfoList().size() > 0){
                llPrase.setVisibility(View.VISIBLE);
                rlPraiseList.setVisibility(View.VISIBLE);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rlPraiseList.setLayoutManager(linearLayoutManager);
                PraiseAvatarRlvAdapter praiseAvatarRlvAdapter = new PraiseAvatarRlvAdapter();
                rlPraiseList.setAdapter(praiseAvatarRlvAdapter);
                ArrayList<PraiseInfoBean> praiseBeans;
                praiseBeans = new ArrayList<>();
                praiseBeans.addAll(memberBean.getPraiseInfoList());
                praiseAvatarRlvAdapter.setList(praiseBeans);
                praiseAvatarRlvAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                        // Reads the adapter's data when the tap happens, so the position refers to
                        // the list currently bound to the adapter.
                        List<PraiseInfoBean> mList = praiseAvatarRlvAdapter.getData();
                        if(mList != null && mList.size() >= 1){
                            PraiseInfoBean praiseBean = mList.get(position);
                            //判断是否为同性，做提示
                            if (("" + praiseBean.getUserInfo().getSex()).equals(User.get().getStoreLoginInfo().getSex()) && !User.get().getStoreLoginInfo().getId().equals(praiseBean.getUserInfo().getId())) {
                                if(praiseBean.getUserInfo().getSex() == 0){
                                    T.centerToast("女士不可查看其他女士详情～");
                                }else {
                                    T.centerToast("男士不可查看其他男士详情～");
                                }
                                return;
                            }
                            Bundle bundle = new Bundle();
                            // ParkInfoActivity receives the target user id under the "auctionId"
                            // key, the same key the avatar tap uses below.
                            bundle.putString("auctionId", praiseBean.getUserInfo().getId());
                            showActivity(ParkInfoActivity.class, bundle);
                        }
                    }
                });
            }else {
                llPrase.setVisibility(View.GONE);
                rlPraiseList.setVisibility(View.GONE);
            }
        }else {
            llPrase.setVisibility(View.GONE);
            rlPraiseList.setVisibility(View.GONE);
        }

        // Running index of the comment rows. Each TextView stores its index as its tag, and the
        // click handlers use it to look up the comment in memberBean's current list. Rebuilding
        // the rows on every refresh keeps tags and list positions aligned.
        int i = 0;
        if(memberBean.getCommentInfoList() != null && memberBean.getCommentInfoList().size() > 0){
            vLine.setVisibility(View.VISIBLE);
            ivMessage.setVisibility(View.VISIBLE);
            llMessage.setVisibility(View.VISIBLE);
            // Clears the rows from the previous initView pass so a refresh does not duplicate
            // comments.
            llMessage.removeAllViews();
            for (CommentInfoBean commentBean : memberBean.getCommentInfoList()) {
                //新建TextView
                TextView tv = new TextView(this);
                //文本内容
                String content;
                // Flag 0 renders "nick：content". Any other flag renders "nick 回复 toNick：content",
                // which needs toUser. Every user-supplied piece goes through htmlText first, so
                // characters such as < or & appear literally instead of being parsed as tags by
                // Html.fromHtml.
                if(commentBean.getFlag() == 0){
                    content = "<strong><font color=\"#000000\">" + htmlText(commentBean.getUserInfo().getNickName()) + "：" + "</font></strong>" +"<font color=\"#000000\">" + htmlText(commentBean.getContent()) + "</font>" ;
                }else {
                    content = "<strong><font color=\"#000000\">" + htmlText(commentBean.getUserInfo().getNickName()) + "</font></strong>" +"<font color=\"#000000\"> 回复 "+ "</font>" + "<strong><font color=\"#000000\">" + htmlText(commentBean.getToUser().getNickName()) + "：" + "</font></strong>" +"<font color=\"#000000\">" + htmlText(commentBean.getContent()) + "</font>" ;
                }
                tv.setText(Html.fromHtml(content));
                //文字大小
                tv.setTextSize(12);
                //第几个child，备用
                tv.setPadding(tv.getPaddingLeft(), 10, tv.getPaddingRight(), 10);
                tv.setTag(i++);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<CommentInfoBean> commentInfoBeans = memberBean.getCommentInfoList();
                        // Checks the stored index against the current list size before calling
                        // get, because the list may have been replaced since this row was built.
                        if(commentInfoBeans != null && commentInfoBeans.size() > (int)v.getTag()){
                            CommentInfoBean commentInfoBean = (commentInfoBeans.get((int)v.getTag()));
                            if (commentInfoBean == null) {
                                return;
                            }
                            // Only top-level comments (flag 0) can be answered; tapping a reply
                            // just shows a toast.
                            if(commentInfoBean.getFlag() == 1){
                                T.centerToast("回复的内容不能再次被回复");
                            }else {
                                // The dialog returns the comment id it was built with as
                                // commentId. The row index goes to replyComment so
                                // replyCommentResponse can look up the nickname of the person
                                // being answered.
                                InputCommentDialog.build(ShowDetailsActivity.this)
                                        .commentId(commentInfoBean.getId())
                                        .replyName(commentInfoBean.getUserInfo().getNickName())
                                        .action(new InputCommentDialog.CommentAction() {
                                            @Override
                                            public void replyCommentAction(String content, String mediaId, String commentId) {
                                                mPresenter.replyComment(content, commentId, (int)v.getTag());
                                            }
                                        })
                                        .show();
                            }
                        }
                    }
                });
                // Returning true consumes the long press, so the ordinary click (the reply dialog)
                // does not also fire. The delete popup opens only when the comment's author id
                // equals the logged-in id.
                tv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        List<CommentInfoBean> commentInfoBeans = memberBean.getCommentInfoList();
                        if(commentInfoBeans != null && commentInfoBeans.size() > (int)v.getTag()){
                            CommentInfoBean commentInfoBean = (commentInfoBeans.get((int)v.getTag()));
                            if(commentInfoBean == null){
                                return true;
                            }
                            if(commentInfoBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())){
                                showDeleteCommentPopup(commentInfoBean.getId(), (int)v.getTag());
                            }
                        }
                        return true;
                    }
                });
                //整个父布局是一个linearlayout   lwidth = fill_parent lheight = wrap_content
                tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
                llMessage.addView(tv);
            }
        }else {
            vLine.setVisibility(View.GONE);
            ivMessage.setVisibility(View.GONE);
            llMessage.setVisibility(View.GONE);
        }

        //评论
        tvCommentNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Authors cannot comment on their own post; the tap is ignored without a message.
                if(memberBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())){
                    return;
                }
                //当前用户是否同性
                if(User.get().getStoreLoginInfo().getSex().equals(memberBean.getUserInfo().getSex() + "")){
                    T.centerToast("同性别之间不能评论");
                    return;
                }
                // Free path: the dialog is built with the post id as commentId, and sendComment
                // receives that id back as its second argument.
                if((User.get().getStoreLoginInfo().getRealHuman() == 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) || ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() == 1)){
                    //女真人是1
                    //男VIP是1
                    InputCommentDialog.build(ShowDetailsActivity.this)
                            .commentId(memberBean.getId())
                            .replyName("")
                            .action(new InputCommentDialog.CommentAction() {
                                @Override
                                public void replyCommentAction(String content, String mediaId, String commentId) {
                                    mPresenter.sendComment(content, commentId);
                                }
                            })
                            .show();
                }else if(User.get().getStoreLoginInfo().getRealHuman() != 1 && "0".equals(User.get().getStoreLoginInfo().getSex())){
                    showAuthTip("您还未认证，认证之后，免费评论");
                }else if("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() != 1){
                    showNotVipChooseTip(memberBean.getId());
                }
            }
        });

        //报名
        tvSignUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sign-up applies the same self and same-sex checks as commenting, plus a refusal
                // for type-3 posts.
                if(memberBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())){
                    return;
                }
                //当前用户是否同性
                if(User.get().getStoreLoginInfo().getSex().equals(memberBean.getUserInfo().getSex() + "")){
                    T.centerToast("同性别之间不能报名");
                    return;
                }
                if(memberBean.getType() == 3){
                    T.centerToast("动态内容，无法报名");
                    return;
                }
                // Free sign-up goes straight to the permission and photo flow. Both non-free
                // branches below open the same paid tip, and showNotVipSignUpTip changes its
                // wording by sex.
                if((User.get().getStoreLoginInfo().getRealHuman() == 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) || ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() == 1)){
                    //女真人是1
                    //男VIP是1
                    choosePhoto(memberBean.getId());
                }else if(User.get().getStoreLoginInfo().getRealHuman() != 1 && "0".equals(User.get().getStoreLoginInfo().getSex())){
                    showNotVipSignUpTip(memberBean.getId());
                }else if("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() != 1){
                    showNotVipSignUpTip(memberBean.getId());
                }
            }
        });

        //前往详情
        imgHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same-sex check for opening the author's profile. It has no exception for the
                // user's own id, unlike the praise list, so tapping one's own avatar shows the
                // toast.
                if(User.get().getStoreLoginInfo().getSex().equals(memberBean.getUserInfo().getSex() + "")){
                    if((memberBean.getUserInfo().getSex() + "").equals("0")){
                        T.centerToast("女士不可查看其他女士详情～");
                    }else {
                        T.centerToast("男士不可查看其他男士详情～");
                    }
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("auctionId", memberBean.getUserInfo().getId());
                Intent intent = new Intent();
                intent.setClass(ShowDetailsActivity.this, ParkInfoActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        //自己的动态，隐藏更多菜单
        if(memberBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())){
            ivMoreMenu.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Escapes text for embedding in the HTML built above. A null value becomes the literal text
     * "null"; for example, "a<b" becomes "a&lt;b".
     */
    private static String htmlText(String text) {
        return text == null ? "null" : TextUtils.htmlEncode(text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取用户钱包账户信息
        mPresenter.getUserAccount();
    }

    @Override
    public void praiseDynamicResponse() {
        T.centerToast("点赞成功");
        memberBean.setPraiseNum(memberBean.getPraiseNum() + 1);
        memberBean.setIsPraise(1);
        tvPraiseNum.setText("" + memberBean.getPraiseNum());
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_praise);
        tvPraiseNum.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        Events.UpdateTrendDataEvent updateTrendDataEvent = new Events.UpdateTrendDataEvent();
        Events.UpdateTrendDataEvent.praiseNum = memberBean.getPraiseNum();
        Events.UpdateTrendDataEvent.commentNum = memberBean.getCommentNum();
        Events.UpdateTrendDataEvent.signUpNum = memberBean.getEntryNum();
        Events.UpdateTrendDataEvent.dynamicId = memberBean.getId();
        Events.UpdateTrendDataEvent.isPraise = memberBean.getIsPraise();
        Events.UpdateTrendDataEvent.isSignUp = memberBean.getIsEntry();
        EventBus.getDefault().post(updateTrendDataEvent);
        // The re-fetch answers in getDynamicInfoResponse, which rebuilds the screen from server
        // data and replaces the optimistic values set above.
        mPresenter.getDynamicInfo(memberBean.getId());
    }

    @Override
    public void signUpResponse() {

    }

    @Override
    public void sendCommentResponse(int code, CommentInfoBean commentInfoBean) {
        if(code == 0){
            T.centerToast("评论成功");
            memberBean.setCommentNum(memberBean.getCommentNum() + 1);
            memberBean.setIsComment(1);
            tvCommentNum.setText("" + memberBean.getCommentNum());
            mPresenter.getDynamicInfo(memberBean.getId());
            Events.UpdateTrendDataEvent updateTrendDataEvent = new Events.UpdateTrendDataEvent();
            Events.UpdateTrendDataEvent.praiseNum = memberBean.getPraiseNum();
            Events.UpdateTrendDataEvent.commentNum = memberBean.getCommentNum();
            Events.UpdateTrendDataEvent.signUpNum = memberBean.getEntryNum();
            Events.UpdateTrendDataEvent.dynamicId = memberBean.getId();
            Events.UpdateTrendDataEvent.isPraise = memberBean.getIsPraise();
            Events.UpdateTrendDataEvent.isSignUp = memberBean.getIsEntry();
            // Flag 0 tells receivers this is a new top-level comment; replyCommentResponse sends 1
            // along with the nickname being answered.
            Events.UpdateTrendDataEvent.flag = 0;
            Events.UpdateTrendDataEvent.commentContent = commentInfoBean.getContent();
            EventBus.getDefault().post(updateTrendDataEvent);
            // A paid comment may have spent coins, so the wallet is reloaded for the next balance
            // check.
            mPresenter.getUserAccount();
        }else if(code == 310){
            T.centerToast("余额不足，请充值");
            // Closes any open price dialog first so the recharge popup is not stacked on top of
            // it.
            if(needPayDialog != null && needPayDialog.isShowing()){
                needPayDialog.dismiss();
            }
            showRechargePop();
        }
    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity userAccountResponseEntity) {
        mEntity = userAccountResponseEntity;
    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> rechargeBeanList) {
        if(rechargeBeanList != null && rechargeBeanList.size() > 0){
            rechargeBeans = rechargeBeanList;
        }
    }

    @Override
    public void createPayOrderResponse(String orderId) {
        mPresenter.getPayOrderInfo(orderId, currentPayMethod);
    }

    @Override
    public void getPayOrderInfoResponse(String orderInfo, String type) {
        // 获取支付订单信息成功
        if("ali".equals(type)){
            aliPay(orderInfo);
        }else {
            wxPay(orderInfo);
        }
    }

    @Override
    public void addBlackListResponse(String userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", memberBean.getUserInfo().getId());
        setResult(11101, intent);
        finish();
    }

    @Override
    public void dynamicEntryResponse(int code) {
        if(code == 310){
            if(needPayDialog != null && needPayDialog.isShowing()){
                needPayDialog.dismiss();
            }
            T.centerToast("余额不足，请充值");
            showRechargePop();
        }else {
            T.centerToast("报名成功");
            memberBean.setEntryNum(memberBean.getEntryNum() + 1);
            memberBean.setIsEntry(1);
            tvSignUp.setText("报名(" + memberBean.getEntryNum() + ")");
            Events.UpdateTrendDataEvent updateTrendDataEvent = new Events.UpdateTrendDataEvent();
            Events.UpdateTrendDataEvent.praiseNum = memberBean.getPraiseNum();
            Events.UpdateTrendDataEvent.commentNum = memberBean.getCommentNum();
            Events.UpdateTrendDataEvent.signUpNum = memberBean.getEntryNum();
            Events.UpdateTrendDataEvent.dynamicId = memberBean.getId();
            Events.UpdateTrendDataEvent.isPraise = memberBean.getIsPraise();
            Events.UpdateTrendDataEvent.isSignUp = memberBean.getIsEntry();
            EventBus.getDefault().post(updateTrendDataEvent);
            mPresenter.getUserAccount();
        }
    }

    @Override
    public void getDynamicInfoResponse(TrendBean response) {
        this.memberBean = response;
        initView();
    }

    @Override
    public void replyCommentResponse(CommentInfoBean commentInfoBean, int commentPosition, int code) {
        if(code == 0){
            T.centerToast("评论成功");
            memberBean.setCommentNum(memberBean.getCommentNum() + 1);
            memberBean.setIsComment(1);
            tvCommentNum.setText("" + memberBean.getCommentNum());
            mPresenter.getDynamicInfo(memberBean.getId());
            Events.UpdateTrendDataEvent updateTrendDataEvent = new Events.UpdateTrendDataEvent();
            Events.UpdateTrendDataEvent.praiseNum = memberBean.getPraiseNum();
            Events.UpdateTrendDataEvent.commentNum = memberBean.getCommentNum();
            Events.UpdateTrendDataEvent.signUpNum = memberBean.getEntryNum();
            Events.UpdateTrendDataEvent.dynamicId = memberBean.getId();
            Events.UpdateTrendDataEvent.isPraise = memberBean.getIsPraise();
            Events.UpdateTrendDataEvent.isSignUp = memberBean.getIsEntry();
            // Flag 1 marks a reply for receivers of the event. toNickName is looked up by the
            // stored row position in the currently loaded comment list.
            Events.UpdateTrendDataEvent.flag = 1;
            Events.UpdateTrendDataEvent.replyContent = commentInfoBean.getContent();
            Events.UpdateTrendDataEvent.toNickName = memberBean.getCommentInfoList().get(commentPosition).getUserInfo().getNickName();
            EventBus.getDefault().post(updateTrendDataEvent);
        }else if(code == 310){
            T.centerToast("余额不足，请充值");
            if(needPayDialog != null && needPayDialog.isShowing()){
                needPayDialog.dismiss();
            }
            showRechargePop();
        }
    }

    @Override
    public void deleteCommentResponse(int commentPosition, int code) {
        if(code == 0){
            T.centerToast("删除成功");
            memberBean.setCommentNum(memberBean.getCommentNum() - 1);
            mPresenter.getDynamicInfo(memberBean.getId());
            Events.DeleteCommentEvent deleteCommentEvent = new Events.DeleteCommentEvent();
            Events.DeleteCommentEvent.dynamicId = memberBean.getId();
            Events.DeleteCommentEvent.commentPosition = commentPosition;
            EventBus.getDefault().post(deleteCommentEvent);
        }
    }

    /**
     * The x offset works out to view.getWidth() - popup width + 10, which puts the popup's right
     * edge 10 px past the anchor's right edge. For example, with an anchor 48 px wide and a popup
     * 200 px wide, the offset is -142, so the popup spans from 142 px left of the anchor to 10 px
     * past its right edge.
     */
    private void showMoreMenuPop(View view) {
        MoreMenuPop moreMenuPop = new MoreMenuPop(this, view);
        moreMenuPop.setLikeViewText("匿名举报");
        moreMenuPop.setIsBlack(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int anchorX = location[0];
        int anchorY = location[1];
        int x = anchorX + view.getWidth();
        moreMenuPop.showAsDropDown(view, x - (anchorX + moreMenuPop.getWidth()) + 10, 0);
        moreMenuPop.setOnItemClickListener(new MoreMenuPop.OnItemClickListener() {
            @Override
            public void onItemClick(int po) {
                // Item 0 opens the report screen and passes the post's id under the "userId" key.
                // Item 1 asks the presenter to block the author, and the answer arrives in
                // addBlackListResponse.
                switch (po){
                    case 0:
                        //举报
                        Bundle bundle = new Bundle();
                        bundle.putString("userId", memberBean.getId());
                        showActivity(ReportAnonymouslyActivity.class, bundle);
                        break;
                    case 1:
                        mPresenter.addBlackStatus(memberBean.getUserInfo().getId());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Uses the general confirm dialog with custom text; its positive button opens the
     * authentication center.
     */
    private void showAuthTip(String str){
        DelelteTipDialog dialog = new DelelteTipDialog(ShowDetailsActivity.this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                showActivity(AuthenticationCenterActivity.class);
            }
        });
        dialog.setContent(str);
        dialog.setButtonText("去认证");
        dialog.show();
    }

    /**
     * 展示非会员付费评论提示
     * @param itemId 动态id
     */
    private void showNotVipChooseTip(String itemId) {
        //如果正在展示
        if(needPayDialog != null && needPayDialog.isShowing()){
            needPayDialog.dismiss();
        }
        // Prices come from the shared static App.unlockPriceBean. If it has not loaded yet, a
        // fetch starts and the user is asked to retry, so the first tap can fail.
        if(App.unlockPriceBean == null){
            //App未请求到资料
            mPresenter.getUnlockPrice();
            T.centerToast("网络延迟，请重试");
            return;
        }
        (needPayDialog = new NeedPayDialog(ShowDetailsActivity.this, new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int vipType) {
                // Choice 1 pays coins and needs the wallet loaded; choice 2 leads to buying VIP
                // instead.
                if(vipType == 1){
                    if(mEntity == null){
                        T.centerToast("网络延时，请重试");
                        mPresenter.getUserAccount();
                        return;
                    }
                    showEntryPayView(App.unlockPriceBean.getComment(), "评论", itemId, 0);
                    needPayDialog.dismiss();
                }else if(vipType == 2){
                    //立即兑换VIP
                    showActivity(MemberCenterActivity.class);
                }
            }
        }))
                .setTitle("发表评论");
        // The text shows the comment price, the same value passed to showEntryPayView as needCoin.
        needPayDialog.setNeedPayText("发表评论花费" + App.unlockPriceBean.getComment() + "花币");
        needPayDialog.setUpVipText("成为会员，免费发表评论");
        needPayDialog.show();
    }

    /**
     * 展示充值Pop
     */
    private void showRechargePop() {
        // The popup needs the wallet for the current coin display and the recharge options for its
        // rows. A missing wallet triggers a reload and a toast, while missing options only trigger
        // a silent reload.
        if(mEntity == null){
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        if(rechargeBeans != null && rechargeBeans.size() > 0){
            RechargePopupView rechargePopupView = new RechargePopupView(this);
            rechargePopupView.setStringData(rechargeBeans);
            rechargePopupView.setCurrentCoinNum(mEntity.getCurrency());
            rechargePopupView.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // position indexes rechargeBeans directly, because setStringData received that
                    // list in the same order.
                    showPayMethodPopup(rechargeBeans.get(position));
                }
            });
            rechargePopupView.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asCustom(rechargePopupView)
                    .show();
        }else {
            mPresenter.getRechargeConfig();
        }
    }

    /**
     * 展示支付方式Pop
     * @param rechargeBean 充值选项实体类
     */
    private void showPayMethodPopup(RechargeBean rechargeBean) {
        // The method is stored before createPayOrder is sent, because createPayOrderResponse reads
        // currentPayMethod when the order id comes back.
        MyListPopupView listPopupView = new MyListPopupView(getContext())
                .setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()]))
                .setOnSelectListener((position, text) -> {
                    //点击支付方式
                    currentPayMethod = position == 0 ? "ali" : "wechat";
                    mPresenter.createPayOrder(rechargeBean.getId());
                });
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(listPopupView)
                .show();
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread.
     */
    public void aliPay(final String payInfo) {
        // 必须异步调用
        final Runnable payRunnable = new Runnable() {
            @Override public void run() {
                PayTask alipay = new PayTask(ShowDetailsActivity.this);
                //同步返回需要验证的信息
                Map<String, String> result = alipay.payV2(payInfo, true);
                Message msg = new Message();
                msg.what = 0;
                try {
                    msg.arg1 = Integer.valueOf(result.get("resultStatus"));
                    msg.obj = result;
                }catch (Exception e){
                    e.printStackTrace();
                    msg.arg1 = 0;
                }
                Log.e("kzg", "**********************aliPay result:" + result);
                // Only resultStatus 9000 counts as success. The order number is read from result →
                // alipay_trade_app_pay_response → out_trade_no, and a JSON error is only logged.
                // Other statuses give no UI feedback here.
                if(Integer.valueOf(result.get("resultStatus")) == 9000){
                    try {
                        JSONObject resultObject = new JSONObject(result.get("result"));
                        JSONObject responseObject = resultObject.getJSONObject("alipay_trade_app_pay_response");
                        String outTradeNo = responseObject.getString("out_trade_no");
                        aliPaySuccess(outTradeNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * The order info is JSON that Gson maps onto WxPayBean, whose fields are copied into the
     * WeChat PayReq. "Sign=WXPay" is the fixed package value the WeChat SDK expects. sendReq only
     * hands the request to WeChat; this method does not wait for the payment result or handle it.
     */
    private void wxPay(String payOrderInfo) {
        Gson gson = new Gson();
        WxPayBean wxPayBean = gson.fromJson(payOrderInfo, WxPayBean.class);
        // 将该app注册到微信
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(ShowDetailsActivity.this, "WX_APP_ID_PLACEHOLDER");
        iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId= wxPayBean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= wxPayBean.getNoncestr();
        request.timeStamp= wxPayBean.getTimestamp();
        request.sign=wxPayBean.getSign();
        iwxapi.sendReq(request);
    }

    /**
     * Called from the Alipay worker thread, so the toast is posted to the main thread with
     * runOnUiThread.
     */
    public void aliPaySuccess(String orderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");

            }
        });
    }

    /**
     * 选择照片
     */
    private void choosePhoto(String dynamicId) {
        // Requests storage read and write access first. Only a grant continues to the photo tip; a
        // denial does nothing further here.
        Permissions.of(this).request(getString(R.string.take_photo_get_sdcard_error),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                ,Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if(aBoolean){
                            showRequestTip(dynamicId);
                        }
                    }
                });
    }

    /**
     * Tells the user that sign-up requires a front-facing photo; the positive button opens the
     * album.
     */
    private void showRequestTip(String dynamicId){
        DelelteTipDialog dialog = new DelelteTipDialog(ShowDetailsActivity.this, new DelelteTipDialog.OnPositiveButtonClickListener() {

            @Override
            public void onClick() {
                requestTakePhoto(dynamicId);
            }
        });
        dialog.setTitleText("报名");
        dialog.setContent("报名需要给对方一张你的正面照片。");
        dialog.setButtonText("选择照片");
        dialog.show();
    }

    public void requestTakePhoto(String dynamicId) {
        // setCount(1) limits the selection to one photo, which is why onResult uses only
        // photos.get(0). The photo is compressed, uploaded, and its returned URL is sent with the
        // post id in dynamicEntry, whose answer arrives in dynamicEntryResponse.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        UploadImageUtils.upload(Utils.compressNoLargePhoto(ShowDetailsActivity.this, new File(photos.get(0).path)), new UploadImageUtils.ImageLoadingListener() {
                            @Override
                            public void onLoaded(String imageUrl, String imageName) {
                                mPresenter.dynamicEntry(dynamicId, imageUrl);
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
     * 展示付费报名提示
     * @param itemId 动态id
     */
    private void showNotVipSignUpTip(String itemId) {
        //如果正在展示
        if(needPayDialog != null && needPayDialog.isShowing()){
            needPayDialog.dismiss();
        }
        // Same flow as showNotVipChooseTip, but it uses the sign-up price and passes type 1 so a
        // confirmed payment leads to photo selection.
        if(App.unlockPriceBean == null){
            //App未请求到资料
            mPresenter.getUnlockPrice();
            T.centerToast("网络延迟，请重试");
            return;
        }
        (needPayDialog = new NeedPayDialog(ShowDetailsActivity.this, new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int vipType) {
                if(vipType == 1){
                    if(mEntity == null){
                        T.centerToast("网络延时，请重试");
                        mPresenter.getUserAccount();
                        return;
                    }
                    showEntryPayView(App.unlockPriceBean.getEntry(), "报名", itemId, 1);
                    needPayDialog.dismiss();
                }else if(vipType == 2){
                    // Choice 2 sends women to verification and men to the member center, matching
                    // the upgrade text set below.
                    if("0".equals(User.get().getStoreLoginInfo().getSex())){
                        showActivity(AuthenticationCenterActivity.class);
                    }else {
                        //立即兑换VIP
                        showActivity(MemberCenterActivity.class);
                    }
                }
            }
        }))
                .setTitle("报名");
        needPayDialog.setNeedPayText("报名花费" + App.unlockPriceBean.getEntry() + "花币");
        if("0".equals(User.get().getStoreLoginInfo().getSex())){
            needPayDialog.setUpVipText("通过真人认证，可免费报名");
        }else {
            needPayDialog.setUpVipText("成为会员，免费报名");
        }
        needPayDialog.show();
    }

    /**
     * 展示支付进行评论或报名
     * @param needCoin 评论或报名需要花费多少个币
     * @param reason 评论，报名
     * @param itemId 动态id
     * @param type 0：评论；1：报名
     */
    private void showEntryPayView(int needCoin, String reason, String itemId, int type) {
        // With no wallet loaded, this only starts a reload and shows nothing; the user has to tap
        // again.
        if(mEntity == null){
            //App未请求到资料
            mPresenter.getUserAccount();
        }else {
            payDialog = new PayDialog(ShowDetailsActivity.this, mEntity, new PayDialog.OnPositiveButtonClickListener() {
                @Override
                public void onPlayClick() {
                    String userCurrency = mEntity.getCurrency();
                    // The balance string is parsed as an int and compared with the price. For
                    // example, currency "5" and needCoin 10 opens the recharge popup instead of
                    // continuing.
                    if (TextUtils.isEmpty(userCurrency) || Integer.parseInt(userCurrency) < needCoin) {
                        //余额不足
                        showRechargePop();
                        return;
                    }
                    // No coins are moved here. The later sendComment or dynamicEntry request is
                    // the step whose response can report 310 and trigger a recharge.
                    if(type == 0){
                        InputCommentDialog.build(ShowDetailsActivity.this)
                                .commentId(itemId)
                                .replyName("")
                                .action(new InputCommentDialog.CommentAction() {
                                    @Override
                                    public void replyCommentAction(String content, String mediaId, String commentId) {
                                        mPresenter.sendComment(content, commentId);
                                    }
                                })
                                .show();
                    }else if(type == 1){
                        choosePhoto(itemId);
                    }
                    payDialog.dismiss();
                }

                @Override
                public void onRechargeClick() {
                    showRechargePop();
                }
            });
            payDialog.setNeedCoin("" + needCoin);
            payDialog.setPayReason(reason);
            payDialog.show();
        }
    }

    private void showDeleteCommentPopup(String commentId, int commentPosition) {
        // Offers a single "delete" item, and selecting it sends the delete. The row position
        // travels with the request so deleteCommentResponse can broadcast which index was removed.
        MyListPopupView listPopupView = new MyListPopupView(getContext())
                .setStringData("", new String[]{"删除"})
                .setOnSelectListener((position, text) -> {
                    mPresenter.deleteComment(commentId, commentPosition);
                });
        listPopupView.setTextColor(new int[]{Color.parseColor("#FB78A3")});
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(listPopupView)
                .show();
    }
    /**
     * Hides the toolbar while the full-screen viewer is open. The viewer gets the absolute URL
     * list and the grid, and opens at the tapped position po.
     */
    private void loadItemPhotoView(int po, List<String> itemUrls, ViewGroup mRecyclerView){
        if(imageViewer != null){
            setToolBarIsShow(false);
            imageViewer
                    .overlayStatusBar(false)
                    .imageData(itemUrls)
                    .bindViewGroup(mRecyclerView)
                    .setOnItemClickListener(new indi.liyi.viewer.listener.OnItemClickListener() {
                        @Override
                        public boolean onItemClick(int position, ImageView itemView) {
                            // A tap on the enlarged image shows the toolbar again. Returning false
                            // leaves the viewer's own tap handling in place.
                            setToolBarIsShow(true);
                            return false;
                        }
                    })
                    .setOnDragStatusListener(new OnDragStatusListener() {
                        @Override
                        public void onDragStatusChanged(int STATUS) {
                            switch (STATUS) {
                                case 3:  //开始下拉  但未消失
                                    setToolBarIsShow(false);
                                    break;
                                case 6:  //归位
                                    setToolBarIsShow(true);
                                    break;
                            }
                        }
                    })
                    .watch(po);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The image viewer gets the first chance at each key. When it reports the key handled, the
        // toolbar is restored and the activity does not process the key; otherwise normal handling
        // runs.
        boolean result = imageViewer.onKeyDown(keyCode, event);
        if(result){
            setToolBarIsShow(true);
            return result;
        }else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
