/*
 * Shows a pull-to-refresh list of posts with a banner, filters for city, sex and program subject,
 * and a floating menu for publishing new posts or programs. Filter changes are written to subject,
 * sex and city, passed to trendListDataSource through updateSearchParams, and picked up by the
 * next mvcHelper.refresh. Sign-up, comment, reply, praise, report and blacklist actions call the
 * presenter, and its callbacks then change the matching adapter item in place. Users who are
 * neither verified women nor male VIPs are sent to paid flows that read the cached wallet
 * (mEntity), App.unlockPriceBean and rechargeBeans, with top-ups paid through Alipay or WeChat.
 * EventBus subscribers apply changes made on the detail screen to the loaded items.
 */
package com.zensavex.bhgy.ui.trend;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.flqy.baselibrary.utils.GlideHelper;
import com.flqy.baselibrary.utils.ScreenUtil;
import com.flqy.baselibrary.utils.T;
import com.flqy.baselibrary.utils.Utils;
import com.flqy.baselibrary.utils.ViewUtils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.datasource.TrendListDataSource;
import com.zensavex.bhgy.api.entity.BannerBean;
import com.zensavex.bhgy.api.entity.MeetingEntity;
import com.zensavex.bhgy.api.entity.PayBaihuaCoinResponseBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.entity.TrendBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.SpaceDecoration;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.impl.DynamicContract;
import com.zensavex.bhgy.presenter.impl.DynamicPresenter;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.WebViewActivity;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.my.CityChoiceActivity;
import com.zensavex.bhgy.ui.park.ParkInfoActivity;
import com.zensavex.bhgy.ui.park.ReportAnonymouslyActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.trend.adapter.TrendAdapter;
import com.zensavex.bhgy.widget.CustomPartShadowPopupView;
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
import com.zensavex.bhgy.widget.menubutton.FloatingActionButton;
import com.zensavex.bhgy.widget.menubutton.FloatingActionMenu;
import com.zensavex.bhgy.widget.menubutton.SubActionButton;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 动态列表 fragment
 */
public class TrendFragment extends BaseFragment<DynamicPresenter> implements DynamicContract.View {

    /**
     * Top title bar; onInflateView pads it below the status bar so it is not drawn under it.
     */
    @BindView(R.id.title)
    TextView title;
    /**
     * Shows the chosen city. Tapping it opens CityChoiceActivity with request code 10001, and
     * onActivityResult writes the returned name back here.
     */
    @BindView(R.id.areaSelet)
    TextView areaSelet;
    /**
     * Pull-to-refresh container. onInflateView gives it a MaterialHeader, and onPrepareData hands
     * it to MVCCoolHelper, which then drives refresh and load-more.
     */
    @Nullable
    @BindView(R.id.coolrefreshview)
    CoolRefreshView coolrefreshview;
    /**
     * Vertical list of posts, with 12dp spacing added between items by SpaceDecoration.
     */
    @Nullable
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    /**
     * Holds the loaded TrendBean items. Presenter callbacks look items up by adapter position,
     * change their counters or comments, and then call notifyItemChanged or notifyDataSetChanged.
     */
    private TrendAdapter trendAdapter;
    /**
     * Connects the refresh view, the load and load-more helpers, the data source and the adapter.
     * Each refresh() reloads the list using the data source's current search parameters.
     */
    private MVCCoolHelper<List<TrendBean>> mvcHelper;

    /**
     * Program names for the subject filter popup. meetingList() fills it and appends the "不限类型"
     * (any type) entry after the real names.
     */
    List<String> meetingList = new ArrayList<>();

    /**
     * The same program names without the "any type" entry. The publish-program popup uses this
     * list, so that entry can never be chosen as a subject to publish.
     */
    List<String> meetingListForSubject = new ArrayList<>();

    // 悬浮按钮
    FloatingActionButton leftCenterButton;
    /**
     * Sub-buttons of the floating publish menu, built in addFloatingActionButton. onPause hides
     * them together with leftCenterButton, and onResume shows them again.
     */
    SubActionButton trendContent;
    SubActionButton showContent;

    /**
     * Image carousel. getBannerListResponse fills it with image URLs and sets a click handler that
     * opens each banner's link.
     */
    @BindView(R.id.banner)
    BGABanner banner;

    /**
     * Sex filter label. showSex sets it to "性别", "男" or "女" to match the chosen filter value.
     */
    @BindView(R.id.sexSelect)
    TextView sexSelect;

    /**
     * Subject filter label. It shows the chosen name, including "不限类型", even though subject is
     * cleared to "" for that choice.
     */
    @BindView(R.id.subjectClassifi)
    TextView subjectClassifi;

    @BindView(R.id.ll_select)
    LinearLayout llSelect;

    /**
     * Keeps the last sex-filter popup built by showSex. That popup is destroyed when it is
     * dismissed.
     */
    private CustomPartShadowPopupView popupView;

    /**
     * Options for the sex filter. showSex maps position 0 to sex "-1", position 1 to "1" and
     * position 2 to "0".
     */
    String[] sexs = new String[]{
            "不限性别",
            "男",
            "女"
    };

    /**
     * Built once in onPrepareData with the filter values of that moment. Later filter changes
     * reach it only through updateSearchParams.
     */
    TrendListDataSource trendListDataSource;

    /**
     * Filter state. An empty subject or city means no filter. For sex, "-1" means any, "1" male
     * and "0" female, which matches the toasts that name women for "0".
     */
    private String subject = "";
    private String sex = "-1";
    private String city = "";

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_trends;
    }

    /**
     * Sets up the view and starts three presenter requests: the program list, the banners (type
     * "1") and the recharge packages. Their results arrive later in meetingList,
     * getBannerListResponse and getRechargeCnfigResponse. It also fills the payment method
     * choices.
     */
    @Override
    public void onInflateView(View v) {
        super.onInflateView(v);
        MaterialHeader header = new MaterialHeader(getContext());
        header.setColorSchemeColors(new int[]
                {
                        getResources().getColor(R.color.gplus_color_1),
                        getResources().getColor(R.color.gplus_color_2),
                        getResources().getColor(R.color.gplus_color_3),
                        getResources().getColor(R.color.gplus_color_4)
                });
        coolrefreshview.setPullHeader(header);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recycleView.setLayoutManager(layoutManager);
        recycleView.addItemDecoration(new SpaceDecoration(ScreenUtil.dip2px(12)));

        ViewUtils.paddingToStatusBar(getActivity(), title);

        mPresenter.meetingFindAll();
        mPresenter.getBannerList("1");
        mPresenter.getRechargeConfig();

        // The list is cleared before filling so that inflating the view again does not double the
        // entries. The order matters: showPayMethodPopup treats position 0 as Alipay and any other
        // position as WeChat.
        payMethod.clear();
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");
    }


    /**
     * Builds the list machinery in a fixed order: the load helpers, then MVCCoolHelper, then the
     * data source and adapter, and then the first refresh. After that it registers every item,
     * comment and photo listener and builds the floating menu.
     */
    @Override
    public void onPrepareData() {
        super.onPrepareData();

        MyLoadViewFactory loadViewFactory = new MyLoadViewFactory();
        MyLoadViewFactory.LoadViewHelper helper = (MyLoadViewFactory.LoadViewHelper) loadViewFactory.madeLoadView();
        helper.setScrollable(true);

        MyLoadViewFactory.LoadMoreHelper loadMoreHelper = (MyLoadViewFactory.LoadMoreHelper) loadViewFactory.madeLoadMoreView();
        mvcHelper = new MVCCoolHelper<>(coolrefreshview, helper, loadMoreHelper);

        // The data source starts with the current filters: city "", sex "-1" and subject "",
        // unless they were changed earlier.
        trendListDataSource = new TrendListDataSource(this.city, this.sex, this.subject);
        mvcHelper.setDataSource(trendListDataSource);
        trendAdapter = new TrendAdapter(R.layout.trend_item_layout, getContext());
        mvcHelper.setAdapter(trendAdapter);

        mvcHelper.refresh();

        // Opens the post detail screen with request code 11101. If that screen returns result code
        // 11101 with a "userId", onActivityResult removes every post by that user.
        trendAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("trendBean", trendAdapter.getItem(position));
            showActivityForResult(ShowDetailsActivity.class, bundle, 11101);
        });

        // One handler serves every clickable child view of an item, told apart by view id.
        // position is the adapter position of that moment, and later presenter callbacks reuse it
        // to find the item again.
        trendAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter baseQuickAdapter, @NonNull View view, int position) {
                TrendBean trendBean = trendAdapter.getItem(position);
                switch (view.getId()) {
                    case R.id.tv_sign_up:
                        // 报名
                        if (trendBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())) {
                            T.centerToast("不能操作自己的动态");
                            return;
                        }
                        if (User.get().getStoreLoginInfo().getSex().equals("" + trendBean.getUserInfo().getSex())) {
                            T.centerToast("同性别之间不能报名");
                            return;
                        }
                        // 动态内容不支持报名
                        if (trendBean.getType() == 3) {
                            T.centerToast("动态内容，无法报名");
                            return;
                        }
                        // 已真人认证的女士或男VIP可以直接报名
                        if((User.get().getStoreLoginInfo().getRealHuman() == 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) ||
                                ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() == 1)) {
                            choosePhoto(trendBean.getId(),position);
                        } else if(User.get().getStoreLoginInfo().getRealHuman() != 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) {
                            showNotVipSignUpTip(trendBean.getId(),position);
                        } else if("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() != 1) {
                            // 开通VIP
                            showNotVipSignUpTip(trendBean.getId(),position);
                        }
                        break;
                    case R.id.img_header:
                        Log.e("kzg","**********************img_header  2");
                        // 查看用户详情，同性别之间不可查看
                        if (User.get().getStoreLoginInfo().getSex().equals("" + trendBean.getUserInfo().getSex())) {
                            if(("" + trendBean.getUserInfo().getSex()).equals("0")){
                                T.centerToast("女士不可查看其他女士详情～");
                            }else{
                                T.centerToast("男士不可查看其他男士详情～");
                            }
                            return;
                        }else{
                            Log.e("kzg","**********************img_header  3");
                            Bundle bundle = new Bundle();
                            bundle.putString("auctionId", trendBean.getUserInfo().getId());
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), ParkInfoActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case R.id.praiseNum:
                        // 点赞
                        mPresenter.praiseDynamic(trendBean.getId(), position);
                        break;
                    case R.id.commentNum:
                       // Comments use the same own-post, same-sex and eligibility checks as
                       // sign-up, but without the content-type check. An unverified woman is sent
                       // to verification instead of a paid option, while a non-VIP man is offered
                       // a paid comment or VIP.
                       if (trendBean.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())) {
                            T.centerToast("不能操作自己的动态");
                            return;
                        }
                        if (User.get().getStoreLoginInfo().getSex().equals("" + trendBean.getUserInfo().getSex())) {
                            T.centerToast("同性别之间不能评论");
                            return;
                        }
                        if((User.get().getStoreLoginInfo().getRealHuman() == 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) ||
                                ("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() == 1)) {

                            // The post id goes into the dialog as its commentId, and the dialog
                            // hands it back to sendComment. sendCommentResponse then appends the
                            // new comment at the same adapter position.
                            InputCommentDialog.build(getActivity()).commentId(trendBean.getId()).replyName("").action(new InputCommentDialog.CommentAction() {
                                @Override
                                public void replyCommentAction(String content, String mediaId, String commentId) {
                                    mPresenter.sendComment(content, commentId, position);
                                }
                            }).show();
                        } else if(User.get().getStoreLoginInfo().getRealHuman() != 1 && "0".equals(User.get().getStoreLoginInfo().getSex())) {
                                    showAuthTip("您还未认证，认证之后，免费评论");
                        } else if("1".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getVip() != 1) {
                            // 开通VIP
                            showNotVipChooseTip(trendBean.getId(), position);
                        }
                        break;
                    case R.id.iv_more_menu:
                        showMoreMenuPop(view,position);
                        break;
                }
            }
        });



        // Handlers for taps and long presses on the comment lines inside a post item.
        trendAdapter.setCommentClickListener(new TrendAdapter.CommentClickListener() {
            @Override
            public void onCommentItemClick(int trendPosition, int commentPosition) {
                TrendBean trendBean = trendAdapter.getItem(trendPosition);
                // 回复
                List<CommentInfoBean> commentInfo = trendBean.getCommentInfoList();
                // Both positions come from the time of the click. A missing list or a position
                // past its end is ignored, so a stale index cannot throw.
                if (commentInfo == null) {
                    return;
                }
                if (commentInfo.size() <= commentPosition) {
                    return;
                }
                CommentInfoBean entity = commentInfo.get(commentPosition);
                if (entity == null) {
                    return;
                }
                // Flag 1 marks a reply, and replies cannot be replied to. A top-level comment
                // opens the input dialog with the author's nickname, and replyCommentResponse
                // appends the result.
                if (entity.getFlag() == 1) {
                    T.centerToast("回复的内容不能再次被回复");
                } else {
                    InputCommentDialog.build(getActivity()).commentId(entity.getId()).replyName(entity.getUserInfo().getNickName()).action(new InputCommentDialog.CommentAction() {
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
                // 删除
                List<CommentInfoBean> commentInfo = trendBean.getCommentInfoList();
                if (commentInfo == null) {
                    return;
                }
                if (commentInfo.size() <= commentPosition) {
                    return;
                }
                CommentInfoBean entity = commentInfo.get(commentPosition);
                if (entity == null) {
                    return;
                }
                // The delete popup appears only for the current user's own comments. A long press
                // on anyone else's comment does nothing.
                if (entity.getUserInfo().getId().equals(User.get().getStoreLoginInfo().getId())) {
                    showDeleteCommentPopup(entity.getId(), trendPosition, commentPosition);
                }
            }
        });

        trendAdapter.setItemPhotoClickListener(new TrendAdapter.ItemPhotoClickListener() {
            @Override
            public void onItemPhotoClick(int position, List<String> urlList, ViewGroup viewGroup) {
                // The cast requires the hosting activity to be MainActivity, which shows the photo
                // viewer over the tapped image group.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.loadItemPhotoView(position, urlList, viewGroup);
            }
        });

        initView();
        addFloatingActionButton();
    }


    /**
     * 悬浮按钮：
     */
    private void addFloatingActionButton() {
        // Builds the floating "发布" (publish) menu: a round main button with a text label and two
        // sub-buttons, "动态" (post) and "节目" (program), all sized from dimension resources.
        int redActionButtonSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_size);
        int margin = getResources().getDimensionPixelOffset(R.dimen.action_button_margin);
        int redActionButtonContentSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_size);
        int redActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_margin);
        int redActionMenuRadius = getResources().getDimensionPixelSize(R.dimen.red_action_menu_radius);
        int blueActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
        int blueActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);

        //悬浮主按钮，包含文字
        TextView text = new TextView(getContext());
        text.setText("发布");
        text.setTextColor(getResources().getColor(R.color.bg_White));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
        text.setGravity(Gravity.CENTER);

        FrameLayout.LayoutParams centerbtnlayoutParams = new FrameLayout.LayoutParams(redActionButtonSize, redActionButtonSize);
        centerbtnlayoutParams.setMargins(margin, margin, margin, margin);
        text.setLayoutParams(centerbtnlayoutParams);

        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(redActionButtonContentSize, redActionButtonContentSize);
        contentParams.setMargins(redActionButtonContentMargin, redActionButtonContentMargin, redActionButtonContentMargin, redActionButtonContentMargin);
        leftCenterButton = new FloatingActionButton.Builder(getContext())
                .setContentView(text, contentParams)
                .setBackgroundDrawable(R.drawable.bg_ball)
                .setPosition(3)
                .setLayoutParams(centerbtnlayoutParams)
                .build();

        //子部分
        SubActionButton.Builder itemBuilder = new SubActionButton.Builder(getContext());
        itemBuilder.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_ball));
        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        blueContentParams.setMargins(blueActionButtonContentMargin, blueActionButtonContentMargin, blueActionButtonContentMargin, blueActionButtonContentMargin);
        itemBuilder.setLayoutParams(blueContentParams);
        FrameLayout.LayoutParams blueParams = new FrameLayout.LayoutParams(blueActionButtonSize, blueActionButtonSize);
        itemBuilder.setLayoutParams(blueParams);

        TextView trendBtn = new TextView(getContext());
        trendBtn.setText("动态");
        trendBtn.setGravity(Gravity.CENTER);
        trendBtn.setTextColor(getResources().getColor(R.color.bg_White));

        TextView showBtn = new TextView(getContext());
        showBtn.setText("节目");
        showBtn.setGravity(Gravity.CENTER);
        showBtn.setTextColor(getResources().getColor(R.color.bg_White));

        // Opens the post editor with request code 10002. onActivityResult refreshes the list when
        // it returns, whatever the result code.
        trendContent = itemBuilder.setContentView(trendBtn, blueContentParams)
                .setOnClick(view -> {
                    showActivityForResult(PublishTrendActivity.class, 10002);
                })
                .build();

        // If the program names have not arrived yet, the tap only requests them again, and the
        // user has to tap once more after meetingList fills the list.
        showContent = itemBuilder.setContentView(showBtn, blueContentParams)
                .setOnClick(view -> {
                    if (meetingListForSubject.isEmpty()) {
                        // 还未获取到节目主题，再请求一遍
                        mPresenter.meetingFindAll();
                    } else {
                        showProjectPopup();
                    }
                })
                .build();

        // The menu is attached to leftCenterButton and is not stored in a field. It is reached
        // only through that button.
        FloatingActionMenu leftCenterMenu = new FloatingActionMenu.Builder(getContext())
                .addSubActionView(trendContent)
                .addSubActionView(showContent)
                .setRadius(redActionMenuRadius).attachTo(leftCenterButton)
                .build();
    }

    /**
     * Shows the sex options in a popup anchored to the tapped label. A selection updates sex, the
     * label and the data source parameters, while the reload happens in onDismiss. So dismissing
     * without choosing still refreshes. Example: choosing "女" (position 2) sets sex to "0" and the
     * label to "女".
     */
    private void showSex(View v, List<String> list) {
        CustomPartShadowPopupView partShadowPopupView = new CustomPartShadowPopupView(getContext());
        partShadowPopupView.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        sex = "-1";
                        sexSelect.setText("性别");
                        break;
                    case 1:
                        sex = "1";
                        sexSelect.setText("男");
                        break;
                    case 2:
                        sex = "0";
                        sexSelect.setText("女");
                        break;
                    default:
                        break;
                }
                trendListDataSource.updateSearchParams(city, sex, subject);
            }
        });
        partShadowPopupView.setData(list);
        // The popup is destroyed on dismiss, so a new CustomPartShadowPopupView is built on every
        // tap.
        popupView = (CustomPartShadowPopupView) new XPopup.Builder(getContext()).atView(v)
                .isDestroyOnDismiss(true)
                .autoOpenSoftInput(true)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onShow() {
                    }

                    @Override
                    public void onDismiss() {
                        mvcHelper.refresh();
                    }
                })
                .asCustom(partShadowPopupView);
        popupView.show();
    }

    /**
     * Shows the subject list. The chosen name becomes subject and the label text, but "不限类型" is
     * then cleared to "" so no subject filter is sent. As with showSex, the list reloads when the
     * popup is dismissed.
     */
    private void showPartShadow(View v, List<String> list) {
        MyListPopupView partShadowPopupView =
                new MyListPopupView(getContext()).setStringData("选择节目主题", list.toArray(new String[list.size()])).setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        subject = text;
                        subjectClassifi.setText(subject);
                        if ("不限类型".equals(text)) {
                            subject = "";
                        }
                        trendListDataSource.updateSearchParams(city, sex, subject);
                    }
                });
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true).moveUpToKeyboard(false).setPopupCallback(new SimpleCallback() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                mvcHelper.refresh();
            }
        })
                .asCustom(partShadowPopupView)
                .show();
    }

    //显示更多菜单：匿名举报、拉黑
    private void showMoreMenuPop(View view, int position) {
        // Shows the report or block menu under the "more" icon of the item at position.
        MoreMenuPop pop = new MoreMenuPop(getActivity(),view);
        pop.setLikeViewText("匿名举报");
        pop.setIsBlack(false);
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        // The x offset works out to the view width minus the popup width plus 10. Example: a 40px
        // icon and a 200px popup give -150, so the popup's right edge sits 10px to the right of
        // the icon's right edge.
        pop.showAsDropDown(view, view.getWidth() + x - (x + pop.getWidth()) + 10, 0);

        pop.setOnItemClickListener(new MoreMenuPop.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // Item 0 opens the anonymous report screen for the post's author. Item 1 asks the
                // presenter to block that author, and addBlackListResponse then removes all of
                // that author's posts.
                if (pos == 0) {        //匿名举报
                    Bundle bundle = new Bundle();
                    bundle.putString("userId",trendAdapter.getItem(position).getUserInfo().getId());
                    showActivity(ReportAnonymouslyActivity.class,bundle);
                } else if (pos == 1) { //拉黑
                    mPresenter.addBlackStatus(trendAdapter.getItem(position).getUserInfo().getId(),position);

                }
            }
        });
    }

    /**
     * Click handler for the three filter labels. City choice passes the current city to
     * CityChoiceActivity. The subject filter first requests the program list if it is still empty,
     * so a second tap is needed.
     */
    @OnClick({R.id.areaSelet, R.id.sexSelect, R.id.subjectClassifi})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.areaSelet:
                bundle = new Bundle();
                bundle.putString("city", this.city);
                bundle.putString("type", "cityChoice");
                showActivityForResult(CityChoiceActivity.class, bundle, 10001);
                break;
            case R.id.sexSelect:
                showSex(view, Arrays.asList(sexs));
                break;
            case R.id.subjectClassifi:
                if (meetingList.isEmpty()) {
                    mPresenter.meetingFindAll();
                } else {
                    showPartShadow(view, meetingList);
                }
                break;
            default:
                break;
        }
    }

    private void initView() {
    }

    /**
     * The floating buttons are hidden while the fragment is paused and shown again in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        leftCenterButton.setVisibility(View.GONE);
        trendContent.setVisibility(View.GONE);
        showContent.setVisibility(View.GONE);
    }

    /**
     * Reloads the wallet and the unlock prices on every resume, so that the later pay prompts see
     * the current balance in mEntity and current prices in App.unlockPriceBean.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e("kzg","**********************TrendFragment");
        mPresenter.getUserAccount();
        //获取解锁价格接口：
        mPresenter.getUnlockPrice();
        leftCenterButton.setVisibility(View.VISIBLE);
        trendContent.setVisibility(View.VISIBLE);
        showContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void complete(int code) {
    }

    /**
     * Code 310 means the balance is too low: any open pay prompt is closed and the recharge popup
     * opens. Every other code is treated as success. The item gets one more sign-up and is marked
     * as signed up, and the wallet is fetched again because the sign-up may have spent coins.
     */
    @Override
    public void dynamicEntryResponse(int position, int code) {
        if (code == 310) {
            //报名花币不足
            if (needPayDialog != null) {
                if (needPayDialog.isShowing()) {
                    needPayDialog.dismiss();
                }
            }
            T.centerToast("余额不足，请充值");
            showRechargePop();
        }else{
            T.centerToast("报名成功");
            TrendBean trendBean = trendAdapter.getItem(position);
            trendBean.setEntryNum(trendBean.getEntryNum() + 1);
            trendBean.setIsEntry(1);
            trendAdapter.notifyItemChanged(position);
            mPresenter.getUserAccount();
        }
    }

    @Override
    public void signUpResponse(int position) {

    }

    @Override
    public void deleteDynamicResponse(int position) {
    }

    /**
     * Marks the item as praised and adds one to its count only if it was not praised before. A
     * repeated response for the same item changes nothing.
     */
    @Override
    public void praiseDynamicResponse(int position) {
        TrendBean trendBean = trendAdapter.getItem(position);
        // 是否已经点赞
        if (trendBean.getIsPraise() != 1) {
            T.centerToast("点赞成功");
            trendBean.setPraiseNum(trendBean.getPraiseNum() + 1);
            trendBean.setIsPraise(1);
            trendAdapter.notifyItemChanged(position);
        }
    }

    /**
     * On code 0 the returned comment is appended, creating the list if the item had none, and the
     * count goes up by one. The wallet is then reloaded because a paid comment changes the
     * balance. Code 310 goes to recharge, and any other code is ignored.
     */
    @Override
    public void sendCommentResponse(CommentInfoBean entity, int position, int code) {
        if (code == 0) {
            T.centerToast("评论成功");
            TrendBean trendBean = trendAdapter.getItem(position);
            trendBean.setCommentNum(trendBean.getCommentNum() + 1);
            trendBean.setIsComment(1);
            List<CommentInfoBean> infoList = trendAdapter.getItem(position).getCommentInfoList();
            if (infoList == null) {
                infoList = new ArrayList<>();
            }
            infoList.add(entity);
            trendAdapter.getItem(position).setCommentInfoList(infoList);
            trendAdapter.notifyItemChanged(position);
            mPresenter.getUserAccount();
        } else if (code == 310) {
            T.centerToast("余额不足，请充值");
            if (needPayDialog != null) {
                if (needPayDialog.isShowing()) {
                    needPayDialog.dismiss();
                }
            }
            showRechargePop();
        }
    }

    //获取节目列表
    @Override
    public void meetingList(List<MeetingEntity> list) {
        if (!list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                MeetingEntity meeting = list.get(i);
                meetingList.add(meeting.getName());
                meetingListForSubject.add(meeting.getName());
            }
            meetingList.add("不限类型");
        }
    }

    /**
     * Handles three request codes. 10001 is city choice, where "不限地区" becomes "" so no city filter
     * is sent. 10002 is a return from a publish screen, which reloads the list. 11101 is the
     * detail screen, where result code 11101 removes that user's posts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("kzg", "**********************TrendFragment:" + requestCode);
        if (requestCode == 10001) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                String city = (String) bundle.get("city");
                areaSelet.setText(city);
                if ("不限地区".equals(city)) {
                    this.city = "";
                } else {
                    this.city = city;
                }

                // Unlike the popup filters, the city choice both updates the search parameters and
                // refreshes here, because no popup dismissal will trigger a refresh.
                trendListDataSource.updateSearchParams(this.city, this.sex, this.subject);
                mvcHelper.refresh();
            }

        } else if (requestCode == 10002) {
            mvcHelper.refresh();
        } else if (requestCode == 11101){
            if(resultCode == 11101) {
                // The event object is built only to call the subscriber method directly. That
                // method matches against the class-level Events.RemoveMemberData.userId, which
                // this assignment sets through the instance.
                String userid = data.getStringExtra("userId");
                Events.RemoveMemberData eventData = new Events.RemoveMemberData();
                eventData.userId = userid;
                removeMemberData(eventData);
            }

        }
    }


    /**
     * 显示发布的节目主题
     */
    private void showProjectPopup() {
        // Lists the program subjects without the "any type" entry. Choosing one opens
        // PublishShowActivity with that name stored under "subject", using request code 10002, so
        // the list reloads when it returns.
        MyListPopupView partShadowPopupView =
                new MyListPopupView(getContext()).setStringData("选择主题", meetingListForSubject.toArray(new String[meetingListForSubject.size()])).setOnSelectListener((position, text) -> {
                    Bundle bundle = new Bundle();
                    bundle.putString("subject", text);
                    showActivityForResult(PublishShowActivity.class, bundle, 10002);
                });

        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).moveUpToKeyboard(false).asCustom(partShadowPopupView).show();
    }


    /**
     * Caches the wallet. It stays null until the first response, and the pay prompts and recharge
     * popup stop early and fetch it again while it is null.
     */
    @Override
    public void getUserAccountSuccess(UserWalletEntity entity) {
        this.mEntity = entity;
    }

    /**
     * 展示删除评论的弹窗
     *
     * @param id
     * @param position
     */
    private void showDeleteCommentPopup(String id, int position, int commentPosition) {
        // A one-item menu. Any selection deletes comment id, and deleteCommentResponse later
        // removes it from the post at position by commentPosition.
        MyListPopupView partShadowPopupView =
                new MyListPopupView(getContext()).setStringData("", new String[]{"删除"}).setOnSelectListener((position1, text) -> {
                    mPresenter.deleteComment(id, position, commentPosition);
                });
        partShadowPopupView.setTextColor(new int[]{Color.parseColor("#FB78A3")});
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).moveUpToKeyboard(false).asCustom(partShadowPopupView).show();
    }

    /**
     * On code 0 the count is lowered first. If the item has no comment list, the method returns
     * without notifying the adapter. Otherwise the comment is removed by the index captured at the
     * time of the long press.
     */
    @Override
    public void deleteCommentResponse(int position, int commentPosition, int code) {
        if (code == 0) {
            T.centerToast("删除成功");
            TrendBean trendBean = trendAdapter.getItem(position);
            trendBean.setCommentNum(trendBean.getCommentNum() - 1);
            List<CommentInfoBean> infoList = trendBean.getCommentInfoList();
            if (infoList == null) {
                return;
            }
            infoList.remove(commentPosition);
            trendAdapter.notifyItemChanged(position);
        }
    }

    /**
     * On code 0 the reply is appended and the count raised. If the comment list is null, the count
     * is still raised but the method returns without redrawing the item. Code 310 goes to
     * recharge, as for a new comment.
     */
    @Override
    public void replyCommentResponse(CommentInfoBean entity, int position, int commentPosition, int code) {
        if (code == 0) {
            T.centerToast("回复成功");
            TrendBean trendBean = trendAdapter.getItem(position);
            trendBean.setCommentNum(trendBean.getCommentNum() + 1);
            trendBean.setIsComment(1);
            List<CommentInfoBean> infoList = trendAdapter.getItem(position).getCommentInfoList();
            if (infoList == null) {
                return;
            }
            infoList.add(entity);
            trendBean.setCommentInfoList(infoList);
            trendAdapter.notifyItemChanged(position);
        } else if (code == 310) {
            T.centerToast("余额不足，请充值");
            if (needPayDialog != null) {
                if (needPayDialog.isShowing()) {
                    needPayDialog.dismiss();
                }
            }
            showRechargePop();
        }
    }

    /**
     * 展示认证弹框
     */
    private void showAuthTip(String str) {
        // Shows a prompt with the given text and a "去认证" (go verify) button that opens
        // AuthenticationCenterActivity.
        DelelteTipDialog delelteTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                showActivity(AuthenticationCenterActivity.class);
            }
        });
        delelteTipDialog.setContent(str);
        delelteTipDialog.setButtonText("去认证");
        delelteTipDialog.show();
    }

    /**
     * Shared by the paid comment and paid sign-up prompts. Each prompt closes a showing one before
     * building a new one, and a balance error (code 310) closes it before the recharge popup
     * opens.
     */
    NeedPayDialog needPayDialog;

    /***
     * 展示付费评论或开通VIP的弹框
     * @param itemId
     * @param index
     */
    private void showNotVipChooseTip(String itemId, int index) {
        // Shows the paid-comment prompt for a non-VIP man. It needs App.unlockPriceBean: while
        // that is null, the prices are requested and the user is asked to retry. Button 1 pays the
        // comment price and button 2 opens the member center. Example: if getComment() returns 5,
        // the text says the comment costs 5 coins.
        if (needPayDialog != null) {
            if (needPayDialog.isShowing()) {
                needPayDialog.dismiss();
            }
        }
        if(App.unlockPriceBean ==null){
            mPresenter.getUnlockPrice();
            T.centerToast("网络延迟，请重试");
            return;
        }
        needPayDialog = new NeedPayDialog(getActivity(), new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int pos) {
                if (pos == 1) {
                    if (mEntity == null) {
                        T.centerToast("网络延时，请重试");
                        mPresenter.getUserAccount();
                        return;
                    }
                    needPayDialog.dismiss();
                    // Type 0 tells showEntryPayView to open the comment input once the balance
                    // check passes.
                    showEntryPayView(App.unlockPriceBean.getComment(), "评论", itemId, index, 0);
                } else if (pos == 2) {
                    // 去开通VIP
                    showActivity(MemberCenterActivity.class);
                }
            }
        });
        needPayDialog.setTitle("发表评论");
        needPayDialog.setNeedPayText("发表评论花费" + App.unlockPriceBean.getComment() + "花币");
        needPayDialog.setUpVipText("成为会员，免费发表评论");
        needPayDialog.show();
    }

    private PayDialog payDialog;

    /**
     * Shows the pay dialog. If mEntity is null it only fetches the wallet, and nothing appears
     * until the user tries again. Paying compares the wallet's currency, parsed as an int, with
     * needCoin. Example: "30" against 20 goes ahead and opens the comment input (type 0) or the
     * photo sign-up (type 1). "10" against 20, or an empty currency, opens the recharge popup
     * instead.
     */
    private void showEntryPayView(int needCoin, String payReason, String dynamicId, int position, int type) {
        if (mEntity == null) {
            mPresenter.getUserAccount();
        } else {
            payDialog = new PayDialog(getActivity(), mEntity, new PayDialog.OnPositiveButtonClickListener() {
                @Override
                public void onPlayClick() {

                    String coin = mEntity.getCurrency();
                    if (!TextUtils.isEmpty(coin)) {
                        if (Integer.parseInt(coin) >= needCoin) {
                            if (type == 0) {
                                //发表评论
                                InputCommentDialog.build(getActivity()).commentId(dynamicId).replyName("").action(new InputCommentDialog.CommentAction() {
                                    @Override
                                    public void replyCommentAction(String content, String mediaId, String commentId) {
                                        mPresenter.sendComment(content, commentId, position);
                                    }
                                }).show();
                            } else if (type == 1) {
                                //报名
                                choosePhoto(dynamicId,position);
                            }
                            // The pay dialog is closed only when the balance was enough. On the
                            // recharge paths it stays open behind the recharge popup.
                            payDialog.dismiss();
                        } else {
                            showRechargePop();
                        }
                    } else {
                        showRechargePop();
                    }
                }

                @Override
                public void onRechargeClick() {
                    showRechargePop();
                }
            });
            payDialog.setNeedCoin(needCoin + "");
            payDialog.setPayReason(payReason);
            payDialog.show();
        }
    }

    private UserWalletEntity mEntity = null;

    /**
     * The server has created a top-up order. Its payment details are requested using the method
     * stored in currentPayMethod, which showPayMethodPopup sets before it calls createPayOrder.
     */
    @Override
    public void createPayOrderResponse(String orderId) {
        //根据订单号获取支付信息
        mPresenter.getPayOrderInfo(orderId, currentPayMethod);
    }

    /**
     * "ali" starts Alipay. Any other value, which in practice is "wechat", starts WeChat Pay with
     * the same response string.
     */
    @Override
    public void getPayOrderInfoResponse(String responseStr, String payMethod) {
        if ("ali".equals(payMethod)) {
            //支付宝支付
            aliPay(responseStr);
        } else {
            wxPay(responseStr);
        }
    }

    /**
     * Recharge packages. They are replaced only by a non-empty response, so an empty reply keeps
     * any earlier list. While this is null, showRechargePop requests the configuration instead of
     * opening.
     */
    private List<RechargeBean> rechargeBeans = null;

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> orderList) {
        if (orderList != null && orderList.size() > 0) {
            this.rechargeBeans = orderList;
        }
    }

    /**
     * Labels shown by showPayMethodPopup, in an order that must stay Alipay first and WeChat
     * second. currentPayMethod keeps the choice between the order request and its response.
     */
    ArrayList<String> payMethod = new ArrayList<>();
    private String currentPayMethod = "";

    /**
     * Needs both the wallet and the recharge packages. A missing wallet triggers a fetch and a
     * toast. Missing packages trigger only a fetch, with no message. Otherwise the popup shows the
     * current balance, and choosing a package moves on to the payment method choice.
     */
    private void showRechargePop() {
        if (mEntity == null) {
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            RechargePopupView rechargePopupView = new RechargePopupView(getActivity());
            rechargePopupView.setStringData(rechargeBeans);
            rechargePopupView.setCurrentCoinNum(mEntity.getCurrency());
            rechargePopupView.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    RechargeBean bean = rechargeBeans.get(position);
                    showPayMethodPopup(bean);
                }
            });
            rechargePopupView.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
            new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(rechargePopupView).show();
        } else {
            mPresenter.getRechargeConfig();
        }
    }

    /**
     * Starts the payment chain: the chosen position sets currentPayMethod, then createPayOrder,
     * createPayOrderResponse, getPayOrderInfo and getPayOrderInfoResponse follow, ending in aliPay
     * or wxPay.
     */
    private void showPayMethodPopup(RechargeBean bean) {
        MyListPopupView partShadowPopupView =
                new MyListPopupView(getContext()).setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()])).setOnSelectListener((position, text) -> {
                    currentPayMethod = position == 0 ? "ali" : "wechat";
                    mPresenter.createPayOrder(bean.getId());
                });
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true).moveUpToKeyboard(false).asCustom(partShadowPopupView).show();
    }

    @Override
    public void getExpectationsObjectResponse(List<RewardBean> list) {
        //暂时用不上
    }

    @Override
    public void payBaihuaCoinResponse(PayBaihuaCoinResponseBean baihuaCoinResponseBean) {
        //暂时用不上
    }

    /**
     * Builds image URLs from ApiConstants.IMAGE_URL plus each imageName, in list order, so a
     * carousel position is also an index into bannerBeanList. A click opens WebViewActivity only
     * when that banner has a non-empty URL.
     */
    @Override
    public void getBannerListResponse(List<BannerBean> bannerBeanList) {
        banner.setAdapter((BGABanner.Adapter<ImageView, String>) (banner1, itemView, model, position) -> GlideHelper.loadImage(itemView, model, R.mipmap.ic_banner, R.mipmap.ic_banner, 20));
        banner.setDelegate(new BGABanner.Delegate<ImageView, String>() {
            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, String model, int position) {
                if (bannerBeanList.get(position) != null)
                    if (!TextUtils.isEmpty(bannerBeanList.get(position).getUrl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("load_url", bannerBeanList.get(position).getUrl());
                        showActivity(WebViewActivity.class, bundle);
                    }
            }
        });
        List<String> urlList = new ArrayList<>();
        for (BannerBean bean : bannerBeanList) {
            urlList.add(ApiConstants.IMAGE_URL + bean.getImageName());
        }
        banner.setData(urlList, null);
    }

    /**
     * Removes every post by the blocked user through the iterator, which avoids a
     * ConcurrentModificationException during the loop. It then redraws the whole list, because
     * many positions may have shifted.
     */
    @Override
    public void addBlackListResponse(String userId) {
        if(trendAdapter != null) {
            List<TrendBean> trendBeanList = trendAdapter.getData();
            if(trendBeanList != null && trendBeanList.size() > 0) {
                Iterator<TrendBean> trendBeanIterator = trendBeanList.iterator();

                while (trendBeanIterator.hasNext()) {
                    if(trendBeanIterator.next().getUserInfo().getId().equals(userId)){
                        trendBeanIterator.remove();
                    }
                }
                trendAdapter.notifyDataSetChanged();
            }
        }
    }

    // 未认证报名展示
    private void showNotVipSignUpTip(String itemId, int index) {
        if (needPayDialog != null) {
            if (needPayDialog.isShowing()) {
                needPayDialog.dismiss();
            }
        }
        if(App.unlockPriceBean ==null){
            mPresenter.getUnlockPrice();
            T.centerToast("网络延迟，请重试");
            return;
        }
        needPayDialog = new NeedPayDialog(getActivity(), new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int pos) {
                if (pos == 1) {
                    if (mEntity == null) {
                        T.centerToast("网络延时，请重试");
                        mPresenter.getUserAccount();
                        return;
                    }
                    showEntryPayView(App.unlockPriceBean.getEntry(), "报名", itemId, index, 1);
                    needPayDialog.dismiss();
                } else if (pos == 2) {
                    if("0".equals(User.get().getStoreLoginInfo().getSex())){
                        // 去真人认证
                        showActivity(AuthenticationCenterActivity.class);
                    }else{
                        showActivity(MemberCenterActivity.class);
                    }
                }
            }
        });
        needPayDialog.setTitle("报名");
        needPayDialog.setNeedPayText("报名花费" + App.unlockPriceBean.getEntry() + "花币");
        if("0".equals(User.get().getStoreLoginInfo().getSex())){
            needPayDialog.setUpVipText("通过真人认证，可免费报名");
        }else{
            needPayDialog.setUpVipText("成为会员，免费报名");
        }
        needPayDialog.show();
    }

    /**
     * 删除列表数据
     * @param eventData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeMemberData(Events.RemoveMemberData eventData) {
        // Main-thread EventBus subscriber, also called directly from onActivityResult. It drops
        // every post whose author id equals Events.RemoveMemberData.userId and then redraws the
        // list. An empty or missing list is left alone.
        if(trendAdapter != null) {
            List<TrendBean> trendBeanList = trendAdapter.getData();
            if(trendBeanList != null && trendBeanList.size() > 0) {
                Iterator<TrendBean> trendBeanIterator = trendBeanList.iterator();

                while (trendBeanIterator.hasNext()) {
                    if(trendBeanIterator.next().getUserInfo().getId().equals(Events.RemoveMemberData.userId)){
                        trendBeanIterator.remove();
                    }
                }
                trendAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void removeMemberDataForId(Events.RemoveMemberDataForIdEvent eventData){
        // Drops the first post whose id equals Events.RemoveMemberDataForIdEvent.dynamicId and
        // stops there, so at most one item is removed.
        if(trendAdapter != null) {
            List<TrendBean> trendBeanList = trendAdapter.getData();
            if(trendBeanList != null && trendBeanList.size() > 0) {
                Iterator<TrendBean> trendBeanIterator = trendBeanList.iterator();

                while (trendBeanIterator.hasNext()) {
                    if(trendBeanIterator.next().getId().equals(Events.RemoveMemberDataForIdEvent.dynamicId)){
                        trendBeanIterator.remove();
                        break;
                    }
                }
                trendAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 报名或者评论或者点赞或者回复回显
     * @param eventData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateItemData(Events.UpdateTrendDataEvent eventData){
        // Copies the sign-up, praise and count values from the event's class-level fields into
        // every post with a matching id. It then appends a comment built locally from the current
        // user. The full list is redrawn once after the loop.
        if(trendAdapter != null) {
            List<TrendBean> trendBeanList = trendAdapter.getData();
            if(trendBeanList != null && trendBeanList.size() > 0) {
                for (TrendBean trend : trendBeanList) {
                    if (trend.getId().equals(Events.UpdateTrendDataEvent.dynamicId)) {
                        trend.setIsEntry(Events.UpdateTrendDataEvent.isSignUp);
                        trend.setIsPraise(Events.UpdateTrendDataEvent.isPraise);
                        trend.setEntryNum(Events.UpdateTrendDataEvent.signUpNum);
                        trend.setCommentNum(Events.UpdateTrendDataEvent.commentNum);
                        trend.setPraiseNum(Events.UpdateTrendDataEvent.praiseNum);
                        // Flag 1 is a reply. It is appended only under a trend that already holds
                        // comments. Otherwise the loop moves on to the next trend.
                        if(Events.UpdateTrendDataEvent.flag == 1){
                            List<CommentInfoBean> commentList = trend.getCommentInfoList();
                            if(commentList != null && commentList.size() >= 1){
                                // The reply is flagged 1, with the current user as author and the
                                // event's toNickName as the user being answered, so the adapter
                                // can draw it as a reply.
                                CommentInfoBean commentInfoBean = new CommentInfoBean();
                                commentInfoBean.setFlag(1);
                                commentInfoBean.setContent(Events.UpdateTrendDataEvent.replyContent);
                                CommentInfoBean.CommentUserInfo commentUserInfo = new CommentInfoBean.CommentUserInfo();
                                commentUserInfo.setId(User.get().getStoreLoginInfo().getId());
                                commentUserInfo.setNickName(User.get().getStoreLoginInfo().getNickName());
                                commentInfoBean.setUserInfo(commentUserInfo);
                                CommentInfoBean.CommentUserInfo toUserInfo = new CommentInfoBean.CommentUserInfo();
                                toUserInfo.setNickName(Events.UpdateTrendDataEvent.toNickName);
                                commentInfoBean.setToUser(toUserInfo);
                                commentList.add(commentInfoBean);
                            }else{
                                continue;
                            }
                        }else{
                            // A plain comment creates the list if it is missing and is flagged 0.
                            // Its author fields come from the stored login info.
                            List<CommentInfoBean> commentList = trend.getCommentInfoList();
                            if(commentList == null){
                                commentList = new ArrayList<>();
                                trend.setCommentInfoList(commentList);
                            }
                            CommentInfoBean commentInfoBean = new CommentInfoBean();
                            commentInfoBean.setFlag(0);
                            commentInfoBean.setContent(Events.UpdateTrendDataEvent.commentContent);
                            CommentInfoBean.CommentUserInfo commentUserInfo = new CommentInfoBean.CommentUserInfo();
                            commentUserInfo.setId(User.get().getStoreLoginInfo().getId());
                            commentUserInfo.setNickName(User.get().getStoreLoginInfo().getNickName());
                            commentInfoBean.setUserInfo(commentUserInfo);
                            commentList.add(commentInfoBean);
                        }
                    }
                }
                trendAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除评论回显
     * @param eventData
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteComment(Events.DeleteCommentEvent eventData){
        // Lowers the count and removes the comment at Events.DeleteCommentEvent.commentPosition
        // for each post with the matching id. A matching post with a null comment list ends the
        // whole method early, without redrawing.
        if(trendAdapter != null) {
            List<TrendBean> trendBeanList = trendAdapter.getData();
            if(trendBeanList != null && trendBeanList.size() > 0) {
                for (TrendBean trend : trendBeanList) {
                    if (trend.getId().equals(Events.DeleteCommentEvent.dynamicId)) {
                        trend.setCommentNum(trend.getCommentNum() - 1);
                        List<CommentInfoBean> commentList = trend.getCommentInfoList();
                        if(commentList == null){
                            return;
                        }
                        commentList.remove(Events.DeleteCommentEvent.commentPosition);
                        trendAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * 申请存储权限后选择报名照片
     *
     */
    private void choosePhoto(String dynamicId,int position){//权限判断
        // Asks for external storage permissions, passing the error message resource. The sign-up
        // confirmation appears only if they are granted, and a denial does nothing further here.
        Permissions.of(getActivity()).request(getString(R.string.take_photo_get_sdcard_error), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if(aBoolean){
                            showRequestTip(dynamicId,position);
                        }
                    }
                });

    }

    /**
     * Explains that signing up sends the other user a front-facing photo of yourself. Confirming
     * opens the photo picker for the same post and position.
     */
    private void showRequestTip(String dynamicId,int position) {
        //确认报名
        DelelteTipDialog delelteTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                requestTakePhoto(dynamicId,position);
            }
        });
        delelteTipDialog.setTitleText("报名");
        delelteTipDialog.setContent("报名需要给对方一张你的正面照片。");
        delelteTipDialog.setButtonText("选择照片");
        delelteTipDialog.show();
    }


    /**
     * Opens the album for exactly one photo, so the first photo in the result is the only one. The
     * photo is compressed and uploaded. A successful upload sends the sign-up with the image URL,
     * and dynamicEntryResponse then updates the item. A failed upload shows a retry toast, and
     * cancelling does nothing.
     */
    public void requestTakePhoto(String dynamicId,int position) {
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                        //压缩图片
                        File file = Utils.compressNoLargePhoto(getActivity(), new File(photos.get(0).path));
                        UploadImageUtils.upload(file, new UploadImageUtils.ImageLoadingListener() {
                            @Override
                            public void onLoaded(String imageUrl, String imageName) {
                                mPresenter.dynamicEntry(dynamicId,imageUrl,position);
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
     * 支付宝支付
     *
     * @param orderInfo
     */
    public void aliPay(final String orderInfo) {
        // Runs the Alipay payV2 call on a new thread, because it blocks until the payment UI
        // finishes. A resultStatus of 9000 is treated as completed: the order number is read from
        // the nested alipay_trade_app_pay_response object in the result JSON and passed to
        // aliPaySuccess.
        final String alipayOrderInfo = orderInfo;
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(getActivity());
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(alipayOrderInfo, true);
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
                if (Integer.valueOf(result.get("resultStatus")) == 9000) {
                    //支付完成
                    JSONObject j = null;
                    try {
                        j = new JSONObject(result.get("result"));
                        j = j.getJSONObject("alipay_trade_app_pay_response");
                        String orderNo = j.getString("out_trade_no");
                        aliPaySuccess(orderNo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Parses the server's payment fields with Gson into a PayReq, with the fixed package value
     * "Sign=WXPay", and hands it to the WeChat app through sendReq. No result of the payment is
     * handled here.
     */
    private void wxPay(String responseStr) {
        //支付
        WxPayBean wxPayBean = new Gson().fromJson(responseStr, WxPayBean.class);
        //支付订单信息
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();
        api.sendReq(req);
    }

    /**
     * Called from the Alipay worker thread. If the fragment is no longer attached, getActivity()
     * returns null and the method returns. Otherwise the success toast is posted to the UI thread.
     */
    public void aliPaySuccess(String out_trade_no) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
            }
        });
    }
}
