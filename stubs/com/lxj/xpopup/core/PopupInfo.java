// Stand-in for XPopup's PopupInfo (library not served): the settings one popup is shown with.
package com.lxj.xpopup.core;

import android.view.View;

import com.lxj.xpopup.interfaces.SimpleCallback;

public class PopupInfo {
    /** Lists and buttons of the popups close it after a choice when this is set. */
    public boolean autoDismiss = true;
    public boolean isDarkTheme = false;
    public boolean isDestroyOnDismiss = false;
    public boolean autoOpenSoftInput = false;
    public boolean moveUpToKeyboard = true;
    public View atView;
    public SimpleCallback xPopupCallback;
}
