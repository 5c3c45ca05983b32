// Stand-in for the backend's member service (part of the backend stand-in): the member park with
// its filters and paging, profiles behind a daily view limit, favourites, blacklist, aliases,
// ratings, reports and complaints, and asking for or paying for another member's album.
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.obj;
import static standin.backend.BackendServer.page;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ParkRoutes {

    static final String[][] MARKS = {{"k1", "颜值高"}, {"k2", "身材好"}, {"k3", "有礼貌"}, {"k4", "很有趣"},
            {"k5", "大方"}, {"k6", "照片不符"}, {"k7", "态度差"}, {"k8", "虚假信息"}};
    static final String[] REPORT_REASONS = {"骚扰信息", "虚假照片", "色情低俗", "诈骗钱财", "其他"};
    static final String[] SERVICE_REASONS = {"服务态度差", "问题未解决", "回复不及时", "其他"};
    static final long NEW_MEMBER_MILLIS = 30L * 24 * 3600 * 1000;

    private ParkRoutes() {
    }

    static void register(BackendServer s) {
        s.route("userInfo/find", c -> {
            Store.User me = c.user;
            String type = c.s("type");
            List<String> cities = c.s("cities") == null ? null : Arrays.asList(c.s("cities").split("[,，]"));
            List<Store.User> found = new ArrayList<>();
            for (Store.User u : c.store.users.values()) {
                if (u == me || u.status == 0 || "-1".equals(u.sex) || u.hiddenUser == 1) continue;
                if (me.blacklist.contains(u.id) || u.blacklist.contains(me.id)) continue;
                if (c.s("sex") != null && !c.s("sex").equals(u.sex)) continue;
                if ("1".equals(c.s("online")) && !c.store.online(u)) continue;
                if (c.s("keyword") != null && !(u.id.equals(c.s("keyword"))
                        || (u.nickName != null && u.nickName.contains(c.s("keyword"))))) continue;
                if (cities != null && Collections.disjoint(cities, u.cities)) continue;
                if ("1".equals(type) && !Store.isVip(u)) continue;
                if ("2".equals(type) && System.currentTimeMillis() - u.registered > NEW_MEMBER_MILLIS) continue;
                if ("3".equals(type) && u.goddess != 1) continue;
                found.add(u);
            }
            if ("0".equals(type)) {
                // nearest first; unknown (negative) and hidden (0) distances last
                found.sort(Comparator.comparingDouble(u -> {
                    double d = Store.distance(me, u);
                    return d <= 0 ? Double.MAX_VALUE : d;
                }));
            } else if ("2".equals(type)) {
                found.sort(Comparator.comparingLong((Store.User u) -> u.registered).reversed());
            } else {
                found.sort(Comparator.comparingLong((Store.User u) -> u.lastActive).reversed());
            }
            return members(c, found);
        });
        s.route("userInfo/queryUserDetail", c -> {
            Store.User target = target(c, "userId");
            Store.User me = c.user;
            String message = "";
            if (target != me && !Store.entitled(me)) {
                c.store.rollDay(me);
                if (!me.viewedToday.contains(target.id)) {
                    if (me.viewedToday.size() >= Store.FREE_VIEWS_PER_DAY) throw fail(311, "今日免费查看次数已用完");
                    me.viewedToday.add(target.id);
                    message = "今日还可免费查看" + (Store.FREE_VIEWS_PER_DAY - me.viewedToday.size()) + "次";
                }
            }
            return new BackendServer.Reply(0, message, detail(c.store, me, target));
        });
        s.route("userInfo/getViewDetailNum", c -> {
            if (Store.entitled(c.user)) return -1;
            c.store.rollDay(c.user);
            return Store.FREE_VIEWS_PER_DAY - c.user.viewedToday.size();
        });
        s.route("userFavorite/add", c -> {
            c.user.favorites.add(target(c, "userId").id);
            return null;
        });
        s.route("userFavorite/remove", c -> {
            c.user.favorites.remove(c.need("userId"));
            return null;
        });
        s.route("userFavorite/list", c -> members(c, users(c.store, c.user.favorites)));
        s.route("blacklist/add", c -> {
            c.user.blacklist.add(target(c, "userId").id);
            return null;
        });
        s.route("blacklist/remove", c -> {
            c.user.blacklist.remove(c.need("userId"));
            return null;
        });
        s.route("blacklist/list", c -> members(c, users(c.store, c.user.blacklist)));
        s.route("userSpecifiedConfig/settingAliasName", c -> {
            String id = target(c, "targetId").id;
            if (c.s("alisName") == null) c.user.aliases.remove(id);
            else c.user.aliases.put(id, c.s("alisName"));
            if (c.s("aliasRemark") == null) c.user.remarks.remove(id);
            else c.user.remarks.put(id, c.s("aliasRemark"));
            return null;
        });
        s.route("userMark/view", c -> {
            Map<String, String> given = c.store.marks.getOrDefault(target(c, "userId").id, new HashMap<>());
            List<Object> list = new ArrayList<>();
            for (String[] m : MARKS) {
                list.add(obj("markId", m[0], "label", m[1], "num", Collections.frequency(given.values(), m[0]),
                        "marked", m[0].equals(given.get(c.user.id))));
            }
            return list;
        });
        s.route("userMark/mark", c -> {
            Store.User target = target(c, "userId");
            String label = null;
            for (String[] m : MARKS) if (m[0].equals(c.s("markId"))) label = m[1];
            if (label == null) throw fail(400, "请选择要评价的内容");
            if (target == c.user) throw fail(400, "不能评价自己");
            Map<String, String> given = c.store.marks.computeIfAbsent(target.id, k -> new HashMap<>());
            if (given.containsKey(c.user.id)) throw fail(400, "请勿重复评价");
            given.put(c.user.id, c.s("markId"));
            c.store.message(target, 7, c.user, "评价了你：" + label);
            return true;
        });
        s.open("complaintReason/findAll", c -> reasons(REPORT_REASONS));
        s.open("complaintCustomerReason/findAll", c -> reasons(SERVICE_REASONS));
        s.route("userComplaint/complaint", c -> complaint(c, "user", target(c, "userId").id, c.s("content")));
        s.route("userComplaintCustomer/create", c -> complaint(c, "service", c.s("chatTime"), c.s("content")));
        s.route("userComplaint/listMine", c -> {
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> m : c.store.complaints) {
                if (c.user.id.equals(m.get("fromId")) && "user".equals(m.get("kind"))) mine.add(0, m);
            }
            return page(mine, c);
        });
        s.route("userAlbum/apply", c -> {
            Store.User owner = target(c, "targetId");
            String photo = c.need("photo");
            if (owner.albumType != 3) throw fail(400, "对方相册无需申请");
            if (c.store.image(photo) == null) throw fail(400, "图片不存在");
            if (albumStatus(c.store, c.user, owner) == 6) throw fail(400, "申请正在审核");
            Store.Message m = c.store.message(owner, 6, c.user, "申请查看你的相册");
            m.imageId = photo;
            m.targetId = c.user.id;
            m.status = "0";
            return null;
        });
        s.route("userAlbum/payAlbum", c -> {
            Store.User owner = target(c, "targetId");
            if (owner.albumType != 1) throw fail(400, "对方相册不是付费相册");
            String key = c.user.id + "|" + owner.id;
            if (c.store.paidAlbums.contains(key)) return null;
            if (!c.store.spend(c.user, owner.albumPrice, "解锁" + owner.nickName + "的相册")) throw fail(310, "余额不足");
            c.store.paidAlbums.add(key);
            c.store.creditHongbao(owner, owner.albumPrice, c.user.nickName + "付费查看了你的相册");
            return null;
        });
        s.route("userAlbum/unlockAlbum", c -> {
            Store.User owner = target(c, "targetId");
            int status = albumStatus(c.store, c.user, owner);
            if (status != 0 && status != 2 && status != 4 && status != 7) {
                throw fail(311, "相册未解锁", owner.albumType == 1 ? owner.albumPrice : Store.PRICES.get("album"));
            }
            List<Object> banners = new ArrayList<>();
            for (Store.Photo p : c.store.photos.values()) {
                if (p.userId.equals(owner.id)) banners.add(obj("imageName", p.imageId, "url", ""));
            }
            return page(banners, c);
        });
    }

    /** The user named by a parameter, or a 400 answer. */
    static Store.User target(BackendServer.Call c, String key) {
        Store.User u = c.store.user(c.need(key));
        if (u == null) throw fail(400, "用户不存在");
        return u;
    }

    private static List<Store.User> users(Store store, Iterable<String> ids) {
        List<Store.User> list = new ArrayList<>();
        for (String id : ids) if (store.user(id) != null) list.add(0, store.user(id));
        return list;
    }

    private static Map<String, Object> members(BackendServer.Call c, List<Store.User> found) {
        List<Object> list = new ArrayList<>();
        for (Store.User u : found) list.add(member(c.store, c.user, u));
        return page(list, c);
    }

    /** A member as api.entity.MemberBean reads it, seen by viewer. */
    static Map<String, Object> member(Store store, Store.User viewer, Store.User u) {
        int photos = 0;
        for (Store.Photo p : store.photos.values()) if (p.userId.equals(u.id)) photos++;
        return obj("id", u.id, "nickName", u.nickName, "aliasName", viewer.aliases.get(u.id), "avatar", u.avatar,
                "sex", u.sex, "age", Store.age(u), "city", String.join(",", u.cities), "profession", u.profession,
                "constellation", Store.constellation(u), "distance", Store.distance(viewer, u), "photoNum", photos,
                "albumType", String.valueOf(u.albumType), "online", store.online(u) ? "1" : "0",
                "lastLoginTIme", u.hiddenDuration == 1 || u.lastLogin == 0 ? "" : Store.time(u.lastLogin),
                "vip", Store.isVip(u) ? "1" : "0", "goddess", String.valueOf(u.goddess),
                "realHuman", String.valueOf(u.realHuman), "favorites", viewer.favorites.contains(u.id) ? "1" : "0",
                "blackList", viewer.blacklist.contains(u.id) ? "1" : "0");
    }

    /**
     * What the owner's album setting means for the viewer (api.response.UserDetailResponse):
     * type 0 -> 0; 1 -> 1 unpaid / 2 paid; 2 -> 3 locked / 4 unlocked; 3 -> 5 / 6 asked / 7 allowed.
     */
    static int albumStatus(Store store, Store.User viewer, Store.User owner) {
        switch (owner.albumType) {
            case 1:
                return viewer == owner || store.paidAlbums.contains(viewer.id + "|" + owner.id) ? 2 : 1;
            case 2:
                return viewer == owner || store.unlocks.contains(Store.unlockKey(viewer, owner, 0)) ? 4 : 3;
            case 3:
                if (viewer == owner) return 7;
                String status = null;
                for (Store.Message m : store.messages) {
                    if (m.type == 6 && m.userId.equals(owner.id) && viewer.id.equals(m.fromId)) status = m.status;
                }
                return "2".equals(status) ? 7 : "0".equals(status) ? 6 : 5;
            default:
                return 0;
        }
    }

    private static Map<String, Object> detail(Store store, Store.User me, Store.User u) {
        List<Object> photos = new ArrayList<>();
        int hongbao = 0;
        for (Store.Photo p : store.photos.values()) {
            if (!p.userId.equals(u.id)) continue;
            photos.add(MyRoutes.photo(p, me));
            if (p.type >= 2) hongbao++;
        }
        List<Object> trends = new ArrayList<>();
        for (Store.Trend t : store.trends.values()) {
            if (t.userId.equals(u.id)) trends.add(0, obj("id", t.id, "imageList", t.images));
        }
        Map<String, Object> info = obj("id", u.id, "nickName", u.nickName, "avatar", u.avatar, "sex", u.sex,
                "age", Store.age(u), "distance", String.valueOf(Store.distance(me, u)), "cityList", u.cities,
                "profession", u.profession, "constellation", Store.constellation(u), "height", u.height,
                "weight", u.weight, "wechat", u.hiddenSocial == 1 && u != me ? "" : u.wechat,
                "hobbyList", u.hobbies, "memo", u.memo, "vip", Store.isVip(u) ? 1 : 0, "goddess", u.goddess,
                "realHuman", u.realHuman);
        return obj("userInfo", info, "userPhotos", photos, "meetingInfos", trends, "aliasName", me.aliases.get(u.id),
                "albumType", u.albumType, "albumStatus", albumStatus(store, me, u), "unlockAmount", u.albumPrice,
                "hongbao", hongbao, "favorites", me.favorites.contains(u.id) ? 1 : 0,
                "blackList", me.blacklist.contains(u.id) ? 1 : 0, "voiceStatus", u.voice);
    }

    private static List<Object> reasons(String[] names) {
        List<Object> list = new ArrayList<>();
        for (String n : names) list.add(obj("reason", n));
        return list;
    }

    private static Object complaint(BackendServer.Call c, String kind, String about, String content) {
        c.store.complaints.add(obj("id", c.store.nextId("c"), "kind", kind, "fromId", c.user.id, "about", about,
                "reason", c.need("reason"), "content", content, "images", c.s("images"),
                "createTime", Store.time(System.currentTimeMillis())));
        return null;
    }
}
