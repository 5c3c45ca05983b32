/*
 * Holds one eagerly created instance whose init registers the build's WeChat app id with the
 * WeChat SDK, without keeping the API object it creates.
 */
package com.zensavex.bhgy.wx;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zensavex.bhgy.App;
import com.zensavex.bhgy.BuildConfig;

/**
 * Registers the app with WeChat at start.
 */
public class WXManager {

    private static final WXManager INSTANCE = new WXManager();

    public static WXManager getInstance() {
        return INSTANCE;
    }

    public void init(App app) {
        WXAPIFactory.createWXAPI(app, BuildConfig.WX_APP_ID, true).registerApp(BuildConfig.WX_APP_ID);
    }
}
