/*
 * Checks runtime permissions and asks the system for the missing ones through a headless
 * PermissionFragment. That fragment is added to the activity under a fixed tag and reused for
 * later requests. Each request gets its own code, and the code is mapped to the waiting consumer.
 * When the system answers, the fragment looks the consumer up by that code, removes it and passes
 * on the result. When a prompt is needed, the consumer is called later from the fragment callback,
 * after subscribe has returned.
 */
package com.zensavex.bhgy.common.utils;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.flqy.baselibrary.utils.T;
import com.zensavex.bhgy.common.SafeConsumer;

/**
 * Runtime permissions: request(...).subscribe(consumer) gets true when every permission is
 * granted (at once, or after the system prompt), false otherwise.
 */
public class Permissions {

    private static final String TAG = "Permissions";
    private final FragmentActivity activity;

    private Permissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public static Permissions of(FragmentActivity activity) {
        return new Permissions(activity);
    }

    /**
     * @param rationale shown when the user has refused these permissions before
     */
    public Request request(String rationale, String... permissions) {
        return new Request(activity, rationale, permissions);
    }

    public static class Request {
        private final FragmentActivity activity;
        private final String rationale;
        private final String[] permissions;

        Request(FragmentActivity activity, String rationale, String[] permissions) {
            this.activity = activity;
            this.rationale = rationale;
            this.permissions = permissions;
        }

        public void subscribe(SafeConsumer<Boolean> consumer) {
            // granted stays true only if every permission is held. askedBefore becomes true if the
            // system wants a rationale for any missing permission, which is the case after the
            // user has refused it before.
            boolean granted = true;
            boolean askedBefore = false;
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    askedBefore |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
                }
            }
            if (granted) {
                consumer.onNext(true);
                return;
            }
            // An activity that is finishing or destroyed cannot take the fragment, so the answer
            // is false straight away.
            if (activity.isFinishing() || activity.isDestroyed()) {
                consumer.onNext(false);
                return;
            }
            if (askedBefore && !TextUtils.isEmpty(rationale)) {
                T.showShort(rationale);
            }
            FragmentManager manager = activity.getSupportFragmentManager();
            PermissionFragment fragment = (PermissionFragment) manager.findFragmentByTag(TAG);
            if (fragment == null) {
                fragment = new PermissionFragment();
                // The fragment is committed now, not queued, so it is already attached when ask
                // calls requestPermissions on the next line.
                manager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss();
            }
            fragment.ask(permissions, consumer);
        }
    }

    /**
     * Headless fragment that receives the system's answer.
     */
    public static class PermissionFragment extends Fragment {
        /**
         * Maps each open request code to its consumer until the system answers.
         */
        private final SparseArray<SafeConsumer<Boolean>> pending = new SparseArray<>();
        private int nextCode = 1;

        @SuppressWarnings("deprecation")
        void ask(String[] permissions, SafeConsumer<Boolean> consumer) {
            int code = nextCode;
            // Codes cycle from 1 to 255: 255 % 255 + 1 gives 1 again, and 7 gives 8.
            nextCode = nextCode % 0xff + 1;
            pending.put(code, consumer);
            requestPermissions(permissions, code);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            SafeConsumer<Boolean> consumer = pending.get(requestCode);
            // An unknown code, or one that was already answered, is ignored.
            if (consumer == null) return;
            pending.remove(requestCode);
            // An empty result array, which the system returns when the request is interrupted,
            // counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            consumer.onNext(granted);
        }
    }
}
