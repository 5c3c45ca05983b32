// Stand-in for Huawei push's HmsMessageService (push SDK and HMS Core not served): the service base whose callbacks the push channel calls; no push channel runs here, so nothing binds to it.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called when the push channel issues a new push token. */
    public void onNewToken(String token) {
    }
}
