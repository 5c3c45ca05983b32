// Stand-in for Umeng's UMShareAPI (share/sign-in SDK not served): answers a QQ sign-in as the QQ app would after consent, from system properties standin.qq.openid / standin.qq.token.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final String openid = System.getProperty("standin.qq.openid");
        final String token = System.getProperty("standin.qq.token");
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(platform);
            if (platform != SHARE_MEDIA.QQ || openid == null || openid.isEmpty() || token == null || token.isEmpty()) {
                listener.onError(platform, 0, new Throwable(platform + " not installed"));
                return;
            }
            Map<String, String> data = new HashMap<>();
            data.put("openid", openid);
            data.put("uid", openid);
            data.put("accessToken", token);
            data.put("access_token", token);
            listener.onComplete(platform, 0, data);
        });
    }

    /** The stand-in answers without starting another app, so no result comes back here. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
