/*
 * Extends the face liveness SDK's FaceLivenessActivity and carries its result on to upload and
 * verification. When the SDK starts saving captured frames, a loading dialog appears. When saving
 * reports file paths, the first file is uploaded with UploadImageUtils. On success, the returned
 * id and the incoming photoId are put into RequestAuthEvent's static fields, the event is posted
 * and the screen closes, so the actual submission happens in the event's receiver. A null path
 * list or a failed upload dismisses the dialog and shows a toast.
 */
package com.zensavex.bhgy.ui.my;

import android.os.Bundle;
import android.util.Log;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.BaseView;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.widget.LoadingDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 活体检测
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity implements LoadingDialog.OnBackListener, BaseView {

    /**
     * Replaced in onCreate by the "photoId" extra, which is null when the extra is absent.
     */
    private String photoId = "";
    private LoadingDialog loadingDialog;
    /**
     * Holds the id returned by the upload; it is reset to "" before each new upload starts.
     */
    private String templatePhotoIds = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photoId = getIntent().getStringExtra("photoId");
        // Created once here; every later callback assumes it exists.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setOnBackListener(this);
    }

    //活检结束回调
    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // A status of OK counts only when the inherited mIsCompletion flag is also set; three
        // timeout statuses share the second branch.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            showMessageDialog("活体检测", "检测成功");
        } else if (status == FaceStatusEnum.Error_DetectTimeout ||
                status == FaceStatusEnum.Error_LivenessTimeout ||
                status == FaceStatusEnum.Error_Timeout) {
            showMessageDialog("活体检测", "采集超时");
        }
    }

    @Override
    protected void startSaveBitmap() {
        super.startSaveBitmap();
        // The check keeps repeated save callbacks from showing the dialog again.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void saveBitmapResult(ArrayList<String> filePath) {
        super.saveBitmapResult(filePath);
        if (filePath == null) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            T.centerToast("人脸识别失败，请重试");
        } else if (filePath != null) {
            templatePhotoIds = "";
            Log.e("kzg", "**********************FaceLivenessExpActivity:" + filePath.get(0));
            File file = new File(filePath.get(0));
            Log.e("kzg", "**********************filePath.get(0):" + file.getTotalSpace());
            // Only the first saved path is used, and its upload starts at index 0.
            uploadImage(filePath, 0);
        }
    }

    private void uploadImage(List<String> filePath, int index) {
        // index picks which path to upload, and a successful upload does not go on to a further
        // index.
        UploadImageUtils.upload(filePath.get(index), new UploadImageUtils.ImageLoadingListener() {
            @Override
            public void onLoaded(String id, String imageUrl) {
                templatePhotoIds = id;
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Events.RequestAuthEvent requestAuthEvent = new Events.RequestAuthEvent();
                // These are static fields, so the posted instance carries nothing itself; they are
                // set before posting so the receiver reads the new values.
                Events.RequestAuthEvent.templatePhoto = templatePhotoIds;
                Events.RequestAuthEvent.image = photoId;
                EventBus.getDefault().post(requestAuthEvent);
                // No result is set before closing, so the caller's onActivityResult receives
                // RESULT_CANCELED, and verification continues only through the posted event.
                finish();
            }

            @Override
            public void onFailed() {
                // On a failed upload the dialog closes and the screen stays open; nothing starts a
                // retry here.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                T.centerToast("人脸识别图片上传失败");
            }
        }, "");
    }

    private void submitAutoImages() {
        Log.d(TAG, "submitAutoImages: " + templatePhotoIds);
        ApiFactory.getApiService()
                .submitAUthInfo("1", templatePhotoIds, photoId)
                .compose(SchedulersCompat.<ApiResponse>applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {

                    @Override
                    protected void onNextInActive(ApiResponse resp) {
                        Log.e("kzg", "**********************submitAutoImages222:" + resp);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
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
                        super.onError(throwable);
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });

    }

    private void showMessageDialog(String title, String message) {

    }

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(Throwable throwable, boolean pullToRefresh) {

    }

    @Override
    public void onLoadingBack() {

    }

    @Override
    public void finish() {
        super.finish();
    }
}
