// Stand-in for RongCloud IMKit's ImagePlugin (SDK not served): picks a picture with the system picker, copies it
// into the app's media folder and sends it as an ImageMessage.
package io.rong.imkit.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.common.FileUtils;
import io.rong.common.RLog;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class ImagePlugin implements IPluginModule {
    private static final int REQUEST_IMAGE = 23;
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_gallery);
    }

    @Override
    public String obtainTitle(Context context) {
        return "图片";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        context = extension.getContext();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        // Unlike the kit's own plugin, which opens its own multi-select picture chooser, this
        // opens the system picker and takes a single picture.
        extension.startActivityForPluginResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_IMAGE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        File dir = new File(FileUtils.getMediaDownloadDir(context, "image"));
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            FileUtils.copy(in, file);
        } catch (IOException | RuntimeException e) {
            RLog.e("ImagePlugin", "cannot read " + data.getData(), e);
            return;
        }
        Uri uri = Uri.fromFile(file);
        // The one copied file serves as both thumbnail and original here, while the kit sends a
        // smaller generated thumbnail with the picture.
        RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, ImageMessage.obtain(uri, uri)),
                null, null, null);
    }
}
