/*
 * Lets the user write a post, attach up to six photos, set comment and visibility switches, and
 * publish it through DynamicPresenter. Publishing is gated on the stored login info. Some users
 * publish free, one group is sent to authentication, and another must pay with coins or become a
 * member first. Paying runs a chain of presenter calls and view callbacks: wallet, recharge
 * option, pay method, order, then Alipay or WeChat. It ends by calling publish with the order
 * number. Photos are compressed and uploaded before the final publishDynamic call.
 */
package com.zensavex.bhgy.ui.trend;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.common.utils.Utils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.entity.BannerBean;
import com.zensavex.bhgy.api.entity.MeetingEntity;
import com.zensavex.bhgy.api.entity.PayBaihuaCoinResponseBean;
import com.zensavex.bhgy.api.entity.RechargeBean;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.api.entity.UserWalletEntity;
import com.zensavex.bhgy.api.entity.WxPayBean;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.impl.DynamicContract;
import com.zensavex.bhgy.presenter.impl.DynamicPresenter;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.PhotoGridView;
import com.zensavex.bhgy.widget.RechargePopupView;
import com.zensavex.bhgy.widget.SwitchButton;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.NeedPayDialog;
import com.zensavex.bhgy.widget.dialog.PayDialog;
import com.zensavex.bhgy.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class PublishTrendActivity extends AppBarActivity<DynamicPresenter> implements DynamicContract.View, WXPayEntryActivity.WXPayCallback {

    @BindView(R.id.photo_grid)
    PhotoGridView photoGrid;
    @BindView(R.id.bt_publish)
    Button button;
    @BindView(R.id.show_content)
    EditText Content;
    @BindView(R.id.commentEnable)
    SwitchButton CommentEnable;
    @BindView(R.id.hidden)
    SwitchButton Hidden;
    @BindView(R.id.tv_price_info)
    TextView tvPriceInfo;


    /**
     * Photos last picked in the album; passed back to the album as its preselection and trimmed by
     * index when the grid removes one.
     */
    private ArrayList<Photo> selectedPhotoList;
    /**
     * Keys are the file Uris shown in the grid; values are the compressed file paths that get
     * uploaded.
     */
    private HashMap<Uri,String> selectedImagePaths;
    /**
     * Wallet from getUserAccountSuccess; stays null until that response arrives, and the pay and
     * recharge views refetch instead of opening while it is null.
     */
    private UserWalletEntity mEntity = null;
    private PayDialog payDialog;
    private List<RechargeBean> rechargeBeans = null;
    private NeedPayDialog needPayDialog;
    /**
     * Index order matters: showPayMethodPopup maps index 0 to "ali" and any other index to
     * "wechat".
     */
    ArrayList<String> payMethod = new ArrayList<>();
    /**
     * Set when a pay method is picked and read later in createPayOrderResponse, so it must be
     * written before createPayOrder is called.
     */
    private String currentPayMethod = "";
    /**
     * Order number kept so the WeChat result callback can publish with it.
     */
    private String mOrderNo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_trend);
        ButterKnife.bind(this);

        setTitle("发布动态");
        photoGrid.setRowCount(3);
        // Storage permissions must be granted before the album opens; a denial simply leaves the
        // grid unchanged.
        photoGrid.setOnAddButtonClickedListener(view -> {
            Permissions.of(this).request(getString(R.string.take_photo_get_sdcard_error),
                    new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                    .subscribe(new SafeConsumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            if (granted) {
                                requestTakePhoto();
                            }
                        }
                    });
        });

        photoGrid.setOnPhotoChangedListener(new PhotoGridView.OnPhotoChangedListener() {
            @Override
            public void onPhotoRemoved(Uri path,int index) {
                Log.e("devlog", "**********************onPhotoRemoved:" + index);
                // A negative index removes nothing from the photo list, but the Uri is still
                // dropped from the upload map.
                if(index >= 0){
                    selectedPhotoList.remove(index);
                }
                selectedImagePaths.remove(path);
            }

            @Override
            public void onPhotoAdded(Uri path) {

            }
        });
        mPresenter.getUserAccount();
        mPresenter.getRechargeConfig();

        payMethod.add("支付宝支付");
        payMethod.add("微信支付");


        // The price text only appears from the cached App.unlockPriceBean; otherwise the price is
        // requested from the presenter.
        if(App.unlockPriceBean == null){
            mPresenter.getUnlockPrice();
        }else{
            tvPriceInfo.setText("会员免费，非会员需支付"+App.unlockPriceBean.getDynamic()+"花园币");
        }

        // The result is delivered through a static field on WXPayEntryActivity. Result 0 publishes
        // with mOrderNo from createPayOrderResponse, and any other result does nothing here.
        WXPayEntryActivity.mWXPayCallback = new WXPayEntryActivity.WXPayCallback() {
            @Override
            public void wxPayResult(int result) {
                if(result == 0){
                    T.centerToast("支付成功！");
                    publish(mOrderNo);
                }
            }
        };
    }

    @OnClick(R.id.bt_publish)
    public void onClickPublishTrend(){
        if(TextUtils.isEmpty(Content.getText().toString())){
            T.centerToast("请输入动态内容");
            return;
        }
        // Vip 0 with sex "1" goes to the pay-or-member choice. Vip 1, or sex "0" with realHuman 1,
        // publishes free. Sex "0" without realHuman 1 shows the authentication tip. Any other
        // combination does nothing.
        if(User.get().getStoreLoginInfo().getVip() == 0 && User.get().getStoreLoginInfo().getSex().equals("1")){
            showNotVipChooseTip();
        }else if(User.get().getStoreLoginInfo().getVip() == 1 || (User.get().getStoreLoginInfo().getSex().equals("0") && User.get().getStoreLoginInfo().getRealHuman() == 1)){
            publish("");
        }else if(User.get().getStoreLoginInfo().getSex().equals("0") && User.get().getStoreLoginInfo().getRealHuman() != 1){
            showAuthTip();
        }

    }

    /**
     * An empty order id is used for free publishing and for paying from balance; paid flows pass
     * the order number from the payment.
     */
    private void publish(String currentOrderId) {
        String content = Content.getText().toString();
        // The switches map in opposite ways: a chosen comment switch sends "0", while a chosen
        // hidden switch sends "1".
        String commentEnable = CommentEnable.isChoose()?"0":"1";
        String hidden = Hidden.isChoose()?"1":"0";
        if(selectedImagePaths == null || selectedImagePaths.isEmpty()){
            mPresenter.publishDynamic(commentEnable, content, hidden ,"", currentOrderId);
        }else{
            List<String> paths = new ArrayList<>();
            // The paths come out in the HashMap's iteration order, not the order the photos were
            // picked.
            for(String uri : selectedImagePaths.values()){
                paths.add(uri);

            }
            // A one-element array lets the anonymous listener increment the counter.
            int[] count = {0};
            UploadImageUtils.uploads(paths, new UploadImageUtils.ImagesLoadingListener() {
                @Override
                public void onLoaded(List<String> images) {
                    String img = convert(images);
                    count[0]++;

                    Log.e("devlog", "**********************onLoaded:" + img);
                    // publishDynamic runs only when the callback count equals the number of
                    // selected images. A failed upload only shows a toast, and nothing is
                    // published.
                    if(count[0] == selectedImagePaths.size()){
                        mPresenter.publishDynamic(commentEnable, content, hidden ,img, currentOrderId);
                    }
                }

                @Override
                public void onFailed() {
                    T.centerToast("上传失败");
                }
            });
        }


    }


    public void requestTakePhoto() {
        // The list must not be null, because it is handed to the album as the preselected photos.
        if(selectedPhotoList == null) selectedPhotoList = new ArrayList<>();
        EasyPhotos.createAlbum(PublishTrendActivity.this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setSelectedPhotos(selectedPhotoList)
                .setPuzzleMenu(false)
                .setCount(6)
                .start(new SelectCallback() {
            @Override
            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                // Each result rebuilds the map and the list from scratch, so the album's returned
                // selection replaces any earlier one.
                if(selectedImagePaths == null) selectedImagePaths = new HashMap<>();
                selectedImagePaths.clear();

                if(selectedPhotoList == null){
                    selectedPhotoList = new ArrayList<>();
                }else{
                    selectedPhotoList.clear();
                }
                selectedPhotoList = photos;
                ArrayList<Uri> uris = new ArrayList<>();
                for(Photo p : photos){
                    Log.e("devlog", "**********************requestTakePhoto:" + p.path);
                    uris.add(Uri.parse("file://"+p.path));
                    selectedImagePaths.put(Uri.parse("file://"+p.path), Utils.compressNoLargePhoto(PublishTrendActivity.this,new File(p.path)));
                }
                photoGrid.setAll(uris);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void showEntryPayView() {
        // Without a wallet loaded, this only refetches the account, and the user has to tap again.
        if(mEntity == null){
            mPresenter.getUserAccount();
        }else{
            payDialog = new PayDialog(PublishTrendActivity.this, mEntity,
                new PayDialog.OnPositiveButtonClickListener() {
                    @Override
                    public void onPlayClick() {
                        //动态墙余额支付
                        publish("");
                        payDialog.dismiss();
                    }

                    @Override
                    public void onRechargeClick() {
                        showRechargePop();
                    }
                });
            payDialog.setNeedCoin(App.unlockPriceBean.getDynamic()+"");
            payDialog.setPayReason("发布动态");
            payDialog.show();
        }
    }


    private void showNotVipChooseTip() {
        // The price is needed for the dialog text. If it is not cached yet, this requests it and
        // aborts with a retry toast.
        if(App.unlockPriceBean == null){
            mPresenter.getUnlockPrice();
            T.centerToast("支付失败，请重试");
            return;
        }
        needPayDialog = new NeedPayDialog(PublishTrendActivity.this, new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int t) {
                // Choice 1 opens the coin payment dialog, and choice 2 opens the member center.
                if(t == 1){
                    showEntryPayView();
                    needPayDialog.dismiss();
                }else if(t == 2){
                    showActivity(MemberCenterActivity.class);
                }
            }
        });
        needPayDialog.setTitle("发布动态");
        needPayDialog.setNeedPayText("发布动态花费"+App.unlockPriceBean.getDynamic()+"花币");
        needPayDialog.setUpVipText("成为会员，免费发布动态");
        needPayDialog.show();
    }

    private void showPayMethodPopup(RechargeBean bean){
        MyListPopupView pop = new MyListPopupView(getContext());
        MyListPopupView popupView = pop.setStringData("选择支付方式",payMethod.toArray(new String[payMethod.size()]));
        popupView.setOnSelectListener((index, text) -> {
            currentPayMethod = index==0?"ali":"wechat";

            // Creating the order is the first server step of the pay chain; createPayOrderResponse
            // continues it.
            mPresenter.createPayOrder(bean.getId());
        });
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(popupView).show();
    }

    private void showRechargePop(){
        if(mEntity == null){
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        // An empty or missing recharge list triggers a refetch, and no popup is shown this time.
        if(rechargeBeans == null || rechargeBeans.size() <= 0){
            mPresenter.getRechargeConfig();
        }else{
            RechargePopupView view = new RechargePopupView(PublishTrendActivity.this);
            view.setStringData(rechargeBeans);
            view.setCurrentCoinNum(mEntity.getCurrency());
            view.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // Position indexes rechargeBeans, which must be the same list handed to the
                    // popup by setStringData.
                    showPayMethodPopup(rechargeBeans.get(position));
                }
            });
            view.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {

                }
            });
            new XPopup.Builder(getContext()).isDestroyOnDismiss(true).asCustom(view).show();
            // The coin payment dialog is closed once the recharge popup is up, so the two do not
            // stack.
            if(payDialog != null && payDialog.isShowing()){
                payDialog.dismiss();
            }
        }
    }

    private void showAuthTip(){
        DelelteTipDialog dialog = new DelelteTipDialog(this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                showActivity(AuthenticationCenterActivity.class);
            }
        });
        dialog.setContent("您还未认证，认证之后，免费发布动态");
        dialog.show();
    }

    /**
     * Joins the uploaded image names into one string. Arrays.toString gives "[a.png, b.png]", and
     * the regex strips the brackets and spaces, leaving "a.png,b.png". Any character outside
     * digits, letters, CJK, periods, commas and a few CJK punctuation marks is also removed. For
     * example, "x/1.png" becomes "x1.png". An empty or null collection gives "".
     */
    private String convert(Collection<String> coll){
        if(coll == null || coll.size() == 0 ) return "";
        String str = Arrays.toString(coll.toArray());
        return str.replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+","");
    }

    @Override
    public void complete(int code) {
        Log.e("devlog", "**********************complete:" + code);
        // Code 310 shows a recharge prompt and opens the recharge popup. Every other code is
        // treated as success and closes the screen.
        if(code == 310){
            T.centerToast("余额不足，请充值");
            showRechargePop();
        }else{
            T.centerToast("发布成功");
            finish();
        }
    }



    @Override
    public void dynamicEntryResponse(int position, int code) {

    }

    @Override
    public void deleteDynamicResponse(int position) {

    }

    @Override
    public void praiseDynamicResponse(int position) {

    }

    @Override
    public void sendCommentResponse(CommentInfoBean commentInfoBean, int position, int code) {

    }

    @Override
    public void replyCommentResponse(CommentInfoBean commentInfoBean, int dynamicPosition, int commentPosition, int code) {

    }

    @Override
    public void deleteCommentResponse(int dynamicPosition, int commentPosition, int code) {

    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity entity) {
        mEntity = entity;
    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> rechargeModels) {
        // An empty or null response keeps the previously loaded options.
        if(rechargeModels != null && rechargeModels.size() > 0){
            this.rechargeBeans = rechargeModels;
        }
    }

    @Override
    public void payBaihuaCoinResponse(PayBaihuaCoinResponseBean bean) {
        Log.e("devlog", "**********************payBaihuaCoinResponse:" + bean);
    }

    @Override
    public void createPayOrderResponse(String orderNo) {
        // Stores the order number for the WeChat callback, then asks for the payment info using
        // the method chosen earlier.
        mOrderNo = orderNo;
        mPresenter.getPayOrderInfo(orderNo,currentPayMethod);
    }

    @Override
    public void getPayOrderInfoResponse(String payOrderInfoStr,String type) {
        // Only "ali" goes to Alipay; every other type is treated as a WeChat order JSON.
        if("ali".equals(type)){
            aliPay(payOrderInfoStr);
        }else{
            wxPay(payOrderInfoStr);
        }
    }

    @Override
    public void meetingList(List<MeetingEntity> meetings) {

    }

    @Override
    public void signUpResponse(int position) {

    }

    @Override
    public void addBlackListResponse(String userId) {

    }

    @Override
    public void getBannerListResponse(List<BannerBean> bannerModels) {

    }

    @Override
    public void getExpectationsObjectResponse(List<RewardBean> objectList) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 10005 publishes with an empty order id.
        if(resultCode == 10005){
            publish("");
        }

        // An update event for the logged-in user's id is posted after every activity result,
        // whatever its code. The id is set through a static field on the event class.
        Events.UpdateTargetUserInfoEvent updateTargetUserInfoEvent = new Events.UpdateTargetUserInfoEvent();
        Events.UpdateTargetUserInfoEvent.id = User.get().getStoreLoginInfo().getId();
        EventBus.getDefault().post(updateTargetUserInfoEvent);
    }

    public void aliPay(final String orderInfo) {
        // PayTask.payV2 blocks until the payment finishes, so it runs on a separate thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PublishTrendActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 0;
                try {
                    msg.arg1 = Integer.valueOf(result.get("resultStatus"));
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 0;
                }
                Log.e("devlog", "**********************aliPay result:" + result);
                // Status 9000 is read as success. The out_trade_no inside
                // alipay_trade_app_pay_response becomes the order id for publishing, and other
                // statuses do nothing.
                if(Integer.valueOf(result.get("resultStatus")) == 9000){
                    try {
                        JSONObject jsonObject = new JSONObject(result.get("result")).getJSONObject("alipay_trade_app_pay_response");

                        aliPaySuccess(jsonObject.getString("out_trade_no"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        thread.start();

    }

    private void wxPay(String wxOrderJson) {

        // Each PayReq field is copied from the server's order JSON, except packageValue, which is
        // a fixed string.
        WxPayBean wxPayBean = new Gson().fromJson(wxOrderJson, WxPayBean.class);

        IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.registerApp("YOUR_WX_APP_ID");

        PayReq req = new PayReq();
        req.appId = wxPayBean.getAppid();
        req.partnerId = wxPayBean.getPartnerid();
        req.prepayId = wxPayBean.getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wxPayBean.getNoncestr();
        req.timeStamp = wxPayBean.getTimestamp();
        req.sign = wxPayBean.getSign();

        // The result comes back through WXPayEntryActivity.mWXPayCallback, which was set in
        // onCreate.
        api.sendReq(req);
    }

    @Override
    public void wxPayResult(int result) {
        // Only logs; publishing after a WeChat payment is handled by the callback installed in
        // onCreate.
        Log.e("devlog", "**********************wxPayResult:" + result);
    }

    public void aliPaySuccess(String id){
        // The Alipay result arrives on a worker thread, so the toast and publish are posted to the
        // UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
                publish(id);
            }
        });
    }
}
