/*
 * Lets a user compose and publish a programme: the subject comes from the launching intent, and
 * the user picks a date, a time-of-day slot, a city, a place, expected partners, up to three
 * photos and two switches, then everything is sent through the DynamicPresenter. The publish
 * button branches on the stored login info: VIP or verified accounts publish at once, unverified
 * ones get an authentication prompt, and the vip-0 / sex "1" case gets a pay-or-join dialog. That
 * dialog leads on to a coin payment dialog, a recharge popup and then Alipay or WeChat. Presenter
 * results come back through the DynamicContract.View callbacks, which fill fields such as mEntity,
 * rechargeBeans, expectations and mOrderNo that later clicks read. A confirmed Alipay or WeChat
 * payment calls submitProject with the order number, and complete() either closes the screen or
 * reopens recharge.
 */
package com.zensavex.bhgy.ui.trend;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.common.utils.Utils;
import com.google.gson.Gson;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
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
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.db.model.CommentInfoBean;
import com.zensavex.bhgy.presenter.impl.DynamicContract;
import com.zensavex.bhgy.presenter.impl.DynamicPresenter;
import com.zensavex.bhgy.ui.my.AuthenticationCenterActivity;
import com.zensavex.bhgy.ui.my.CityChoiceActivity;
import com.zensavex.bhgy.ui.park.SearchLocationActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.MyRewardPopupView;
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
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the View half of DynamicContract. Only the publish, expectation, wallet, recharge and
 * pay-order callbacks do work here; the rest of the interface is given empty bodies.
 */
public class PublishShowActivity extends AppBarActivity<DynamicPresenter> implements DynamicContract.View {

    /**
     * Read in submitProject: when on, hiddenMsg is "1", otherwise "0".
     */
    @BindView(R.id.hidden)
    SwitchButton Hidden;

    @BindView(R.id.name_line)
    View nameLine;

    @BindView(R.id.tv_price_info)
    TextView tvPriceInfo;

    /**
     * The mapping is inverted: when switched on, ifComment is sent as "0", otherwise "1".
     */
    @BindView(R.id.commentEnable)
    SwitchButton CommentEnable;
    /**
     * Holds the chosen expectations with brackets and spaces stripped, and is sent unchanged as
     * aim.
     */
    @BindView(R.id.expectation)
    TextView Expectation;
    /**
     * Set to PoiItem.toString() from the location search result, and sent only when the subject is
     * not 连麦.
     */
    private String addressName;//地点名称
    /**
     * Taken from the "city" extra of the location search result, not from the City label that the
     * city picker fills.
     */
    private String cityName;
    @BindView(R.id.bt_publish)
    Button button;

    /**
     * Shows the picked date as yyyy-MM-dd, and is parsed back to preselect the picker when it
     * opens again.
     */
    @BindView(R.id.time)
    TextView time;

    @BindView(R.id.time_select)
    TextView timeSelect;
    @BindView(R.id.address)
    TextView Address;
    @BindView(R.id.city)
    TextView City;

    @BindView(R.id.subject)
    TextView Subject;
    @BindView(R.id.tip_address)
    TextView tipAddress;
    @BindView(R.id.photo_grid)
    PhotoGridView photoGrid;

    private DatePickerDialog dateDialog;
    /**
     * A new picker is built on every tap of the date field, and the select listener dismisses it
     * through this field.
     */
    private TimePickerView pvTime;
    /**
     * Built once and kept (isDestroyOnDismiss false), so the popup keeps its selection state
     * between openings.
     */
    private BasePopupView xPopup;
    /**
     * Kept as a field so that dismissing the recharge popup can show this same pay dialog again.
     */
    private PayDialog payDialog;
    private NeedPayDialog needPayDialog;
    private TimePickerDialog timeDialog ;
    /**
     * Stays null until getUserAccountSuccess arrives, and the pay and recharge paths only request
     * it while it is null.
     */
    private UserWalletEntity mEntity = null;
    /**
     * Only ever replaced by a non-empty list, so a later empty reply keeps the previous config.
     */
    private List<RechargeBean> rechargeBeans = null;
    private List<RewardBean> expectations;
    /**
     * Holds one of the slot labels from showChooseTimePopup; submitProject refuses to publish
     * while it is empty.
     */
    String timeStr;
    /**
     * Set only by the date picker as yyyy-MM-dd, and is also required by submitProject.
     */
    String dateStr;
    /**
     * Filled by the meetingList callback and read by showProjectPopup.
     */
    List<String> meetingList = new ArrayList<>();
    /**
     * The order matters: in showPayMethodPopup, position 0 becomes "ali" and any other position
     * becomes "wechat".
     */
    ArrayList<String> payMethod = new ArrayList<>();//支付方式
    /**
     * Chosen before createPayOrder is called, and forwarded to getPayOrderInfo once the order
     * number comes back.
     */
    private String currentPayMethod = "";
    /**
     * Kept so the static WeChat callback set in onCreate can publish with the same order number.
     */
    private String mOrderNo;//支付订单号

    private HashMap<Uri, String> selectedImagePaths;
    /**
     * Handed back to the album so earlier picks start preselected, and kept in step with the grid
     * when a photo is removed.
     */
    private ArrayList<Photo> selectedPhotoList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_show);
        ButterKnife.bind(this);
        setTitle("发布节目");
        // A "连麦" subject hides the place views here, and in submitProject it also makes the place
        // optional and blanks the place and city.
        String subject = getIntent().getStringExtra("subject");

        if ("连麦".equals(subject)) {
            tipAddress.setVisibility(View.GONE);
            Address.setVisibility(View.GONE);
            nameLine.setVisibility(View.GONE);
        }
        Subject.setText(subject);

        photoGrid.setRowCount(3);

        // Opens the album only after the storage permission is granted; a denial simply does
        // nothing.
        photoGrid.setOnAddButtonClickedListener(view -> Permissions.of(PublishShowActivity.this)
                .request(getString(R.string.take_photo_get_sdcard_error),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean hasPermission) {
                        if (hasPermission) {
                            requestTakePhoto();
                        }
                    }
                }));


        photoGrid.setOnPhotoChangedListener(new PhotoGridView.OnPhotoChangedListener() {
            @Override
            public void onPhotoAdded(Uri pathUri) {
            }

            @Override
            public void onPhotoRemoved(Uri pathUri, int index) {
                Log.e("kzg", "**********************onPhotoRemoved:" + index);

                // A negative index skips the list removal, but the map entry is still removed by
                // its Uri.
                if (index >= 0) {
                    selectedPhotoList.remove(index);
                }
                selectedImagePaths.remove(pathUri);


            }
        });


        // The list is built in this order, so that position 0 is Alipay and position 1 is WeChat.
        payMethod.add("支付宝支付");
        payMethod.add("微信支付");


        // Expectations are fetched early so the first tap on the field can already show the popup.
        mPresenter.getExpectationsObject();

        // The unlock price is cached in App; it is fetched only if missing, and is otherwise shown
        // right away.
        if (App.unlockPriceBean == null) {
            mPresenter.getUnlockPrice();
        } else {
            tvPriceInfo.setText("会员免费，非会员需支付" + App.unlockPriceBean.getDynamic() + "花园币");
        }


        // The static callback is replaced each time this screen is created; only result code 0
        // leads to publishing with mOrderNo.
        WXPayEntryActivity.mWXPayCallback = new WXPayEntryActivity.WXPayCallback() {
            @Override
            public void wxPayResult(int code) {
                if (code == 0) {
                    T.centerToast("支付成功！");
                    submitProject(mOrderNo);
                }
            }
        };

    }

    /**
     * Opens the EasyPhotos album with a limit of three photos. On a result, both photo collections
     * and the grid are rebuilt from the returned list, while cancelling leaves them as they were.
     */
    public void requestTakePhoto() {
        if (selectedPhotoList == null) {
            selectedPhotoList = new ArrayList<>();
        }


        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setSelectedPhotos(selectedPhotoList)
                .setPuzzleMenu(false)
                .setCount(3)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {


                        if (selectedImagePaths == null) {
                            selectedImagePaths = new HashMap<>();
                        }
                        // The map is cleared so that photos deselected in the album do not stay in
                        // the upload set.
                        selectedImagePaths.clear();

                        if (selectedPhotoList == null) {
                            selectedPhotoList = new ArrayList<>();
                        } else {
                            selectedPhotoList.clear();
                        }

                        // After the old list is cleared, the field is pointed at the returned
                        // list, which then becomes the next preselection.
                        selectedPhotoList = photos;


                        ArrayList<Uri> tmpList = new ArrayList<>();
                        for (Photo photo : photos) {
                            Log.e("kzg", "**********************requestTakePhoto:" + photo.path);
                            tmpList.add(Uri.parse("file://" + photo.path));

                            selectedImagePaths.put(Uri.parse("file://" + photo.path),
                                    Utils.compressNoLargePhoto(PublishShowActivity.this, new File(photo.path)));
                        }
                        photoGrid.setAll(tmpList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });

    }

    /**
     * Single click handler for the seven bound views, dispatched by view id.
     */
    @OnClick({R.id.address, R.id.subject, R.id.time_select, R.id.bt_publish, R.id.city, R.id.expectation, R.id.time})
    public void onViewPublishClicked(View view) {
        switch (view.getId()) {
            case R.id.address: {
                // The location search starts only after both location permissions are granted; its
                // result is handled in onActivityResult under request code 10002.
                Permissions.of(PublishShowActivity.this)
                        .request(getString(R.string.location),
                                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION})
                        .subscribe(new SafeConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean hasPermission) {
                                if (hasPermission) {
                                    showActivityForResult(SearchLocationActivity.class, 10002);
                                } else {
                                    T.showShort("权限申请失败");
                                }
                            }
                        });

            } break;
            case R.id.city: {// 城市
                // Passes the current city text so the chooser can preselect it, and the chosen
                // name returns under request code 10001.
                Bundle bundle = new Bundle();
                bundle.putString("city", City.getText().toString().trim());
                bundle.putString("type", "xxxxx");
                showActivityForResult(CityChoiceActivity.class, bundle, 10001);
            }
            break;
            case R.id.time: {
                // The date defaults to today. If the label holds three dash-separated parts Y-M-D,
                // the picker starts there with month M-1, because Calendar months count from 0, so
                // a month of 3 becomes index 2.
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                if (!TextUtils.isEmpty(time.getText())) {
                    String[] split = ((String) time.getText()).split("-");
                    if (split != null && split.length == 3) {
                        selectedDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                    }
                }
                startDate.set(1900, 0, 1);
                endDate.set(2200, 11, 31);


                // Shows only the year, month and day wheels; a selection writes both dateStr and
                // the label.
                pvTime = new TimePickerBuilder(PublishShowActivity.this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        dateStr = TimeUtils.getStringTimeFromDate(date, "yyyy-MM-dd");
                        time.setText(dateStr);
                        pvTime.dismiss();
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                // Restyles the picker dialog as a full-width sheet at the bottom of the screen
                // with a slide animation and a light dim.
                Dialog mDialog = pvTime.getDialog();
                if (mDialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvTime.getDialogContainerLayout().setLayoutParams(params);

                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        dialogWindow.setDimAmount(0.3f);
                    }
                }
                pvTime.show();

            }
            break;

            case R.id.expectation:
                // If expectations have not loaded yet, the tap only fetches them, and the user has
                // to tap again to see the popup.
                if (expectations != null && expectations.size() > 0) {
                    showExpectationsPopup();
                } else {
                    mPresenter.getExpectationsObject();
                }
                break;
            case R.id.time_select:
                showChooseTimePopup();
                break;

            case R.id.bt_publish:
                // Branches on the login info: vip 0 with sex "1" must pay; vip 1, or sex "0" with
                // realHuman 1, publishes free; sex "0" with realHuman not 1 is asked to verify.
                // Any other combination does nothing.
                if (User.get().getStoreLoginInfo().getVip() == 0 && User.get().getStoreLoginInfo().getSex().equals("1")) {//普通会员

                    showNotVipChooseTip();
                } else if (User.get().getStoreLoginInfo().getVip() == 1
                        || (User.get().getStoreLoginInfo().getSex().equals("0") && User.get().getStoreLoginInfo().getRealHuman() == 1)) {//vip会员或已认证
                    submitProject("");
                } else if (User.get().getStoreLoginInfo().getSex().equals("0") && User.get().getStoreLoginInfo().getRealHuman() != 1) {//需要认证

                    showAuthTip();
                }
                break;
        }
    }


    /**
     * Validates the form and publishes. orderNo is empty on the free and coin paths, and carries
     * the order number after an Alipay or WeChat payment.
     */
    private void submitProject(String orderNo) {

        String subject = Subject.getText().toString().trim();

        // The place is required unless the subject is 连麦.
        if (TextUtils.isEmpty(Address.getText()) && !"连麦".equals(subject)) {
            T.centerToast("请选择地点");
            return;
        }
        if (TextUtils.isEmpty(Subject.getText())) {
            T.centerToast("请选择主题");
            return;
        }
        if(TextUtils.isEmpty(dateStr)) {
            T.centerToast("请选择日期");
            return;
        }
        if(TextUtils.isEmpty(timeStr)) {
            T.centerToast("请选择时间");
            return;
        }


        // Only the day is sent as a timestamp at midnight; the chosen slot travels separately as
        // timeStr.
        String meetingTime = dateStr + " 00:00:00";

        String addressName = "连麦".equals(subject) ? "" :   this.addressName;
        String cityName = "连麦".equals(subject) ? "" :   this.cityName;
        String ifComment = CommentEnable.isChoose() ? "0" : "1";
        String aim = Expectation.getText().toString();
        String hiddenMsg = Hidden.isChoose() ? "1" : "0";


        if (selectedImagePaths != null && !selectedImagePaths.isEmpty()) {

            List<String> localPaths = new ArrayList<>();
            for (String localPath : selectedImagePaths.values()) {
                localPaths.add(localPath);
            }

            // A one-element array serves as a mutable counter that the anonymous listener can
            // change.
            int[] index = new int[1];
            // Uploads the compressed files. The counter counts onLoaded calls, and
            // publishProgramme runs on the call whose count equals the number of selected images,
            // with the returned URLs joined by convert.
            UploadImageUtils.uploads(localPaths, new UploadImageUtils.ImagesLoadingListener() {
                @Override
                public void onLoaded(List<String> urlPaths) {
                    String icon = convert(urlPaths);

                    index[0]++;
                    if (index[0] == selectedImagePaths.size()) {
                        mPresenter.publishProgramme(addressName, cityName, ifComment, aim, hiddenMsg, icon, meetingTime,subject,orderNo,timeStr);
                    }
                }

                @Override
                public void onFailed() {
                    // An upload failure only shows a toast, and nothing is published.
                    T.centerToast("上传失败");
                }
            });
        } else {
            // When no photos are selected, the programme is published with an empty icon.
            mPresenter.publishProgramme(addressName, cityName, ifComment, aim, hiddenMsg, "", meetingTime,subject,orderNo,timeStr);
        }

    }

    /**
     * Offers two choices for an account that must pay. Index 1 opens the coin payment dialog and
     * closes this dialog, and index 2 opens the member centre.
     */
    private void showNotVipChooseTip() {//普通会员

        // Without a cached price the dialog cannot show a cost, so the price is fetched again and
        // the user is asked to retry.
        if (App.unlockPriceBean == null) {
            mPresenter.getUnlockPrice();
            T.centerToast("支付失败，请重试");
            return;
        }

        needPayDialog = new NeedPayDialog(PublishShowActivity.this, new NeedPayDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(int index) {
                if (index == 1) {
                    showEntryPayView();
                    needPayDialog.dismiss();
                } else if (index == 2) {
                    showActivity(MemberCenterActivity.class);
                }
            }
        });
        needPayDialog.setTitle("发布节目");
        needPayDialog.setNeedPayText("发布节目花费" + App.unlockPriceBean.getDynamic() + "花币");
        needPayDialog.setUpVipText("成为会员，免费发布动态");

        needPayDialog.show();
    }


    /**
     * The first call only requests the wallet, and the dialog appears on a later tap once mEntity
     * is set. Confirming publishes with an empty order number, and a 310 reply in complete() then
     * leads to recharge.
     */
    private void showEntryPayView() {
        if (mEntity == null) {
            mPresenter.getUserAccount();
        } else {
            payDialog = new PayDialog(PublishShowActivity.this, mEntity, new PayDialog.OnPositiveButtonClickListener() {
                @Override
                public void onPlayClick() {
                    submitProject("");
                    payDialog.dismiss();
                }

                @Override
                public void onRechargeClick() {
                    showRechargePop();
                }
            });
            // Reads App.unlockPriceBean without a null check; the only caller returns early while
            // it is null.
            payDialog.setNeedCoin("" + App.unlockPriceBean.getDynamic());
            payDialog.setPayReason("发布动态");
            payDialog.show();
        }
    }

    /**
     * Needs both the wallet, to show the current coin count, and the recharge config. If either is
     * missing, it requests that data and returns without showing anything.
     */
    private void showRechargePop() {
        if (mEntity == null) {
            mPresenter.getUserAccount();
            T.centerToast("网络不稳定，请重试");
            return;
        }
        if (rechargeBeans != null && rechargeBeans.size() > 0) {
            RechargePopupView rechargePopupView = new RechargePopupView(this);
            rechargePopupView.setStringData(rechargeBeans);
            rechargePopupView.setCurrentCoinNum(mEntity.getCurrency());
            rechargePopupView.setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    // Picking a package moves on to choosing a pay method for that package.
                    showPayMethodPopup(rechargeBeans.get(position));
                }
            });

            // Brings the pay dialog back when the recharge popup closes, so the user can retry the
            // coin payment.
            rechargePopupView.setOnDismissListener(new RechargePopupView.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (payDialog != null && !payDialog.isShowing()) {
                        payDialog.show();
                    }
                }
            });
            new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(true)
                    .asCustom(rechargePopupView).show();
            // The pay dialog is hidden while the recharge popup is open.
            if (payDialog != null && payDialog.isShowing()) {
                payDialog.dismiss();
            }
        } else {
            mPresenter.getRechargeConfig();
        }
    }

    /**
     * Lists the subjects collected in meetingList, and a pick writes the chosen name into the
     * subject label.
     */
    private void showProjectPopup() {

        MyListPopupView popupView = new MyListPopupView(getContext())
                .setStringData("选择主题", meetingList.toArray(new String[meetingList.size()]))
                .setOnSelectListener((pos, name) -> {
                    Subject.setText(name);
                });

        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(popupView)
                .show();
    }

    private void showExpectationsPopup() {
        if (xPopup == null) {
            MyRewardPopupView myRewardPopupView = new MyRewardPopupView(getContext()).setStringData(expectations).setOnSelectListener(selectedRewards -> {
                // The list text is stripped of brackets and spaces but keeps commas, so a
                // selection of A and B shows as "A,B".
                Expectation.setText(Arrays.toString(selectedRewards.toArray()).replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5.，,。？“”]+", ""));
            });
            myRewardPopupView.setTitle("期望对象");
            myRewardPopupView.setOverNumTip("最多只能选择4种期望对象");
            xPopup = new XPopup
                    .Builder(getContext())
                    .isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(myRewardPopupView);
        }

        xPopup.show();
    }

    /**
     * The label the user picks, such as 下午, is stored as timeStr and later sent unchanged.
     */
    private void showChooseTimePopup() {
        String[] time = new String[]{"凌晨", "上午", "中午", "下午", "晚上", "通宵", "一整天"};
        MyListPopupView popupView =
                new MyListPopupView(getContext())
                        .setStringData("选择时间", time)
                        .setOnSelectListener((pos, name) -> {
                            timeStr = name;
                            timeSelect.setText(timeStr);
                        });

        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(popupView)
                .show();
    }


    /**
     * Records the pay method and creates an order for the recharge package. The flow then
     * continues in createPayOrderResponse, then getPayOrderInfoResponse, then aliPay or wxPay.
     */
    private void showPayMethodPopup(RechargeBean rechargeBean) {
        MyListPopupView myListPopupView = new MyListPopupView(getContext())
                .setStringData("选择支付方式", payMethod.toArray(new String[payMethod.size()]))
                .setOnSelectListener((pos, name) -> {
                    currentPayMethod = pos == 0 ? "ali" : "wechat";
                    mPresenter.createPayOrder(rechargeBean.getId());
                });

        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true)
                .moveUpToKeyboard(false)
                .asCustom(myListPopupView)
                .show();
    }


    /**
     * The positive button opens the authentication centre; the dialog does not publish anything.
     */
    private void showAuthTip() {//需要认证
        DelelteTipDialog delelteTipDialog = new DelelteTipDialog(PublishShowActivity.this, new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                showActivity(AuthenticationCenterActivity.class);
            }
        });
        delelteTipDialog.setContent("您还未认证，认证之后，免费发布节目");
        delelteTipDialog.setButtonText("去认证");
        delelteTipDialog.show();

    }


    @Override
    public void complete(int code) {
        // 310 means insufficient balance. Every other code is treated as success and closes the
        // screen.
        if (code == 310) {//余额不足
            T.centerToast("余额不足，请充值");
            showRechargePop();
        } else {
            T.centerToast("发布成功");
            finish();
        }
    }

    /**
     * Returns an empty string for null or empty input. Otherwise it keeps only letters, digits,
     * CJK characters, periods, commas and a few other marks from Arrays.toString, so [a, b]
     * becomes a,b.
     */
    private String convert(Collection<String> paths) {
        if (paths == null || paths.size() == 0) {
            return "";
        }

        String str = Arrays.toString(paths.toArray()).replaceAll("[^0-9a-zA-Z\\u4e00-\\u9fa5.，,。？“”]+", "");

        return str;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data skips both request branches, but the 10005 check below still runs.
        if (data != null) {
            // The city result is accepted whatever its result code is.
            if (requestCode == 10001) {
                Bundle mExtras = data.getExtras();
                String name = (String) mExtras.get("city");
                City.setText(name);
            } else if(requestCode == 10002 && resultCode == 10002) {
                PoiItem item = data.getExtras().getParcelable("location_poi");
                if(item != null) {
                    cityName = data.getExtras().getString("city");
                    addressName = item.toString();
                    Address.setText(cityName + "." + addressName);
                }
            }
        }
        // Result code 10005 from any request publishes on the free path. It also posts an update
        // event after setting the static id field to the current user.
        if (resultCode == 10005) {
            submitProject("");
            Events.UpdateTargetUserInfoEvent event = new Events.UpdateTargetUserInfoEvent();
            Events.UpdateTargetUserInfoEvent.id = User.get().getStoreLoginInfo().getId();
            EventBus.getDefault().post(event);
        }

    }

    @Override
    public void meetingList(List<MeetingEntity> meetingEntities) {
        // Names are appended without clearing, so repeated callbacks accumulate duplicate entries.
        if (!meetingEntities.isEmpty()) {
            for (int i = 0; i < meetingEntities.size(); i++) {
                MeetingEntity bean = meetingEntities.get(i);
                meetingList.add(bean.getName());
            }
        }
    }

    @Override
    public void getUserAccountSuccess(UserWalletEntity entity) {
        mEntity = entity;
    }

    @Override
    public void getRechargeCnfigResponse(List<RechargeBean> configBeans) {
        if (configBeans != null && configBeans.size() > 0) {
            rechargeBeans = configBeans;
        }
    }

    @Override
    public void getExpectationsObjectResponse(List<RewardBean> expectationBeans) {
        // Stored as-is, even if null; the expectation click checks for null and empty before use.
        expectations = expectationBeans;
    }


    @Override
    public void createPayOrderResponse(String orderNo) {
        mOrderNo = orderNo;
        mPresenter.getPayOrderInfo(mOrderNo, currentPayMethod);
    }

    @Override
    public void getPayOrderInfoResponse(String payInfo, String payType) {

        // Any payType other than "ali" goes to WeChat.
        if ("ali".equals(payType)) {
            aliPay(payInfo);
        } else {
            wxPay(payInfo);
        }
    }

    /**
     * PayTask.payV2 blocks, so it runs on a new thread. On resultStatus 9000, the out_trade_no
     * inside alipay_trade_app_pay_response is handed to aliPaySuccess.
     */
    public void aliPay(final String orderInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PublishShowActivity.this);
                Map result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = 0;
                try {
                    msg.arg1 = Integer.valueOf((String) result.get("resultStatus")).intValue();
                    msg.obj = result;
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.arg1 = 0;
                }
                Log.e("kzg", "**********************aliPay result:" + result);


                if (Integer.valueOf((String) result.get("resultStatus")).intValue() == 9000) {
                    try {
                        // The order number used for publishing comes from the Alipay response, not
                        // from mOrderNo.
                        JSONObject jsonObject = new JSONObject((String) result.get("result")).getJSONObject("alipay_trade_app_pay_response");
                        aliPaySuccess(jsonObject.getString("out_trade_no"));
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
     * Builds the WeChat PayReq from the server's JSON and sends it. The outcome arrives later
     * through the WXPayEntryActivity callback set in onCreate.
     */
    private void wxPay(String json) {
        Gson gson = new Gson();
        final WxPayBean wxPayBean = gson.fromJson(json, WxPayBean.class);

        IWXAPI api = WXAPIFactory.createWXAPI(PublishShowActivity.this, "WX_APP_ID_PLACEHOLDER");
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId = wxPayBean.getPrepayid();
        // "Sign=WXPay" is the fixed package value that the WeChat SDK expects for app payments.
        request.packageValue = "Sign=WXPay";
        request.nonceStr = wxPayBean.getNoncestr();
        request.timeStamp = wxPayBean.getTimestamp();
        request.sign = wxPayBean.getSign();
        api.sendReq(request);
    }

    /**
     * Called from the Alipay thread, so the toast and the publish are moved onto the UI thread.
     */
    public void aliPaySuccess(String orderNo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                T.centerToast("支付成功");
                submitProject(orderNo);
            }
        });
    }

    /**
     * This callback and those that follow have empty bodies; this screen ignores these contract
     * results.
     */
    @Override
    public void getBannerListResponse(List<BannerBean> bannerBeans) {
        
    }

    @Override
    public void addBlackListResponse(String userId) {
        
    }

    @Override
    public void deleteCommentResponse(int dynamicPosition, int commentPosition, int code) {
        
    }

    @Override
    public void deleteDynamicResponse(int position) {
        
    }

    @Override
    public void dynamicEntryResponse(int position, int code) {
        
    }

    @Override
    public void payBaihuaCoinResponse(PayBaihuaCoinResponseBean result) {

    }

    @Override
    public void praiseDynamicResponse(int position) {
        
    }

    @Override
    public void replyCommentResponse(CommentInfoBean commentInfoBean, int dynamicPosition, int commentPosition, int code) {
        
    }

    @Override
    public void sendCommentResponse(CommentInfoBean commentInfoBean, int position, int code) {

    }

    @Override
    public void signUpResponse(int position) {

    }
}
