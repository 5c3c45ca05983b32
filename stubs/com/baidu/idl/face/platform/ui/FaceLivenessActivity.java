// Stand-in for the Baidu face liveness SDK's capture screen (not served; the camera is a device): this stand-in has no camera, and with no valid licence every capture ends in Error_LicenseInvalid.
package com.baidu.idl.face.platform.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class FaceLivenessActivity extends AppCompatActivity {
    protected static final String TAG = "FaceLivenessActivity";
    protected boolean mIsCompletion = false;
    private TextView statusView;
    private boolean captureStarted;
    private HashMap<String, String> imageMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusView = new TextView(this);
        statusView.setGravity(Gravity.CENTER);
        statusView.setText("人脸采集");
        setContentView(statusView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!captureStarted) {
            captureStarted = true;
            onLivenessCompletion(FaceStatusEnum.Error_LicenseInvalid,
                    FaceSDKManager.getInstance().getLicenseError(), new HashMap<>());
        }
    }

    /**
     * End of a capture. On OK the images of the map (name -> base64 JPEG) are saved to files and
     * handed to saveBitmapResult.
     */
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        mIsCompletion = true;
        statusView.setText(status == FaceStatusEnum.OK ? "采集成功" : "采集失败: " + message);
        if (status == FaceStatusEnum.OK) {
            imageMap = base64ImageMap;
            startSaveBitmap();
        }
    }

    /** Called when the user backs out of the saving dialog. */
    public void onLoadingBack() {
    }

    /** Starts writing the captured images; saveBitmapResult gets their paths, or null if none. */
    protected void startSaveBitmap() {
        final HashMap<String, String> images = imageMap;
        new Handler(Looper.getMainLooper()).post(() -> {
            ArrayList<String> paths = new ArrayList<>();
            try {
                if (images != null) {
                    for (Map.Entry<String, String> image : new TreeMap<>(images).entrySet()) {
                        File file = new File(getCacheDir(), "face_" + image.getKey() + ".jpg");
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(Base64.decode(image.getValue(), Base64.DEFAULT));
                        }
                        paths.add(file.getAbsolutePath());
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                paths.clear();
            }
            saveBitmapResult(paths.isEmpty() ? null : paths);
        });
    }

    /** Receives the paths of the saved images, or null when none could be saved. */
    protected void saveBitmapResult(ArrayList<String> filePath) {
    }
}
