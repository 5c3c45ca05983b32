// Stand-in for the JXCCP customer-service SDK's JXImManager (not served): keeps the app key the chat screen needs.
package com.jxccp.im.chat.manager;

import android.content.Context;

public class JXImManager {
    private static final JXImManager INSTANCE = new JXImManager();
    private String appKey;
    private boolean debugMode;

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        this.appKey = appKey;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isInitialized() {
        return appKey != null;
    }
}
