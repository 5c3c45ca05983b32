/*
 * Camera plugin that takes over the sight plugin's launch and send path. A click checks media
 * permission and saves the conversation type, target and burn status. It then either opens
 * CustomRecordActivity for result or asks the extension for the missing permissions, coming back
 * through onRequestPermissionResult. A successful result naming an existing file is wrapped in a
 * SightMessage and sent as a media message to the saved conversation. The fields written in
 * onClick are read by the later callbacks, so a click must come before any result.
 */
package com.zensavex.bhgy.ui.im.plugin;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.zensavex.bhgy.R;
import com.zensavex.bhgy.ui.im.CustomRecordActivity;

import io.rong.common.FileUtils;
import io.rong.common.rlog.RLog;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.utilities.PermissionCheckUtil;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;
import io.rong.sight.SightPlugin;

import java.io.File;

public class CameraPlugin extends SightPlugin {
    /**
     * Request code that onActivityResult matches; results carrying any other code are not sent.
     */
    private static final int REQUEST_SIGHT = 104;


    @Override
    public Drawable obtainDrawable(Context context) {
        // Stores the context in the inherited field as a side effect of building the panel icon.
        this.context = context;
        return context.getResources().getDrawable(R.mipmap.rong_camera_plugin);
    }

    @Override
    public String obtainTitle(Context context) {
        return "拍摄";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // When media operations are not permitted, the click does nothing at all.
        if (RongOperationPermissionUtils.isMediaOperationPermit(currentFragment.getActivity())) {
            String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
            // Saved before the permission check because both the direct path and the permission
            // callback later read these fields.
            this.conversationType = extension.getConversationType();
            this.targetId = extension.getTargetId();
            this.isDestruct = extension.isFireStatus();
            if (PermissionCheckUtil.checkPermissions(currentFragment.getActivity(), permissions)) {
                this.startSightRecord(currentFragment, extension);
            } else {
                // 255 is the request code handed to the extension, and the answer arrives in
                // onRequestPermissionResult.
                extension.requestPermissionForPluginResult(permissions, 255, this);
            }

        }
    }

    /**
     * Burn mode captured at click time; it decides the destruct time and the push text when the
     * recording is sent.
     */
    private boolean isDestruct;
    private void startSightRecord(Fragment fragment, RongExtension extension) {
        if (fragment.getActivity() != null) {
            File temp = null;
            // The output folder is prepared only when write permission is held; otherwise no
            // folder extra goes to the recorder.
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                temp = new File(FileUtils.getMediaDownloadDir(fragment.getContext(), "video"));
                // File.mkdirs also returns false when the folder already exists, so this log line
                // does not by itself mean the folder is unusable.
                boolean success = temp.mkdirs();
                if (!success) {
                    RLog.e("SightPlugin", "Created folders UnSuccessfully");
                }
            }
            Intent intent = new Intent(fragment.getActivity(), CustomRecordActivity.class);
            if (temp != null) {
                intent.putExtra("recordSightDir", temp.getAbsolutePath());
            }
            intent.putExtra("conversationType", this.conversationType.getValue());
            intent.putExtra("targetId", this.targetId);
            intent.putExtra("supportCapture", true);
            int duration = RongIMClient.getInstance().getVideoLimitTime();
            // Uses the smaller of the client's video limit and 10. For example, a limit of 300
            // gives 10, and a limit of 6 gives 6.
            intent.putExtra("maxRecordDuration", 10 > duration ? duration : 10);
            extension.startActivityForPluginResult(intent, REQUEST_SIGHT, this);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK, so canceled recordings and results for other request codes are
        // ignored.
        if (resultCode == -1 && requestCode == REQUEST_SIGHT && data != null) {
            String path = data.getStringExtra("recordSightUrl");
            File file = new File(path);
            // Nothing is sent unless the recorded file is actually on disk.
            if (file.exists()) {
                int duration = data.getIntExtra("recordSightTime", 0);
                final SightMessage msgContent = SightMessage.obtain(Uri.fromFile(file), duration);
                // In burn mode the sight message gets a destruct time of 10.
                if (isDestruct) {
                    msgContent.setDestructTime(10);
                }
                Message msg = Message.obtain(targetId, conversationType, msgContent);
                // The push text is the burn string resource in burn mode and null otherwise; no
                // send callback is attached.
                RongIM.getInstance().sendMediaMessage(msg, isDestruct ? RongContext.getInstance().getString(R.string.rc_message_content_burn) : null, null, (IRongCallback.ISendMediaMessageCallback) null);
            }
        }

    }

    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions, int[] grantResults) {
        // Re-checks every requested permission rather than reading grantResults, and starts
        // recording only if all are now granted. It returns true in every case, marking the result
        // as handled.
        if (PermissionCheckUtil.checkPermissions(fragment.getActivity(), permissions)) {
            this.startSightRecord(fragment, extension);
        } else if (fragment.getActivity() != null) {
            extension.showRequestPermissionFailedAlter(PermissionCheckUtil.getNotGrantedPermissionMsg(fragment.getActivity(), permissions, grantResults));
        }

        return true;
    }

}
