// Stand-in for Umeng share's ShareAction (share SDK not served): a plain share service that reports the share as done on the first offered platform.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.callback = listener;
        return this;
    }

    /** Opens the share panel; the user picks the first platform and the share goes through. */
    public void open() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (displayList.length == 0) {
                if (callback != null) callback.onCancel(null);
                return;
            }
            SHARE_MEDIA platform = displayList[0];
            if (callback != null) callback.onStart(platform);
            Log.i("ShareAction", activity.getClass().getSimpleName() + " shares to " + platform + ": "
                    + (web == null ? "" : web.title + " " + web.url + " - " + web.description));
            if (callback != null) callback.onResult(platform);
        });
    }
}
