package com.zensavex.bhgy.im;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;

/**
 * HMS push service whose only work here is logging a refreshed push token.
 */
public class BaihuaHmsMessageService extends HmsMessageService {
    /**
     * Callback when Push Token is refreshed.
     *
     * @param token Push通道下发的通信凭证。
     */
    @Override
    public void onNewToken(String token) {
        Log.i("kzg", "received refresh token");

        // Null or empty tokens are dropped, so only non-empty tokens reach refreshedTokenToServer.
        if (!TextUtils.isEmpty(token)) {
            refreshedTokenToServer(token);
        }
    }

    // Only logs; the token is not sent anywhere.
    private void refreshedTokenToServer(String token) {
        Log.i("kzg", "sending token to server.");
    }


}
