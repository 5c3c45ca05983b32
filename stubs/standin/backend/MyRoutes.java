// Stand-in for the backend's profile service (part of the backend stand-in): one's own profile with
// its monthly edit count, avatar, position, device and last login, album photos with their types,
// prices and burns, album settings and view requests, real-person and goddess verification, invite
// codes for friends, and the pick lists (provinces and cities, professions, hobbies, expectations).
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.obj;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class MyRoutes {

    /** province, then its cities */
    static final String[][] PROVINCES = {{"北京", "北京"}, {"上海", "上海"}, {"天津", "天津"}, {"重庆", "重庆"},
            {"广东", "广州", "深圳", "东莞", "佛山", "珠海"}, {"浙江", "杭州", "宁波", "温州"}, {"江苏", "南京", "苏州", "无锡"},
            {"四川", "成都", "绵阳"}, {"湖北", "武汉", "宜昌"}, {"湖南", "长沙", "株洲"}, {"福建", "福州", "厦门"},
            {"山东", "济南", "青岛"}, {"河南", "郑州", "洛阳"}, {"陕西", "西安"}};
    /** trade, then its professions */
    static final String[][] PROFESSIONS = {{"IT互联网", "程序员", "产品经理", "设计师"}, {"金融", "银行职员", "投资顾问", "会计"},
            {"教育", "教师", "培训讲师"}, {"医疗", "医生", "护士"}, {"文化传媒", "模特", "演员", "主持人"},
            {"其他", "学生", "自由职业", "企业主"}};
    static final String[] HOBBIES = {"运动", "旅游", "美食", "音乐", "电影", "读书", "游戏", "摄影"};
    static final String[] EXPECTATIONS = {"看脸", "看感觉", "有趣的灵魂", "长期关系", "交朋友", "聊天"};

    private MyRoutes() {
    }

    static void register(BackendServer s) {
        s.store().expectations.addAll(Arrays.asList(EXPECTATIONS));
        s.open("province/findAll", c -> tree(PROVINCES, "children"));
        s.open("profession/findAll", c -> tree(PROFESSIONS, "items"));
        s.open("hobby/findAll", c -> names(Arrays.asList(HOBBIES)));
        s.open("expectationsObject/findAll", c -> names(c.store.expectations));
        s.route("expectationsObject/create", c -> {
            String name = c.need("expectationName");
            if (!c.store.expectations.contains(name)) c.store.expectations.add(name);
            return null;
        });
        s.route("expectationsObject/settingExpectation", c -> {
            c.user.expectation = c.s("expectations");
            return null;
        });
        s.route("userInfo/getInfo", c -> AccountRoutes.loginJson(c.user, c.token));
        s.route("userInfo/getUpdateInfoNum", c -> {
            rollMonth(c.user);
            return Store.INFO_EDITS_PER_MONTH - c.user.editsThisMonth;
        });
        s.route("userInfo/updateInfo", c -> {
            Store.User u = c.user;
            if (u.status != 0) {
                rollMonth(u);
                if (u.editsThisMonth >= Store.INFO_EDITS_PER_MONTH) throw fail(400, "本月修改次数已用完");
                u.editsThisMonth++;
            }
            if (c.s("birthday") != null) u.birthday = c.s("birthday").length() == 10 ? c.s("birthday") + " 00:00:00" : c.s("birthday");
            if (c.s("cities") != null) u.cities = split(c.s("cities"));
            if (c.s("hobbies") != null) u.hobbies = split(c.s("hobbies"));
            if (c.s("nickName") != null) u.nickName = c.s("nickName");
            if (c.s("height") != null) u.height = c.s("height");
            if (c.s("weight") != null) u.weight = c.s("weight");
            if (c.s("memo") != null) u.memo = c.s("memo");
            if (c.s("profession") != null) u.profession = c.s("profession");
            if (c.s("wechat") != null) u.wechat = c.s("wechat");
            if (c.s("expectation") != null) u.expectation = c.s("expectation");
            u.status = 1;
            return AccountRoutes.loginJson(u, c.token);
        });
        s.route("userInfo/updateAvatar", c -> {
            c.user.avatar = image(c, "avatar");
            return null;
        });
        s.route("userInfo/updateLocation", c -> {
            c.user.lat = c.d("lat");
            c.user.lng = c.d("lng");
            return null;
        });
        s.route("userInfo/updateLastLoginTime", c -> {
            c.user.lastLogin = System.currentTimeMillis();
            return null;
        });
        s.route("userDevice/update", c -> {
            c.user.device = c.s("deviceBrand") + " " + c.s("deviceModel") + " " + c.s("osName") + " " + c.s("osVersion");
            return null;
        });
        // type "1": first verification, image is the chosen album photo; "2": a new face record only
        s.route("userInfo/realHumanApprove", c -> {
            image(c, "templatePhoto");
            if ("1".equals(c.s("type"))) {
                String photo = image(c, "image");
                for (Store.Photo p : c.store.photos.values()) {
                    if (p.userId.equals(c.user.id) && p.imageId.equals(photo)) p.approveType = 1;
                }
            }
            c.user.realHuman = 1;
            return null;
        });
        s.route("goddessApprove/create", c -> {
            if (!"0".equals(c.user.sex) || c.user.realHuman != 1) throw fail(400, "请先进行真人认证");
            if (c.user.goddessStatus == 0) throw fail(400, "认证审核中");
            c.user.goddessFile = image(c, "file");
            c.user.goddessStatus = 0;
            return null;
        });
        s.route("goddessApprove/getGoddessApprove", c -> obj("status", c.user.goddessStatus));
        s.route("activationCode/create", c -> {
            String code = c.store.newInviteCode(c.user.id).code;
            c.store.message(c.user, 1, null, "你申请的好友邀请码为[" + code + "]，好友注册时填写即可");
            return null;
        });
        s.route("userInfo/getInviteInfo", c -> {
            int friends = 0;
            for (Store.InviteCode code : c.store.inviteCodes.values()) {
                if (c.user.id.equals(code.ownerId) && code.usedBy != null) friends++;
            }
            return Arrays.asList(friends, c.user.inviteCoins, c.user.inviteVipDays);
        });
        s.route("userPhoto/add", c -> {
            for (String id : c.need("imageIds").split(",")) {
                if (id.trim().isEmpty()) continue;
                if (c.store.image(id.trim()) == null) throw fail(400, "图片不存在");
                Store.Photo p = new Store.Photo();
                p.id = c.store.nextId("p");
                p.userId = c.user.id;
                p.imageId = id.trim();
                c.store.photos.put(p.id, p);
            }
            return null;
        });
        s.route("userPhoto/listMine", c -> mine(c));
        s.route("userPhoto/remove", c -> {
            c.store.photos.remove(own(c).id);
            return mine(c);
        });
        s.route("userPhoto/updateType", c -> {
            Store.Photo p = own(c);
            int type = c.i("type", p.type);
            if (type < 0 || type > 3) throw fail(400, "照片类型错误");
            p.type = type;
            p.num = Math.max(0, c.i("num", p.num));
            return null;
        });
        s.route("userPhoto/payPhoto", c -> {
            Store.Photo p = other(c);
            if (p.type < 2) throw fail(400, "不是红包照片");
            if (p.paidBy.contains(c.user.id)) return null;
            if (!c.store.spend(c.user, p.num, "查看红包照片")) throw fail(310, "余额不足");
            p.paidBy.add(c.user.id);
            if (p.num > 0) c.store.creditHongbao(c.store.user(p.userId), p.num, c.user.nickName + "查看了你的红包照片");
            return null;
        });
        s.route("userPhoto/burnPhoto", c -> {
            Store.Photo p = other(c);
            if (p.type != 1 && p.type != 3) throw fail(400, "不是阅后即焚照片");
            if (p.type == 3 && !p.paidBy.contains(c.user.id)) throw fail(400, "请先支付红包");
            p.burnedBy.add(c.user.id);
            return null;
        });
        s.route("userAlbum/updateType", c -> {
            int type = c.i("type", 0);
            if (type < 0 || type > 3) throw fail(400, "相册类型错误");
            c.user.albumType = type;
            c.user.albumPrice = Math.max(0, c.i("num", 0));
            return null;
        });
        s.route("userAlbum/getBurnNum", c -> {
            int burns = 0;
            for (Store.Photo p : c.store.photos.values()) if (p.userId.equals(c.user.id)) burns += p.burnedBy.size();
            return burns;
        });
        s.route("userAlbum/resetBurnNum", c -> {
            for (Store.Photo p : c.store.photos.values()) if (p.userId.equals(c.user.id)) p.burnedBy.clear();
            return null;
        });
        // the photo sent with a view request burns once the owner has looked at it
        s.route("userAlbum/burn", c -> {
            String id = c.need("id");
            for (Store.Message m : c.store.messages) {
                if (m.type == 6 && m.userId.equals(c.user.id) && (id.equals(m.id) || id.equals(m.imageId))) m.burned = true;
            }
            return null;
        });
        s.route("userAlbum/accept", c -> decide(c, true));
        s.route("userAlbum/reject", c -> decide(c, false));
    }

    /** A photo as common.entity.PhotoInfo reads it, with its status for viewer. */
    static Map<String, Object> photo(Store.Photo p, Store.User viewer) {
        boolean own = p.userId.equals(viewer.id);
        boolean burned = p.burnedBy.contains(viewer.id);
        boolean paid = p.paidBy.contains(viewer.id);
        int status = own || p.type == 0 ? 0 : p.type == 1 ? (burned ? 2 : 1) : p.type == 2 ? (paid ? 4 : 3)
                : burned ? 2 : paid ? 4 : 3;
        return obj("id", p.id, "imageId", p.imageId, "userId", p.userId, "type", p.type, "status", status,
                "approveType", p.approveType, "num", p.num);
    }

    private static List<Object> mine(BackendServer.Call c) {
        List<Object> list = new ArrayList<>();
        for (Store.Photo p : c.store.photos.values()) if (p.userId.equals(c.user.id)) list.add(photo(p, c.user));
        return list;
    }

    private static Store.Photo own(BackendServer.Call c) {
        Store.Photo p = c.store.photos.get(c.need("id"));
        if (p == null || !p.userId.equals(c.user.id)) throw fail(400, "照片不存在");
        return p;
    }

    private static Store.Photo other(BackendServer.Call c) {
        Store.Photo p = c.store.photos.get(c.need("id"));
        if (p == null) throw fail(400, "照片不存在");
        if (p.userId.equals(c.user.id)) throw fail(400, "这是你自己的照片");
        return p;
    }

    private static Object decide(BackendServer.Call c, boolean accept) {
        for (Store.Message m : c.store.messages) {
            if (m.type != 6 || !m.id.equals(c.s("id")) || !m.userId.equals(c.user.id)) continue;
            if (!"0".equals(m.status)) throw fail(400, "请勿重复操作");
            m.status = accept ? "2" : "1";
            c.store.message(c.store.user(m.fromId), 1, c.user, (accept ? "同意" : "拒绝") + "了你查看相册的申请");
            return null;
        }
        throw fail(400, "申请不存在");
    }

    /** An uploaded image id named by a parameter, or a 400 answer. */
    private static String image(BackendServer.Call c, String key) {
        String id = c.need(key);
        if (c.store.image(id) == null) throw fail(400, "图片不存在");
        return id;
    }

    private static void rollMonth(Store.User u) {
        String month = YearMonth.now().toString();
        if (!month.equals(u.editMonth)) {
            u.editMonth = month;
            u.editsThisMonth = 0;
        }
    }

    private static List<String> split(String joined) {
        List<String> list = new ArrayList<>();
        for (String part : joined.split("[,，]")) if (!part.trim().isEmpty()) list.add(part.trim());
        return list;
    }

    private static List<Object> names(List<String> names) {
        List<Object> list = new ArrayList<>();
        for (String n : names) list.add(obj("name", n));
        return list;
    }

    private static List<Object> tree(String[][] rows, String childKey) {
        List<Object> list = new ArrayList<>();
        for (String[] row : rows) {
            List<Object> children = new ArrayList<>();
            for (int i = 1; i < row.length; i++) children.add(obj("name", row[i]));
            list.add(obj("name", row[0], childKey, children));
        }
        return list;
    }
}
