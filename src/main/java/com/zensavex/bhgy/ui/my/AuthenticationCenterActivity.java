/*
 * Shows the verification screen and sends the user to real-person face verification or goddess
 * verification, based on the cached login info. On creation it binds views and shows or hides the
 * privilege rows and tips by the stored sex value. It also fetches the goddess review status into
 * goddessAuthStatus, initializes the face SDK, and asks for storage and then camera permission.
 * Clicks read goddessAuthStatus and the cached realHuman and goddess flags to pick a screen or a
 * toast. Matching result codes from child screens close this screen, and a successful submission
 * from requestAuth returns 10001.
 */
package com.zensavex.bhgy.ui.my;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.db.model.GoddessAuthInfoBean;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthenticationCenterActivity extends AppBarActivity {

    @BindView(R.id.face)
    ImageView face;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tip2)
    TextView tip2;
    @BindView(R.id.tv_tip3)
    TextView tip3;
    @BindView(R.id.tv_tip4)
    TextView tvTip4;
    @BindView(R.id.AuthenticationButton)
    Button AuthenticationButton;
    @BindView(R.id.goddess_AuthenticationButton)
    Button goddessAuthenticationButton;
    @BindView(R.id.privileger1)
    ConstraintLayout privileger1;
    @BindView(R.id.privileger2)
    ConstraintLayout privileger2;
    @BindView(R.id.privileger3)
    ConstraintLayout privileger3;
    @BindView(R.id.privileger4)
    ConstraintLayout privileger4;
    @BindView(R.id.privileger5)
    ConstraintLayout privileger5;
    @BindView(R.id.privileger6)
    ConstraintLayout privileger6;
   /**
    * Stays -1 until getGoddenAuthStatus stores a server status, and also stays -1 when the cached
    * goddess flag is 1 or the request fails. onViewClicked treats only 0 as pending review; any
    * other value, -1 included, lets the goddess branch continue.
    */
   private int goddessAuthStatus= -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_center);
        // Binding must follow setContentView so the fields exist before initView changes their
        // visibility and text.
        ButterKnife.bind(this);
        setTitle("认证中心");
        initView();
        // Runs asynchronously, so a click that arrives before the reply still sees
        // goddessAuthStatus as -1.
        getGoddenAuthStatus();
        // Called here so the SDK is set up before any click reaches setFaceConfig.
        initLib();

        // Storage permission is asked first. The camera prompt is nested inside the granted
        // branch, so refusing storage shows the failure toast and never asks for the camera.
        Permissions.of(this).request(getString(R.string.take_photo_get_sdcard_error),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE}
                )
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            //打开摄像头
                            Permissions.of(AuthenticationCenterActivity.this).request(getString(R.string.open_camera_permission), new String[]{Manifest.permission.CAMERA})
                                    .subscribe(new SafeConsumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean granted) {
                                            if (!granted) {
                                                T.showShort("权限申请失败");
                                                return;
                                            }
                                        }
                                    });
                        } else {
                            T.showShort("权限申请失败");
                            return;
                        }
                    }
                });

    }

    private void initView() {
        // A sex value of "1" hides all six privilege rows, the fourth tip and the goddess button.
        // Any other value, null included, keeps them and hides tip2 and tip3 instead.
        if ("1".equals(User.get().getStoreLoginInfo().getSex())) {
            privileger1.setVisibility(View.GONE);
            privileger2.setVisibility(View.GONE);
            privileger3.setVisibility(View.GONE);
            privileger4.setVisibility(View.GONE);
            privileger5.setVisibility(View.GONE);
            privileger6.setVisibility(View.GONE);
            tvTip4.setVisibility(View.GONE);
            goddessAuthenticationButton.setVisibility(View.GONE);
        } else {
            tip2.setVisibility(View.GONE);
            tip3.setVisibility(View.GONE);
        }
        // A realHuman of 1 relabels the main button and the tip. This is the same flag
        // onViewClicked uses to choose between the liveness screen and the full flow.
        if (User.get().getStoreLoginInfo().getRealHuman() == 1) {
            AuthenticationButton.setText("更新面容记录");
            tip.setText("你已通过真人认证");
        }
        // The goddess flag hides the button whatever the sex value, and it also makes
        // getGoddenAuthStatus skip its updates.
        if (User.get().getStoreLoginInfo().getGoddess() == 1) {
            goddessAuthenticationButton.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons start child screens with request codes that onActivityResult matches: 10001 for
     * face work and 10002 for goddess verification.
     */
    @OnClick({R.id.AuthenticationButton, R.id.goddess_AuthenticationButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.AuthenticationButton:
                // The face config is reapplied on every click, before either face screen can
                // start.
                setFaceConfig();
                // Users already verified go straight to the liveness screen with an empty photoId.
                // Everyone else first goes through AuthenticationFlowActivity, which uploads a
                // photo to get an id.
                if (User.get().getStoreLoginInfo().getRealHuman() == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("photoId", "");
                    showActivityForResult(FaceLivenessExpActivity.class, bundle, 10001);
                } else {
                    showActivityForResult(AuthenticationFlowActivity.class, 10001);
                }
                break;
            case R.id.goddess_AuthenticationButton:
                // Only the pending status 0 stops here. For example, a status of -1 falls through
                // to the real-person check and then to the duplicate check.
                if (goddessAuthStatus == 0) {
                    T.centerToast("认证审核中");
                } else {
                    if (User.get().getStoreLoginInfo().getRealHuman() == 1) {
                        if (User.get().getStoreLoginInfo().getGoddess() == 1) {
                            T.centerToast("请勿重复认证");
                        } else {
                            showActivityForResult(GoddessAuthActivity.class, 10002);
                        }
                    } else {
                        T.centerToast("请先进行真人认证");
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A face success is passed up to the caller as 10005. A goddess success finishes without
        // setting a result.
        if (requestCode == 10001 && resultCode == 10001) {//更新照片成功(或上传照片成功)
            setResult(10005);
            finish();
        } else if (requestCode == 10002 && resultCode == 10002) {
            finish();
        }
    }



    /**
     * Runs on the main thread when a RequestAuthEvent is posted. It submits only if the cached
     * realHuman flag is already 1, and it reads the photo values from static fields of the event
     * class rather than from the event instance.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestAuth(Events.RequestAuthEvent event) {
        Log.e("kzg", "**********************requestAuth");
        if (User.get().getStoreLoginInfo().getRealHuman() == 1) {
            submitAutoImages(Events.RequestAuthEvent.templatePhoto, Events.RequestAuthEvent.image);
        }
    }

    /**
     * Sends type "2" with bestImage and an empty third argument. On code 0 it marks the cached
     * login info as verified, posts DeletePhotoEvent so listeners can remove the photo, returns
     * 10001 and closes. Any other code only hides the loading view.
     */
    private void submitAutoImages(String bestImage, String envImage) {
        Log.d("kzg", "submitAutoImages: " + bestImage);
        ApiFactory.getApiService().submitAUthInfo("2", bestImage, "")
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        AuthenticationCenterActivity.this.hideLoading();
                        if (response.getCode() == 0) {
                            T.centerToast("真人认证成功！");
                            User.get().getStoreLoginInfo().setRealHuman(1);
                            EventBus.getDefault().post(new Events.DeletePhotoEvent());
                            setResult(10001);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The base observer handles the error first, then the loading view is
                        // hidden here as well.
                        super.onError(e);
                        AuthenticationCenterActivity.this.hideLoading();
                    }
                });
    }

    /**
     * When the cached goddess flag is already 1, the reply is ignored and the button stays hidden
     * from initView. On code 0 the status is stored: 0 relabels the button as under review, 2
     * hides it, and 1 leaves it as it is.
     */
    private void getGoddenAuthStatus() {
        ApiFactory.getApiService().getGoddessAuthStatus()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<GoddessAuthInfoBean>>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse<GoddessAuthInfoBean> response) {
                        Log.e("kzg", "**********************GoddessAuthInfoBean：" + response.getData());
                        if (User.get().getStoreLoginInfo().getGoddess() == 1) {
                            return;
                        }
                        if (response.getCode() == 0) {
                            GoddessAuthInfoBean data = response.getData();
                             goddessAuthStatus = data.getStatus();
                            if (goddessAuthStatus == 0) {
                                goddessAuthenticationButton.setText("女神认证(审核中)");
                            }else if (goddessAuthStatus == 1){

                            }else if (goddessAuthStatus == 2){
                                goddessAuthenticationButton.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("kzg", "**********************getGoddenAuthStatus:" + e.getMessage());
                        super.onError(e);
                    }
                });
    }
    private void initLib() {
        // Registers the face SDK with this context, a license id and a license file name.
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android");
    }
    private void setFaceConfig() {
        // Reads the SDK's current config, overwrites its liveness and quality settings, and writes
        // it back, so face screens started afterwards use these values.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();

        // The liveness actions and whether their order is random come from shared fields on App,
        // not from this screen.
        config.setLivenessTypeList(App.livenessList);
        config.setLivenessRandom(App.isLivenessRandom);

        config.setBlurnessValue(0.5F);
        config.setBrightnessValue(40.0F);

        config.setCropFaceValue(400);

        config.setHeadPitchValue(10);
        config.setHeadRollValue(10);
        config.setHeadYawValue(10);

        config.setMinFaceSize(200);

        config.setNotFaceValue(0.6F);

        config.setOcclusionValue(0.5F);
        config.setCheckFaceQuality(true);
        config.setFaceDecodeNumberOfThreads(2);
        FaceSDKManager.getInstance().setFaceConfig(config);
    }
}
