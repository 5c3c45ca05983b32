// Stand-in for XPopup's SimpleCallback (library not served): told when a popup shows and when it is dismissed.
package com.lxj.xpopup.interfaces;

public class SimpleCallback {
    /** Called after the popup is attached and visible. */
    public void onShow() {
    }

    /** Called after the popup is removed from the screen. */
    public void onDismiss() {
    }
}
