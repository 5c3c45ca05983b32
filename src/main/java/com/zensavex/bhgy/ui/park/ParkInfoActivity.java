/*
 * Shows another member's profile, selected by the "auctionId" intent extra, and controls the paid
 * actions on it: private chat, voice chat, revealing the WeChat account and opening the album.
 * onCreate asks the presenter for the profile, unlock prices, wallet and recharge options. The
 * presenter answers through the ParkInfoContract.View callbacks, which fill the views and store
 * shared state in fields such as userInfo, mEntity and rechargeBeans. A tap on a gated action goes
 * through a quota query, a free-use confirmation or a NeedPayDialog, then PayDialog, then unlock
 * or payForUnlock, and the result callback opens the feature. When the balance is short, a
 * recharge popup leads to a pay-method choice, an order and then Alipay or WeChat Pay. EventBus
 * subscribers keep the WeChat text, photo statuses and alias in step with other screens.
 */
package com.zensavex.bhgy.ui.park;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.flqy.baselibrary.utils.GlideHelper;
import com.flqy.baselibrary.utils.T;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.Constants;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.api.response.UserDetailResponse;
import com.zensavex.bhgy.base.BaseActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.entity.DynamicInfo;
import com.zensavex.bhgy.common.entity.PhotoInfo;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.presenter.impl.ParkInfoContract;
import com.zensavex.bhgy.presenter.impl.ParkInfoPresenter;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.park.adapter.ParkInfoDynamicAdapter;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.trend.HisTrendActivity;
import com.zensavex.bhgy.widget.ContentViewHolder;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.SudokuImageLayout;
import com.zensavex.bhgy.widget.dialog.CommontTipDialog2;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.EvaluateDialog;
import com.zensavex.bhgy.widget.dialog.NeedPayDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The presenter named by the generic argument is used as mPresenter, and each overridden View
 * method below is a callback the presenter invokes with a server result.
 */
public class ParkInfoActivity extends BaseActivity<ParkInfoPresenter> implements ParkInfoContract.View {


    /**
     * The photo grid is shown only when the album is open; showOpenPhotoLayout makes it visible
     * and loads userInfo's photos into it.
     */
    @BindView(R.id.sil_album_group)
    SudokuImageLayout albumImageLayout;

    @BindView(R.id.titleName)
    TextView titleName;

    @BindView(R.id.userHint)
    TextView userHint;

    @BindView(R.id.godWoman)
    TextView godWoman;

    @BindView(R.id.really)
    TextView really;

    @BindView(R.id.age)
    TextView age;

    @BindView(R.id.distance)
    TextView distance;

    @BindView(R.id.introduceLayout)
    FrameLayout introduceLayout;

    @BindView(R.id.wechat)
    FrameLayout wechat;

    /**
     * onCreate switches this holder straight to its content state, before any data has arrived.
     */
    @BindView(R.id.contenView)
    ContentViewHolder contenView;

    @BindView(R.id.height)
    FrameLayout height;

    @BindView(R.id.weight)
    FrameLayout weight;

    @BindView(R.id.city)
    FrameLayout city;

    @BindView(R.id.hobby)
    TextView hobby;

    @BindView(R.id.introduce)
    TextView introduce;

    @BindView(R.id.bigImage)
    ImageView bigImage;

    @BindView(R.id.brodCast)
    ImageView brodCast;

    @BindView(R.id.rv_park_info_dynamic)
    RecyclerView rvDynamic;

    @BindView(R.id.dongtaiLayout)
    LinearLayout dongtaiLayout;

    @BindView(R.id.heightText)
    TextView heightText;

    @BindView(R.id.weightText)
    TextView weightText;

    @BindView(R.id.cityText)
    TextView cityText;

    /**
     * Holds the WeChat id text once it may be seen: after a type-3 unlock, a PrivateChatStatus
     * event, or for a viewer whose sex is "0".
     */
    @BindView(R.id.wechtSta)
    TextView wechtSta;

    /**
     * Its text and top icon follow the favorite status: 0 means "add like" with the unliked icon,
     * anything else means "remove like".
     */
    @BindView(R.id.likeButton)
    TextView likeButton;

    /**
     * Panel shown instead of albumImageLayout whenever the album is locked, paid or needs a
     * request; the lock layouts and showOpenPhotoLayout toggle the two in opposite directions.
     */
    @BindView(R.id.albumlockLayout)
    LinearLayout albumlockLayout;

    @BindView(R.id.tv_photo_general)
    TextView tvPhotoGeneral;

    @BindView(R.id.tv_photo_type_text)
    TextView tvPhotoTypeText;

    /**
     * Text is set by the lock layouts to show a price or the request state, and a tap is
     * dispatched on the profile's album type in onViewClicked.
     */
    @BindView(R.id.bt_unlock_type)
    Button btUnlockType;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;

    @BindView(R.id.tv_dynamic_title)
    TextView tvDynamicTitle;

    @BindView(R.id.albumTitle)
    TextView albumTitle;

    /**
     * Hidden at each point where the WeChat id becomes visible.
     */
    @BindView(R.id.tv_go_to_chat)
    TextView tvGoToChat;

    @BindView(R.id.fl_chat)
    FrameLayout flChat;


    @BindView(R.id.aiHao)
    FrameLayout aiHao;


    private EvaluateDialog evaluateDialog;
    /**
     * Starts true and becomes false once any returned evaluation is marked or a submit succeeds;
     * the evaluate dialog checks it to refuse a second submission.
     */
    private boolean enableEvaluate = true;
    /**
     * Null until getUserInfoSuccess runs, so most click cases return early while it is null; the
     * album and unlock callbacks read it without a check.
     */
    private UserDetailResponse userInfo;
    /**
     * Wallet loaded on create and again on every onResume; showEntryPayView and showRechargePop
     * refetch it and show nothing while it is null.
     */
    private UserWalletEntity mEntity = null;
    /**
     * Replaced only when a non-empty list arrives, so an empty response keeps the previous
     * options.
     */
    private List<RechargeBean> rechargeBeans = null;
    /**
     * Kept as a field so payForUnlockResponse and showRechargePop can dismiss it after a result or
     * when the recharge popup opens.
     */
    private PayDialog payDialog;
    /**
     * Kept as a field because its own click listener needs it in order to dismiss it.
     */
    private NeedPayDialog needPayDialog;

    private String wechatCount = null;

    /**
     * Becomes true after a successful type-3 unlock or a PrivateChatStatus event; after that the
     * account tap only shows a toast, and a profile reload fills in the WeChat id.
     */
    private boolean isShowWeChat = false;
    /**
     * Marks a WeChat unlock the user started by tapping, so unlockResponse shows "not filled in"
     * only for that path; it is cleared on success and on the 311 result.
     */
    private boolean isClickShowWechat = false;

    /**
     * The order matters: showPayMethodPopup maps position 0 to "ali" and any other position to
     * "wechat".
     */
    ArrayList<String> payMethod = new ArrayList<>();
    /**
     * Set when a pay method is picked and read back in createPayOrderResponse, so it has to be
     * assigned before createPayOrder is called.
     */
    private String currentPayMethod = "";


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parkinfo);
        // Binding must come before showContent and the title texts below, or those fields are
        // still null.
        ButterKnife.bind(this);
        contenView.showContent();
        // The profile result arrives in getUserInfoSuccess; every later call uses the same
        // "auctionId" extra as this user's id.
        mPresenter.getUserInfo(getIntent().getStringExtra("auctionId"));
        // Unlock prices are cached in the static App.unlockPriceBean, so they are requested only
        // while that cache is empty.
        if (App.unlockPriceBean == null) {
            mPresenter.getUnlockPrice();
        }

        mPresenter.getUserAccount();

        mPresenter.getRechargeConfig();

        // Loads IM conversation data for this user; the chat tap later asks
        // IMManager.hasNeedCheckChatTimes with the same id.
        IMManager.getInstance().getConversationListByPage(getIntent().getStringExtra("auctionId"));

        // The first entry must stay Alipay and the second WeChat, to match the position mapping in
        // showPayMethodPopup.
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");

        tvDynamicTitle.setText(User.get().getHeOrShe() + "的动态");
        albumTitle.setText(User.get().getHeOrShe() + "的相册");
    }

    /**
     * One handler for every bound tap, switching on the view id. Unlock types are strings: "0"
     * album, "1" private chat, "2" voice chat, "3" WeChat. That mapping comes from the switches in
     * unlockResponse and showNotVipChooseTip.
     */
    @OnClick({R.id.wechat, R.id.fl_chat_account, R.id.fl_chat, R.id.brodCast, R.id.likeButton,
            R.id.iv_back, R.id.iv_menu, R.id.dongtaiLayout,
            R.id.bt_unlock_type, R.id.rv_park_info_dynamic, R.id.fl_audio_chat, R.id.fl_evaluate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_chat_account:
                if (userInfo == null) return;
                // A viewer whose sex is "0" already sees the WeChat id, filled in by
                // getUserInfoSuccess, so this tap only reports whether one exists and never
                // unlocks.
                if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
                    //是女
                    if (TextUtils.isEmpty(userInfo.getUserInfo().getWechat())) {
                        T.centerToast("对方未填写微信号");
                    } else {
                        T.centerToast("微信号已显示");
                    }
                    return;
                }
                if (isShowWeChat) {
                    if (TextUtils.isEmpty(userInfo.getUserInfo().getWechat())) {
                        T.centerToast("对方未填写微信号");
                    } else {
                        T.centerToast("微信号已显示");
                    }
                    return;
                }
                // The flag is set before the request so unlockResponse can tell a user tap apart
                // from other type-3 unlocks.
                isClickShowWechat = true;
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "3");
                break;
            case R.id.fl_chat:
                if (userInfo == null) return;
                // The chat quota is checked only when IMManager says so for this user; otherwise
                // the conversation opens directly.
                if (IMManager.hasNeedCheckChatTimes(getIntent().getStringExtra("auctionId"))) {
                    //查询私聊次数
                    if (User.get().getStoreLoginInfo().getVip() == 1
                            || ("0".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getRealHuman() == 1)
                            || ("0".equals(User.get().getStoreLoginInfo().getSex()) && User.get().getStoreLoginInfo().getGoddess() == 1)) {
                        // VIPs, and viewers of sex "0" who are real-human or goddess verified,
                        // query their free private-chat quota; the answer goes to
                        // onPrivateChatTimeResponse.
                        mPresenter.getPrivateChatTime("1");
                    } else if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
                        showAuthTip();
                    } else {
                        // If prices are not cached yet, this tap only fetches them and the user
                        // has to tap again. Otherwise the prompt uses the chat price and offers
                        // the membership upgrade.
                        if (App.unlockPriceBean == null) mPresenter.getUnlockPrice();
                        else showNotVipChooseTip(Integer.parseInt("1"), App.unlockPriceBean.getChat(), true);
                    }
                    Log.e("kzg", "**********************要检查次数");
                } else {
                    // The conversation list is reloaded after opening, as the unlock callbacks
                    // also do for type 1.
                    IMManager.getInstance().openConversation(this, userInfo.getUserInfo().getId(),
                            userInfo.getUserInfo().getNickName());
                    IMManager.getInstance().getConversationListByPage(getIntent().getStringExtra("auctionId"));
                    Log.e("kzg", "**********************不需要检查次数");
                }
                break;
            case R.id.fl_audio_chat:
                if (userInfo == null) return;
                // Voice chat is offered only when the other user's voiceStatus is 1; any other
                // value just shows a refusal toast.
                if (userInfo.getVoiceStatus() == 1) {

                    if (User.get().getStoreLoginInfo().getVip() == 1 || ("0".equals(User.get().getStoreLoginInfo().getSex())
                            && User.get().getStoreLoginInfo().getRealHuman() == 1)
                            || ("0".equals(User.get().getStoreLoginInfo().getSex())
                            && User.get().getStoreLoginInfo().getGoddess() == 1)) {
                        // The same tiers as private chat query the voice quota; the answer goes to
                        // onVoiceChatTimeResponse.
                        mPresenter.getVoiceChatTime("2");
                        return;
                    }
                    if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
                        showAuthTip();
                        return;
                    } else {
                        // Other viewers unlock type 2 directly; a 311 result in unlockResponse
                        // turns that into a pay prompt at the server's price.
                        mPresenter.unlock(getIntent().getStringExtra("auctionId"), "2");
                    }

                } else {
                    T.centerToast("对方不允许别人连麦");
                }

                break;

            case R.id.fl_evaluate:
                // Only fetches the evaluations; the dialog opens in onUserEvaluateResponse once
                // the list returns.
                mPresenter.getUserEvaluate(getIntent().getStringExtra("auctionId"));
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_menu:
                if (userInfo == null) return;
                showPopup("更多操作");
                break;

            case R.id.likeButton:
                // Reads the presenter's copy of the profile rather than userInfo, and does nothing
                // until that copy exists.
                UserDetailResponse detail = mPresenter.getData();
                if (detail != null) {
                    if (detail.getFavorites() == 0) {
                        mPresenter.addFavorite(getIntent().getStringExtra("auctionId"));
                    } else {
                        mPresenter.removeFavorite(getIntent().getStringExtra("auctionId"));
                    }
                }
                break;
            // Three targets open the same trend screen with request code 11101; onActivityResult
            // handles the same code when that screen reports back.
            case R.id.rv_park_info_dynamic:
            case R.id.brodCast:
            case R.id.dongtaiLayout:
                if (userInfo == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("userId", userInfo.getUserInfo().getId());
                bundle.putString("sex", userInfo.getUserInfo().getSex());
                showActivityForResult(HisTrendActivity.class, bundle, 11101);
                break;
            case R.id.wechat:
                if (userInfo == null) return;
                // The same sex "0" shortcut as the account tap; unlike that case there is no
                // isShowWeChat check here, so other viewers always request a type-3 unlock.
                if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
                    if (TextUtils.isEmpty(userInfo.getUserInfo().getWechat())) {
                        T.centerToast("对方未填写微信号");
                    } else {
                        T.centerToast("微信号已显示");
                    }
                    return;
                }
                isClickShowWechat = true;
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "3");
                break;
            case R.id.bt_unlock_type:
                if (userInfo == null) return;
                //跳转至申请页面
                if (userInfo.getAlbumType() == 3) {
                    if (userInfo.getAlbumStatus() == 6) {
                        T.centerToast("申请正在审核");
                        return;
                    } else {
                        // Storage permission comes first. A grant leads to showRequestTip, then
                        // requestTakePhoto, and the upload then sends the request; a denial does
                        // nothing.
                        Permissions.of(ParkInfoActivity.this).request(getString(R.string.take_photo_get_sdcard_error),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE})
                                .subscribe(new SafeConsumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) {
                                        if (aBoolean) {
                                            showRequestTip();
                                        }
                                    }
                                });
                    }

                    //收费相册
                } else if (userInfo.getAlbumType() == 2) {
                    // Album type 2 is a fixed-price album. VIPs and real-human verified viewers of
                    // sex "0" query the free album quota; goddess status does not count here,
                    // unlike in the chat and voice checks.
                    if (User.get().getStoreLoginInfo().getVip() == 1 || ("0".equals(User.get().getStoreLoginInfo().getSex())
                            && User.get().getStoreLoginInfo().getRealHuman() == 1)) {
                        mPresenter.getVipUnlockPhotoTime("0");
                        return;
                    }

                    if ("0".equals(User.get().getStoreLoginInfo().getSex())
                            && User.get().getStoreLoginInfo().getRealHuman() != 1) {
                        showAuthTip();
                        return;
                    }
                    // With no cached prices this tap only fetches them; otherwise the prompt uses
                    // the global album price and offers the upgrade.
                    if (App.unlockPriceBean == null) mPresenter.getUnlockPrice();
                    else {
                        showNotVipChooseTip(0, App.unlockPriceBean.getAlbum(), true);
                    }


                } else if (userInfo.getAlbumType() == 1) {
                    //金币申请
                    showNotVipChooseTip(0, userInfo.getUnlockAmount(), false);
                }
                break;
        }
    }

    /**
     * Code 311 ends in a dialog that closes the screen on dismiss, and a null profile closes it at
     * once; otherwise all profile views are filled from the response.
     */
    @Override
    public void getUserInfoSuccess(UserDetailResponse user, int code) {
        if (code == 311) {
            showInfoTimeOverTip();
            return;
        }
        if (user == null) {
            finish();
            return;
        }
        // Stored before any view work because showPhoto, showOpenPhotoLayout and the lock layouts
        // read the field rather than the parameter.
        userInfo = user;

        // An alias set by the viewer takes precedence over the nickname; updateUserAlias applies
        // the same rule.
        titleName.setText(TextUtils.isEmpty(user.getAliasName()) ? user.getUserInfo().getNickName() : user.getAliasName());

        if (user.getUserInfo().getVip() == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_vip_my);
            titleName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }

        // The avatar is a relative path appended to ApiConstants.IMAGE_URL.
        GlideHelper.loadImage(bigImage, ApiConstants.IMAGE_URL + user.getUserInfo().getAvatar(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 2);


        age.setText("" + user.getUserInfo().getAge());

        // Empty or negative distance shows "unknown", exactly 0 shows "private", and any other
        // value is formatted by Utils.parseDistance; for example "-1" gives "unknown" and "0"
        // gives "private".
        if (TextUtils.isEmpty(user.getUserInfo().getDistance()) || Double.parseDouble(user.getUserInfo().getDistance()) < 0) {
            distance.setText("未知");
        } else if (Double.parseDouble(user.getUserInfo().getDistance()) == 0) {
            distance.setText("保密");
        } else distance.setText(Utils.parseDistance(Double.parseDouble(user.getUserInfo().getDistance())));
        // A null city list gives "unknown", while an empty list gives an empty string. Entries are
        // joined with commas, e.g. ["A","B","C"] becomes "A,B,C".
        String location = "未知";
        if (user.getUserInfo().getCityList() != null) {
            location = "";
            for (String s : user.getUserInfo().getCityList()) {
                if (TextUtils.isEmpty(location)) {
                    location = s;
                } else {
                    location = location + "," + s;
                }

            }
        }

        String professional = "未知";
        String starSign = "未知";
        if (!TextUtils.isEmpty(user.getUserInfo().getProfession())) {
            professional = user.getUserInfo().getProfession();
        }
        if (!TextUtils.isEmpty(user.getUserInfo().getConstellation())) {
            starSign = user.getUserInfo().getConstellation();
        }

        // Location, profession and constellation are joined with " | ", and each missing part
        // falls back to "unknown".
        userHint.setText(location + " | " + professional + " | " + starSign);
        likeButton.setText(user.getFavorites() == 0 ? "添加喜欢" : "取消喜欢");
        Utils.setDrawableTop(likeButton, user.getFavorites() == 0 ? R.mipmap.icon_unlike : R.mipmap.icon_like);
        // Sex "1" gets the male icons and the male broadcast image; any other value gets the
        // female icons and leaves the broadcast image as the layout set it.
        if (user.getUserInfo().getSex().equals("1")) {
            Utils.setDrawableLeft(age, R.mipmap.icon_boy);
            age.setBackgroundResource(R.drawable.gender_bg);
            brodCast.setImageResource(R.mipmap.icon_broadcast_man);
        } else {
            Utils.setDrawableLeft(age, R.mipmap.icon_xingbienv);
            age.setBackgroundResource(R.drawable.gender_girl_bg);
        }
        // The goddess badge uses INVISIBLE so it keeps its space, while the real-human line uses
        // GONE and collapses.
        godWoman.setVisibility(user.getUserInfo().getGoddess() == 1 ? View.VISIBLE : View.INVISIBLE);
        really.setVisibility(user.getUserInfo().getRealHuman() == 1 ? View.VISIBLE : View.GONE);
        really.setText(User.get().getHeOrShe() + "通过面容识别认证真实性");

        // With no dynamics, both the dynamics row and the broadcast button are hidden.
        if (user.getMeetingInfos() != null && user.getMeetingInfos().size() > 0) {
            showDynamic(user.getMeetingInfos());
        } else {
            dongtaiLayout.setVisibility(View.GONE);
            brodCast.setVisibility(View.GONE);
        }

        showPhoto(user);

        heightText.setText(user.getUserInfo().getHeight() + "CM");
        weightText.setText(user.getUserInfo().getWeight() + "KG");
        cityText.setText(location);


        // The WeChat id is filled here only if it was already unlocked in this screen or the
        // viewer's sex is "0"; otherwise the layout's locked text stays.
        if (isShowWeChat || "0".equals(User.get().getStoreLoginInfo().getSex())) {
            wechatCount = user.getUserInfo().getWechat();
            wechtSta.setText(wechatCount);
            tvGoToChat.setVisibility(View.GONE);
        }

        // Hobbies are joined with "/": ["a","b","c"] gives "a/b/c". A null list shows "unknown"
        // and an empty list shows an empty string.
        String hobbyText = "未知";
        String sHobby = "";
        if (user.getUserInfo().getHobbyList() != null) {
            for (String str : user.getUserInfo().getHobbyList()) {
                if (!TextUtils.isEmpty(sHobby)) {
                    str = sHobby + "/" + str;
                }
                sHobby = str;
            }

            hobbyText = sHobby;
        }
        hobby.setText(hobbyText);
        introduce.setText(user.getUserInfo().getMemo());
    }

    @Override
    public void getEnableVoiceResponse(int remaining) {

    }

    /**
     * A null or empty list is reported as a load failure and no dialog opens. Otherwise any marked
     * entry disables further submission before the dialog is shown.
     */
    @Override
    public void onUserEvaluateResponse(List<EvaluateBean> evaluateBeans) {

        if (evaluateBeans == null || evaluateBeans.size() < 1) {
            T.centerToast("获取他的评价失败");
        } else {

            for (EvaluateBean evaluateBean : evaluateBeans) {
                if (evaluateBean.getMarked()) {
                    enableEvaluate = false;
                    break;
                }
            }
            showEvaluateDialog(evaluateBeans);
        }

    }


    @Override
    public void onSubmitEvaluateResponse() {
        T.centerToast("评价成功");
        // Blocks another submit from the still-open dialog, since onSubmitClick checks this flag.
        enableEvaluate = false;
    }

    /**
     * Status 0 means not liked. The event's userId and isLike are static fields set on the class,
     * so subscribers read them from there, not from the posted instance.
     */
    @Override
    public void onChangeLikeStatusResponse(int status) {
        likeButton.setText(status == 0 ? "添加喜欢" : "取消喜欢");
        Utils.setDrawableTop(likeButton, status == 0 ? R.mipmap.icon_unlike : R.mipmap.icon_like);
        //通知列表刷新
        Events.UpdateMemberIsLikeEvent event = new Events.UpdateMemberIsLikeEvent();
        Events.UpdateMemberIsLikeEvent.userId = getIntent().getStringExtra("auctionId");
        Events.UpdateMemberIsLikeEvent.isLike = status == 1;
        EventBus.getDefault().post(event);
    }

    /**
     * Besides setting the local flag, posts RemoveMemberData so list screens can drop this member,
     * then closes this screen.
     */
    @Override
    public void onAddBlackListResponse() {
        T.centerToast("拉黑成功");
        userInfo.setBlackList(1);
        Events.RemoveMemberData event = new Events.RemoveMemberData();
        Events.RemoveMemberData.userId = getIntent().getStringExtra("auctionId");
        EventBus.getDefault().post(event);
        finish();
    }

    /**
     * Quota answer for the WeChat unlock. With quota left and code not 311, a viewer of sex "0"
     * unlocks at once and others confirm a free use; e.g. time 2 with code 0 shows the free-use
     * dialog with "2 chances left". With no quota, a positive social price opens the pay prompt
     * without the upgrade; otherwise unlock is asked directly and the server decides.
     */
    @Override
    public void onAccountTimeResponse(int time, int code) {
        if (time > 0 && code != 311) {
            if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "3");
            } else {
                showFreeTimeTip(3, time);
            }

        } else {
            T.centerToast("今日免费私聊次数已用完");
            if (App.unlockPriceBean != null && App.unlockPriceBean.getSocial() > 0) {
                //向上拉
                showNotVipChooseTip(3, App.unlockPriceBean.getSocial(), false);
            } else {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "3");
            }

        }
    }

    /**
     * Same scheme as the WeChat quota, for type 1 and the chat price.
     */
    @Override
    public void onPrivateChatTimeResponse(int time, int code) {
        if (time > 0 && code != 311) {
            if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "1");
            } else {
                showFreeTimeTip(1, time);
            }
        } else {
            T.centerToast("今日免费私聊次数已用完");
            if (App.unlockPriceBean != null && App.unlockPriceBean.getChat() > 0) {
                //向上拉
                showNotVipChooseTip(1, App.unlockPriceBean.getChat(), false);
            } else {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "1");
            }

        }
    }

    /**
     * Same scheme for type 2 and the audio price.
     */
    @Override
    public void onVoiceChatTimeResponse(int time, int code) {
        if (time > 0 && code != 311) {
            if ("0".equals(User.get().getStoreLoginInfo().getSex())) {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "2");
            } else {
                showFreeTimeTip(2, time);
            }
        } else {
            T.centerToast("今日免费连麦次数已用完");
            if (App.unlockPriceBean != null && App.unlockPriceBean.getAudio() > 0) {
                //向上拉
                showNotVipChooseTip(2, App.unlockPriceBean.getAudio(), false);
            } else {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "2");
            }

        }
    }

    /**
     * The album quota has no sex shortcut: a remaining quota always goes through the free-use
     * confirmation for type 0.
     */
    @Override
    public void onVipUnlockPhotoTimeResponse(int time, int code) {
        if (time > 0 && code != 311) {
            showFreeTimeTip(0, time);
        } else {
            T.centerToast("今日免费解锁相册次数已用完");
            if (App.unlockPriceBean != null && App.unlockPriceBean.getAlbum() > 0) {
                //向上拉
                showNotVipChooseTip(0, App.unlockPriceBean.getAlbum(), false);
            } else {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), "0");
            }

        }
    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity account) {
        this.mEntity = account;
    }

    /**
     * An empty or null list is ignored, so showRechargePop keeps fetching the config until a
     * non-empty one arrives.
     */
    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> rechargeBeans) {
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            this.rechargeBeans = rechargeBeans;
        }
    }

    /**
     * Marks the album as pending locally, status 6, and redraws so the button shows the waiting
     * text without reloading the profile.
     */
    @Override
    public void requestUnlockPhotoResponse() {
        T.centerToast("提交申请成功");
        userInfo.setAlbumStatus(6);
        showNeedRequestPhotoLayout();
    }

    /**
     * Code 0 is success. For type 3 with no WeChat id, the "not filled in" toast appears only for
     * a user tap and the success toast is skipped; every other case shows success. The type then
     * picks what to open. Code 311 opens the pay prompt at the returned price with no upgrade
     * option. Other codes do nothing.
     */
    @Override
    public void unlockResponse(Integer price, String unlockType, int code) {

        if (code == 0) {

            if (TextUtils.isEmpty(userInfo.getUserInfo().getWechat()) && Integer.parseInt(unlockType) == 3) {
                if (isClickShowWechat) T.centerToast("对方未填写微信号");
            } else T.centerToast("解锁成功");
            switch (Integer.parseInt(unlockType)) {
                case 0:
                    showOpenPhotoLayout();
                    break;
                case 1:
                    IMManager.getInstance().openConversation(this, userInfo.getUserInfo().getId(),
                            userInfo.getUserInfo().getNickName());
                    IMManager.getInstance().getConversationListByPage(getIntent().getStringExtra("auctionId"));
                    break;
                case 2:
                    IMManager.getInstance().sendVoiceChart(this, userInfo.getUserInfo().getId());
                    break;
                case 3:
                    // Clearing the click flag and setting isShowWeChat makes later taps show a
                    // toast instead of unlocking again.
                    isClickShowWechat = false;
                    isShowWeChat = true;
                    wechtSta.setText(userInfo.getUserInfo().getWechat());
                    tvGoToChat.setVisibility(View.GONE);
                    break;
            }
        } else if (code == 311) {

            // Both branches show the same prompt; the WeChat branch also clears the click flag
            // first.
            if (Integer.parseInt(unlockType) == 3) {
                isClickShowWechat = false;
                showNotVipChooseTip(Integer.parseInt(unlockType), price, false);
            } else {
                showNotVipChooseTip(Integer.parseInt(unlockType), price, false);
            }

        }
    }

    /**
     * The pay dialog is closed first, whatever the result. Code 310 sends the user to recharge,
     * and every other code is handled as a paid unlock and opens the feature for that type.
     */
    @Override
    public void payForUnlockResponse(String unlockType, int code) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        if (code == 310) {
            T.centerToast("余额不足,请充值");
            showRechargePop();
        } else {
            switch (Integer.parseInt(unlockType)) {
                case 0:
                    showOpenPhotoLayout();
                    break;
                case 1:
                    IMManager.getInstance().openConversation(this, userInfo.getUserInfo().getId(),
                            userInfo.getUserInfo().getNickName());
                    IMManager.getInstance().getConversationListByPage(getIntent().getStringExtra("auctionId"));
                    break;
                case 2:
                    IMManager.getInstance().sendVoiceChart(this, userInfo.getUserInfo().getId());
                    break;
                case 3:
                    isClickShowWechat = false;
                    isShowWeChat = true;
                    wechtSta.setText(userInfo.getUserInfo().getWechat());
                    tvGoToChat.setVisibility(View.GONE);
                    T.centerToast("解锁成功");
                    break;
            }
        }

    }


    @Override
    public void removeBlackListResponse() {
        userInfo.setBlackList(0);
    }

    /**
     * The pay method chosen in showPayMethodPopup is carried into the order-info request here.
     */
    @Override
    public void createPayOrderResponse(String order) {
        mPresenter.getPayOrderInfo(order, currentPayMethod);
    }

    /**
     * Only "ali" selects Alipay; any other method string goes to WeChat Pay.
     */
    @Override
    public void getPayOrderInfoResponse(String payInfo, String method) {
        if ("ali".equals(method)) {
            aliPay(payInfo);
        } else {
            wxPay(payInfo);
        }
    }

    /**
     * The result of the per-user album price payment: code 310 opens recharge, and any other code
     * opens the album.
     */
    @Override
    public void payAlbumResponse(int code) {
        if (code == 310) {
            T.centerToast("余额不足,请充值");
            showRechargePop();
        } else {
            showOpenPhotoLayout();
        }
    }

    /**
     * Picks exactly one photo, compresses it, uploads it, and sends the returned image id as the
     * album view request with type "1". Cancelling the picker or a failed upload leaves the album
     * status unchanged.
     */
    public void requestTakePhoto() {
        EasyPhotos.createAlbum(ParkInfoActivity.this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false).setCount(1).start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                //压缩
                File file = com.flqy.baselibrary.utils.Utils.compressNoLargePhoto(ParkInfoActivity.this, new File(photos.get(0).path));
                UploadImageUtils.upload(file,
                        new UploadImageUtils.ImageLoadingListener() {
                            @Override
                            public void onLoaded(String imageId, String localPath) {
                                //call api
                                mPresenter.requestUnlockPhoto(imageId, getIntent().getStringExtra("auctionId"), "1");
                            }

                            @Override
                            public void onFailed() {

                            }
                        }, "");
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 显示动态
     */
    private void showDynamic(List<DynamicInfo> dynamicList) {
        List<String> photos = new ArrayList<>();
        for (DynamicInfo dynamic : dynamicList) {
            List<String> images = dynamic.getImageList();
            if (images != null && images.size() > 0) {
                for (String img : images) {
                    photos.add(img);
                    break;
                }
            }
        }
        ParkInfoDynamicAdapter adapter = new ParkInfoDynamicAdapter(R.layout.item_park_info_dynamic_layout, photos);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true);
        rvDynamic.setLayoutManager(layoutManager);
        rvDynamic.setAdapter(adapter);

    }


    /**
     * 显示相册布局
     */
    private void showPhoto(UserDetailResponse user) {
        if (user.getUserPhotos() == null || user.getUserPhotos().size() < 1) {
            albumlockLayout.setVisibility(View.GONE);
            albumImageLayout.setVisibility(View.GONE);
            albumTitle.setVisibility(View.GONE);
            return;
        }
        //开放相册
        if (user.getAlbumType() == 0) {
            if (user.getAlbumStatus() == 0) {
                showOpenPhotoLayout();
            }
        } else if (user.getAlbumType() == 1) {
            if (user.getAlbumStatus() == 2) {
                showOpenPhotoLayout();
            } else {
                showLockPhotoLayout(user);
            }
        } else if (user.getAlbumType() == 2) {
            if (user.getAlbumStatus() == 4) {
                showOpenPhotoLayout();
            } else {
                showNeedUnLockPhotoLayout(user.getAlbumStatus());
            }
        } else if (user.getAlbumType() == 3) {
            if (user.getAlbumStatus() == 7) {
                showOpenPhotoLayout();
            } else {
                showNeedRequestPhotoLayout();
            }
        }

    }

    //显示开放相册布局
    private void showOpenPhotoLayout() {
        albumlockLayout.setVisibility(View.GONE);
        albumImageLayout.setVisibility(View.VISIBLE);
        albumImageLayout.setOnSudokuItemClickListener(new SudokuImageLayout.OnSudokuItemClickListener() {
            @Override
            public void onItemClick(View clickView, int position) {
                if (userInfo == null) return;
                ArrayList<PhotoInfo> userPhotos = (ArrayList<PhotoInfo>) userInfo.getUserPhotos();
                if (userPhotos == null) return;
                startPhotoActivity(ParkInfoActivity.this, (ImageView) clickView, userPhotos, position);
            }
        });

        if (userInfo.getUserPhotos() != null && userInfo.getUserPhotos().size() > 0) {

            // In this build variant, photo types 1 and 3 are rewritten to 0 in userInfo's own list
            // before display, so later viewers and layouts also see type 0.
            if (Constants.IS_BUILD_XIAOMI) {

                List<PhotoInfo> data = userInfo.getUserPhotos();
                if (data != null && data.size() > 0) {
                    for (PhotoInfo info : data) {
                        if (info.getType() == 1 || info.getType() == 3) {
                            info.setType(0);
                        }
                    }
                }
                albumImageLayout.setUrls(userInfo.getUserPhotos());
            } else {
                albumImageLayout.setUrls(userInfo.getUserPhotos());
            }


        }
    }

    //显示锁定相册布局
    private void showLockPhotoLayout(UserDetailResponse user) {
        albumlockLayout.setVisibility(View.VISIBLE);
        albumImageLayout.setVisibility(View.GONE);
        if (user.getUserPhotos() != null && user.getUserPhotos().size() > 0) {
            tvPhotoGeneral.setText("有" + user.getUserPhotos().size() + "张照片，其中" + user.getHongbao() + "张为红包照片");
        } else {
            tvPhotoGeneral.setText("");
        }


        btUnlockType.setText("解锁TA的相册（" + user.getUnlockAmount() + "花园币）");
    }

    //锁定申请相册
    private void showNeedRequestPhotoLayout() {
        albumlockLayout.setVisibility(View.VISIBLE);
        albumImageLayout.setVisibility(View.GONE);
        if (userInfo.getAlbumStatus() == 6) {
            btUnlockType.setText("已发送申请，对方确认后你会收到消息提醒");
        } else {
            btUnlockType.setText("申请查看");
        }

        tvPhotoGeneral.setVisibility(View.GONE);
        tvPhotoTypeText.setText(User.get().getHeOrShe() + "设置了限制，查看相册需要请求TA的同意");
    }

    //显示需要解锁相册布局
    private void showNeedUnLockPhotoLayout(int albumStatus) {
        albumlockLayout.setVisibility(View.VISIBLE);
        albumImageLayout.setVisibility(View.GONE);
        if (App.unlockPriceBean != null)
            btUnlockType.setText("解锁" + User.get().getHeOrShe() + "的相册(" + App.unlockPriceBean.getAlbum() + "花园币),会员免费");
        if (albumStatus == 3) {
            if (userInfo.getUserPhotos() != null && userInfo.getUserPhotos().size() > 0) {
                if (userInfo.getHongbao() <= 0) {
                    tvPhotoGeneral.setText("有" + userInfo.getUserPhotos().size() + "张照片，暂无红包照片");
                } else {
                    tvPhotoGeneral.setText("有" + userInfo.getUserPhotos().size() + "张照片，其中" + userInfo.getHongbao() + "张为红包照片");
                }

            } else {
                tvPhotoGeneral.setText("");
            }
        }

    }

    /**
     * 评价弹窗
     */
    private void showEvaluateDialog(List<EvaluateBean> evaluateBeans) {
        evaluateDialog = new EvaluateDialog(this, evaluateBeans);
        evaluateDialog.setOnEvaluateButtonClick(new EvaluateDialog.OnEvaluateButtonClick() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onSubmitClick(String evaluateId) {
                if (!enableEvaluate) {
                    T.centerToast("请勿重复评价");
                    return;
                }

                if (TextUtils.isEmpty(evaluateId)) {
                    T.centerToast("请选择要评价的内容！");
                    return;
                }
                mPresenter.submitEvaluate(getIntent().getStringExtra("auctionId"), evaluateId);
            }
        });
        evaluateDialog.show();
    }

    /**
     * 跳转到图片全屏展示
     */
    public void startPhotoActivity(Context context, ImageView v, ArrayList<PhotoInfo> photoList, int index) {
        Intent intent = new Intent(context, DragPhotoActivity.class);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        intent.putExtra("left", location[0]);
        intent.putExtra("top", location[1]);
        intent.putExtra("height", v.getHeight());
        intent.putExtra("width", v.getWidth());
        intent.putParcelableArrayListExtra("photoList", photoList);
        intent.putExtra("position", index);
        context.startActivity(intent);
        overridePendingTransition(0, 0);
    }


    /**
     * The first entry depends on the current blacklist flag, removing or adding it. The second
     * opens the alias screen and the third the anonymous report screen. The color array has one
     * entry per menu item.
     */
    private void showPopup(String title) {


        int[] color = {
                Color.parseColor("#FB78A3"),
                Color.parseColor("#FB78A3"),
                Color.parseColor("#FB78A3")};
        String[] data = null;
        if (userInfo.getBlackList() == 1) {

            data = new String[]{"取消拉黑", "备注", "匿名举报"};
        } else {
            data = new String[]{"拉黑(屏蔽对方)", "备注", "匿名举报"};

        }
        MyListPopupView popupView = new MyListPopupView(getContext())
                .setStringData(title, data)
                .setTextColor(color)
                .setOnSelectListener((position, text) -> {

                    switch (position) {
                        case 0:
                            if (userInfo.getBlackList() == 1) {
                                mPresenter.removeBlackList(getIntent().getStringExtra("auctionId"));
                            } else {
                                mPresenter.addBlackList(getIntent().getStringExtra("auctionId"));
                            }
                            break;
                        case 1:
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", getIntent().getStringExtra("auctionId"));
                            showActivity(SetAliasNameActivity.class, bundle);
                            break;
                        case 2:
                            Bundle reportBundle = new Bundle();
                            reportBundle.putString("userId", getIntent().getStringExtra("auctionId"));
                            showActivity(ReportAnonymouslyActivity.class, reportBundle);

                            break;
                    }
                });
        new XPopup.Builder(getContext()).isDestroyOnDismiss(true)//对于只使用一次的弹窗，对性能优化有帮助
                .moveUpToKeyboard(false)
                .asCustom(popupView)

                .show();
    }


    /**
     * 显示认证弹窗
     */
    private void showAuthTip() {
        DelelteTipDialog tipDialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                showActivity(AuthenticationCenterActivity.class);
            }
        });
        tipDialog.setContent("您还未认证");
        tipDialog.setButtonText("去认证");
        tipDialog.show();
    }

    /**
     * 显示会员不足的弹窗
     */
    private void showInfoTimeOverTip() {

        CommontTipDialog2 tipDialog = new CommontTipDialog2(this, new CommontTipDialog2.OnPositiveButtonClickListener() {
            @Override
            public void onSureClick() {

                showActivity(MemberCenterActivity.class);
            }

            @Override
            public void onCancelClick() {
            }
        });
        tipDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        tipDialog.setTitleText("限额已用完");
        tipDialog.setContent("今日限额次数已经用完，成为会员之后无限次查看详情");
        tipDialog.setSureButtonText("成为会员");
        tipDialog.setCancelButtonText("取消");
        tipDialog.show();


    }


    /**
     * 请求相册时的提示弹窗
     */
    private void showRequestTip() {
        DelelteTipDialog tipDialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                //显示选择照片
                requestTakePhoto();

            }
        });
        tipDialog.setTitleText(User.get().getHeOrShe() + "设置了限制");
        tipDialog.setContent("申请查看需要给对方一张你的照片");
        tipDialog.setButtonText("选择照片");
        tipDialog.show();
    }

    /**
     * Builds the payment prompt in one of two modes. With isShowUpToVip true, position 1 opens
     * PayDialog and closes this prompt, and position 2 opens the member center. With it false,
     * position 1 does nothing and position 2 opens PayDialog. For example, a non-VIP tapping a
     * type-2 album gets (0, album price, true), and position 1 opens PayDialog for "unlock album".
     */
    private void showNotVipChooseTip(int unlockType, int coin, boolean isShowUpToVip) {
        needPayDialog = new NeedPayDialog(this, new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int position) {

                if (position == 1) {
                    switch (unlockType) {
                        case 0:
                            //相册
                            if (isShowUpToVip) {
                                showEntryPayView(coin, "解锁相册", 0);
                                needPayDialog.dismiss();
                            }
                            break;
                        case 1:
                            //私聊
                            if (isShowUpToVip) {
                                showEntryPayView(coin, "私聊", 1);
                                needPayDialog.dismiss();
                            }
                            break;
                        case 2:
                            //连麦
                            if (isShowUpToVip) {
                                showEntryPayView(coin, "连麦", 2);
                                needPayDialog.dismiss();
                            }
                            break;
                        case 3:
                            //微信
                            if (isShowUpToVip) {
                                showEntryPayView(coin, "解锁微信", 3);
                                needPayDialog.dismiss();
                            }
                            break;

                    }
                } else if (position == 2) {
                    //向上拉
                    if (isShowUpToVip) {
                        showActivity(MemberCenterActivity.class);
                    } else {
                        //打开支付
                        switch (unlockType) {
                            case 0:
                                //相册
                                showEntryPayView(coin, "解锁相册", unlockType);
                                break;
                            case 1:
                                //私聊
                                showEntryPayView(coin, "私聊", unlockType);
                                break;
                            case 2:
                                //连麦
                                showEntryPayView(coin, "连麦", unlockType);
                                break;
                            case 3:
                                showEntryPayView(coin, "解锁微信", unlockType);
                                break;

                        }
                    }
                }
            }
        });


        // Sets title, cost line and second button per type; the second button reads "become a
        // member" or "confirm payment" according to isShowUpToVip.
        switch (unlockType) {
            case 0:
                needPayDialog.setTitle("是否解锁相册");
                needPayDialog.setNeedPayText("解锁花费" + coin + "花币");
                if (isShowUpToVip) {
                    needPayDialog.setUpVipText("成为会员，免费解锁");
                } else {
                    needPayDialog.setUpVipText("确认支付");
                }
                break;
            case 1:
                //私聊
                needPayDialog.setTitle("是否与" + User.get().getHeOrShe() + "私聊");
                needPayDialog.setNeedPayText("私聊花费" + coin + "花币");
                if (isShowUpToVip) {
                    needPayDialog.setUpVipText("成为会员，免费私聊");
                } else {
                    needPayDialog.setUpVipText("确认支付");
                }
                break;
            case 2:
                //连麦
                needPayDialog.setTitle("是否与" + User.get().getHeOrShe() + "连麦");
                needPayDialog.setNeedPayText("连麦花费" + coin + "花币");
                if (isShowUpToVip) {
                    needPayDialog.setUpVipText("成为会员，免费连麦");
                } else {
                    needPayDialog.setUpVipText("确认支付");
                }
                break;
            case 3:
                //微信
                needPayDialog.setTitle("是否解锁微信");
                needPayDialog.setNeedPayText("解锁花费" + coin + "花币");
                if (isShowUpToVip) {
                    needPayDialog.setUpVipText("成为会员，免费解锁");
                } else {
                    needPayDialog.setUpVipText("确认支付");
                }
                break;

        }

        needPayDialog.show();

    }


    /**
     * With no wallet loaded this only refetches it and shows nothing, so the user has to try
     * again. Paying for the album when the album type is 1 uses payAlbum with the per-user price;
     * every other case uses payForUnlock with the numeric type.
     */
    private void showEntryPayView(int coin, String reason, int unlock) {
        if (mEntity == null) {
            mPresenter.getUserAccount();
        } else {
            payDialog = new PayDialog(ParkInfoActivity.this, mEntity, new PayDialog.OnPositiveButtonClickListener() {
                @Override
                public void onPlayClick() {
                    if (unlock == 0 && userInfo.getAlbumType() == 1) {
                        mPresenter.payAlbum(getIntent().getStringExtra("auctionId"));
                    } else {
                        mPresenter.payForUnlock(getIntent().getStringExtra("auctionId"), unlock + "");
                    }
                }


                @Override
                public void onRechargeClick() {
                    showRechargePop();
                }
            });

            payDialog.setNeedCoin("" + coin);
            payDialog.setPayReason(reason);
            payDialog.show();
        }
    }


    /**
     * With no wallet it refetches and asks the user to retry; with no recharge options it
     * refetches them silently. Otherwise it shows the options with the current coin balance, and a
     * selection leads to the pay-method choice.
     */
    private void showRechargePop() {
        if (mEntity == null) {
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
        } else {
            if (rechargeBeans != null && rechargeBeans.size() > 0) {
                RechargePopupView popupView = new RechargePopupView(this);
                popupView.setStringData(rechargeBeans);
                popupView.setCurrentCoinNum(mEntity.getCurrency());
                popupView.setOnSelectListener(new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        showPayMethodPopup(rechargeBeans.get(position));
                    }
                });
                popupView.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                    @Override
                    public void onDismiss() {

                    }
                });
                new XPopup.Builder(getContext()).isDestroyOnDismiss(true) //对于只使用一次的弹窗，对性能优化有帮助
                        .asCustom(popupView).show();
                // The pay dialog is closed once the recharge popup is up, so only one payment view
                // is showing.
                if (payDialog != null && payDialog.isShowing()) {
                    payDialog.dismiss();
                }
            } else {
                mPresenter.getRechargeConfig();
            }

        }

    }

    /**
     * Confirming spends a free use by calling unlock with this type; the outcome comes back
     * through unlockResponse. The message names the feature and shows the remaining count, e.g.
     * time 3 gives "3 free chances today".
     */
    private void showFreeTimeTip(final int unlock, final int time) {
        DelelteTipDialog tipDialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mPresenter.unlock(getIntent().getStringExtra("auctionId"), unlock + "");
            }
        });
        String sType = "";
        switch (unlock) {
            case 0:
                //相册
                sType = User.get().getHeOrShe() + "的相册";
                break;
            case 1:
                //私聊
                sType = User.get().getHeOrShe() + "的私聊";
                break;
            case 2:
                //连麦
                sType = User.get().getHeOrShe() + "的连麦";
                break;
            case 3:
                //微信
                sType = User.get().getHeOrShe() + "社交账号";
                break;

        }
        tipDialog.setContent("是否使用一次机会解锁" + sType + "（你今天还有" + time + "次免费机会）");
        tipDialog.setButtonText("免费解锁");
        tipDialog.show();
    }

    /**
     * The pay method is stored before the order is created because createPayOrderResponse reads it
     * when asking for the order info.
     */
    private void showPayMethodPopup(RechargeBean bean) {
        MyListPopupView popupView = new MyListPopupView(getContext())
                .setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()]))
                .setOnSelectListener((position, text) -> {
                    currentPayMethod = position == 0 ? "ali" : "wechat";
                    mPresenter.createPayOrder(bean.getId());
                });

        new XPopup.Builder(getContext()).isDestroyOnDismiss(true) //对于只使用一次的弹窗，对性能优化有帮助
                .moveUpToKeyboard(false)
                .asCustom(popupView)
                .show();
    }


    /**
     * 调用支付宝
     */
    public void aliPay(final String orderInfo) {

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(ParkInfoActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 0;
                try {
                    msg.arg1 = Integer.valueOf(result.get("resultStatus")).intValue();
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 0;
                }

                Log.e("kzg","**********************aliPay result:" +result);

                if (Integer.valueOf(result.get("resultStatus")).intValue() == 9000) {
                    JSONObject obj = null;
                    try {
                        obj = new JSONObject(result.get("result")).getJSONObject("alipay_trade_app_pay_response");

                        // 取订单号 out_trade_no
                        aliPaySuccess(obj.getString("out_trade_no"));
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
     * Parses the server's order JSON into WxPayBean and copies its fields into a PayReq;
     * packageValue is the fixed "Sign=WXPay" that the WeChat app-pay request uses.
     */
    private void wxPay(String order) {
        WxPayBean wxPayBean = new Gson().fromJson(order, WxPayBean.class);

        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.sign = wxPayBean.getSign();
        wxApi.sendReq(request);

    }


    /**
     * 支付宝支付成功调用
     */
    public void aliPaySuccess(final String orderId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
            }
        });

    }

    /**
     * Reacts only when the static PrivateChatStatus.isChat is true. It sets isShowWeChat even
     * before the profile has loaded, so a later getUserInfoSuccess fills in the WeChat id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWechatShow(Events.PrivateChatStatus chatStatus) {
        if (Events.PrivateChatStatus.isChat) {
            isShowWeChat = true;
            if (userInfo != null && userInfo.getUserInfo() != null) {

                wechatCount = userInfo.getUserInfo().getWechat();
                Log.e("kzg","**********************updateWechatShow   wechatCount:  " +wechatCount);
                wechtSta.setText(wechatCount);
                tvGoToChat.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies the event's static index and status only when the index falls inside the photo list,
     * then redraws the open album.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePhotoStatus(Events.UpdatePhotoStatusEvent updatePhotoStatusEvent) {
        if (userInfo.getUserPhotos() != null && userInfo.getUserPhotos().size() > 0) {
            if (Events.UpdatePhotoStatusEvent.index >= 0 && Events.UpdatePhotoStatusEvent.index < userInfo.getUserPhotos().size()) {
                userInfo.getUserPhotos().get(Events.UpdatePhotoStatusEvent.index).setStatus(Events.UpdatePhotoStatusEvent.status);
                showOpenPhotoLayout();
            }
        }
    }

    /**
     * Uses the same alias-over-nickname rule as getUserInfoSuccess, with the alias carried in the
     * event's static field.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateUserAlias(Events.UpdateMemberAliasEvent updateMemberAliasEvent) {
        userInfo.setAliasName(Events.UpdateMemberAliasEvent.alias);
        titleName.setText(TextUtils.isEmpty(userInfo.getAliasName()) ? userInfo.getUserInfo().getNickName() : userInfo.getAliasName());
    }

    /**
     * When the trend screen finishes with 11101, this member is removed from list screens, 11101
     * is passed on to this screen's caller, and this screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11101 && resultCode == 11101) {
            Events.RemoveMemberData event = new Events.RemoveMemberData();
            Events.RemoveMemberData.userId = getIntent().getStringExtra("auctionId");
            EventBus.getDefault().post(event);
            setResult(11101);
            finish();
        }
    }

    /**
     * The wallet is fetched again on each return to the screen, so PayDialog and the recharge
     * popup use a balance loaded after the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.getUserAccount();
    }
}
