/*
 * Collects a complaint about customer service: the user picks a reason, a date of last contact and
 * up to three screenshots, and may add text. Reasons come from the presenter through
 * getComplaintReason, and a tap on a reason moves the single highlighted selection. On submit,
 * after three checks, the screenshots are uploaded one after another, and their server ids are
 * joined with commas into imageList. The presenter then receives the text, those ids, the selected
 * reason and the date. The image list, the selection state and imageList are shared between the
 * photo picker, the click handler and the upload chain.
 */
package com.zensavex.bhgy.ui.my;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.common.utils.Utils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.api.entity.ReasonEntity;
import com.zensavex.bhgy.base.AppBarActivity;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.presenter.impl.FeedBackContract;
import com.zensavex.bhgy.presenter.impl.FeedBackPresenter;
import com.zensavex.bhgy.ui.my.adapter.FeedBackResonAdapter;
import com.zensavex.bhgy.widget.PhotoGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FeedbackActivity extends AppBarActivity<FeedBackPresenter> implements FeedBackContract.View {

    @BindView(R.id.rlv_photo)
    PhotoGridView rlvPhoto;
    @BindView(R.id.reasonRecy)
    RecyclerView reasonRecy;
    @BindView(R.id.inputTime)
    TextView inputTime;
    @BindView(R.id.commint)
    TextView commint;
    @BindView(R.id.content)
    EditText content;
    /**
     * Holds the reason rows and tracks which one is selected; submit reads its selected position
     * and data.
     */
    private FeedBackResonAdapter feedBackResonAdapter;
    private DatePickerDialog dialog;
    private TimePickerView pvTime;
    /**
     * Last highlighted reason row; -1 means none has been tapped yet.
     */
    private int oldPosition=-1;
    /**
     * Compressed file paths of the chosen screenshots, in pick order; these are the files that get
     * uploaded.
     */
    private List<String> image = new ArrayList<>();
    /**
     * Comma-joined server ids of uploaded screenshots, built up during UploadImage and reset
     * before each submit.
     */
    private String imageList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        setTitle("投诉客服");


        // The reason list does not scroll vertically on its own, so its rows are laid out in
        // place.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        feedBackResonAdapter = new FeedBackResonAdapter();
        reasonRecy.setLayoutManager(layoutManager);
        reasonRecy.setAdapter(feedBackResonAdapter);


        // The album opens only after storage permissions are granted; a refusal leaves the grid
        // unchanged.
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

      // Keeps one reason highlighted: it marks the new row and redraws both the new and the
      // previous row.
      feedBackResonAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Tapping the row that is already selected changes nothing, so the redraws are
            // skipped.
            if (oldPosition==position){
                return;
            }
            feedBackResonAdapter.setSelecterPostion(position);
            feedBackResonAdapter.notifyItemChanged(position);
            feedBackResonAdapter.notifyItemChanged(oldPosition);
            oldPosition=position;
        });

      // Requests the reason list; the result arrives later in getComplaintReason.
      mPresenter.complaintReason();
    }


    /**
     * Opens the album for up to three photos and replaces any earlier selection with the new one.
     */
    public void requestTakePhoto() {
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(3)
                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // A new pick replaces the old one, so earlier paths are dropped rather
                        // than appended.
                        if (!image.isEmpty()){
                            image.clear();
                        }
                        ArrayList<Uri>imageUris = new ArrayList<>();
                        for (Photo photo:photos){
                            Log.e("kzg", "**********************requestTakePhoto:"+photo.path);
                            // The grid shows the original files through file URIs.
                            imageUris.add(Uri.parse("file://"+photo.path));
                            // A compressed copy is what gets uploaded, so image and the grid stay
                            // the same length and order.
                            image.add(Utils.compressNoLargePhoto(FeedbackActivity.this,new File(photo.path)));
                        }
                        rlvPhoto.setAll(imageUris);
                    }
                    @Override
                    public void onCancel() {
                    }
                });
    }

    @Override
    public void getComplaintReason(List<ReasonEntity> data) {
    // Replaces the adapter data; the selected position is not reset here.
    feedBackResonAdapter.setNewData(data);
    }

    @Override
    public void showSuccess() {
        // Shows a short confirmation toast and closes the screen once the presenter reports the
        // complaint was created.
        T.showShort("提交成功，请耐心等待");
        finish();
    }

    /**
     * Handles the two bound clicks: the date field opens a date picker, and the submit button
     * validates the form and starts the upload.
     */
    @OnClick({R.id.inputTime, R.id.commint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inputTime:
                final Calendar startDate = Calendar.getInstance();
                final Calendar minDate = Calendar.getInstance();
                final Calendar maxDate = Calendar.getInstance();
                // Starts the picker on the date already shown. Text in year-month-day form splits
                // on '-' into three parts, and only then is it applied.
                if (!TextUtils.isEmpty(inputTime.getText())) {
                    String[] strings = inputTime.getText().toString().split("-");
                    if (strings != null && strings.length == 3) {
                        // Calendar months start at zero, so a shown month of 5 becomes index 4.
                        startDate.set(Integer.parseInt(strings[0]), Integer.parseInt(strings[1]) - 1, Integer.parseInt(strings[2]));
                    }
                }
                // Fixes a wide selectable range, from year 1900 to the end of year 2200.
                minDate.set(1900, 0, 1);
                maxDate.set(2200, 11, 31);
                // Builds a year-month-day picker: only the first three columns are shown, matching
                // the three labels. Picking a date writes it back to the field and closes the
                // dialog.
                pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String time = TimeUtils.getStringTimeFromDate(date, "yyyy-MM-dd");
                        inputTime.setText(time);
                        pvTime.dismiss();
                    }
                }).setType(new boolean[]{true, true, true, false, false, false}).setOutSideCancelable(true)
                        .setDate(startDate)
                        .setRangDate(minDate, maxDate)
                        .setLabel("年", "月", "日", "", "", "")
                        .isCenterLabel(false)
                        .isDialog(true)
                        .build();
                Dialog mDialog = pvTime.getDialog();
                if (mDialog != null) {
                    // Stretches the picker container to full width, anchored at the bottom of the
                    // dialog.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            Gravity.BOTTOM);

                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pvTime.getDialogContainerLayout().setLayoutParams(params);

                    // The window may be null, so animation, bottom placement and a 0.3 dim are
                    // applied only when it exists.
                    Window dialogWindow = mDialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                        dialogWindow.setGravity(Gravity.BOTTOM);//设置弹窗位置
                        dialogWindow.setDimAmount(0.3f);//设置背景变暗程度
                    }
                }
                pvTime.show();
                break;
            case R.id.commint:
                // Checks run in this order: date, then screenshots, then reason. The first failure
                // shows a toast and stops the submit.
                if (inputTime.getText().toString().isEmpty()){
                    T.showShort("请选择你与投诉客服的最近沟通时间");
                    return;
                }
                // Screenshots are counted from the grid's URIs, not from the image list.
                if (rlvPhoto.getPhotosUris().isEmpty()){
                    T.showShort("请提供相关截图");
                    return;
                }

                // A negative selected position means no reason has been chosen.
                if (feedBackResonAdapter.getSelecterPostion()<0){
                    T.showShort("请选择举报原因");
                    return;
                }

                // Clears ids left from an earlier attempt, so a retry does not prepend old ids to
                // the new ones.
                imageList = null;
                showLoading();
                UploadImage(image,0);
                break;
        }
    }

    /**
     * Uploads photoImages one at a time, starting at position. Each success adds its id and calls
     * this method with position + 1. Once position reaches the size, the complaint is sent. For
     * two photos with ids a and b, imageList becomes "a" and then "a,b".
     */
    private void UploadImage(List<String> photoImages, int position) {
        if (position < photoImages.size()) {
            UploadImageUtils.upload(photoImages.get(position), new UploadImageUtils.ImageLoadingListener() {
                @Override

                public void onLoaded(String mServerId, String filePath) {
                    // When the screen is no longer active, the chain stops and nothing more is
                    // uploaded or sent.
                    if (isActive()) {
                        // The first id is stored as is, and later ids are appended after a comma.
                        if (imageList != null && imageList.length() > 0) {
                            imageList = imageList + "," + mServerId;
                        } else {
                            imageList = mServerId;
                        }
                        UploadImage(photoImages, position + 1);
                    }
                }

                @Override
                public void onFailed() {
                    // A failed upload ends the chain; no later photos are uploaded and nothing is
                    // sent.
                    hideLoading();
                    T.showShort("图片上传失败，请重试");
                }
            }, "");
        } else {
           // The text is trimmed before sending. The reason is read from the adapter data at the
           // selected position, which the submit check keeps non-negative.
           mPresenter.userComplaintCreate(content.getText().toString().trim()
                    ,imageList,feedBackResonAdapter.getData().get(feedBackResonAdapter.getSelecterPostion()).getReason()
            ,inputTime.getText().toString());
            hideLoading();
        }
    }
}
