/*
 * Lets the user pick one album photo, uploads it, adds it to the user's album on the server, and
 * hands the returned image id to AuthenticationFlowFaceActivity for the face step. Granting
 * storage permission opens the picker, and the picked file is compressed, previewed in the grid
 * and uploaded. imageId is shared by the upload callback, addPhoto and the Next button, which
 * refuses to continue while it is empty. A 10001 result from the face step is forwarded to the
 * caller, and this screen then closes.
 */
package com.zensavex.bhgy.ui.my;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flqy.baselibrary.utils.T;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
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
import com.zensavex.bhgy.widget.PhotoGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationFlowActivity extends AppBarActivity {

    @BindView(R.id.rlv_photo)
    PhotoGridView rlvPhoto;
    @BindView(R.id.next)
    Button btNext;
    /**
     * Holds at most one compressed file path, because each pick clears the list before adding.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Holds the id from the last finished upload. A new pick replaces it only when its own upload
     * completes, and clears it when that upload fails.
     */
    private String imageId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication_flow);
        ButterKnife.bind(this);

        btNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This blocks the face step until an upload has produced an id, whether no photo
                // was picked yet or the last upload failed.
                if (TextUtils.isEmpty(imageId)){
                    T.centerToast("获取照片失败，请重新选择照片");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("photoId", imageId);
                // Request code 10001 pairs with the check in onActivityResult.
                showActivityForResult(AuthenticationFlowFaceActivity.class,bundle,10001);
            }
        });
        rlvPhoto.setOnAddButtonClickedListener(view -> {
            Permissions.of(this).request(getString(R.string.take_photo_get_sdcard_error),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE}
            )
                    .subscribe(new SafeConsumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) {
                            // A refusal does nothing, so the picker simply does not open.
                            if (granted) {
                                //有该权限，打开相册
                                requestTakePhoto();
                            }
                        }
                    });
        });
    }


    public void requestTakePhoto(){
        // Opens the album with a camera button, without width and height data, and limits the
        // selection to one photo.
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，是否使用宽高数据，加载引擎
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)//关闭照片拼图
                .setCount(1)//最多选择1张
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        if (!image.isEmpty()) {
                            image.clear();
                        }
                        // The compressed copy is what gets uploaded, while the grid previews the
                        // original path through a file URI.
                        image.add(Utils.compressNoLargePhoto(AuthenticationFlowActivity.this,new File(photos.get(0).path)));
                        ArrayList<Uri> uris = new ArrayList<>();
                        uris.add(Uri.parse("file://" + photos.get(0).path));
                        rlvPhoto.setAll(uris);


                        if (image.size() > 0) {
                            File file = new File(image.get(0));
                            file.exists();
                            // Upload starts at index 0 of the single-entry list.
                            UploadImage(image,0);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }
    private void UploadImage(List<String> image, int pos) {
        Log.e("kzg", "**********************UploadImage："+image.size());

        // Only the entry at pos is uploaded; a pos at or past the list size does nothing. Success
        // stores the id and then registers it with addPhoto, and failure clears the id so Next
        // blocks.
        if (pos < image.size()) {
            UploadImageUtils.upload(image.get(pos), new UploadImageUtils.ImageLoadingListener() {
                @Override
                public void onLoaded(String imageId, String url) {
                    Log.e("kzg", "**********************onLoaded："+imageId);
                    // The field must be set before addPhoto, which reads imageId instead of taking
                    // a parameter.
                    AuthenticationFlowActivity.this.imageId = imageId;
                    addPhoto();
                    hideLoading();
                }

                @Override
                public void onFailed() {
                    AuthenticationFlowActivity.this.imageId = "";
                    hideLoading();
                    T.centerToast("获取照片失败，请重新选择照片");
                }
            }, "");
        }

    }
    private void addPhoto() {
        // Registers the uploaded id in the user's album. A non-zero code shows the server's
        // message, but imageId stays set either way, so Next still proceeds.
        ApiFactory.getApiService().userphotoAdd(imageId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        AuthenticationFlowActivity.this.hideLoading();
                        if (response.getCode() == 0) {
                            T.centerToast("相册更新成功");
                        }else{
                            T.centerToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AuthenticationFlowActivity.this.hideLoading();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a matching 10001 pair is forwarded, again as 10001, which
        // AuthenticationCenterActivity checks for on its own 10001 request.
        if (requestCode == 10001 && resultCode == 10001){//更新照片成功(或上传照片成功)
            setResult(10001);
            finish();
        }
    }
}
