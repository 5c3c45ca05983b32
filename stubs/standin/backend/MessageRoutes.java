// Stand-in for the backend's message and settings service (part of the backend stand-in): the system
// messages other areas write when things happen (trend, system, praise, comment, sign-up, wallet,
// album request, rating), their categories and unread counts, and the user's settings: push
// switches, privacy, voice calls and the app's security password.
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.obj;
import static standin.backend.BackendServer.page;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MessageRoutes {

    static final String[] PUSH_KEYS = {"applyActivityMessageNotification", "applyCheckMessageNotification",
            "commentMessageNotification", "dynamicMessageNotification", "photoType", "praiseMessageNotification",
            "privateChatMessageNotification", "privateChatMessageVibration", "privateChatMessageVoice",
            "unlockAmount", "viewPhotoMessageNotification"};

    private MessageRoutes() {
    }

    static void register(BackendServer s) {
        s.route("msgInfo/listMsg", c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Message m : c.store.messages(c.user.id)) {
                if (m.type == c.i("type", -1)) list.add(0, message(c.store, m, 0));
            }
            return page(list, c);
        });
        s.route("msgInfo/listNewMsg", c -> {
            List<Object> list = new ArrayList<>();
            for (int type = 0; type < Store.MESSAGE_NAMES.length; type++) {
                Store.Message latest = null;
                int unread = 0;
                for (Store.Message m : c.store.messages(c.user.id)) {
                    if (m.type != type) continue;
                    latest = m;
                    if (!m.read) unread++;
                }
                if (latest != null) list.add(message(c.store, latest, unread));
            }
            return list;
        });
        s.route("msgInfo/countNewMsg", c -> {
            int unread = 0;
            for (Store.Message m : c.store.messages(c.user.id)) if (!m.read) unread++;
            return unread;
        });
        s.route("msgInfo/readAll", c -> {
            for (Store.Message m : c.store.messages(c.user.id)) {
                if (c.s("type") == null || m.type == c.i("type", -1)) m.read = true;
            }
            return null;
        });
        s.route("msgInfo/read", c -> {
            for (Store.Message m : c.store.messages(c.user.id)) if (m.id.equals(c.s("msgId"))) m.read = true;
            return null;
        });
        s.route("userSetting/viewUserSetting", c -> pushSet(c.user));
        s.route("userSetting/updateUserSetting", c -> {
            Map<String, Object> current = pushSet(c.user);
            for (String key : PUSH_KEYS) c.user.pushSet.put(key, c.i(key, (Integer) current.get(key)));
            return pushSet(c.user);
        });
        s.route("userSetting/setSecurityPassword", c -> {
            c.user.securityPassword = Store.hash(c.need("password"));
            return null;
        });
        s.route("userSetting/checkSecurityPassword", c -> {
            if (c.user.securityPassword == null || !c.user.securityPassword.equals(Store.hash(c.need("password")))) {
                throw fail(400, "密码错误");
            }
            return null;
        });
        s.route("userSetting/clearSecurityPassword", c -> {
            c.user.securityPassword = null;
            return null;
        });
        s.route("userSetting/existSecurityPassword", c -> c.user.securityPassword != null);
        s.route("userInfo/getPrivacyInfo", c -> obj("hiddenDistance", c.user.hiddenDistance,
                "hiddenDuration", c.user.hiddenDuration, "hiddenSocial", c.user.hiddenSocial, "hiddenUser", c.user.hiddenUser));
        s.route("userInfo/settingPrivacy", c -> {
            c.user.hiddenDistance = flag(c, "hiddenDistance");
            c.user.hiddenDuration = flag(c, "hiddenDuration");
            c.user.hiddenSocial = flag(c, "hiddenSocial");
            c.user.hiddenUser = flag(c, "hiddenUser");
            return null;
        });
        s.route("userInfo/enableVoice", c -> {
            c.user.voice = flag(c, "status");
            return null;
        });
        s.route("userInfo/getVoiceStatus", c -> c.user.voice);
    }

    private static int flag(BackendServer.Call c, String key) {
        return c.i(key, 0) == 1 ? 1 : 0;
    }

    /** The settings as api.entity.PushSetBean reads them; switches default to on, photoType and unlockAmount to 0. */
    private static Map<String, Object> pushSet(Store.User u) {
        Map<String, Object> set = obj("id", "s" + u.id, "userId", u.id);
        for (String key : PUSH_KEYS) {
            set.put(key, u.pushSet.getOrDefault(key, key.equals("photoType") || key.equals("unlockAmount") ? 0 : 1));
        }
        return set;
    }

    /** A message as api.entity.SystemMessageBean reads it; num is the category's unread count in listNewMsg. */
    private static Map<String, Object> message(Store store, Store.Message m, int num) {
        Store.User from = store.user(m.fromId);
        return obj("id", m.id, "type", m.type, "name", Store.MESSAGE_NAMES[m.type], "num", num, "content", m.content,
                "createTime", Store.time(m.created), "fromId", m.fromId, "fromUser", from == null ? "" : from.nickName,
                "fromAvatar", from == null || from.avatar == null ? "" : from.avatar, "targetId", m.targetId, "imageId", m.imageId,
                "status", m.status, "burned", m.burned);
    }
}
