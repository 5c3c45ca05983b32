/*
 * Extends the RongIM picture pager with a long-press menu for the image being shown. The original
 * image is first resolved to a local file: the image loader's disk cache for http(s) URIs, the URI
 * path otherwise. The menu appears only when that file exists. It offers saving, plus a QR-code
 * entry when qrCodeResult is non-empty. Saving copies the file into the IM image save directory
 * under a timestamped name and asks the media scanner to index the copy.
 */
package com.zensavex.bhgy.ui.im;

import android.Manifest;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.R;

import io.rong.common.FileUtils;
import io.rong.imageloader.core.ImageLoader;
import io.rong.imkit.activity.PicturePagerActivity;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utilities.RongUtils;

import java.io.File;

public class SealPicturePagerActivity extends PicturePagerActivity {


    /**
     * A non-empty value adds the second menu entry and is what that entry passes to
     * handleQRCodeResult.
     */
    private String qrCodeResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onPictureLongClick(View view, Uri thumbUri, final Uri originalUri) {
        final File imageFile;
        // Returning false leaves the long click unhandled when there is no original image.
        if (originalUri == null) {
            return false;
        }

        // "https" also starts with "http", so the first test already covers both schemes.
        if (originalUri.getScheme().startsWith("http") || originalUri.getScheme().startsWith("https")) {
            // The cache lookup can return null for an image that was never downloaded; the
            // existence check below then skips the menu.
            imageFile = ImageLoader.getInstance().getDiskCache().get(originalUri.toString());
        } else {
            imageFile = new File(originalUri.getPath());
        }

        if (imageFile != null && imageFile.exists()) {
            String[] items;
            // Entry order sets the indexes the listener tests: 0 is save, 1 is the QR entry.
            if (TextUtils.isEmpty(qrCodeResult)) {
                items = new String[]{getString(R.string.rc_save_picture)};
            } else {
                items = new String[]{getString(R.string.rc_save_picture),
                        getString(R.string.zxing_distinguish_picture)};
            }

            OptionsPopupDialog.newInstance(this, items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                @Override
                public void onOptionsItemClicked(int which) {
                    if (which == 0) {
                        String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        // When the permission check returns false, this tap saves nothing.
                        if (!PermissionCheckUtil.requestPermissions(SealPicturePagerActivity.this, permissions)) {
                            return;
                        }

                        String savePath = RongUtils.getImageSavePath(SealPicturePagerActivity.this);

                        // Checked again because the file may have gone between the long press and
                        // the menu choice.
                        if (imageFile != null && imageFile.exists()) {
                            // A millisecond timestamp name normally keeps repeated saves from
                            // overwriting each other.
                            String fileName = System.currentTimeMillis() + ".jpg";
                            FileUtils.copyFile(imageFile, savePath + File.separator, fileName);
                            // Scanning the new path lets gallery apps see the copy without waiting
                            // for a system rescan.
                            MediaScannerConnection.scanFile(SealPicturePagerActivity.this, new String[]{savePath + File.separator + fileName},
                                    null, null);
                            T.centerToast(getString(R.string.rc_save_picture_at));
                        } else {
                            T.centerToast(getString(R.string.rc_src_file_not_found));
                        }
                    } else if (which == 1) {
                        if (!TextUtils.isEmpty(qrCodeResult)) {
                            handleQRCodeResult(qrCodeResult);
                        }
                    }

                }
            }).show();
        }
        // Returns true for any non-null original URI, even when no menu was shown.
        return true;
    }

    private void handleQRCodeResult(String result) {
    }

}
