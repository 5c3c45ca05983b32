// Stand-in for RongCloud's SightPlugin (SDK not served): the short-video entry of the "+" panel. The camera is a
// device, so this plugin takes a clip from the system picker and sends it as a SightMessage.
package io.rong.sight;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.plugin.IPluginRequestPermissionResultCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

public class SightPlugin implements IPluginModule, IPluginRequestPermissionResultCallback {
    private static final int REQUEST_PICK_SIGHT = 25;
    protected Context context;
    protected Conversation.ConversationType conversationType;
    protected String targetId;

    @Override
    public Drawable obtainDrawable(Context context) {
        this.context = context;
        return ContextCompat.getDrawable(context, android.R.drawable.ic_menu_camera);
    }

    @Override
    public String obtainTitle(Context context) {
        // The SDK reads this title from a string resource; this stub returns a fixed text.
        return "小视频";
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        extension.startActivityForPluginResult(new Intent(Intent.ACTION_GET_CONTENT).setType("video/*"), REQUEST_PICK_SIGHT, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PICK_SIGHT && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The clip's length is never read, so every SightMessage sent here has duration 0,
            // while the SDK's plugin sends the recorded length.
            RongIM.getInstance().sendMediaMessage(Message.obtain(targetId, conversationType, SightMessage.obtain(data.getData(), 0)),
                    null, null, null);
        }
    }

    /** This plugin asks for no permission. */
    @Override
    public boolean onRequestPermissionResult(Fragment fragment, RongExtension extension, int requestCode, String[] permissions,
                                             int[] grantResults) {
        return false;
    }
}
