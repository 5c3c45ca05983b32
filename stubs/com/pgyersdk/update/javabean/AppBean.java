// Stand-in for the Pgyer update SDK's AppBean (not served): the update that is available.
package com.pgyersdk.update.javabean;

public class AppBean {
    private final String downloadURL;
    private final String versionCode;

    public AppBean(String downloadURL, String versionCode) {
        this.downloadURL = downloadURL;
        this.versionCode = versionCode;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
