/*
 * Records a short clip with a single toggle button. The first tap notes the start time, starts the
 * recorder and schedules an automatic stop after maxRecordDuration seconds. A second tap or that
 * timer stops the recorder into recordSightDir or the cache video folder, then returns the path
 * and length, or cancels when no clip comes back.
 */
package com.zensavex.bhgy.ui.im;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.flqy.baselibrary.utils.T;

import java.io.File;

import standin.camera.CameraRecorder;

/**
 * 小视频录制。The first tap starts recording, the second stops it and hands the clip back to
 * CameraPlugin as recordSightUrl / recordSightTime (seconds, at most maxRecordDuration).
 */
public class CustomRecordActivity extends AppCompatActivity {

    private final CameraRecorder recorder = new CameraRecorder();
    private long startTime;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept in a field so the same instance can later be removed from the handler.
     */
    private final Runnable autoStop = this::finishRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button record = new Button(this);
        record.setText("开始录制");
        record.setGravity(Gravity.CENTER);
        record.setOnClickListener(v -> {
            // A startTime of zero is the not-yet-recording state; it is never reset, so only the
            // first tap starts recording.
            if (startTime == 0) {
                startTime = SystemClock.elapsedRealtime();
                recorder.start();
                handler.postDelayed(autoStop, getIntent().getIntExtra("maxRecordDuration", 10) * 1000L);
                record.setText("停止录制");
            } else {
                finishRecord();
            }
        });
        setContentView(record);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(autoStop);
        // Stops a recording still running when the screen goes away, writing into the cache video
        // folder.
        if (startTime != 0) {
            recorder.stop(new File(getCacheDir(), "video"));
        }
        super.onDestroy();
    }

    private void finishRecord() {
        handler.removeCallbacks(autoStop);
        int max = getIntent().getIntExtra("maxRecordDuration", 10);
        // Elapsed whole seconds, clamped to 1..max: with max 10, 23.4 s gives 10 and 0.6 s gives
        // 1.
        int seconds = (int) Math.min(max, Math.max(1, (SystemClock.elapsedRealtime() - startTime) / 1000));
        String dir = getIntent().getStringExtra("recordSightDir");
        File clip = recorder.stop(dir != null ? new File(dir) : new File(getCacheDir(), "video"));
        if (clip == null) {
            T.showShort("录制失败");
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("recordSightUrl", clip.getAbsolutePath())
                    .putExtra("recordSightTime", seconds));
        }
        finish();
    }
}
