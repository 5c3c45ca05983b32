// Stand-in for the JXCCP SDK's generated GlideApp (not served): hands on to the served Glide.
package com.jxccp.ui.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideApp {
    private GlideApp() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
