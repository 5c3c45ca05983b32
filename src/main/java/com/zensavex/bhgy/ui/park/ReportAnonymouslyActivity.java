/*
 * Lets the user file an anonymous report against another user. It loads report reasons from the
 * server into a list, lets the user pick up to three photos shown in a grid, and on submit uploads
 * the compressed copies one at a time before sending the complaint. photoUris sets the photo
 * order, and selectedImagePaths maps each of its URIs to a compressed file path; pick and delete
 * change both together. Uploads chain through uploadImage callbacks, and submit runs only after
 * the last upload succeeds.
 */
package com.zensavex.bhgy.ui.park;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.common.utils.Utils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.ReasonEntity;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.ui.park.adapter.ReportAnonymouslyAdapter;
import com.zensavex.bhgy.ui.trend.adapter.AddPhotoAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ReportAnonymouslyActivity extends AppBarActivity {

    @BindView(R.id.rlv_photo)
    RecyclerView rlvPhoto;
    @BindView(R.id.et_report_explain)
    EditText etReportExplain;
    @BindView(R.id.tv_report_text)
    TextView tvReportText;
    @BindView(R.id.rv_report_reason)
    RecyclerView rvReportReason;
    // 选择的图片集合
    AddPhotoAdapter photoRlvAdapter;
    /**
     * The same list instance is handed to AddPhotoAdapter, and every change to it is followed by
     * notifyDataSetChanged. Its order is the order in which photos are uploaded.
     */
    ArrayList<Uri> photoUris = new ArrayList<>();
    // 选择的图片原uri和裁剪后图片路径集合
    private HashMap<Uri, String> selectedImagePaths;
    // 选择的图片集合
    private ArrayList<Photo> selectedPhotoList;
    // 当前上传的图片下标满足前给图片数组图片一样后进行接口调用
    private int currentUploadImageIndex = 0;
    /**
     * Image ids returned by uploads, joined with commas: ids a, b and c become "a,b,c". It is
     * reset before each submit attempt.
     */
    private String uploadUrlImgString = "";

    private ReportAnonymouslyAdapter reasonAdapter;
    /**
     * Set from the selected reason row on each submit tap, and null when no row is selected.
     */
    private String reason;

    /**
     * Must stay the same list the reason adapter shows, because the submit handler reads
     * data.get(selected index). getReason replaces both together.
     */
    private List<ReasonEntity> data = new ArrayList<>();
    /**
     * Id of the reported user, read from the launching intent's "userId" extra and sent with the
     * complaint.
     */
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_anonymously);
        ButterKnife.bind(this);
        setTitle("匿名举报");
        // The reason request starts before reasonAdapter is created a few lines below. Its
        // callback skips the update while the adapter is still null.
        getReason();
        userId = getIntent().getStringExtra( "userId");
        // Notice text with the other user's pronoun, from User.get().getHeOrShe(), placed inside
        // it.
        tvReportText.setText("如果你在72小时内向" + User.get().getHeOrShe() + "支付过 解锁私聊/查看照片 费用，则核实举报属属实后，系统将自动退回相关的费用");
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        rlvPhoto.setLayoutManager(gridLayoutManager);
        photoRlvAdapter = new AddPhotoAdapter(getContext(), photoUris);
        rlvPhoto.setAdapter(photoRlvAdapter);
        photoRlvAdapter.notifyDataSetChanged();
        photoRlvAdapter.setOnClickListener(new AddPhotoAdapter.OnClickListener() {

            @Override
            public void OnClick() {
                // The album opens only if both storage permissions are granted. A refusal does
                // nothing here.
                Permissions.of(ReportAnonymouslyActivity.this)
                        .request(getString(R.string.take_photo_get_sdcard_error)
                                , new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"})
                        .subscribe(new SafeConsumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    requestTakePhoto();
                                }
                            }
                        });
            }

            @Override
            public void onDeleteClick(int position) {
                // The map entry is removed before the list entry because, after the list removal,
                // the position would point at the next photo.
                if (photoUris != null && position < photoUris.size()) {
                    selectedImagePaths.remove(photoUris.get(position));
                    photoUris.remove(position);
                    photoRlvAdapter.notifyDataSetChanged();
                }
            }
        });

        rvReportReason.setLayoutManager(new LinearLayoutManager(this));
        reasonAdapter = new ReportAnonymouslyAdapter(this);
        // Starts with the empty list, and getReason swaps in server data later.
        reasonAdapter.setData(data);
        rvReportReason.setAdapter(reasonAdapter);
    }

    /**
     * Opens the photo album for at most 3 images with the puzzle menu off. The chosen photos
     * arrive in onResult.
     */
    public void requestTakePhoto() {
        EasyPhotos.createAlbum(ReportAnonymouslyActivity.this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(3)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Created on the first pick. The submit handler treats a null map the same
                        // as having no screenshots.
                        if (selectedImagePaths == null) {
                            selectedImagePaths = new HashMap<>();
                        }
                        // 这里需要获取uri(注意easy返回图片是file路径要添加前缀,不然上传获取文件时出错)
                        if (!photoUris.isEmpty()) {
                            // A new pick replaces the whole previous selection instead of adding
                            // to it, so at most three photos are held at once.
                            photoUris.clear();
                            selectedImagePaths.clear();
                        }
                        for (com.huantansheng.easyphotos.models.album.entity.Photo photo : photos) {
                            photoUris.add(Uri.parse("file://" + photo.path));
                            // The key is parsed from the same string as the list entry, and Uri
                            // equality compares string forms, so later lookups with photoUris
                            // entries find it. The value is the path Utils.compressNoLargePhoto
                            // returns, and that path is what gets uploaded.
                            selectedImagePaths.put(Uri.parse("file://" + photo.path), Utils.compressNoLargePhoto(ReportAnonymouslyActivity.this, new File(photo.path)) );
                        }
                        photoRlvAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Bound to the submit button. It requires a chosen reason and at least one photo, then shows
     * loading and starts the upload chain at the first photo.
     */
    @OnClick({R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.submit:
                // The reason comes from the row currently selected in the reason adapter (-1: none chosen).
                reason = reasonAdapter.getSelecter() < 0 ? null : data.get(reasonAdapter.getSelecter()).getReason();
                Log.e("kzg", "**********************reason:"+reason);
                if(TextUtils.isEmpty(reason)){
                    T.centerToast("请选择举报原因");
                    return;
                }
                // Without photos no request starts. With one photo, index 0 uploads and then
                // submit runs directly.
                if (selectedImagePaths == null || selectedImagePaths.size() <= 0) {
                    T.centerToast("请提供相关截图");
                    return;
                }
                showLoading();
                // Resetting both fields lets a retry after a failed upload start over from the
                // first photo instead of appending to stale ids.
                currentUploadImageIndex = 0;
                uploadUrlImgString = "";
                uploadImage(selectedImagePaths.get(photoUris.get(0)));
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one photo. On success it appends the image id and moves to the next index, calling
     * submit once every photo in photoUris is done. A failure stops the chain with a toast.
     */
    private void uploadImage(String path) {
        // The next photo's upload starts only inside onLoaded, so uploads run one after another
        // and never in parallel.
        UploadImageUtils.upload(path, new UploadImageUtils.ImageLoadingListener() {
            @Override
            public void onLoaded(String imageId, String localPath) {
                if (TextUtils.isEmpty(uploadUrlImgString)) {
                    uploadUrlImgString = imageId;
                } else {
                    uploadUrlImgString = uploadUrlImgString + "," + imageId;
                }
                currentUploadImageIndex++;
                // Example with three photos: after the third success the index is 3, equal to the
                // list size, so submit() sends the joined ids.
                if (currentUploadImageIndex >= photoUris.size()) {
                    submit();
                } else {
                    uploadImage(selectedImagePaths.get(photoUris.get(currentUploadImageIndex)));
                }
            }

            @Override
            public void onFailed() {
                // A failure ends the chain. Ids gathered so far stay until the next submit tap
                // clears them.
                hideLoading();
                T.centerToast("上传失败，请检查网络后重试");
            }
        }, "");
    }

    /**
     * Fetches report reasons on IO schedulers. Only a response with code 0 replaces the list; any
     * other code leaves it as it was.
     */
    private void getReason() {
        ApiFactory
                .getApiService()
                .complaintreason()
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse<List<ReasonEntity>>>(this) {

                    @Override
                    protected void onNextInActive(ApiResponse<List<ReasonEntity>> response) {
                        if (response.getCode() == 0) {
                            if (reasonAdapter != null) {
                                data = response.getData();
                                reasonAdapter.setData(data);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the trimmed explanation, the joined image ids, the chosen reason and userId. Code 0
     * shows a toast and closes the screen. Any other code only hides the loading view, so the user
     * can tap submit again. Errors go through the base observer and then hide loading.
     */
    private void submit() {
        ApiFactory
                .getApiService()
                .usercomplaint(etReportExplain.getText().toString().trim(), uploadUrlImgString, reason, userId)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse response) {
                        hideLoading();
                        if(response.getCode() == 0){
                            T.centerToast("已提交成功");
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        hideLoading();
                    }
                });
    }

}
