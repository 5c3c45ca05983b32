// Stand-in for the backend's trend service (part of the backend stand-in): posts and programmes with
// their images, praise, comments and replies, sign-ups and their acceptance, the feed with its
// filters and paging, one member's and one's own trends, the banner and the programme subjects.
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.obj;
import static standin.backend.BackendServer.page;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registers each trend endpoint with the BackendServer, where every handler reads its parameters
 * from the Call, changes the shared Store (trends, their comments and entries, users' balances and
 * messages) and returns either a map built by the public trend, brief and comment helpers or null.
 * The list endpoints walk the store's trends and insert each match at the front, reversing the
 * store's iteration order, before page cuts the result. Paid actions (publishing, commenting,
 * replying and sign-ups) go through Store.spend unless the caller is entitled, and a failed
 * payment raises code 310, while other refusals raise 400. Replies, praise, new trends and
 * sign-ups leave messages for the people concerned through notify or Store.message, and notify
 * never messages the caller. The banner picture is read from a relative file path when register
 * runs, so a missing file stops registration with an UncheckedIOException.
 */
final class TrendRoutes {

    static final String[] SUBJECTS = {"连麦", "约会吃饭", "看电影", "逛街购物", "旅游", "喝酒唱歌", "运动健身"};
    static final int POST = 3;
    static final int PROGRAMME = 1;

    private TrendRoutes() {
    }

    static void register(BackendServer s) {
        List<Object> banners = new ArrayList<>();
        byte[] picture;
        try {
            // the project's own placeholder picture, read from the project directory the build and the start run in
            picture = Files.readAllBytes(Paths.get("src/main/res/drawable-xxhdpi/logo2.png"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (int i = 0; i < 2; i++) {
            banners.add(obj("imageName", s.store().putImage(picture), "url", "http://app-site.example/about.html"));
        }
        s.open("slideshow/list", c -> page(banners, c));
        s.open("meetingSubject/findAll", c -> {
            List<Object> list = new ArrayList<>();
            for (String name : SUBJECTS) list.add(obj("name", name));
            return list;
        });
        s.route("dynamic/publishDynamic", c -> publish(c, POST));
        s.route("dynamic/publishProgramme", c -> publish(c, PROGRAMME));
        s.route("dynamic/find", c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Trend t : c.store.trends.values()) {
                Store.User author = c.store.user(t.userId);
                if (!visible(c.user, author, t)) continue;
                String city = c.s("city");
                if (city != null && !city.equals(t.city) && !(t.city == null && author.cities.contains(city))) continue;
                String sex = c.s("sex");
                if (sex != null && !"-1".equals(sex) && !sex.equals(author.sex)) continue;
                if (c.s("subject") != null && !c.s("subject").equals(t.subject)) continue;
                list.add(0, trend(c.store, t, c.user));
            }
            return page(list, c);
        });
        s.route("dynamic/findMine", c -> {
            List<Object> list = new ArrayList<>();
            for (Store.Trend t : c.store.trends.values()) {
                if (!t.userId.equals(c.user.id)) continue;
                if ("0".equals(c.s("type")) && t.type != POST || "1".equals(c.s("type")) && t.type == POST) continue;
                list.add(0, trend(c.store, t, c.user));
            }
            return page(list, c);
        });
        s.route("dynamic/findByUserId", c -> {
            Store.User author = ParkRoutes.target(c, "userId");
            List<Object> list = new ArrayList<>();
            for (Store.Trend t : c.store.trends.values()) {
                if (t.userId.equals(author.id) && visible(c.user, author, t)) list.add(0, trend(c.store, t, c.user));
            }
            return page(list, c);
        });
        s.route("dynamic/view", c -> trend(c.store, trend(c, "id"), c.user));
        s.route("dynamic/delete", c -> {
            Store.Trend t = trend(c, "id");
            if (!t.userId.equals(c.user.id)) throw fail(400, "不能删除他人的动态");
            c.store.trends.remove(t.id);
            return null;
        });
        s.route("dynamic/praise", c -> {
            Store.Trend t = trend(c, "id");
            if (!t.praisedBy.add(c.user.id)) throw fail(400, "请勿重复点赞");
            notify(c, t, t.userId, 2, "赞了你的" + kind(t));
            return null;
        });
        s.route("dynamic/comment", c -> {
            Store.Trend t = trend(c, "id");
            String content = c.need("content");
            if (t.commentEnable == 0) throw fail(400, "该动态已关闭评论");
            pay(c, t, "comment", "评论");
            Store.Comment cm = comment(c, t, content, 0, null);
            notify(c, t, t.userId, 3, "评论了你的" + kind(t) + "：" + content);
            return comment(c.store, cm);
        });
        s.route("dynamic/reply", c -> {
            String content = c.need("content");
            Store.Trend t = null;
            Store.Comment to = null;
            for (Store.Trend x : c.store.trends.values()) {
                for (Store.Comment cm : x.comments) {
                    if (cm.id.equals(c.s("id"))) {
                        t = x;
                        to = cm;
                    }
                }
            }
            if (to == null) throw fail(400, "评论不存在");
            if (to.flag == 1) throw fail(400, "回复的内容不能再次被回复");
            pay(c, t, "comment", "回复评论");
            Store.Comment cm = comment(c, t, content, 1, to.userId);
            notify(c, t, to.userId, 3, "回复了你的评论：" + content);
            return comment(c.store, cm);
        });
        s.route("dynamic/deleteComment", c -> {
            for (Store.Trend t : c.store.trends.values()) {
                for (Store.Comment cm : t.comments) {
                    if (!cm.id.equals(c.s("id"))) continue;
                    if (!cm.userId.equals(c.user.id) && !t.userId.equals(c.user.id)) throw fail(400, "不能删除他人的评论");
                    t.comments.remove(cm);
                    return null;
                }
            }
            throw fail(400, "评论不存在");
        });
        s.route("dynamic/entry", c -> {
            Store.Trend t = trend(c, "id");
            String imageId = c.need("imageId");
            if (t.type == POST) throw fail(400, "动态不能报名");
            if (t.userId.equals(c.user.id)) throw fail(400, "不能报名自己的节目");
            for (Store.Entry e : t.entries) if (e.userId.equals(c.user.id)) throw fail(400, "请勿重复报名");
            if (c.store.image(imageId) == null) throw fail(400, "图片不存在");
            pay(c, t, "entry", "报名节目");
            Store.Entry e = new Store.Entry();
            e.id = c.store.nextId("e");
            e.userId = c.user.id;
            e.imageId = imageId;
            t.entries.add(e);
            Store.Message m = c.store.message(c.store.user(t.userId), 4, c.user, "报名了你的节目：" + t.subject);
            m.targetId = t.id;
            m.imageId = imageId;
            m.status = "0";
            e.messageId = m.id;
            return null;
        });
        s.route("dynamic/acceptUserEntry", c -> {
            Store.Trend t = trend(c, "dynamicId");
            for (Store.Entry e : t.entries) {
                if (e.userId.equals(c.s("userId"))) return accept(c, t, e);
            }
            throw fail(400, "报名不存在");
        });
        s.route("dynamic/acceptEntryApply", c -> {
            for (Store.Trend t : c.store.trends.values()) {
                for (Store.Entry e : t.entries) if (e.id.equals(c.s("id"))) return accept(c, t, e);
            }
            throw fail(400, "报名不存在");
        });
    }

    private static Object publish(BackendServer.Call c, int type) {
        Store.Trend t = new Store.Trend();
        t.type = type;
        t.content = c.s("content");
        t.commentEnable = "0".equals(c.s("commentEnable")) ? 0 : 1;
        t.hidden = "1".equals(c.s("hidden")) ? 1 : 0;
        if (c.s("images") != null) {
            for (String id : c.s("images").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (c.store.image(id.trim()) == null) throw fail(400, "图片不存在");
                t.images.add(id.trim());
            }
        }
        if (type == PROGRAMME) {
            t.subject = c.need("subject");
            t.city = c.s("city");
            t.address = c.s("address");
            t.expectation = c.s("expectation");
            t.activityTime = c.s("activityTime");
            t.meetingTime = c.s("meetingTime");
            if (t.meetingTime != null && t.meetingTime.length() == 10) t.meetingTime += " 00:00:00";
        } else if (t.content == null && t.images.isEmpty()) {
            throw fail(400, "请输入内容");
        }
        if (!Store.entitled(c.user) && !c.store.spend(c.user, Store.PRICES.get("dynamic"), "发布" + kind(t))) {
            throw fail(310, "余额不足");
        }
        t.id = c.store.nextId("t");
        t.userId = c.user.id;
        c.store.trends.put(t.id, t);
        for (Store.User u : c.store.users.values()) {
            if (u.favorites.contains(c.user.id)) notify(c, t, u.id, 0, "发布了新的" + kind(t));
        }
        return null;
    }

    /** Free for the trend's author and for VIPs and verified women; others pay the price or get 310. */
    private static void pay(BackendServer.Call c, Store.Trend t, String price, String what) {
        if (t.userId.equals(c.user.id) || Store.entitled(c.user)) return;
        if (!c.store.spend(c.user, Store.PRICES.get(price), what)) throw fail(310, "余额不足");
    }

    private static Store.Comment comment(BackendServer.Call c, Store.Trend t, String content, int flag, String toUserId) {
        Store.Comment cm = new Store.Comment();
        cm.id = c.store.nextId("cm");
        cm.userId = c.user.id;
        cm.content = content;
        cm.flag = flag;
        cm.toUserId = toUserId;
        t.comments.add(cm);
        return cm;
    }

    private static Object accept(BackendServer.Call c, Store.Trend t, Store.Entry e) {
        if (!t.userId.equals(c.user.id)) throw fail(400, "不能处理他人节目的报名");
        e.status = 2;
        for (Store.Message m : c.store.messages) if (m.id.equals(e.messageId)) m.status = "2";
        Store.Message m = c.store.message(c.store.user(e.userId), 4, c.user, "同意了你的报名：" + t.subject);
        m.targetId = t.id;
        return null;
    }

    private static void notify(BackendServer.Call c, Store.Trend t, String toId, int type, String content) {
        if (toId.equals(c.user.id)) return;
        c.store.message(c.store.user(toId), type, c.user, content).targetId = t.id;
    }

    /** Blocked either way, or hidden from the author's sex, hides a trend. */
    private static boolean visible(Store.User viewer, Store.User author, Store.Trend t) {
        if (author == null) return false;
        if (viewer.blacklist.contains(author.id) || author.blacklist.contains(viewer.id)) return false;
        return t.hidden == 0 || viewer == author || !viewer.sex.equals(author.sex);
    }

    private static String kind(Store.Trend t) {
        return t.type == POST ? "动态" : "节目";
    }

    private static Store.Trend trend(BackendServer.Call c, String key) {
        Store.Trend t = c.store.trends.get(c.need(key));
        if (t == null) throw fail(400, "动态不存在");
        return t;
    }

    /** A trend as api.entity.TrendBean reads it, seen by viewer. */
    static Map<String, Object> trend(Store store, Store.Trend t, Store.User viewer) {
        List<Object> comments = new ArrayList<>();
        boolean commented = false;
        for (Store.Comment cm : t.comments) {
            comments.add(comment(store, cm));
            commented |= cm.userId.equals(viewer.id);
        }
        List<Object> praises = new ArrayList<>();
        for (String id : t.praisedBy) praises.add(obj("id", id, "userInfo", brief(store.user(id))));
        List<Object> entries = new ArrayList<>();
        boolean entered = false;
        for (Store.Entry e : t.entries) {
            entered |= e.userId.equals(viewer.id);
            if (t.userId.equals(viewer.id)) {
                entries.add(obj("id", e.id, "imageId", e.imageId, "status", e.status, "userInfo", brief(store.user(e.userId))));
            }
        }
        return obj("id", t.id, "type", t.type, "subject", t.subject, "createTime", Store.time(t.created),
                "city", t.city, "address", t.address, "meetingTime", t.meetingTime, "activityTime", t.activityTime,
                "expectation", t.expectation, "content", t.content, "userInfo", brief(store.user(t.userId)),
                "praiseNum", t.praisedBy.size(), "commentNum", t.comments.size(), "entryNum", t.entries.size(),
                "imageList", t.images, "commentInfoList", comments, "praiseInfoList", praises, "entryInfoList", entries,
                "isEntry", entered ? 1 : 0, "isPraise", t.praisedBy.contains(viewer.id) ? 1 : 0,
                "isComment", commented ? 1 : 0, "commentEnable", t.commentEnable);
    }

    /** A user as TrendBean.UserInfoBean reads it. */
    private static Map<String, Object> brief(Store.User u) {
        return obj("id", u.id, "sex", Integer.parseInt(u.sex), "nickName", u.nickName, "avatar", u.avatar,
                "realHuman", u.realHuman, "vip", Store.isVip(u) ? 1 : 0, "goddess", u.goddess, "cityList", u.cities);
    }

    /** A comment as db.model.CommentInfoBean reads it. */
    private static Map<String, Object> comment(Store store, Store.Comment cm) {
        Store.User to = store.user(cm.toUserId);
        return obj("id", cm.id, "content", cm.content, "flag", cm.flag,
                "userInfo", obj("id", cm.userId, "nickName", store.user(cm.userId).nickName),
                "toUser", to == null ? null : obj("id", to.id, "nickName", to.nickName));
    }
}
