// Stand-in for RongCloud IMKit's IPluginRequestPermissionResultCallback (SDK not served): permission answers for a plugin.
package io.rong.imkit.plugin;

import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;

public interface IPluginRequestPermissionResultCallback {
    /** Answer to RongExtension.requestPermissionForPluginResult, with the plugin's own request code. */
    boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions,
                                      int[] grantResults);
}
