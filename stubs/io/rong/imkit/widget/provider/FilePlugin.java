// Stand-in for RongCloud IMKit's FilePlugin (SDK not served): picks a file with the system picker, copies it into
// the app's media folder and sends it as a FileMessage.
package io.rong.imkit.widget.provider;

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
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class FilePlugin implements IPluginModule {
    private static final int REQUEST_FILE = 24;
    private Context context;
    private Conversation.ConversationType conversationType;
    private String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_save);
    }

    @Override
    public String obtainTitle(Context context) {
        return "文件";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        context = extension.getContext();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        extension.startActivityForPluginResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"), REQUEST_FILE, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_FILE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri picked = data.getData();
        String name = picked.getLastPathSegment();
        File dir = new File(FileUtils.getMediaDownloadDir(context, "file"), String.valueOf(System.currentTimeMillis()));
        dir.mkdirs();
        File file = new File(dir, name == null ? "file" : name);
        try (InputStream in = context.getContentResolver().openInputStream(picked)) {
            FileUtils.copy(in, file);
        } catch (IOException | RuntimeException e) {
            RLog.e("FilePlugin", "cannot read " + picked, e);
            return;
        }
        RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, FileMessage.obtain(Uri.fromFile(file))),
                null, null, null);
    }
}
