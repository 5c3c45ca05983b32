/*
 * Collects a newly registered user's profile and submits it. Child activities, the date picker and
 * popups each write one value into a shared CompleteMaterialEntity and show it in a text view. The
 * nickname, WeChat id and self-introduction are read from their inputs only when commit is
 * pressed. The avatar takes a longer path: a permission request, a single photo pick, compression,
 * an upload, and then the presenter's updateAvatar call, whose answer arrives in showUpdateAvatar.
 * Commit checks each required value in a fixed order and hands the entity to the presenter, whose
 * success callback opens the main screen; the toolbar arrow logs out, and back first asks for
 * confirmation.
 */
package com.zensavex.bhgy.ui.register;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flqy.baselibrary.utils.GlideHelper;
import com.flqy.baselibrary.utils.T;
import com.flqy.baselibrary.utils.Utils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.entity.CompleteMaterialEntity;
import com.zensavex.bhgy.api.entity.RewardBean;
import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.presenter.impl.CompleteMaterialContract;
import com.zensavex.bhgy.presenter.impl.CompleteMaterialPresenter;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.login.LoginIndexActivity;
import com.zensavex.bhgy.ui.my.CityChoiceActivity;
import com.zensavex.bhgy.ui.my.JobChoiceActivity;
import com.zensavex.bhgy.widget.HeightPopupView;
import com.zensavex.bhgy.widget.MyRewardPopupView;
import com.zensavex.bhgy.widget.WeightPopupView;
import com.zensavex.bhgy.widget.dialog.CommontTipDialog2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CompleteMaterialActivity extends AppBarActivity<CompleteMaterialPresenter> implements CompleteMaterialContract.View {

    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.nikeName)
    EditText nikeName;
    @BindView(R.id.city)
    TextView city;
    @BindView(R.id.citySetLayout)
    FrameLayout citySetLayout;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.birthLayout)
    FrameLayout birthLayout;
    @BindView(R.id.jon)
    TextView jobText;
    @BindView(R.id.jobLayout)
    FrameLayout jobLayout;
    @BindView(R.id.aihao)
    TextView aihao;
    @BindView(R.id.aihaoLayout)
    FrameLayout aihaoLayout;
    @BindView(R.id.high)
    TextView high;
    @BindView(R.id.highLayout)
    FrameLayout highLayout;
    @BindView(R.id.height)
    TextView height;
    @BindView(R.id.heightLayout)
    FrameLayout heightLayout;
    @BindView(R.id.introdus)
    EditText introdus;
    private DatePickerDialog dialog;
    private TimePickerView pvTime;
    /**
     * Holds the profile as the user picks values; the commit branch checks it and passes it to
     * updateinfo.
     */
    private CompleteMaterialEntity completeMaterialEntity;
    ArrayList<Uri> photoUris = new ArrayList<>();
    /**
     * Cached hobby options from the presenter; the hobby tap uses its emptiness to choose between
     * fetching and showing the popup.
     */
    List<RewardBean> list = new ArrayList<>();
    private List<RewardBean> expectations;
    /**
     * Created on first use and kept, so later taps show the same popup instead of rebuilding it.
     */
    private BasePopupView heightPop;
    private BasePopupView weightPop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_material);
        ButterKnife.bind(this);
        setTitle("完善资料");
        // Must exist before any picker, child-activity or upload callback runs, since they all
        // write into it.
        completeMaterialEntity = new CompleteMaterialEntity();

    }

    @Override
    protected void onNavigationViewClick() {
        Log.e("kzg", "**********************onNavigationViewClick");

        // Clears the session with loginOut before switching to the login screen.
        User.get().loginOut();
        skipActivity(LoginIndexActivity.class);
    }

    public void requestTakePhoto() {
        // Opens the album with a limit of one photo; the chosen file is compressed and uploaded,
        // and the returned image id goes to the presenter.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Index 0 is the only entry because setCount(1) caps the selection; the
                        // compressed copy, not the original, is uploaded.
                        File file = Utils.compressNoLargePhoto(CompleteMaterialActivity.this, new File(photos.get(0).path));
                        UploadImageUtils.upload(file, new UploadImageUtils.ImageLoadingListener() {
                            @Override
                            public void onLoaded(String imageId, String localPath) {
                                Log.e("kzg", "**********************onLoaded:" + imageId);
                                // Only the id goes to the presenter here; the entity's head stays
                                // empty until showUpdateAvatar runs, and commit refuses to proceed
                                // until then.
                                mPresenter.updateAvatar(imageId);
                            }

                            @Override
                            public void onFailed() {
                                T.showShort("头像上传失败");
                            }

                        }, "");
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    @OnClick(R.id.head)
    public void onViewClicked() {
        // Storage read and write permission must be granted before the album opens; a refusal only
        // shows a toast.
        Permissions.of(this)
                .request(getString(R.string.take_photo_get_sdcard_error),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            requestTakePhoto();
                        } else {
                            T.showShort("权限申请失败");
                        }
                    }
                });

    }

    /**
     * Dispatches the picker rows and the commit button by view id; the avatar image has its own
     * no-argument handler.
     */
    @OnClick({R.id.citySetLayout, R.id.birthLayout, R.id.jobLayout, R.id.aihaoLayout, R.id.highLayout, R.id.heightLayout,R.id.commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.citySetLayout:
                Bundle bundle = new Bundle();
                bundle.putString("city", city.getText().toString().trim());
                // Passes the current city text to the chooser; its answer returns under request
                // code 10001 in onActivityResult.
                showActivityForResult(CityChoiceActivity.class, bundle, 10001);
                break;
            case R.id.birthLayout:
                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();
                // Seeds the picker from the shown date when it splits into exactly three
                // dash-separated parts; for 1990-05-20 the month becomes 4 because Calendar months
                // start at 0. Otherwise the picker starts at today.
                if (!TextUtils.isEmpty(birthday.getText())) {
                    String[] split = ((String) birthday.getText()).split("-");
                    if (split != null && split.length == 3) {
                        selectedDate.set(Integer.parseInt(split[0]), Integer.parseInt(split[1]) - 1, Integer.parseInt(split[2]));
                    }
                }
                // The allowed range is 1 January 1900 to 31 December 2200, month 11 being
                // December.
                startDate.set(1900, 0, 1);
                endDate.set(2200, 11, 31);
                // A new picker is built on every tap, so it always starts from the latest birthday
                // text.
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = TimeUtils.getStringTimeFromDate(date, "yyyy-MM-dd");
                        Log.e("kzg", "**********************onTimeSelect:" + time);
                        birthday.setText(time);
                        // The label and the entity both get the same yyyy-MM-dd string, so the
                        // displayed and the submitted value match.
                        completeMaterialEntity.setBirthday(time);
                        pvTime.dismiss();
                    }
                })
                        //年月日时分秒 的显示与否，不设置则默认全部显示
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setOutSideCancelable(true)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                // In dialog mode the picker lives in a Dialog; these steps stretch its content to
                // full width and anchor it to the bottom with a slide animation and a light dim.
                // They are skipped when there is no dialog or no window.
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
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        dialogWindow.setDimAmount(0.3f);
                    }
                }

                pvTime.show();
                break;
            case R.id.jobLayout:
                // The chosen job comes back under request code 10002.
                showActivityForResult(JobChoiceActivity.class, 10002);
                break;
            case R.id.aihaoLayout:
                // The first tap only requests the options; showHobby stores them without opening
                // anything, so the popup appears on a later tap once the list holds entries.
                if (list.isEmpty()) {
                    mPresenter.hobbyfindall();
                } else {
                    showHobbyPopup();
                }
                break;
            case R.id.highLayout:
                showHeight();
                break;
            case R.id.heightLayout:
                showWeight();
                break;
            case R.id.commit:
                // Checks run in on-screen order and stop at the first missing value with a toast,
                // so updateinfo is called only when all ten values are present. The three text
                // inputs are trimmed and copied into the entity here; the picker values were
                // stored when chosen.
                if (completeMaterialEntity.getHead()==null||completeMaterialEntity.getHead().isEmpty()){
                    T.showShort("请点击上传头像");
                    return;
                }
                String nickname = nikeName.getText().toString().trim();
                if (nickname.isEmpty()){
                    T.showShort("请设置昵称");
                    return;
                }
                completeMaterialEntity.setNickName(nickname);
                if (completeMaterialEntity.getCities()==null||completeMaterialEntity.getCities().isEmpty()){
                    T.showShort("请选择常驻城市");
                    return;
                }
                if (completeMaterialEntity.getBirthday()==null||completeMaterialEntity.getBirthday().isEmpty()){
                    T.showShort("请选择生日");
                    return;
                }
                if (completeMaterialEntity.getProfession()==null||completeMaterialEntity.getProfession().isEmpty()){
                    T.showShort("请选择职业");
                    return;
                }
                if (completeMaterialEntity.getHobbies()==null||completeMaterialEntity.getHobbies().isEmpty()){
                    T.showShort("请选择日常爱好");
                    return;
                }
                String wechat = weixin.getText().toString().trim();
                if (wechat.isEmpty()){
                    T.showShort("请填写微信号");
                    return;
                }
                completeMaterialEntity.setWeixin(wechat);
                if (completeMaterialEntity.getHeight()==null||completeMaterialEntity.getHeight().isEmpty()){
                    T.showShort("请选择身高");
                    return;
                }
                if (completeMaterialEntity.getWeight()==null||completeMaterialEntity.getWeight().isEmpty()){
                    T.showShort("请选择体重");
                    return;
                }

                String memo = introdus.getText().toString().trim();
                if (memo.isEmpty()){
                    T.showShort("请介绍一下你自己");
                    return;
                }
                completeMaterialEntity.setMemo(memo);
                // Success arrives in showUpdataUserInfo, which moves to the main screen.
                mPresenter.updateinfo(completeMaterialEntity);


        }
    }

    @BindView(R.id.tv_weixin_title1)
    TextView tvWeixinTitle1;
    @BindView(R.id.tv_weixin_title2)
    TextView tvWeixinTitle2;
    @BindView(R.id.weixin)
    EditText weixin;
    @BindView(R.id.weixinLayout)
    FrameLayout flWeixin;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts whenever data is present, whatever the result code; each branch reads its extra and
        // updates both the label and the entity.
        if (data!=null){
            if (requestCode == 10001) {
                String city = (String) data.getExtras().get("city");
                this.city.setText(city);
                completeMaterialEntity.setCities(city);
            }
            if (requestCode == 10002) {
                String job = (String) data.getExtras().get("job");
                this.jobText.setText(job);
                completeMaterialEntity.setProfession(job);
            }
        }

    }

    private BasePopupView xPopup;

    private void showHobbyPopup() {

        // Built once with isDestroyOnDismiss(false) and reused on later taps.
        if (xPopup == null) {
            MyRewardPopupView hobbyPopupView = new MyRewardPopupView(getContext())
                    .setStringData(list)
                    .setOnSelectListener(hobbies -> {
                        // Flattens the selection into text. If the items print as 跑步 and 游泳,
                        // Arrays.toString gives "[跑步, 游泳]". The regex then drops each run of
                        // characters outside digits, Latin letters, the CJK range and the listed
                        // punctuation, so the brackets and the space go and "跑步,游泳" remains. The
                        // entity stores this same text.
                        aihao.setText(Arrays.toString(hobbies.toArray()).replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+", ""));
                        completeMaterialEntity.setHobbies(aihao.getText().toString());
                    });
            xPopup = new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(hobbyPopupView);
        }

        xPopup.show();

    }
    private void showHeight() {

        if (heightPop == null) {
            HeightPopupView powerEnum = new HeightPopupView(getContext())
                    .setOnSelectListener(data -> {
                        // The label gets a cm suffix, while the entity gets the number as
                        // formatted by getPrettyNumber.
                        high.setText(data + "cm");
                        completeMaterialEntity.setHeight(com.zensavex.bhgy.common.utils.Utils.getPrettyNumber(data));
                    });
            heightPop = new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(powerEnum);
        }
        heightPop.show();

    }

    private void showWeight() {

        if (weightPop == null) {
            WeightPopupView powerEnum = new WeightPopupView(getContext())
                    .setOnSelectListener(data -> {
                        // The weight is shown in the view named height, with a kg suffix.
                        height.setText(data + "kg");
                        completeMaterialEntity.setWeight(com.zensavex.bhgy.common.utils.Utils.getPrettyNumber(data));

                    });
            weightPop = new XPopup.Builder(getContext())
                    .isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(powerEnum);
        }
        weightPop.show();
    }


    private void showExpectationsPopup() {
    }

    @Override
    public void getUpdateInfoNumResponse(int num) {
    }

    @Override
    public void showHobby(List<RewardBean> list) {
        // Appends to the cached options that the hobby tap checks.
        this.list.addAll(list);
    }

    @Override
    public void showUpdataUserInfo() {
        skipActivity(MainActivity.class);
    }

    @Override
    public void showUpdateAvatar(String url) {
        // Storing the returned path as head satisfies the first commit check; the image is loaded
        // from ApiConstants.IMAGE_URL plus that path, with placeholder and error images.
        completeMaterialEntity.setHead(url);
        GlideHelper.loadRoundImage(head, ApiConstants.IMAGE_URL + url,
                R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error);
    }

    @Override
    public void getExpectationsObjectResponse(List<RewardBean> objects) {
        expectations = objects;
    }
    @Override
    public void onBackPressed() {
        Log.e("kzg", "**********************onNavigationViewClick");
        // The first back press only opens the confirmation dialog. Choosing exit clears isShowTip
        // and calls this method again, which then takes the normal path. If ActivityCollector
        // tracks only this activity, the login screen is started before the default back handling.
        if (isShowTip){
            showTipDialog();
        }else {
            if (ActivityCollector.activities.size()==1){
                skipActivity(LoginIndexActivity.class);
            }
            super.onBackPressed();
        }
    }
    /**
     * Starts true; only the dialog's exit button turns it off, and nothing turns it back on.
     */
    private boolean isShowTip = true;
    private void showTipDialog() {
        // The continue button does nothing here; the exit button turns off the prompt and repeats
        // the back press.
        CommontTipDialog2 dialog = new CommontTipDialog2(this, new CommontTipDialog2.OnPositiveButtonClickListener() {
            @Override
            public void onSureClick() {

            }

            @Override
            public void onCancelClick() {
                isShowTip = false;
                onBackPressed();
            }
        });
        dialog.setTitleText("确定退出么？");
        dialog.setContent("你还没完善个人信息，现在退出下次进入请用已注册账号直接登陆");
        dialog.setSureButtonText("继续完善");
        dialog.setCancelButtonText("确定退出");
        dialog.show();
    }

}
