/*
 * Submits a single photo for an identity check. The user opens the album, from the placeholder
 * image or from the grid's add button, once storage permissions are granted. The chosen photo's
 * compressed path is stored in image, the placeholder is hidden and the grid shows the photo.
 * Submit uploads the stored paths in order and joins the server ids into imageId, then sends type
 * and imageId to the API. A success response code closes the screen with a result code.
 */
package com.zensavex.bhgy.ui.my;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lxj.xpopup.XPopup;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.Utils;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.PhotoGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoddessAuthActivity extends AppBarActivity {


    @BindView(R.id.iv_select_video)
    ImageView ivSelectImageOrVideo;

    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.rlv_photo)
    PhotoGridView rlvPhoto;

    /**
     * Compressed paths of the chosen photo; the album allows one, so this holds at most one entry.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Sent with the submit request; it is set to "1" once a photo has been picked.
     */
    private String type;

    private ArrayList<Uri> imageUris = new ArrayList<>();
    /**
     * Comma-joined server ids; it is reset to empty before each upload chain.
     */
    private String imageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goddess_auth);
        ButterKnife.bind(this);

        setTitle("女神认证");

        rlvPhoto.setOnAddButtonClickedListener(v -> Permissions.of(this)
                .request(getString(R.string.take_photo_get_sdcard_error),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                .subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (aBoolean) {
                            requestTakePhoto();
                        }
                    }
                }));


        // The placeholder opens the same permission-gated album as the grid's add button.
        ivSelectImageOrVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Permissions.of(GoddessAuthActivity.this)
                        .request(getString(R.string.take_photo_get_sdcard_error),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
                        .subscribe(new SafeConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    requestTakePhoto();
                                }
                            }
                        });
            }
        });

        btSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submission needs at least one stored photo; without one, a toast is shown and
                // nothing is uploaded.
                if (image == null || image.size() < 1) {
                    T.centerToast("请选择视频或者照片");
                    return;
                }
                showLoading();
                imageId = "";
                uploadImage(image, 0);
            }
        });
    }

    /**
     * Shows a two-item list popup; only the second item (position 1) opens the album, and the
     * first does nothing.
     */
    private void showPopup(String type) {
        MyListPopupView myListPopupView = new MyListPopupView(getContext())
                .setStringData(type, new String[]{"选择视频", "选择照片"})
                .setOnSelectListener((position, text) -> {
                        if (position == 1) {
                        requestTakePhoto();
                    }
                });
        new XPopup.Builder(getContext())
                .isDestroyOnDismiss(true) //对于只使用一次的弹窗，推荐设置这个
                .moveUpToKeyboard(false) //如果不加这个，弹窗会移动到软键盘上面
                .asCustom(myListPopupView)
                .show();
    }


    //打开相册选择一张照片
    public void requestTakePhoto() {
        // One photo per pick; each new pick replaces the earlier one in image and in the grid.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(1)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (!image.isEmpty()) {
                            image.clear();
                        }
                        image.add(Utils.compressNoLargePhoto(GoddessAuthActivity.this, new File(photos.get(0).path)));
                        // INVISIBLE hides the placeholder but keeps its space in the layout.
                        ivSelectImageOrVideo.setVisibility(View.INVISIBLE);
                        rlvPhoto.setVisibility(View.VISIBLE);
                        ArrayList<Uri> imageUris = new ArrayList<>();
                        imageUris.add(Uri.parse("file://" + photos.get(0).path));
                        rlvPhoto.setAll(imageUris);
                        type = "1";
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Uploads paths one at a time: each success appends its id and moves to the next index, and
     * reaching the end calls submit. With one photo whose id is a, imageId becomes "a".
     */
    private void uploadImage(List<String> imageList, int position) {
        if (position < imageList.size()) {
            UploadImageUtils.upload(imageList.get(position), new UploadImageUtils.ImageLoadingListener() {
                @Override
                public void onLoaded(String mServerId, String filePath) {
                    Log.e("kzg", "***************onLoaded:" + mServerId);
                    // An empty imageId means this is the first id, so it is stored without a
                    // leading comma.
                    if (TextUtils.isEmpty(imageId)) {
                        imageId = mServerId;
                    } else {
                        imageId = imageId + "," + mServerId;
                    }
                    uploadImage(image, position + 1);
                }

                @Override
                public void onFailed() {
                    // A failed upload hides the loading view and stops the chain, so submit is
                    // never called.
                    hideLoading();
                }
            }, "");
        } else {
            Log.e("kzg", "***************imageId:" + imageId);
            submit();
        }
    }


    /**
     * Sends type and the joined ids on I/O schedulers. Code 0 shows a toast, sets result 10002 and
     * closes the screen. Any other code shows a failure toast and stays open.
     */
    private void submit() {
        ApiFactory.getApiService().submitGoddessAUth(type, imageId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        hideLoading();
                        if (apiResponse.getCode() == 0) {
                            T.centerToast("提交成功，你将会再12小时内收到审核结果");
                            setResult(10002);
                            finish();
                        } else {
                            T.centerToast("提交失败，请重试或者联系客服");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // The base observer's error handling runs first, and then the loading view
                        // is hidden.
                        super.onError(throwable);
                        hideLoading();
                    }
                });
    }
}
