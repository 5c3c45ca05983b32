/*
 * Shows the signed-in user's own profile page: header details from the stored login info, their
 * photo album, and entry points to wallet, likes, settings, sharing, support and update checks.
 * Header views are filled by initBaseInfo, which runs again when the presenter reports fresh user
 * info and when an UpdateMyInfoEvent arrives. The album is fetched into photoInfoList, drawn by
 * the sudoku grid and handed to the photo viewer on click. New photos are compressed and uploaded
 * one by one, their ids are joined and registered in a single request, and then the list is
 * fetched again. Album visibility type, the burn count, invite-code requests and evaluations go
 * through the presenter and come back through the MyFragmentContract.View callbacks.
 */
package com.zensavex.bhgy.ui.my;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flqy.baselibrary.Session;
import com.flqy.baselibrary.utils.GlideHelper;
import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.common.utils.Utils;
import com.flqy.baselibrary.utils.ViewUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.jxccp.ui.view.JXInitActivity;
import com.lxj.xpopup.XPopup;
import com.zensavex.bhgy.Constants;
import com.zensavex.bhgy.R;
import com.zensavex.bhgy.User;
import com.zensavex.bhgy.api.ApiConstants;
import com.zensavex.bhgy.api.ApiFactory;
import com.zensavex.bhgy.api.entity.EvaluateBean;
import com.zensavex.bhgy.api.response.ApiResponse;
import com.zensavex.bhgy.base.BaseFragment;
import com.zensavex.bhgy.common.Events;
import com.zensavex.bhgy.common.GlideEngine;
import com.zensavex.bhgy.common.SafeConsumer;
import com.zensavex.bhgy.common.UploadImageUtils;
import com.zensavex.bhgy.common.entity.PhotoInfo;
import com.zensavex.bhgy.common.utils.Permissions;
import com.zensavex.bhgy.common.utils.TimeUtils;
import com.zensavex.bhgy.network.SchedulersCompat;
import com.zensavex.bhgy.presenter.LoadingViewObserver;
import com.zensavex.bhgy.presenter.impl.MyFragmentContract;
import com.zensavex.bhgy.presenter.impl.MyFragmentPresenter;
import com.zensavex.bhgy.ui.im.BlackListActivity;
import com.zensavex.bhgy.ui.im.MemberLikeActivity;
import com.zensavex.bhgy.ui.park.DragPhotoActivity;
import com.zensavex.bhgy.ui.set.SetActivity;
import com.zensavex.bhgy.ui.system.MemberCenterActivity;
import com.zensavex.bhgy.ui.wallet.MyWalletActivity;
import com.zensavex.bhgy.widget.MyListPopupView;
import com.zensavex.bhgy.widget.SudokuImageLayout;
import com.zensavex.bhgy.widget.dialog.DelelteTipDialog;
import com.zensavex.bhgy.widget.dialog.EvaluateDialog;
import com.zensavex.bhgy.widget.dialog.SetMoneyDialog;
import com.zensavex.bhgy.widget.shapeimageview.RoundedImageView;
import com.pgyersdk.update.DownloadFileListener;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.pgyersdk.update.javabean.AppBean;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<MyFragmentPresenter> implements MyFragmentContract.View {


    @BindView(R.id.my_info_bg)
    View infoBg;

    @BindView(R.id.information)
    TextView information;
    @BindView(R.id.bg)
    View bg;
    @BindView(R.id.head)
    ImageView head;
    @BindView(R.id.iv_real_human)
    ImageView ivRealHuman;

    @BindView(R.id.name)
    TextView Name;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.constellation)
    TextView Constellation;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.sil_album_group)
    SudokuImageLayout photoLayout;
    @BindView(R.id.tv_photo_list_empty_view)
    TextView photoListEmptyView;
    RoundedImageView photo3;
    @BindView(R.id.fence)
    LinearLayout fence;
    @BindView(R.id.myWallet)
    TextView myWallet;
    @BindView(R.id.myLike)
    TextView myLike;
    @BindView(R.id.authentication)
    RelativeLayout authentication;

    @BindView(R.id.privacy)
    RelativeLayout privacy;
    @BindView(R.id.blacklist)
    RelativeLayout blacklist;
    @BindView(R.id.call_service)
    TextView callService;
    @BindView(R.id.share)
    TextView share;
    @BindView(R.id.feedback)
    RelativeLayout feedback;
    @BindView(R.id.setImage)
    ImageView setImage;
    @BindView(R.id.tv_my_broadcast)
    TextView tvMyBroadcast;
    @BindView(R.id.tv_upload_photo)
    TextView tvUploadPhoto;
    @BindView(R.id.tv_burn_num)
    TextView tvBurnNum;
    @BindView(R.id.tv_burn_num_reset)
    TextView tvBurnNumReset;
    @BindView(R.id.rl_vip_time)
    RelativeLayout rlVip;
    @BindView(R.id.tv_vip_time)
    TextView tvVipTime;
    @BindView(R.id.rl_burn_num)
    RelativeLayout rlburnNum;
    @BindView(R.id.apply_invite_code)
    TextView tvApplyInviteCode;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_photo_type)
    TextView tvPhotoType;
    @BindView(R.id.tag_ll)
    LinearLayout tagLl;
    /**
     * Guards the status-bar padding step in initBaseInfo so that it runs only on the first call,
     * although initBaseInfo itself runs many times.
     */
    private boolean isFirstCreate=true;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_my;
    }

    /**
     * Index of the photo currently being uploaded.
     */
    private int currentUploadImageIndex = 0;
    /**
     * Comma-separated urls of the photos uploaded so far.
     */
    private String uploadUrlImgString = "";
    /**
     * Local paths of the compressed photos to upload.
     */
    ArrayList<String> photoUris;
    /**
     * Download progress dialog, created by initProgressDialog and updated or dismissed from the
     * download listener registered in checkVersionUpdate.
     */
    private ProgressDialog progressDialog;
    /**
     * Kept so that a second showUpdateTip call can dismiss the dialog still showing before it
     * opens a new one.
     */
    private DelelteTipDialog updateTipDialog;

    /**
     * Last count from onGetBurnNumResponse; the reset click checks it and skips the confirm dialog
     * when it is zero or less.
     */
    private int burnNum;

    /**
     * Shared by the grid, the viewer intent and both click paths; getPhotoList clears and refills
     * this same instance rather than replacing it.
     */
    private ArrayList<PhotoInfo> photoInfoList = new ArrayList<>();

    private EvaluateDialog evaluateDialog;
    /**
     * Held in a field so that onSetPhotoTypeResponse can dismiss it once the server accepts the
     * new type and price.
     */
    private SetMoneyDialog setMoneyDialog;

    /**
     * Labels for the album-type popup and for tvPhotoType; four entries by default, indexed
     * directly by album type.
     */
    private String[] photoTypes = {"\u516c\u5f00(\u63a8\u8350)", "\u4ed8\u8d39\u67e5\u770b",
            "\u76f8\u518c\u89e3\u9501\u67e5\u770b", "\u67e5\u770b\u524d\u9700\u8981\u901a\u8fc7\u6211\u9a8c\u8bc1"};

    @Override
    public void onInflateView(View view) {
        super.onInflateView(view);

        initBaseInfo();
        // A grid tap opens the viewer at the tapped position; the tapped view supplies the screen
        // bounds for the opening animation.
        photoLayout.setOnSudokuItemClickListener(new SudokuImageLayout.OnSudokuItemClickListener() {
            @Override
            public void onItemClick(View imageView, int position) {
                if (photoInfoList == null) {
                    return;
                }
                startPhotoActivity(getActivity(), (ImageView) imageView, photoInfoList, position);
            }
        });
        // The album load and the burn count request start when the view is inflated; onResume asks
        // for the burn count again.
        getPhotoList();
        mPresenter.getBurnNum();
        tvVersion.setText(Session.getInstance().getVersionName());
    }

    /**
     * Called from onInflateView, getUserInfoResponse and updateInfo, so every view it touches is
     * set on both branches and a re-run leaves no stale state.
     */
    private void initBaseInfo() {
        // sex "1" has no paid album option, so its album types are shifted by one
        if ("1".equals(User.get().getStoreLoginInfo().getSex())) {
            // After this swap the array has three entries, so album type t is shown as
            // photoTypes[t - 1] below and in onSetPhotoTypeResponse.
            photoTypes = new String[]{"\u516c\u5f00(\u63a8\u8350)", "\u76f8\u518c\u89e3\u9501\u67e5\u770b",
                    "\u67e5\u770b\u524d\u9700\u8981\u901a\u8fc7\u6211\u9a8c\u8bc1"};
        }
        // The goddess badge takes precedence: a user with both flags at 1 gets the goddess icon,
        // not the real-person icon.
        if (User.get().getStoreLoginInfo().getGoddess() == 1) {
            ivRealHuman.setVisibility(View.VISIBLE);
            ivRealHuman.setImageResource(R.mipmap.icon_goddess);
        } else if (User.get().getStoreLoginInfo().getRealHuman() == 1) {
            ivRealHuman.setVisibility(View.VISIBLE);
            ivRealHuman.setImageResource(R.mipmap.ic_real);
        } else {
            ivRealHuman.setVisibility(View.GONE);
        }
        // The avatar URL is the image host prefix followed by the stored avatar path, with the
        // default avatar given for both fallback images.
        GlideHelper.loadRoundImage(head, ApiConstants.IMAGE_URL + User.get().getStoreLoginInfo().getAvatar(), R.mipmap.icon_nor_avatar, R.mipmap.icon_nor_avatar);
        Name.setText(User.get().getStoreLoginInfo().getNickName());
        // The flag is cleared before the padding calls, so a later initBaseInfo call leaves Name
        // and setImage as they are.
        if (isFirstCreate) {
            isFirstCreate = false;
            ViewUtils.paddingToStatusBar(getActivity(), Name);
            ViewUtils.paddingToStatusBar(getActivity(), setImage);
        }
        if ("1".equals(User.get().getStoreLoginInfo().getSex())) {
            tvApplyInviteCode.setVisibility(View.VISIBLE);
            tvAge.setTextColor(getResources().getColor(R.color.colorPrimaryMan));
            Constellation.setTextColor(getResources().getColor(R.color.colorPrimaryMan));
            tvJob.setTextColor(getResources().getColor(R.color.colorPrimaryMan));
            infoBg.setBackgroundColor(getResources().getColor(R.color.colorPrimaryMan));
            rlVip.setVisibility(View.VISIBLE);
            // The VIP check is made twice, once for the name badge and once for the VIP row text.
            if (User.get().getStoreLoginInfo().getVip() == 1) {
                Drawable drawable = getResources().getDrawable(R.mipmap.icon_vip_my);
                Name.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            } else {
                Name.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
            if (User.get().getStoreLoginInfo().getVip() == 1) {
                // The remaining VIP time is the day difference from now to the stored validate
                // time, with both parsed in the yyyy-MM-dd HH:mm:ss format.
                String day = TimeUtils.timeDiffByDay(TimeUtils.getDateTimeFromDate(new Date()), User.get().getStoreLoginInfo().getValidateTime(), "yyyy-MM-dd HH:mm:ss");
                tvVipTime.setText("\u60a8\u8fd8\u53ef\u4ee5\u5c0a\u4eab" + day + "\u7279\u6743\uff0c\u524d\u5f80\u7eed\u8d39");
            } else {
                tvVipTime.setText("\u5347\u7ea7\u4f1a\u5458\u5c0a\u4eab\u7279\u6743");
            }
        } else {
            rlVip.setVisibility(View.GONE);
            tvApplyInviteCode.setVisibility(View.GONE);
        }
        // Concatenation passes text to setText; TextView.setText(int) would read a bare int as a
        // string resource id.
        tvAge.setText("" + User.get().getStoreLoginInfo().getAge());
        Constellation.setText(User.get().getStoreLoginInfo().getConstellation());
        tvJob.setText(User.get().getStoreLoginInfo().getProfession());
        // Sex "1" with type 2 shows photoTypes[1]; type 0 for any sex falls through to
        // photoTypes[0]; another sex with type 3 shows photoTypes[3].
        if ("1".equals(User.get().getStoreLoginInfo().getSex()) && (User.get().getStoreLoginInfo().getAlbumType() >0)) {
            tvPhotoType.setText(photoTypes[User.get().getStoreLoginInfo().getAlbumType() - 1]);

        } else {
            tvPhotoType.setText(photoTypes[User.get().getStoreLoginInfo().getAlbumType()]);
        }

    }

    /**
     * ButterKnife binds this one handler to every listed id, and the switch dispatches on the
     * clicked view's id.
     */
    @OnClick({R.id.tv_setting_photo,R.id.information, R.id.head, R.id.myWallet, R.id.myLike, R.id.authentication, R.id.privacy, R.id.blacklist, R.id.call_service, R.id.share, R.id.feedback, R.id.setImage, R.id.tv_my_broadcast, R.id.tv_upload_photo, R.id.tv_my_evaluate, R.id.tv_burn_num_reset, R.id.rl_vip_time, R.id.apply_invite_code, R.id.version})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.information:
            case R.id.head:
                // The avatar and the information row open the same edit screen, with 11008 as the
                // request code.
                showActivityForResult(MyInformationActivity.class, 11008);
                break;
            case R.id.tv_setting_photo:
                if (photoInfoList == null) {
                    return;
                }
                // The viewer opens at the first photo, and its animation starts from the grid's
                // first cell; the click does nothing when the grid has no view at index 0.
                ImageView itemImageView = photoLayout.getItemImageView(0);
                if (itemImageView == null) {
                    return;
                }
                startPhotoActivity(getActivity(), itemImageView, photoInfoList, 0);
                break;
            case R.id.apply_invite_code:
                showApplyInviteCodeTip();
                break;
            case R.id.version:
                checkVersionUpdate();
                break;

            case R.id.tv_burn_num_reset:
                // With no burned photos a toast shows instead of the reset confirm dialog.
                if (burnNum <= 0) {
                    T.centerToast("\u60a8\u6ca1\u6709\u7167\u7247\u88ab\u5176\u4ed6\u7528\u6237\u9605\u540e\u5373\u711a");
                    return;
                }
                showBurnNumTip();
                break;
            case R.id.rl_vip_time:
                showActivityForResult(MemberCenterActivity.class, 10014);
                break;
            case R.id.myWallet:
                showActivity(MyWalletActivity.class);
                break;
            case R.id.myLike:
                showActivity(MemberLikeActivity.class);
                break;
            case R.id.authentication:
                showActivity(AuthenticationCenterActivity.class);
                break;
            case R.id.privacy:
                showPopup("\u76f8\u518c\u9690\u79c1");
                break;
            case R.id.blacklist:
                showActivity(BlackListActivity.class);
                break;
            case R.id.call_service:
                startActivity(new Intent(getActivity(), JXInitActivity.class));
                break;
            case R.id.share:
                // Builds a web share card whose link carries the current user's id, offered on
                // four platforms; every share callback is empty.
                UMWeb web = new UMWeb("https://invite.example/invite/register.html?userId=" + User.get().getStoreLoginInfo().getId());
                web.setTitle("\u4f70\u82b1\u516c\u56ed");
                web.setThumb(new UMImage(getActivity(), R.drawable.logo2));
                web.setDescription("\u770b\u7535\u5f71\uff0c\u73a9\u6e38\u620f\uff0c\u53bb\u65c5\u6e38...\u989c\u503c\u6700\u9ad8\u7684\u9644\u8fd1\u4ea4\u53cb\u5e73\u53f0");
                new ShareAction(getActivity()).withMedia(web)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                                SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {

                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {

                            }
                        })
                        .open();
                break;
            case R.id.feedback:
                showActivity(FeedbackActivity.class);
                break;
            case R.id.setImage:
                showActivity(SetActivity.class);
                break;
            case R.id.tv_my_broadcast:
                showActivity(MyBroadcastActivity.class);
                break;
            case R.id.tv_upload_photo:
                // Both storage permissions are requested before the album opens; a denial only
                // shows a toast.
                Permissions.of(getActivity()).request(getString(R.string.take_photo_get_sdcard_error), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}).subscribe(new SafeConsumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) {
                        if (granted) {
                            requestTakePhoto();
                        } else {
                            T.showShort("\u6743\u9650\u7533\u8bf7\u5931\u8d25");
                        }
                    }
                });
                break;

            case R.id.tv_my_evaluate:
                // The result arrives in onUserEvaluateResponse.
                mPresenter.getUserEvaluate();
                break;

            default:
                break;
        }
    }

    private void showServiceEmailDialog() {
        DelelteTipDialog delelteTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {

            }
        });
        delelteTipDialog.setContent("\u5982\u6709\u95ee\u9898\u53ef\u53d1\u9001\u90ae\u4ef6\u81f3\u5ba2\u670d\u90ae\u7bb1\uff1asupport@service.example");
        delelteTipDialog.show();
    }

    /**
     * INVISIBLE keeps the empty-state view's space in the layout, unlike GONE; setUrls still runs
     * on an empty list, so the grid is redrawn to match.
     */
    private void showPhotoList() {
        if (photoInfoList == null || photoInfoList.size() < 1) {
            photoListEmptyView.setVisibility(View.VISIBLE);
        } else {
            photoListEmptyView.setVisibility(View.INVISIBLE);
        }
        photoLayout.setUrls(photoInfoList, true);
    }

    /**
     * Opens the picker with a cap of 9 photos and starts the upload chain with the selection.
     */
    public void requestTakePhoto() {
        EasyPhotos.createAlbum(this, true, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zensavex.bhgy.fileprovider")
                .setPuzzleMenu(false)
                .setCount(9)

                .start(new SelectCallback() {
                    @Override
                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                        // Resets the chain state so that a new selection never appends ids left
                        // over from an earlier run.
                        photoUris = new ArrayList<>();
                        currentUploadImageIndex = 0;
                        uploadUrlImgString = "";
                        for (Photo photo : photos) {
                            Log.e("kzg", "**********************requestTakePhoto:" + photo.path);
                            // Each picked file is replaced by a compressed copy, and photoUris
                            // keeps the order of the selection.
                            photoUris.add(Utils.compressNoLargePhoto(getActivity(), new File(photo.path)));
                        }
                        // Only the first upload starts here; each success in uploadImage starts
                        // the next one.
                        uploadImage(photoUris.get(currentUploadImageIndex));


                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * Uploads the compressed photos one at a time, chaining the next upload from each success.
     * Each image id is added to uploadUrlImgString, comma-separated, so three photos give "u1,u2,u3".
     * Once the index reaches photoUris.size(), the whole list goes to submit() in one request.
     */
    private void uploadImage(String pathString) {
        UploadImageUtils.upload(pathString, new UploadImageUtils.ImageLoadingListener() {
            @Override
            public void onLoaded(String imageId, String localPath) {
                if (TextUtils.isEmpty(uploadUrlImgString)) {
                    uploadUrlImgString = imageId;
                } else {
                    uploadUrlImgString = uploadUrlImgString + "," + imageId;
                }
                currentUploadImageIndex++;
                if (currentUploadImageIndex >= photoUris.size()) {
                    // all photos uploaded, save them to the album
                    submit();

                } else {
                    uploadImage(photoUris.get(currentUploadImageIndex));

                }
            }

            @Override
            public void onFailed() {
                // A failure ends the chain: submit() is not reached, and the fields keep partial
                // ids until the next selection resets them.
                hideLoading();
                T.centerToast("\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5");
            }
        }, "");
    }

    /**
     * Registers all uploaded ids in one request; on code 0 it refetches the album so the grid
     * shows the new photos.
     */
    private void submit() {
        ApiFactory.getApiService().userphotoAdd(uploadUrlImgString)
                .compose(SchedulersCompat.applyIoSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        hideLoading();
                        // A non-zero code only hides the loading view, and the list is not
                        // refetched.
                        if (apiResponse.getCode() == 0) {
                            T.centerToast("\u76f8\u518c\u66f4\u65b0\u6210\u529f");
                            getPhotoList();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                    }
                });
    }


    /**
     * showLoading here is matched by hideLoading in both the success and the error callback.
     */
    private void getPhotoList() {

        showLoading();
        ApiFactory.getApiService().userPhotoListMine()
                .compose(SchedulersCompat.applyApiSchedulers())
                .safeSubscribe(new LoadingViewObserver<ApiResponse>(this) {
                    @Override
                    protected void onNextInActive(ApiResponse apiResponse) {
                        hideLoading();
                        // Clearing before adding makes a reload replace the list instead of
                        // appending duplicates.
                        photoInfoList.clear();
                        if (Constants.IS_BUILD_XIAOMI) {
                            // Xiaomi builds show photos of type 1 and 3 as type 0
                            ArrayList arrayList = (ArrayList) apiResponse.getData();
                            if (arrayList != null && arrayList.size() > 0) {
                                for (PhotoInfo photoInfo : (ArrayList<PhotoInfo>) arrayList) {
                                    // With the IS_BUILD_XIAOMI flag, types 1 and 3 become 0 while
                                    // other types stay: 3 becomes 0 and 2 stays 2.
                                    photoInfo.setType(photoInfo.getType()==1||photoInfo.getType()==3?0:photoInfo.getType());
                                }
                            }
                            if (arrayList != null) {
                                photoInfoList.addAll(arrayList);
                            }
                        } else if (apiResponse.getData() != null) {
                            // Without the flag the data is added unchanged, and a null payload
                            // leaves the list empty.
                            photoInfoList.addAll((Collection) apiResponse.getData());
                        }
                        showPhotoList();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        hideLoading();
                        // On error the list is not redrawn; only the empty-state view is shown.
                        photoListEmptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Passes the clicked view's screen position and size along with the whole list and start
     * index, so the viewer can animate from that cell.
     */
    public void startPhotoActivity(Context context, ImageView imageView, ArrayList<PhotoInfo> pics, int index) {
        Intent intent = new Intent(context, DragPhotoActivity.class);
        // screen position and size of the clicked image, for the opening animation
        int[] location = new int[2];
        // getLocationOnScreen fills location with the view's x in [0] and y in [1].
        imageView.getLocationOnScreen(location);
        intent.putExtra("left", location[0]);
        intent.putExtra("top", location[1]);

        intent.putExtra("height", imageView.getHeight());
        intent.putExtra("width", imageView.getWidth());
        intent.putParcelableArrayListExtra("photoList", pics);
        intent.putExtra("position", index);
        intent.putExtra("isShowOptionsView", true);

        // The red-packet photo setting is offered only when the stored sex is "0".
        intent.putExtra("isShowRedPacketPhotoSetting", "0".equals(User.get().getStoreLoginInfo().getSex()));

        context.startActivity(intent);
        // Passing 0 for both animations turns off the system window transition for this launch.
        getActivity().overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to this page refreshes user info and the burn count; the user info reply
        // runs initBaseInfo again through getUserInfoResponse.
        mPresenter.getUserInfo();
        mPresenter.getBurnNum();
    }

    /**
     * Runs on the main thread through EventBus, so it can touch views; both the album and the user
     * info are reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deletePhoto(Events.DeletePhotoEvent event) {
        getPhotoList();
        mPresenter.getUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateInfo(Events.UpdateMyInfoEvent event) {
        initBaseInfo();
    }

    @Override
    public void onUserEvaluateResponse(List<EvaluateBean> evaluateList) {

        // A null or empty list only shows a toast; no dialog opens.
        if (evaluateList == null || evaluateList.size() < 1) {
            T.centerToast("\u83b7\u53d6\u4ed6\u7684\u8bc4\u4ef7\u5931\u8d25");
        } else {
            showEvaluateDialog(evaluateList);
        }
    }

    @Override
    public void onSetPhotoTypeResponse(String resultPhotoType) {
        T.centerToast("\u4fee\u6539\u6210\u529f");
        // Uses the same type-to-label rule as initBaseInfo: for sex "1" a result of "3" shows
        // photoTypes[2], and a result of "0" shows photoTypes[0] for any sex.
        if ("1".equals(User.get().getStoreLoginInfo().getSex()) && (Integer.parseInt(resultPhotoType) >0)) {
            tvPhotoType.setText(photoTypes[Integer.parseInt(resultPhotoType) - 1]);

        } else {
            tvPhotoType.setText(photoTypes[Integer.parseInt(resultPhotoType)]);
        }
        // Closes the price dialog only if it is still open; types set without a price leave it
        // null or already closed.
        if (setMoneyDialog != null && setMoneyDialog.isShowing()) {
            setMoneyDialog.dismiss();
        }

    }

    @Override
    public void onGetBurnNumResponse(int num) {
        // The row is hidden at zero or below, but the count text is updated either way.
        burnNum = num;

        if (burnNum <= 0) {
            rlburnNum.setVisibility(View.GONE);
        } else {
            rlburnNum.setVisibility(View.VISIBLE);
        }
        tvBurnNum.setText("\u5df2\u6709" + num + "\u4e2a\u4eba\u711a\u6bc1\u4f60\u7684\u7167\u7247");
    }

    @Override
    public void getUserInfoResponse() {
        initBaseInfo();
    }

    @Override
    public void resetBurnNumResponse() {
        T.centerToast("\u6062\u590d\u6210\u529f");
        // Local state is zeroed without refetching, so the reset button's guard sees zero right
        // away.
        burnNum = 0;
        tvBurnNum.setText("\u5df2\u6709" + 0 + "\u4e2a\u4eba\u711a\u6bc1\u4f60\u7684\u7167\u7247");
        rlburnNum.setVisibility(View.GONE);
    }

    @Override
    public void applyInviteCodeResponse() {
        T.centerToast("\u7533\u8bf7\u63d0\u4ea4\u6210\u529f\uff0c\u6211\u4eec\u5c06\u4ee5\u7cfb\u7edf\u901a\u77e5\u7684\u5f62\u5f0f\u53d1\u9001\u7ed9\u60a8");
    }

    private void showEvaluateDialog(List<EvaluateBean> evaluateList) {
        // The evaluation dialog is built from the fetched list, and the submit button is hidden.
        evaluateDialog = new EvaluateDialog(getActivity(), evaluateList);
        evaluateDialog.setBtSubmitGone();
        evaluateDialog.show();
    }

    private void showSetMoneyDialog(final int photoType) {
        // The entered amount is parsed as an int and sent with the type chosen in showPopup.
        setMoneyDialog = new SetMoneyDialog(getActivity(), new SetMoneyDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick(String money) {
                mPresenter.setPhotoType(photoType, Integer.parseInt(money));
            }
        });
        setMoneyDialog.show();
    }

    /**
     * Maps the popup position to a server type: for sex "1" the positions 0, 1 and 2 set types 0,
     * 2 and 3; otherwise positions 0 to 3 set types 0, 1 (after a price dialog), 2 and 3.
     */
    private void showPopup(String tile) {
        MyListPopupView listPopupView = new MyListPopupView(getContext()).setStringData(tile, photoTypes)
                .setOnSelectListener((position, strValue) -> {
                    switch (position) {
                        case 0:
                            mPresenter.setPhotoType(0, 0);
                            break;
                        case 1:
                            if ("1".equals(User.get().getStoreLoginInfo().getSex())) {
                                mPresenter.setPhotoType(2, 0);
                            } else {
                                showSetMoneyDialog(1);
                            }
                            break;
                        case 2:
                            if ("1".equals(User.get().getStoreLoginInfo().getSex())) {
                                showTip();
                            } else {
                                mPresenter.setPhotoType(2, 0);
                            }
                            break;
                        case 3:
                            showTip();
                            break;
                    }
                });
        // isDestroyOnDismiss lets each call build a fresh popup rather than reuse a dismissed one.
        XPopup.Builder builder = new XPopup.Builder(getContext()).isDestroyOnDismiss(true)
                .moveUpToKeyboard(false);
        builder.asCustom(listPopupView).show();
    }

    private void showTip() {
        // Type 3 is set only after the user confirms, and the message text depends on the stored
        // sex.
        DelelteTipDialog delelteTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mPresenter.setPhotoType(3, 0);
            }
        });
        delelteTipDialog.isShowTitle(false);
        if ("1".equals(User.get().getStoreLoginInfo().getSex())) {
            delelteTipDialog.setContent("\u6240\u6709\u5973\u58eb\u90fd\u9700\u8981\u5fc5\u987b\u53d1\u7167\u7247\u8ba9\u4f60\u9a8c\u8bc1\u8eab\u4efd\u624d\u80fd\u6d4f\u89c8\u4f60\u7684\u76f8\u518c\uff0c\u786e\u5b9a\u4e48");
        } else {
            delelteTipDialog.setContent("\u6240\u6709\u7537\u58eb\u90fd\u9700\u8981\u5fc5\u987b\u53d1\u7167\u7247\u8ba9\u4f60\u9a8c\u8bc1\u8eab\u4efd\u624d\u80fd\u6d4f\u89c8\u4f60\u7684\u76f8\u518c\uff0c\u786e\u5b9a\u4e48");
        }
        delelteTipDialog.show();
    }

    private void showApplyInviteCodeTip() {
        // The result of confirming arrives in applyInviteCodeResponse.
        DelelteTipDialog delelteTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mPresenter.applyInviteCodeForFriend();
            }
        });
        delelteTipDialog.isShowTitle(false);
        delelteTipDialog.setContent("\u6211\u4eec\u4f1a\u6839\u636e\u4f60\u7684\u5386\u53f2\u6d88\u8d39\u6765\u8bc4\u4f30\u662f\u5426\u53d1\u653e\u9080\u8bf7\u7801\u3002\u4e3a\u4e86\u7ef4\u6301\u4f70\u82b1\u516c\u56ed\u7684\u6c1b\u56f4\uff0c\u8bf7\u4e00\u5b9a\u628a\u9080\u8bf7\u7801\u8d60\u4e0e\u9760\u8c31\u7684\u670b\u53cb\uff01");
        delelteTipDialog.setButtonText("\u786e\u5b9a\u7533\u8bf7");
        delelteTipDialog.show();
    }

    private void showBurnNumTip() {
        // The result of confirming arrives in resetBurnNumResponse.
        DelelteTipDialog delelteTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                mPresenter.resetBurnNum();
            }
        });
        delelteTipDialog.setContent("\u786e\u5b9a\u5df2\u88ab\u7528\u6237\u711a\u6bc1\u7684\u7167\u7247\u5417\uff1f(\u5373\u5df2\u7ecf\u770b\u8fc7\u7684\u7528\u6237\u53ef\u4ee5\u518d\u770b\u4e00\u6b21)");
        delelteTipDialog.setButtonText("\u786e\u5b9a");
        delelteTipDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK, which the share flow opened in
        // onViewClicked relies on.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    private void checkVersionUpdate() {

        // register() starts the check; an available update leads to showUpdateTip, whose confirm
        // starts the download that the file listener tracks.
        new PgyUpdateManager.Builder()
                .setForced(true)
                .setUserCanRetry(false)
                .setDeleteHistroyApk(false)

                .setUpdateManagerListener(new UpdateManagerListener() {
                    @Override
                    public void onNoUpdateAvailable() {
                        Log.d("pgyer", "there is no new version");
                        T.centerToast("\u5df2\u662f\u6700\u65b0\u7248\u672c");
                    }

                    @Override
                    public void onUpdateAvailable(final AppBean appBean) {
                        Log.d("pgyer", "there is new version can update"
                                + "new versionCode is " + appBean.getVersionCode());
                        showUpdateTip(appBean);
                    }

                    @Override
                    public void checkUpdateFailed(Exception e) {
                        Log.e("pgyer", "check update failed ", e);
                    }
                })
                .setDownloadFileListener(new DownloadFileListener() {
                    @Override
                    public void downloadFailed() {
                        Log.e("pgyer", "download apk failed");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }

                    @Override
                    public void downloadSuccessful(File file) {
                        Log.e("pgyer", "download apk success");
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // With the IS_BUILD_HUAWEI flag the downloaded file is not installed from
                        // here.
                        if (!Constants.IS_BUILD_HUAWEI) {
                            PgyUpdateManager.installApk(file);
                        }

                    }

                    @Override
                    public void onProgressUpdate(Integer... integers) {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            // Progress values go straight to a dialog with a maximum of 100;
                            // updates are ignored when no dialog is showing.
                            progressDialog.setProgress(integers[0]);
                        }
                    }
                })
                .register();
    }

    private void initProgressDialog() {
        // Any dialog still showing is dismissed before it is replaced, so only one progress dialog
        // stays on screen.
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("\u4e0b\u8f7d\u63d0\u793a");
        progressDialog.setMessage("\u5f53\u524d\u4e0b\u8f7d\u8fdb\u5ea6:");
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setMax(100);
        progressDialog.show();
    }

    private void showUpdateTip(AppBean appBean) {
        if (null != updateTipDialog && updateTipDialog.isShowing()) {
            updateTipDialog.dismiss();
        }
        updateTipDialog = new DelelteTipDialog(getActivity(), new DelelteTipDialog.OnPositiveButtonClickListener() {
            @Override
            public void onClick() {
                // With the IS_BUILD_HUAWEI flag the confirm opens the store page; otherwise it
                // shows progress and downloads from the bean's URL.
                if (Constants.IS_BUILD_HUAWEI) {
                    skipHWShop();
                } else {
                    initProgressDialog();
                    PgyUpdateManager.downLoadApk(appBean.getDownloadURL());
                }
            }
        });
        updateTipDialog.setTitleText("\u7248\u672c\u66f4\u65b0");
        updateTipDialog.isShowTitle(true);
        updateTipDialog.setContent("\u6709\u65b0\u7684\u7248\u672c\uff0c\u8d76\u5feb\u53bb\u66f4\u65b0\u5427\uff01");
        updateTipDialog.setButtonText("\u7acb\u5373\u66f4\u65b0");
        updateTipDialog.show();
    }

    // Opens this app's page in the Huawei app market
    private void skipHWShop() {
        // setPackage sends the view intent only to that store app, with this application's id as
        // the details target.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setPackage("com.huawei.appmarket");
        intent.setData(Uri.parse("market://details?id=com.zensavex.bhgy"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
