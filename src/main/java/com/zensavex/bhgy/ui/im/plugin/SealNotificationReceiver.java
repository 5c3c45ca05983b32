/*
 * Push receiver that refreshes the unread total on every arriving notification and reroutes
 * notification clicks on some devices. Clicks from XIAOMI push, or from RONG push on a
 * Xiaomi-branded device, open the conversation list; if that launch throws, they fall back to
 * MainActivity or SplashActivity. RONG clicks on a Huawei-branded device go straight to that
 * fallback, and all other clicks return false. A HUAWEI third-party push state with one specific
 * result code raises the static needUpdate flag.
 */
package com.zensavex.bhgy.ui.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AndroidRuntimeException;
import android.util.Log;

import com.zensavex.bhgy.base.ActivityCollector;
import com.zensavex.bhgy.im.IMManager;
import com.zensavex.bhgy.ui.MainActivity;
import com.zensavex.bhgy.ui.SplashActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.HashMap;
import java.util.Map;

public class SealNotificationReceiver extends PushMessageReceiver {

    /**
     * Process-wide static flag; this class only ever sets it to true and never resets it.
     */
    public static boolean needUpdate = false;

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        IMManager.getInstance().getTotalUnReadMessage();
        // Returning false leaves display of the notification to the default handling.
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        Log.e("kzg", "**********************onNotificationMessageClicked  RONG:" + (pushType == PushType.RONG));
        Log.e("kzg", "**********************onNotificationMessageClicked  XIAOMI:" + (pushType == PushType.XIAOMI));
        Log.e("kzg", "**********************onNotificationMessageClicked  HUAWEI:" + (pushType == PushType.HUAWEI));
        Log.e("kzg", "**********************onNotificationMessageClicked  isActivityExist :" + ActivityCollector.isActivityExist(MainActivity.class));

        // The brand check ignores case, so "xiaomi" and "XIAOMI" both match.
        if (pushType == PushType.XIAOMI || (pushType == PushType.RONG && "Xiaomi".equalsIgnoreCase(Build.BRAND))) {
            try {
                Map<String, Boolean> supportedConversation = new HashMap<>();
                // The map passed to the conversation list names only the private conversation
                // type.
                supportedConversation.put(Conversation.ConversationType.PRIVATE.getName(), false);
                RongIM.getInstance().startConversationList(context, supportedConversation);
            } catch (AndroidRuntimeException e) {
                // launch error
                if (ActivityCollector.isActivityExist(MainActivity.class)) {
                    // Opens MainActivity if it is already tracked, otherwise the splash screen.
                    // FLAG_ACTIVITY_NEW_TASK is needed because the receiver's context is not an
                    // activity.
                    context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                } else {
                    context.startActivity(new Intent(context, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
                }
            }
            // Returning true marks the click as handled, so no default click handling follows.
            return true;
        }
        if (pushType == PushType.RONG && "HUAWEI".equalsIgnoreCase(Build.BRAND)) {
            if (ActivityCollector.isActivityExist(MainActivity.class)) {
                context.startActivity(new Intent(context, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            } else {
                context.startActivity(new Intent(context, SplashActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED));
            }
            return true;
        }
        // Clicks that match neither branch fall through to the default handling.
        return false;
    }

    @Override
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        // The base handling runs first; only the HUAWEI type with this exact result code sets the
        // flag, and every other code is ignored.
        super.onThirdPartyPushState(pushType, action, resultCode);
        if (pushType.equals(PushType.HUAWEI)) {
            if (resultCode == 907135003) {
                Log.e("kzg", "**********************华为引导用户升级");
                needUpdate = true;
            }
        }
    }
}
