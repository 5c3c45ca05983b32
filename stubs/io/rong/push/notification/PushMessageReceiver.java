// Stand-in for RongCloud push's PushMessageReceiver (SDK not served): the app's receiver of push broadcasts
// (declared in the manifest for the three actions below). An arrived push the app does not claim is shown as a
// notification; tapping it broadcasts CLICKED, and a click the app does not claim opens the conversation.
package io.rong.push.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.push.PushType;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";
    private static final String CHANNEL = "rc_notification_id";

    /** @return true when the app handled the push itself (no notification is shown). */
    public abstract boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage message);

    /** @return true when the app handled the tap itself (the conversation is not opened). */
    public abstract boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage message);

    /** Result of a third-party push channel's registration or action. */
    public void onThirdPartyPushState(PushType pushType, String action, long resultCode) {
        Log.i("PushMessageReceiver", pushType + " " + action + ": " + resultCode);
    }

    /** Broadcast to this app's push receivers. */
    public static Intent intent(Context context, String action, PushType pushType, PushNotificationMessage message) {
        return new Intent(action).setPackage(context.getPackageName())
                .putExtra("pushType", pushType.name())
                .putExtra("conversationType", message.getConversationType().getName())
                .putExtra("targetId", message.getTargetId())
                .putExtra("targetUserName", message.getTargetUserName())
                .putExtra("pushContent", message.getPushContent())
                .putExtra("senderId", message.getSenderId())
                .putExtra("pushId", message.getPushId());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String name = intent.getStringExtra("pushType");
        PushType pushType = name == null ? PushType.RONG : PushType.valueOf(name);
        if (ACTION_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(pushType, intent.getStringExtra("action"), intent.getLongExtra("resultCode", 0));
            return;
        }
        PushNotificationMessage message = new PushNotificationMessage(
                Conversation.ConversationType.fromName(intent.getStringExtra("conversationType")),
                intent.getStringExtra("targetId"), intent.getStringExtra("targetUserName"),
                intent.getStringExtra("pushContent"), intent.getStringExtra("senderId"), intent.getStringExtra("pushId"));
        if (ACTION_ARRIVED.equals(intent.getAction())) {
            if (!onNotificationMessageArrived(context, pushType, message)) {
                notify(context, pushType, message);
            }
        } else if (ACTION_CLICKED.equals(intent.getAction())) {
            if (!onNotificationMessageClicked(context, pushType, message)) {
                RongIM.getInstance().startConversation(context, message.getConversationType(), message.getTargetId(),
                        message.getTargetUserName());
            }
        }
    }

    private void notify(Context context, PushType pushType, PushNotificationMessage message) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "消息", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int id = message.getTargetId().hashCode();
        PendingIntent click = PendingIntent.getBroadcast(context, id,
                intent(context, ACTION_CLICKED, pushType, message),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getTargetUserName())
                .setContentText(message.getPushContent())
                .setContentIntent(click)
                .setAutoCancel(true)
                .build());
    }
}
