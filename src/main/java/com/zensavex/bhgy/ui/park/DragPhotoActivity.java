/*
 * Full-screen pager over the photoList extra that opens by scaling up from the tapped thumbnail's
 * screen rectangle. Each page is shown either clear or blurred with an action label, chosen from
 * the photo's type, status and owner and from the viewingPosition override. Label taps lead to
 * burning (firePhoto, then showBurnedOnce) or to paying, which runs through the pay dialog,
 * recharge packages, a pay method and an Alipay or WeChat order as presenter calls answered in the
 * matching callbacks. Results reach the opening screens as EventBus posts whose data sit in static
 * Events fields.
 */
package com.zensavex.bhgy.ui.park;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.flqy.baselibrary.utils.GlideHelper;
import com.flqy.baselibrary.utils.ScreenUtil;
import com.flqy.baselibrary.utils.T;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.base.BaseActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.entity.PhotoInfo;
import com.zensavex.bhgy.presenter.impl.DragPhotoActivityContract;
import com.zensavex.bhgy.presenter.impl.DragPhotoPresenter;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.zensavex.bhgy.widget.dialog.SetMoneyDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Full-screen album photos, grown from the tapped thumbnail. Photo types: 0 open, 1 burn after
 * reading, 2 red packet (paid to view), 3 both; status 2 means burned, 0 or 4 means paid. The owner
 * (isShowOptionsView) may change a photo's type or delete it; another member's photos are paid for
 * or burned as their type says; a view request (isShowAction) is accepted or rejected here.
 */
public class DragPhotoActivity extends BaseActivity<DragPhotoPresenter> implements DragPhotoActivityContract.View {

    /**
     * How long a burn-after-reading photo stays clear once it has been burned.
     */
    private static final long BURN_VIEW_MILLIS = 3000;

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_index)
    TextView tvIndex;
    @BindView(R.id.tv_options)
    TextView tvOptions;
    @BindView(R.id.ll_request_action)
    LinearLayout llRequestAction;

    /**
     * Read once from the extra; types and statuses in it are changed in place as responses arrive,
     * and every page is drawn from it.
     */
    private ArrayList<PhotoInfo> photoList;
    /**
     * Owner mode: shows the options button, and isMine treats every photo as the user's own.
     */
    private boolean isShowOptionsView;
    private boolean isShowRedPacketPhotoSetting;
    /**
     * Set when viewing the photo of a view request message; burning then goes through messageId
     * instead of the photo id.
     */
    private boolean isShowAction;
    private String messageId;

    /**
     * The burned photo shown clear right now, -1 for none.
     */
    private int viewingPosition = -1;
    /**
     * Page whose burn request is in flight; showBurnedOnce reads it when the server answers. It
     * stays -1 until a burn is first asked for.
     */
    private int firingPosition = -1;
    /**
     * Page whose red-packet payment is in flight, read by onPayRedPacketPhotoResponse.
     */
    private int payingPosition = -1;
    /**
     * Runs the delayed step that returns a briefly clear burned photo to its burned label; cleared
     * in onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Latest wallet from getUserAccountSuccess; null until the first answer, and neither the pay
     * dialog nor recharge opens without it.
     */
    private UserWalletEntity mEntity;
    private List<RechargeBean> rechargeBeans;
    /**
     * Set when recharge was asked for before the packages were loaded, so getRechargeCnfigResponse
     * opens the popup once they arrive.
     */
    private boolean showRechargeOnConfig;
    private PayDialog payDialog;
    private SetMoneyDialog setMoneyDialog;
    /**
     * Chosen in showPayMethodPopup and carried through createPayOrderResponse to getPayOrderInfo,
     * since the order response does not include it.
     */
    private String currentPayMethod;
    private final String[] payMethod = {"支付宝支付", "微信支付"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drag_photo);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        photoList = intent.getParcelableArrayListExtra("photoList");
        isShowOptionsView = intent.getBooleanExtra("isShowOptionsView", false);
        isShowRedPacketPhotoSetting = intent.getBooleanExtra("isShowRedPacketPhotoSetting", false);
        isShowAction = intent.getBooleanExtra("isShowAction", false);
        messageId = intent.getStringExtra("messageId");
        tvOptions.setVisibility(isShowOptionsView ? View.VISIBLE : View.GONE);
        llRequestAction.setVisibility(isShowAction ? View.VISIBLE : View.GONE);

        viewPager.setAdapter(new PhotoPagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        // The label is also set directly, because selecting page 0 when it is already current
        // fires no page change.
        viewPager.setCurrentItem(intent.getIntExtra("position", 0), false);
        showIndex(viewPager.getCurrentItem());
        playEnterAnimation(intent.getIntExtra("left", 0), intent.getIntExtra("top", 0),
                intent.getIntExtra("width", 0), intent.getIntExtra("height", 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is what paying for another member's red-packet photo needs.
        if (!isShowOptionsView && !isShowAction && photoList != null) {
            // Runs on every resume, so the balance is refreshed after returning from a payment
            // app.
            mPresenter.getUserAccount();
        }
    }

    private void showIndex(int position) {
        // Shown one-based: position 0 of 5 photos reads 1/5.
        tvIndex.setText((position + 1) + "/" + photoList.size());
    }

    /**
     * Grows the pager from the thumbnail's rectangle on screen to its full size.
     */
    private void playEnterAnimation(final int left, final int top, final int width, final int height) {
        // Without a thumbnail size there is no animation and the pager simply appears at full
        // size.
        if (width <= 0 || height <= 0) return;
        viewPager.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed first so this runs only once; if the pager has no size yet, the
                // animation is skipped and not retried.
                viewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                if (viewPager.getWidth() == 0 || viewPager.getHeight() == 0) return true;
                int[] location = new int[2];
                viewPager.getLocationOnScreen(location);
                viewPager.setPivotX(0);
                viewPager.setPivotY(0);
                // The pivot at the top-left lets scale and translation combine simply. A 270x480
                // thumbnail at (40, 500) over a 1080x1920 pager at (0, 0) starts at scale 0.25 by
                // 0.25, shifted by (40, 500), then animates to scale 1 with no shift in 250 ms.
                viewPager.setScaleX((float) width / viewPager.getWidth());
                viewPager.setScaleY((float) height / viewPager.getHeight());
                viewPager.setTranslationX(left - location[0]);
                viewPager.setTranslationY(top - location[1]);
                viewPager.animate().scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(250).start();
                return true;
            }
        });
    }

    private boolean isMine(PhotoInfo photo) {
        // Owner mode counts every photo as mine without reading the stored login; otherwise the
        // photo's userId must equal the logged-in member's id.
        return isShowOptionsView || User.get().getStoreLoginInfo().getId().equals(photo.getUserId());
    }

    private void bindPage(FrameLayout page, final int position) {
        ImageView image = (ImageView) page.getChildAt(0);
        TextView action = (TextView) page.getChildAt(1);
        PhotoInfo photo = photoList.get(position);
        String url = ApiConstants.IMAGE_URL + photo.getImageId();
        int type = photo.getType();
        int status = photo.getStatus();
        boolean burnType = type == 1 || type == 3;
        // Only the red-packet types 2 and 3 can be unpaid, and for them status 0 or 4 means paid;
        // open and burn-only types count as paid.
        boolean paid = (type != 2 && type != 3) || status == 0 || status == 4;
        // refreshPage rebinds existing pages, so an earlier pay or burn handler is dropped before
        // a new one is set.
        action.setOnClickListener(null);
        // Clear when the photo is the user's own, open, just burned and under the override, or a
        // paid type 2. For example, type 3 with status 4 is paid but still a burn type, so it
        // falls through to the tap-to-burn label.
        if (isMine(photo) || type == 0 || position == viewingPosition || (type == 2 && paid)) {
            Glide.with(image).load(url).fitCenter().into(image);
            action.setVisibility(View.GONE);
            return;
        }
        GlideHelper.loadImageBlurry(image, url, R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error, 0, 5);
        action.setVisibility(View.VISIBLE);
        // Burned is checked first, so a type 3 photo with status 2, which counts as unpaid, shows
        // the burned label with no click handler.
        if (burnType && status == 2) {
            action.setText("照片已焚毁");
        } else if (!paid) {
            action.setText("发红包查看（" + photo.getNum() + "花园币）");
            action.setOnClickListener(v -> showPayDialog(position));
        } else {
            action.setText("点击查看，阅后即焚");
            action.setOnClickListener(v -> firePhoto(position));
        }
    }

    private void refreshPage(int position) {
        // Pages carry their Integer position as tag; a page the pager has not created yet is drawn
        // from photoList when it is.
        View page = viewPager.findViewWithTag(position);
        if (page != null) {
            bindPage((FrameLayout) page, position);
        }
    }

    /**
     * Builds each page in code as a FrameLayout with the image as child 0 and the action label as
     * child 1, the order bindPage reads them in.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return photoList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            FrameLayout page = new FrameLayout(container.getContext());
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap on the photo closes the viewer.
            image.setOnClickListener(v -> finish());
            page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            TextView action = new TextView(container.getContext());
            action.setTextColor(Color.WHITE);
            action.setTextSize(15);
            action.setBackgroundColor(Color.parseColor("#99000000"));
            int padding = ScreenUtil.dip2px(12);
            action.setPadding(padding * 2, padding, padding * 2, padding);
            page.addView(action, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            page.setTag(position);
            bindPage(page, position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    @OnClick({R.id.tv_options, R.id.tv_accept, R.id.tv_reject})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_options:
                showOptionsPopup();
                break;
            case R.id.tv_accept:
                passRequest(true);
                break;
            case R.id.tv_reject:
                passRequest(false);
                break;
        }
    }

    /**
     * SystemMessagActivity reads the static fields and sends the decision.
     */
    private void passRequest(boolean isPass) {
        Events.PhotoRequestIsPass.messageId = messageId;
        Events.PhotoRequestIsPass.isPass = isPass;
        EventBus.getDefault().post(new Events.PhotoRequestIsPass());
        // The viewer closes as soon as the decision is posted, without waiting for a result.
        finish();
    }

    /**
     * The owner's menu: the photo types (red-packet ones only where isShowRedPacketPhotoSetting),
     * then delete. A row's index below the delete row is the type it sets.
     */
    private void showOptionsPopup() {
        final int position = viewPager.getCurrentItem();
        final PhotoInfo photo = photoList.get(position);
        List<String> items = new ArrayList<>(Arrays.asList("设为普通照片", "设为阅后即焚照片"));
        if (isShowRedPacketPhotoSetting) {
            items.add("设为红包照片");
            items.add("设为阅后即焚红包照片");
        }
        // Taken after the optional red-packet rows are added, so delete is row 2 or row 4.
        final int deleteIndex = items.size();
        items.add("删除照片");
        MyListPopupView popupView = new MyListPopupView(this)
                .setStringData("照片设置", items.toArray(new String[0]))
                .setOnSelectListener((index, text) -> {
                    // Delete is tested first, so row 2 in the short menu deletes rather than being
                    // read as a red-packet type.
                    if (index == deleteIndex) {
                        showDeleteTip(photo);
                    } else if (index >= 2) {
                        showSetMoneyDialog(photo, index, position);
                    } else {
                        // Rows 0 and 1 are types 0 and 1, which need no amount, so 0 is sent.
                        mPresenter.updatePhotoType(photo.getId(), index, 0, position);
                    }
                });
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(popupView)
                .show();
    }

    private void showSetMoneyDialog(final PhotoInfo photo, final int type, final int position) {
        setMoneyDialog = new SetMoneyDialog(this, money -> {
            setMoneyDialog.dismiss();
            // The entered amount must parse as an int; it is sent as the price for the chosen
            // red-packet type.
            mPresenter.updatePhotoType(photo.getId(), type, Integer.parseInt(money), position);
        });
        setMoneyDialog.setTitleText("设置红包金额（花园币）");
        setMoneyDialog.show();
    }

    private void showDeleteTip(final PhotoInfo photo) {
        // Deletion runs only on the dialog's confirm; its response closes the viewer.
        DelelteTipDialog dialog = new DelelteTipDialog(this, () -> mPresenter.deletePhoto(photo.getId()));
        dialog.setContent("确定删除这张照片吗？");
        dialog.setButtonText("删除");
        dialog.show();
    }

    private void firePhoto(int position) {
        // Remembered for the response, which does not say which page was burned.
        firingPosition = position;
        // A request-message photo is burned through its message, an album photo through its own
        // id.
        if (isShowAction) {
            mPresenter.fireRequestMessagePhoto(messageId);
        } else {
            mPresenter.firePhoto(photoList.get(position).getId());
        }
    }

    /**
     * The server has burned the photo: it is shown clear for a moment, then as burned. The
     * opener's grid (index) or message list (messageId) marks it burned too.
     */
    private void showBurnedOnce(int index, String burnedMessageId) {
        final int position = firingPosition;
        // No burn was asked for from this screen, so there is nothing to show.
        if (position < 0) return;
        // Status 2 is set before the refresh, so once viewingPosition is cleared the page shows
        // the burned label.
        photoList.get(position).setStatus(2);
        postPhotoStatus(index, 2, burnedMessageId);
        viewingPosition = position;
        refreshPage(position);
        // After BURN_VIEW_MILLIS the override is cleared and the page redrawn; this sets
        // viewingPosition to -1 even if a later burn has moved it.
        handler.postDelayed(() -> {
            viewingPosition = -1;
            refreshPage(position);
        }, BURN_VIEW_MILLIS);
    }

    private void postPhotoStatus(int index, int status, String statusMessageId) {
        // Callers pass either a page index with a null message id or -1 with a message id.
        Events.UpdatePhotoStatusEvent.index = index;
        Events.UpdatePhotoStatusEvent.status = status;
        Events.UpdatePhotoStatusEvent.messageId = statusMessageId;
        EventBus.getDefault().post(new Events.UpdatePhotoStatusEvent());
    }

    private void showPayDialog(final int position) {
        // Without a wallet the dialog cannot show the balance, so the account is fetched again and
        // the user is asked to tap once more.
        if (mEntity == null) {
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        // Recorded before the dialog opens so the payment response marks the right page.
        payingPosition = position;
        payDialog = new PayDialog(this, mEntity, new PayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onPlayClick() {
                mPresenter.payRedPacketPhoto(photoList.get(position).getId());
            }

            @Override
            public void onRechargeClick() {
                showRechargePop();
            }
        });
        payDialog.setNeedCoin("" + photoList.get(position).getNum());
        payDialog.setPayReason("查看红包照片");
        payDialog.show();
    }

    private void showRechargePop() {
        if (mEntity == null) {
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        if (rechargeBeans == null || rechargeBeans.isEmpty()) {
            // Shown as soon as the packages arrive.
            showRechargeOnConfig = true;
            mPresenter.getRechargeConfig();
            return;
        }
        RechargePopupView popupView = new RechargePopupView(this);
        popupView.setStringData(rechargeBeans);
        popupView.setCurrentCoinNum(mEntity.getCurrency());
        popupView.setOnSelectListener((position, text) -> showPayMethodPopup(rechargeBeans.get(position)));
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .asCustom(popupView).show();
        // The pay dialog is closed once the recharge popup is up, so after recharging the photo is
        // tapped again to pay.
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
    }

    private void showPayMethodPopup(RechargeBean bean) {
        MyListPopupView popupView = new MyListPopupView(this)
                .setStringData("选择支付方式", payMethod)
                .setOnSelectListener((position, text) -> {
                    // Row 0 of payMethod is Alipay; any other row is WeChat.
                    currentPayMethod = position == 0 ? "ali" : "wechat";
                    mPresenter.createPayOrder(bean.getId());
                });
        new XPopup.Builder(this).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(popupView)
                .show();
    }

    /**
     * Alipay blocks while it pays, so it runs on its own thread; 9000 is a paid order.
     */
    private void aliPay(final String orderInfo) {
        new Thread(() -> {
            Map<String, String> result = new PayTask(DragPhotoActivity.this).payV2(orderInfo, true);
            // Only success is reported; any other status ends silently, and the UI work is posted
            // back to the main thread.
            if ("9000".equals(result.get("resultStatus"))) {
                runOnUiThread(() -> {
                    T.centerToast("支付成功");
                    mPresenter.getUserAccount();
                });
            }
        }).start();
    }

    private void wxPay(String order) {
        WxPayBean wxPayBean = new Gson().fromJson(order, WxPayBean.class);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        // Fixed package value for WeChat app payments; the other fields come from the server's
        // order JSON.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.sign = wxPayBean.getSign();
        // The WeChat result does not come back to this activity; the balance refreshes on the next
        // onResume.
        wxApi.sendReq(request);
    }

    @Override
    public void onDeletePhotoResponse() {
        Events.DeletePhotoEvent event = new Events.DeletePhotoEvent();
        // The current page is the deleted one, since deletion is offered only for it.
        event.position = viewPager.getCurrentItem();
        EventBus.getDefault().post(event);
        T.centerToast("删除成功");
        finish();
    }

    @Override
    public void onUpdatePhotoTypeResponse(int position, int type) {
        photoList.get(position).setType(type);
        refreshPage(position);
        T.centerToast("设置成功");
        // The my tab reloads its album on this event.
        Events.DeletePhotoEvent event = new Events.DeletePhotoEvent();
        event.position = position;
        EventBus.getDefault().post(event);
    }

    @Override
    public void onPayRedPacketPhotoResponse(int code) {
        if (payDialog != null && payDialog.isShowing()) {
            payDialog.dismiss();
        }
        // 310 is the code the toast reports as too low a balance; recharge opens instead of the
        // photo being marked paid.
        if (code == 310) {
            T.centerToast("余额不足,请充值");
            showRechargePop();
            return;
        }
        if (payingPosition < 0) return;
        // Status 4 marks it paid, so bindPage shows type 2 clear and type 3 with the burn label.
        photoList.get(payingPosition).setStatus(4);
        postPhotoStatus(payingPosition, 4, null);
        refreshPage(payingPosition);
        mPresenter.getUserAccount();
    }

    @Override
    public void fireRequestMessagePhotoResponse() {
        // -1: no album grid index, the message list matches by id.
        showBurnedOnce(-1, messageId);
    }

    @Override
    public void onFirePhotoResponse() {
        // For album photos the grid index is the page position itself.
        showBurnedOnce(firingPosition, null);
    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity userWalletEntity) {
        mEntity = userWalletEntity;
    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> rechargeBeanList) {
        rechargeBeans = rechargeBeanList;
        // Opens recharge only if it was waiting for these packages; an empty list leaves the flag
        // set.
        if (showRechargeOnConfig && rechargeBeans != null && !rechargeBeans.isEmpty()) {
            showRechargeOnConfig = false;
            showRechargePop();
        }
    }

    @Override
    public void createPayOrderResponse(String orderNo) {
        mPresenter.getPayOrderInfo(orderNo, currentPayMethod);
    }

    @Override
    public void getPayOrderInfoResponse(String orderInfo, String payMethod) {
        if ("ali".equals(payMethod)) {
            aliPay(orderInfo);
        } else {
            wxPay(orderInfo);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending burn reset so it does not touch the pager after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
