// Stand-in for XPopup's AttachPopupView (library not served): content shown just below the anchor view.
package com.lxj.xpopup.core;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AttachPopupView extends BasePopupView {
    public AttachPopupView(Context context) {
        super(context);
    }

    /**
     * Below the anchor; aligned to its left edge when the anchor is in the left half of the window,
     * else to its right edge. Without an anchor the content is centred.
     */
    @Override
    protected void placeIn(ViewGroup decor, FrameLayout.LayoutParams overlay, FrameLayout.LayoutParams content) {
        View anchor = popupInfo.atView;
        if (anchor == null) {
            super.placeIn(decor, overlay, content);
            return;
        }
        int[] at = new int[2];
        anchor.getLocationInWindow(at);
        content.topMargin = at[1] + anchor.getHeight();
        if (at[0] + anchor.getWidth() / 2 < decor.getWidth() / 2) {
            content.gravity = Gravity.TOP | Gravity.START;
            content.leftMargin = at[0];
        } else {
            content.gravity = Gravity.TOP | Gravity.END;
            content.rightMargin = decor.getWidth() - at[0] - anchor.getWidth();
        }
    }
}
