// Stand-in for the Baidu face liveness SDK's FaceSDKManager (not served): keeps the config; the licence never validates, as there is no licence server.
package com.baidu.idl.face.platform;

import android.content.Context;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();
    private String licenseError = "face SDK not initialized";

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    /** Checks the licence; with no licence server to confirm it, it is refused. */
    public void initialize(Context context, String licenseId, String licenseFileName) {
        licenseError = "licence " + licenseId + " (" + licenseFileName + ") not validated: no licence server";
    }

    /** Why the licence is not valid; a capture cannot start without one. */
    public String getLicenseError() {
        return licenseError;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        this.faceConfig = config;
    }
}
