/*
 * Runs the identity check around a face liveness capture. On creation it asks for camera
 * permission, and a button tap opens FaceLivenessExpActivity with the incoming "photoId", using
 * request code 10001. When a RequestAuthEvent is delivered, it sends the template photo and image
 * ids held in that event class's static fields to submitAUthInfo. A response code of 0 stores the
 * real-human flag, posts DeletePhotoEvent, returns result 10001 and closes the screen.
 */
package com.zensavex.bhgy.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AuthenticationFlowFaceActivity extends AppBarActivity {

    @BindView(R.id.bt_start_face_auth)
    Button btStartFaceAuth;

    /**
     * Taken from the launching intent's "photoId" extra and passed on unchanged to the liveness
     * screen; it is null when the extra is absent.
     */
    private String imageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_flow_face);
        ButterKnife.bind(this);
        imageId = getIntent().getStringExtra("photoId");
        // 申请camera权限
        Permissions.of(this).request(getString(R.string.open_camera_permission), new String[]{"android.permission.CAMERA"})
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // A refused permission only shows a toast, and the start button stays
                        // enabled.
                        if (!aBoolean) {
                            T.showShort("权限申请失败");
                        }
                    }
                });
        btStartFaceAuth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("photoId", imageId);
                // The request code 10001 is the one onActivityResult matches below.
                showActivityForResult(FaceLivenessExpActivity.class, bundle, 10001);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result code of 10001 from the started screen is passed to this screen's caller
        // and closes it; any other result leaves this screen open.
        if (requestCode == 10001 && resultCode == 10001) {
            setResult(10001);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void requestAuth(Events.RequestAuthEvent requestAuthEvent) {
        Log.e("kzg", "**********************requestAuth");
        // The ids are read from static fields of RequestAuthEvent, not from the posted instance,
        // so the sender must assign them before posting.
        submitAutoImages(Events.RequestAuthEvent.templatePhoto, Events.RequestAuthEvent.image);
    }

    private void submitAutoImages(String templatePhoto, String image) {
        Log.d("kzg", "submitAutoImages: " + templatePhoto);
        ApiFactory.getApiService()
                .submitAUthInfo("1", templatePhoto, image)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {

                    @Override
                    protected void onNextInActive(ApiResponse resp) {
                        Log.e("kzg", "**********************submitAutoImages222:" + resp);
                        // Loading is hidden before the code is checked, so a non-zero code ends
                        // with no message and the screen stays open.
                        AuthenticationFlowFaceActivity.this.hideLoading();
                        Log.e("kzg", "**********************submitAutoImages:" + resp);
                        // 真人认证成功
                        if (resp.getCode() == 0) {
                            T.centerToast("真人认证成功！");
                            // 先将真人认证成功的标记保存到本地
                            User.get().getStoreLoginInfo().setRealHuman(1);
                            // 通知删除照片
                            EventBus.getDefault().post(new Events.DeletePhotoEvent());
                            setResult(10001);
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        Log.e("kzg", "**********************submitAutoImages - onerror:" + throwable.getMessage());
                        // Runs the base observer's error handling first, then hides the loading
                        // view.
                        super.onError(throwable);
                        AuthenticationFlowFaceActivity.this.hideLoading();
                    }
                });

    }

}
