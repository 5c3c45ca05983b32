/*
 * Shows the signed-in user's profile and lets them edit and submit it. On creation it copies the
 * stored login info into a CompleteMaterialEntity and into the views, which start locked. It also
 * asks the presenter for hobby options, expectation options and the monthly edit count, which come
 * back through the contract callbacks further down. The action-menu button toggles edit mode:
 * entering it unlocks the rows, and leaving it validates the entity and sends it through
 * updateinfo and setExpectation. Row taps open pickers, popups or child activities whose results
 * write both the shown text and the entity, while a new avatar is stored in the entity only once
 * showUpdateAvatar confirms it.
 */
package com.zensavex.bhgy.ui.my;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flqy.baselibrary.utils.GlideHelper;
import com.flqy.baselibrary.utils.T;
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
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.presenter.impl.CompleteMaterialContract;
import com.zensavex.bhgy.presenter.impl.CompleteMaterialPresenter;
import com.zensavex.bhgy.widget.HeightPopupView;
import com.zensavex.bhgy.widget.MyRewardPopupView;
import com.zensavex.bhgy.widget.SwitchButton;
import com.zensavex.bhgy.widget.WeightPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The presenter type parameter supplies mPresenter, and the implemented View contract is how the
 * presenter delivers results: showHobby, getExpectationsObjectResponse, getUpdateInfoNumResponse,
 * showUpdateAvatar and showUpdataUserInfo.
 */
public class MyInformationActivity extends AppBarActivity<CompleteMaterialPresenter> implements CompleteMaterialContract.View {


    @BindView(R.id.head)
    ImageView head;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.hobby)
    TextView hobby;


    @BindView(R.id.expect)
    TextView expect;

    @BindView(R.id.input_introduction)
    EditText inputIntroduction;

    @BindView(R.id.name)
    EditText name;

    @BindView(R.id.birthday)
    TextView birthday;

    @BindView(R.id.profession)
    TextView profession;

    @BindView(R.id.height)
    TextView height;

    @BindView(R.id.weight)
    TextView weight;

    @BindView(R.id.wechat)
    TextView wechat;


    @BindView(R.id.rl_head)
    RelativeLayout rlHead;

    @BindView(R.id.rl_name)
    RelativeLayout rlName;

    @BindView(R.id.rl_hobby)
    RelativeLayout rlHobby;

    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @BindView(R.id.rl_birthday)
    RelativeLayout rlBirthday;

    @BindView(R.id.rl_profession)
    RelativeLayout rlProfession;

    @BindView(R.id.rl_height)
    RelativeLayout rlHeight;

    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;

    @BindView(R.id.more)
    TextView more;

    @BindView(R.id.introduction)
    TextView introduction;

    @BindView(R.id.expect_tip)
    TextView expectTip;

    @BindView(R.id.name_tip)
    TextView nameTip;

    @BindView(R.id.hobby_tip)
    TextView hobbyTip;

    @BindView(R.id.address_tip)
    TextView addressTip;

    @BindView(R.id.birthday_tip)
    TextView birthdayTip;

    @BindView(R.id.profession_tip)
    TextView professionTip;

    @BindView(R.id.tip)
    TextView tip;

    @BindView(R.id.privacy)
    TextView privacy;

    @BindView(R.id.comment_switch)
    SwitchButton commentSwitch;

    @BindView(R.id.rl_expect)
    RelativeLayout rlExpect;

    @BindView(R.id.tv_modify_nick_name_num)
    TextView tvModifyNickNameNum;

    @BindView(R.id.tv_modify_weichat_num)
    TextView tvModifyWeichatNum;

    @BindView(R.id.tv_modify_profile_num)
    TextView tvModifyProfileNum;


    private TimePickerView pvTime;
    private DatePickerDialog dialog;

    /**
     * False means read-only. onActionMenuViewClick flips it on entry to edit mode, and clears it
     * only after a save passes every check.
     */
    private boolean isEdit = false;

    /**
     * Hobby options appended by showHobby. The hobby row shows the popup only when this list is
     * non-empty; otherwise the tap just requests the options again.
     */
    List<RewardBean> list = new ArrayList<>();
    /**
     * Each popup is built on first use and kept (isDestroyOnDismiss(false)), so later taps reshow
     * the same view with the listener set at creation.
     */
    private BasePopupView heightPop;
    private BasePopupView weightPop;
    private BasePopupView xPopupLike;
    private BasePopupView xPopupExpectations;
    /**
     * Stays null until getExpectationsObjectResponse assigns the presenter's list, which replaces
     * any earlier one.
     */
    private List<RewardBean> expectations;
    private HashMap<Uri, String> selectedImagePaths;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before initView, because initView writes into the bound views.
        setContentView(R.layout.activity_my_information);
        ButterKnife.bind(this);
        setTitle("个人资料");
        setMenuText("编辑");
        initView();
        // The reply arrives in getUpdateInfoNumResponse, which fills the three "changes left this
        // month" labels.
        mPresenter.getUpdateInfoNum();

    }

    private void initView() {
        // Both option lists are fetched up front so that the first tap on the hobby or expectation
        // row can usually open its popup at once.
        mPresenter.hobbyfindall();
        mPresenter.getExpectationsObject();

        // completeMaterialEntity is created only here, and only when stored login info exists.
        // Every later handler that writes to it relies on this.
        if (User.get().getStoreLoginInfo() != null) {
            completeMaterialEntity = new CompleteMaterialEntity();

            // Keeps only the part before the first space, e.g. "1995-07-14 00:00:00" becomes
            // "1995-07-14". That is the yyyy-MM-dd form the birthday picker later parses and
            // writes back.
            completeMaterialEntity.setBirthday(User.get().getStoreLoginInfo().getBirthday().split(" ")[0]);
            completeMaterialEntity.setHead(User.get().getStoreLoginInfo().getAvatar());
            // Height and weight are turned into strings by concatenation and carry no unit, unlike
            // the "cm"/"kg" text the pickers set later.
            completeMaterialEntity.setHeight("" + User.get().getStoreLoginInfo().getHeight());
            completeMaterialEntity.setMemo(User.get().getStoreLoginInfo().getMemo());
            completeMaterialEntity.setNickName(User.get().getStoreLoginInfo().getNickName());
            completeMaterialEntity.setProfession(User.get().getStoreLoginInfo().getProfession());
            completeMaterialEntity.setWeight("" + User.get().getStoreLoginInfo().getWeight());
            completeMaterialEntity.setWeixin(User.get().getStoreLoginInfo().getWechat());
            completeMaterialEntity.setExpectation(User.get().getStoreLoginInfo().getExpectation());

            // Arrays.toString gives "[Beijing, Shanghai]". The regex deletes every run of
            // characters outside digits, Latin letters, the CJK range and the listed punctuation,
            // so the brackets and spaces go and the ASCII comma stays, giving "Beijing,Shanghai".
            // The same form is stored in the entity and shown.
            String cities = Arrays.toString(User.get().getStoreLoginInfo().getCityList().toArray()).replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+", "");
            completeMaterialEntity.setCities(cities);
            String hobbies = Arrays.toString(User.get().getStoreLoginInfo().getHobbyList().toArray()).replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+", "");
            completeMaterialEntity.setHobbies(hobbies);
            address.setText(cities);
            hobby.setText(hobbies);

            // The stored avatar is a path relative to ApiConstants.IMAGE_URL, and the same default
            // avatar is used as placeholder and error image.
            GlideHelper.loadRoundImage(head, ApiConstants.IMAGE_URL + completeMaterialEntity.getHead(),
                    R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_avatar);
            name.setText(completeMaterialEntity.getNickName());

            birthday.setText(completeMaterialEntity.getBirthday());
            profession.setText(completeMaterialEntity.getProfession());
            expect.setText(completeMaterialEntity.getExpectation());
            height.setText(completeMaterialEntity.getHeight());
            weight.setText(completeMaterialEntity.getWeight());
            wechat.setText(User.get().getStoreLoginInfo().getWechat());
            inputIntroduction.setText(completeMaterialEntity.getMemo());


            // Starts read-only: the text fields can't take focus by touch, and the disabled rows
            // don't fire onViewClicked until edit mode enables them.
            name.setFocusableInTouchMode(false);
            inputIntroduction.setFocusableInTouchMode(false);
            rlAddress.setEnabled(false);
            rlBirthday.setEnabled(false);
            rlHead.setEnabled(false);
            rlHeight.setEnabled(false);
            rlHobby.setEnabled(false);
            rlProfession.setEnabled(false);
            rlWeight.setEnabled(false);
            rlExpect.setEnabled(false);
            wechat.setFocusableInTouchMode(false);
        }
    }

    @OnClick({R.id.rl_head, R.id.rl_hobby, R.id.rl_address, R.id.rl_birthday,
            R.id.rl_profession, R.id.rl_height,
            R.id.rl_weight, R.id.privacy, R.id.rl_expect})
    public void onViewClicked(View view) {
        // The clicked row's id picks the action. Rows only respond in edit mode because they are
        // disabled otherwise.
        switch (view.getId()) {
            case R.id.rl_head:
                // Permissions are requested in sequence: camera first, then the two storage
                // permissions only if camera was granted. The album opens only when both steps
                // succeed, and a denial at either step shows a failure toast.
                Permissions.of(this).request(getString(R.string.open_camera_permission_for_head), new String[]{Manifest.permission.CAMERA}
                ).subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            Permissions.of(MyInformationActivity.this).request(getString(R.string.take_photo_get_sdcard_error), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new SafeConsumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) {
                                    if (aBoolean) {
                                        requestTakePhoto();
                                    } else {
                                        T.showShort("权限申请失败");
                                    }

                                }
                            });
                        } else {
                            T.showShort("权限申请失败");
                        }
                    }
                });
                break;
            case R.id.rl_hobby:
                // With no options loaded yet, the tap only re-requests them. The popup needs
                // another tap once showHobby has filled the list.
                if (list.isEmpty()) {
                    mPresenter.hobbyfindall();
                } else {
                    showHobbyPopup();
                }
                break;
            case R.id.rl_address:
                Bundle bundle = new Bundle();
                // The current comma-joined city text is passed as the "city" extra. The result
                // comes back under request code 10001 and is handled in onActivityResult.
                bundle.putString("city", address.getText().toString().trim());
                showActivityForResult(CityChoiceActivity.class, bundle, 10001);

                break;
            case R.id.rl_birthday:

                Calendar selectedDate = Calendar.getInstance();
                Calendar startDate = Calendar.getInstance();
                Calendar endDate = Calendar.getInstance();

                // The picker opens on the shown birthday when it splits into exactly three parts,
                // and otherwise on today. For "1995-07-14" the month is lowered by one for
                // Calendar, giving set(1995, 6, 14).
                if (!TextUtils.isEmpty(birthday.getText())) {

                    String[] date = birthday.getText().toString().split("-");
                    if (date != null) {

                        if (date.length == 3) {

                            selectedDate.set(Integer.parseInt(date[0]), Integer.parseInt(date[1]) - 1, Integer.parseInt(date[2]));
                        }
                    }
                }

                // The selectable range runs from 1 January 1900 to 31 December 2200, since month
                // 11 is December in Calendar.
                startDate.set(1900, 0, 1);
                endDate.set(2200, 11, 31);

                //因为系统Calendar的月份是从0-11的,所以如果是调用Calendar的set方法来设置时间,月份的范围也要是从0-11
                //时间选择器
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // The chosen date is formatted back to yyyy-MM-dd, so the text and the
                        // entity keep the same shape that initView sets and the parser above
                        // expects.
                        String btime = TimeUtils.getStringTimeFromDate(date, "yyyy-MM-dd");
                        birthday.setText(btime);

                        completeMaterialEntity.setBirthday(btime);
                        pvTime.dismiss();

                    }

                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setOutSideCancelable(true)
                        .setDate(selectedDate)
                        .setRangDate(startDate, endDate)
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();

                Dialog mDialog = pvTime.getDialog();
                if (mDialog != null) {

                    // The picker container is stretched to full width and pinned to the bottom,
                    // and the window slides up from the bottom with a light 0.3 dim.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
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
                // A new picker is built on every tap, so pvTime always refers to the one now
                // showing, which the select callback dismisses.
                pvTime.show();

                break;
            case R.id.rl_profession:
                // The chosen job returns under request code 10002 and is written into the
                // profession text and the entity in onActivityResult.
                showActivityForResult(JobChoiceActivity.class, 10002);
                break;
            case R.id.rl_height:

                showHeight();
                break;
            case R.id.rl_weight:
                showWeight();

                break;
            case R.id.rl_expect:
                // Works like the hobby row: the popup opens only once options exist, and otherwise
                // the tap re-requests them.
                if (expectations != null && expectations.size() > 0) {
                    showExpectationsPopup();
                } else {
                    mPresenter.getExpectationsObject();
                }


                break;
            default:
                break;
        }
    }

    private void showHobbyPopup() {
        if (xPopupLike == null) {
            MyRewardPopupView myRewardPopupView = new MyRewardPopupView(getContext())
                    .setStringData(list).setOnSelectListener(rewardBeanList -> {
                        // The selection is flattened with the same regex as in initView. The
                        // entity's hobbies are then read back from the text, so both hold the same
                        // comma-joined string.
                        hobby.setText(Arrays.toString(rewardBeanList.toArray()).replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+", ""));
                        completeMaterialEntity.setHobbies(hobby.getText().toString());
                    });

            xPopupLike = new XPopup.Builder(getContext()).isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(myRewardPopupView);
        }
        xPopupLike.show();
    }


    private void showWeight() {

        if (weightPop == null) {
            WeightPopupView weightPopupView = new WeightPopupView(getContext());
            weightPopupView.setOnSelectListener(data -> {
                // The label shows the raw value with "kg", while the entity gets the value
                // formatted by Utils.getPrettyNumber and no unit. The save check only needs it to
                // be non-empty.
                weight.setText(data + "kg");
                completeMaterialEntity.setWeight(Utils.getPrettyNumber(data));
            });

            weightPop = new XPopup.Builder(getContext()).isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(weightPopupView);
        }
        weightPop.show();
    }


    private void showExpectationsPopup() {
        if (xPopupExpectations == null) {
            MyRewardPopupView myRewardPopupView = new MyRewardPopupView(getContext())
                    .setStringData(expectations)
                    .setOnSelectListener(rewardBeanList ->
                            expect.setText(Arrays.toString(rewardBeanList.toArray()).replaceAll("[^0-9a-zA-Z\u4e00-\u9fa5.，,。？“”]+", "")));
            myRewardPopupView.setTitle("期望对象");
            myRewardPopupView.setOverNumTip("最多只能选择4种期望对象");
            xPopupExpectations = new XPopup.Builder(getContext()).isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(myRewardPopupView);
        }
        xPopupExpectations.show();
    }

    private void showHeight() {
        if (heightPop == null) {
            HeightPopupView heightPopupView = new HeightPopupView(getContext());
            heightPopupView.setOnSelectListener(data -> {
                // Like weight: "cm" goes on the label only, and the entity stores the value
                // formatted by Utils.getPrettyNumber.
                height.setText(data + "cm");
                completeMaterialEntity.setHeight(Utils.getPrettyNumber(data));
            });

            heightPop = new XPopup.Builder(getContext()).isDestroyOnDismiss(false)
                    .moveUpToKeyboard(false)
                    .asCustom(heightPopupView);
        }
        heightPop.show();
    }

    public void requestTakePhoto() {
        // setCount(1) limits the pick to one photo, which is why onResult reads only
        // photos.get(0). The file-provider authority is what lets the album hand a camera shot
        // back as a content URI.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {


                        // The compressed file is uploaded first and the returned image id is then sent
                        // to the presenter. The entity's head changes only in showUpdateAvatar,
                        // after the server accepts it. Upload failure shows a toast; cancel does nothing.
                        UploadImageUtils.upload(com.flqy.baselibrary.utils.Utils.compressNoLargePhoto(MyInformationActivity.this,
                                new File(photos.get(0).path)), new UploadImageUtils.ImageLoadingListener() {
                            @Override
                            public void onLoaded(String imageId, String localPath) {
                                // Only the uploaded image id goes to the presenter, which reports
                                // back through showUpdateAvatar.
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

    @Override
    public void showHobby(List<RewardBean> mList) {
        // Appends without clearing, so the list grows with each hobby response.
        list.addAll(mList);
    }

    @Override
    public void showUpdataUserInfo() {

        // Only a toast. The screen left edit mode as soon as the save was sent, not when this
        // confirmation arrived.
        T.showShort("资料已更新");
    }

    @Override
    protected void onActionMenuViewClick() {
        super.onActionMenuViewClick();
        if (isEdit) {


            // Checks run in a fixed order: avatar, nickname, WeChat, city, birthday, profession,
            // hobbies, height, weight, introduction. Only the first missing field is reported.
            // Nickname, WeChat and introduction are copied from their views into the entity as
            // they pass, so a later failure still leaves those copies in place.
            if (completeMaterialEntity.getHead() == null || completeMaterialEntity.getHead().isEmpty()) {
                T.showShort("请点击上传头像");
                return;
            }
            String nickName = this.name.getText().toString().trim();
            if (nickName.isEmpty()) {
                T.showShort("请设置昵称");
                return;
            } else {

                completeMaterialEntity.setNickName(nickName);

            }

            // The WeChat id is read as typed, without trimming.
            String wechatText = this.wechat.getText().toString();

            if (TextUtils.isEmpty(wechatText)) {
                T.showShort("请填写微信");
                return;
            } else {
                completeMaterialEntity.setWeixin(wechatText);
            }


            if (completeMaterialEntity.getCities() == null || completeMaterialEntity.getCities().isEmpty()) {
                T.showShort("请选择常驻城市");
                return;
            }

            if (completeMaterialEntity.getBirthday() == null || completeMaterialEntity.getBirthday().isEmpty()) {
                T.showShort("请选择生日");
                return;
            }
            if (completeMaterialEntity.getProfession() == null || completeMaterialEntity.getProfession().isEmpty()) {
                T.showShort("请选择职业");
                return;
            }
            if (completeMaterialEntity.getHobbies() == null || completeMaterialEntity.getHobbies().isEmpty()) {
                T.showShort("请选择日常爱好");
                return;
            }
            if (completeMaterialEntity.getHeight() == null || completeMaterialEntity.getHeight().isEmpty()) {
                T.showShort("请选择身高");
                return;
            }
            if (completeMaterialEntity.getWeight() == null || completeMaterialEntity.getWeight().isEmpty()) {
                T.showShort("请选择体重");
                return;
            }

            if (completeMaterialEntity.getWeixin() == null || completeMaterialEntity.getWeixin().isEmpty()) {
                T.showShort("填写微信");
                return;
            }

            String introduction = inputIntroduction.getText().toString().trim();

            if (introduction.isEmpty()) {
                T.showShort("请介绍一下你自己");
                return;
            } else {
                completeMaterialEntity.setMemo(introduction);
            }

            // The expectation is optional. An empty text leaves the entity's previous value
            // unchanged instead of clearing it.
            String expectTv = expect.getText().toString();

            if (!TextUtils.isEmpty(expectTv)) {
                completeMaterialEntity.setExpectation(expectTv);
            }

            // The profile is submitted first, and a non-empty expectation is then sent as its own
            // request. These are two calls, and nothing here waits on the first before making the
            // second.
            mPresenter.updateinfo(completeMaterialEntity);

            Log.e("kzg", "*********************expectTv:" + expectTv);
            if (!TextUtils.isEmpty(expectTv)) {
                mPresenter.setExpectation(expectTv);
            }


            // The form is relocked as soon as the requests go out. Unlike initView, the text
            // fields here also lose plain focusability.
            isEdit = false;
            setTitle("个人资料");
            setMenuText("编辑");

            inputIntroduction.setFocusableInTouchMode(false);
            inputIntroduction.setFocusable(false);
            name.setFocusableInTouchMode(false);
            name.setFocusable(false);


            rlAddress.setEnabled(false);
            rlBirthday.setEnabled(false);
            rlHead.setEnabled(false);
            rlHeight.setEnabled(false);
            rlHobby.setEnabled(false);
            rlProfession.setEnabled(false);
            rlWeight.setEnabled(false);
            wechat.setFocusableInTouchMode(false);
            rlExpect.setEnabled(false);
        } else {
            // Entering edit mode only unlocks the views. Nothing is read or sent until the next
            // tap on the menu button.
            isEdit = true;
            setTitle("编辑资料");
            setMenuText("保存");
            inputIntroduction.setFocusableInTouchMode(true);

            name.setFocusableInTouchMode(true);
            rlAddress.setEnabled(true);
            rlBirthday.setEnabled(true);
            rlHead.setEnabled(true);
            rlHeight.setEnabled(true);
            rlHobby.setEnabled(true);
            rlProfession.setEnabled(true);
            rlWeight.setEnabled(true);
            wechat.setFocusableInTouchMode(true);
            rlExpect.setEnabled(true);


        }
    }


    private CompleteMaterialEntity completeMaterialEntity;
    private String newAvatarImg = "";

    @Override
    public void showUpdateAvatar(String avatarImg) {

        T.centerToast("头像更新成功");
        // The entity's head changes only here, after the server accepts the new id. A save
        // attempted before this still uses the old avatar, or fails the avatar check when there is
        // none.
        completeMaterialEntity.setHead(avatarImg);
        GlideHelper.loadRoundImage(head, ApiConstants.IMAGE_URL + avatarImg,
                R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_error);
    }

    @Override
    public void getExpectationsObjectResponse(List<RewardBean> list) {
        // Replaces the whole list, so a later response also changes what the expectation popup
        // would be built from if it has not been created yet.
        expectations = list;
    }

    @Override
    public void getUpdateInfoNumResponse(int num) {
        // The single count from the server is shown on all three labels: nickname, WeChat and
        // profile.
        tvModifyNickNameNum.setText("本月可改" + num + "次");
        tvModifyWeichatNum.setText("本月可改" + num + "次");
        tvModifyProfileNum.setText("本月可改" + num + "次");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results carrying no Intent are ignored. The request code says which picker answered:
        // 10001 for the city chooser with a "city" extra, and 10002 for the job chooser with a
        // "job" extra. Each value goes to both its label and the entity.
        if (data != null) {
            // 城市
            if (requestCode == 10001) {
                Bundle extras = data.getExtras();
                String value = (String) extras.get("city");
                address.setText(value);
                completeMaterialEntity.setCities(value);

            }

            // 职业
            if (requestCode == 10002) {
                Bundle extras = data.getExtras();
                String value = (String) extras.get("job");
                profession.setText(value);
                completeMaterialEntity.setProfession(value);

            }


        }

    }

    @Override
    public void onBackPressed() {
        // Leaving the screen sends nothing, so any edits not yet saved from the menu button are
        // dropped.
        super.onBackPressed();

    }

}
