// Stand-in for RongCloud IMKit's PicturePagerActivity (SDK not served): shows a chat picture full screen; a long
// press goes to onPictureLongClick. Started by the image message provider with the action below and the extras
// "thumbUri"/"originalUri"; the app's subclass is declared in the manifest for that action.
package io.rong.imkit.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imageloader.core.ImageLoader;

public class PicturePagerActivity extends AppCompatActivity {
    public static final String ACTION = "io.rong.imkit.intent.action.picturepagerview";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri thumbUri = getIntent().getParcelableExtra("thumbUri");
        Uri originalUri = getIntent().getParcelableExtra("originalUri");
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setContentDescription("picture");
        Uri shown = originalUri != null ? originalUri : thumbUri;
        ImageLoader.getInstance().displayImage(shown == null ? null : shown.toString(), image);
        image.setOnLongClickListener(v -> onPictureLongClick(v, thumbUri, originalUri));
        setContentView(image);
    }

    /** @return true when the long press was handled. */
    public boolean onPictureLongClick(View view, Uri thumbUri, Uri originalUri) {
        return false;
    }
}
