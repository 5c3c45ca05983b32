// Stand-in for the backend's database (part of the backend stand-in): the in-memory state behind
// BackendServer's answers, the rules shared by several areas (coins, VIP, messages, tokens), and
// plain public methods for tests to create users and look things up. The server works on it under
// its monitor; the public methods take the same monitor.
package standin.backend;

import standin.im.ImServer;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Store {

    /** Distinct profiles a member who is neither VIP nor a verified woman may open per day. */
    public static final int FREE_VIEWS_PER_DAY = 5;
    /** Free unlocks per kind (album, chat, voice, WeChat id) per day for VIPs and verified women. */
    public static final int FREE_UNLOCKS_PER_DAY = 3;
    /** Profile edits per month, after the first completion. */
    public static final int INFO_EDITS_PER_MONTH = 3;
    /** Withdrawals pay one yuan for this many coins. */
    public static final int COINS_PER_YUAN = 20;
    static final long ONLINE_MILLIS = 10 * 60 * 1000L;
    static final String[] MESSAGE_NAMES = {"动态消息", "系统消息", "点赞消息", "评论消息", "报名消息", "钱包消息", "请求消息", "评价消息"};
    /** Coin prices of priceInfo/viewInfo; unlock kinds "0" album, "1" chat, "2" audio, "3" social. */
    static final Map<String, Integer> PRICES = new LinkedHashMap<>();
    static final String[] UNLOCK_KINDS = {"album", "chat", "audio", "social"};

    static {
        PRICES.put("chat", 20);
        PRICES.put("audio", 30);
        PRICES.put("social", 50);
        PRICES.put("album", 30);
        PRICES.put("comment", 5);
        PRICES.put("entry", 10);
        PRICES.put("dynamic", 10);
    }

    public static final class User {
        public String id;
        public String mobile;
        String passwordHash;
        public String wxKey;
        public String qqOpenId;
        public String sex = "-1";
        /** 0 until the profile is completed once */
        public int status;
        public String nickName;
        public String avatar;
        public String birthday;
        public String profession;
        public String height;
        public String weight;
        public String wechat;
        public String memo;
        public String expectation;
        public List<String> cities = new ArrayList<>();
        public List<String> hobbies = new ArrayList<>();
        public long registered = System.currentTimeMillis();
        public long lastActive;
        public long lastLogin;
        public long vipUntil;
        public int realHuman;
        public int goddess;
        /** -1 never applied, 0 under review, 1 refused, 2 approved */
        public int goddessStatus = -1;
        /** the image sent with the goddess application */
        public String goddessFile;
        public int albumType;
        public int albumPrice;
        public Double lat;
        public Double lng;
        public int currency;
        public int hongbao;
        /** yuan of withdrawals waiting to be paid out */
        public int frozen;
        public String zfbAccount;
        public String zfbName;
        public int voice = 1;
        public int hiddenDistance;
        public int hiddenDuration;
        public int hiddenSocial;
        public int hiddenUser;
        public String securityPassword;
        public Map<String, Integer> pushSet = new LinkedHashMap<>();
        public String device;
        public final Set<String> favorites = new LinkedHashSet<>();
        public final Set<String> blacklist = new LinkedHashSet<>();
        public final Map<String, String> aliases = new HashMap<>();
        public final Map<String, String> remarks = new HashMap<>();
        public final List<Ledger> coinLog = new ArrayList<>();
        public final List<Ledger> hongbaoLog = new ArrayList<>();
        String editMonth;
        int editsThisMonth;
        String viewDay;
        final Set<String> viewedToday = new HashSet<>();
        String quotaDay;
        final int[] freeUsed = new int[4];
        /** code handed to this user by the platform (applyInviteCode), until used */
        public String receivedCode;
        public String invitedBy;
        public int inviteCoins;
        public int inviteVipDays;
    }

    public static final class Photo {
        public String id;
        public String userId;
        public String imageId;
        /** 0 normal, 1 burn after reading, 2 red packet, 3 burn-after-reading red packet */
        public int type;
        /** price of a red-packet photo */
        public int num;
        /** 1 real-person verification photo, 2 goddess verification photo */
        public int approveType;
        public final Set<String> paidBy = new HashSet<>();
        public final Set<String> burnedBy = new HashSet<>();
    }

    public static final class Trend {
        public String id;
        public String userId;
        /** 3 post (动态), 1 programme (节目) */
        public int type;
        public String content;
        public String subject;
        public String city;
        public String address;
        public String meetingTime;
        public String activityTime;
        public String expectation;
        public List<String> images = new ArrayList<>();
        public int commentEnable = 1;
        /** 1: not shown to members of the author's sex */
        public int hidden;
        public long created = System.currentTimeMillis();
        public final Set<String> praisedBy = new LinkedHashSet<>();
        public final List<Comment> comments = new ArrayList<>();
        public final List<Entry> entries = new ArrayList<>();
    }

    public static final class Comment {
        public String id;
        public String userId;
        public String toUserId;
        public String content;
        /** 0 comment, 1 reply */
        public int flag;
    }

    public static final class Entry {
        public String id;
        public String userId;
        public String imageId;
        /** 0 waiting, 2 accepted */
        public int status;
        public String messageId;
    }

    public static final class Message {
        public String id;
        public String userId;
        public int type;
        public String content;
        public String fromId;
        public String targetId;
        public String imageId;
        public String status = "1";
        public boolean burned;
        public boolean read;
        public long created = System.currentTimeMillis();
    }

    public static final class Order {
        public String orderNo;
        public String userId;
        /** 0 coins (recharge package), 1 membership paid with money */
        public int type;
        public String configId;
        public boolean paid;
    }

    public static final class Packet {
        public String id;
        public String fromId;
        public String toId;
        public int num;
        public boolean received;
    }

    public static final class Ledger {
        public String id;
        public int num;
        public String remark;
        public long created = System.currentTimeMillis();
    }

    public static final class InviteCode {
        public String code;
        /** the member who asked for it for a friend; null when the platform handed it out */
        public String ownerId;
        public String usedBy;
    }

    /** Shared by every store of this process, so ids stay unique for the IM stand-in across restarts. */
    private static int lastId = 1000;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> verifyCodes = new HashMap<>();
    final Map<String, byte[]> images = new HashMap<>();
    final Map<String, Photo> photos = new LinkedHashMap<>();
    final Map<String, Trend> trends = new LinkedHashMap<>();
    final List<Message> messages = new ArrayList<>();
    final Map<String, Order> orders = new HashMap<>();
    final Map<String, Packet> packets = new HashMap<>();
    final Map<String, InviteCode> inviteCodes = new HashMap<>();
    /** viewer|target|kind, and for chat and audio |day too: those unlocks last one day */
    final Set<String> unlocks = new HashSet<>();
    final Set<String> paidAlbums = new HashSet<>();
    /** target -> rater -> markId */
    final Map<String, Map<String, String>> marks = new HashMap<>();
    final List<Map<String, Object>> complaints = new ArrayList<>();
    final List<String> expectations = new ArrayList<>();

    static synchronized String nextId(String prefix) {
        return prefix + (++lastId);
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static String hash(String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(("bhgy:" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    /** VIP, or a woman verified as real person or goddess: the free tier of every paywall. */
    static boolean entitled(User u) {
        return isVip(u) || ("0".equals(u.sex) && (u.realHuman == 1 || u.goddess == 1));
    }

    boolean online(User u) {
        return tokens.containsValue(u.id) && System.currentTimeMillis() - u.lastActive < ONLINE_MILLIS;
    }

    static String age(User u) {
        if (u.birthday == null || u.birthday.length() < 10) return "";
        return String.valueOf(Period.between(LocalDate.parse(u.birthday.substring(0, 10)), LocalDate.now()).getYears());
    }

    static String constellation(User u) {
        if (u.birthday == null || u.birthday.length() < 10) return "";
        LocalDate b = LocalDate.parse(u.birthday.substring(0, 10));
        int md = b.getMonthValue() * 100 + b.getDayOfMonth();
        int[] starts = {120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};
        String[] names = {"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        String name = "摩羯座";
        for (int i = 0; i < starts.length; i++) if (md >= starts[i]) name = names[i];
        return name;
    }

    /** km from viewer to member: negative when either position is unknown, 0 when the member hides it. */
    static double distance(User viewer, User member) {
        if (member.hiddenDistance == 1) return 0;
        if (viewer.lat == null || viewer.lng == null || member.lat == null || member.lng == null) return -1;
        double dLat = Math.toRadians(member.lat - viewer.lat);
        double dLng = Math.toRadians(member.lng - viewer.lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(viewer.lat))
                * Math.cos(Math.toRadians(member.lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return Math.max(0.01, Math.round(km * 100) / 100.0);
    }

    /** The key of an unlock; chat and voice unlocks ("1", "2") last for the day only. */
    static String unlockKey(User viewer, User target, int kind) {
        return viewer.id + "|" + target.id + "|" + kind + (kind == 1 || kind == 2 ? "|" + today() : "");
    }

    /** Resets the per-day counters of a user when the day has changed. */
    void rollDay(User u) {
        String day = today();
        if (!day.equals(u.viewDay)) {
            u.viewDay = day;
            u.viewedToday.clear();
        }
        if (!day.equals(u.quotaDay)) {
            u.quotaDay = day;
            Arrays.fill(u.freeUsed, 0);
        }
    }

    /** Takes coins from the balance with a history line; false, and nothing taken, when short. */
    boolean spend(User u, int coins, String remark) {
        if (coins <= 0) return true;
        if (u.currency < coins) return false;
        u.currency -= coins;
        ledger(u.coinLog, -coins, remark);
        return true;
    }

    void credit(User u, int coins, String remark) {
        u.currency += coins;
        ledger(u.coinLog, coins, remark);
        message(u, 5, null, remark + "，花园币 +" + coins);
    }

    void creditHongbao(User u, int num, String remark) {
        u.hongbao += num;
        ledger(u.hongbaoLog, num, remark);
        message(u, 5, null, remark + "，红包余额 +" + num);
    }

    void ledger(List<Ledger> log, int num, String remark) {
        Ledger l = new Ledger();
        l.id = nextId("l");
        l.num = num;
        l.remark = remark;
        log.add(0, l);
    }

    void extendVip(User u, int days) {
        long from = Math.max(u.vipUntil, System.currentTimeMillis());
        u.vipUntil = from + days * 24L * 3600 * 1000;
    }

    /** Writes a system message of the given type to a user; from may be null (the platform). */
    Message message(User to, int type, User from, String content) {
        Message m = new Message();
        m.id = nextId("m");
        m.userId = to.id;
        m.type = type;
        m.content = content;
        m.fromId = from == null ? null : from.id;
        messages.add(m);
        return m;
    }

    /** A fresh invite code; ownerId is the member who asked for it, null for the platform. */
    InviteCode newInviteCode(String ownerId) {
        InviteCode c = new InviteCode();
        do {
            c.code = Long.toString(60466176L + (long) (random.nextDouble() * 2116316160L), 36).toUpperCase();
        } while (inviteCodes.containsKey(c.code));
        c.ownerId = ownerId;
        inviteCodes.put(c.code, c);
        return c;
    }

    String newVerifyCode(String mobile) {
        String code = String.format("%04d", random.nextInt(10000));
        verifyCodes.put(mobile, code);
        System.out.println("[backend stand-in] verify code for " + mobile + ": " + code);
        return code;
    }

    /** Consumes the code sent to the mobile; false when it does not match. */
    boolean checkVerifyCode(String mobile, String code) {
        if (code == null || !code.equals(verifyCodes.get(mobile))) return false;
        verifyCodes.remove(mobile);
        return true;
    }

    User newUser() {
        User u = new User();
        u.id = nextId("u");
        users.put(u.id, u);
        return u;
    }

    // ---- public, for tests and the launcher ----

    /** A member with a completed profile (status 1), logged out, with the given mobile and password. */
    public synchronized User createUser(String mobile, String password, String sex, String nickName) {
        User u = newUser();
        u.mobile = mobile;
        u.passwordHash = hash(password);
        u.sex = sex;
        u.nickName = nickName;
        u.status = 1;
        u.birthday = "1995-06-15 00:00:00";
        u.cities.add("北京");
        return u;
    }

    /** Logs the user in: a new token, known to the IM stand-in too. */
    public synchronized String issueToken(User u) {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder token = new StringBuilder();
        for (byte x : b) token.append(String.format("%02x", x));
        tokens.put(token.toString(), u.id);
        u.lastLogin = u.lastActive = System.currentTimeMillis();
        ImServer.registerToken(token.toString(), u.id);
        return token.toString();
    }

    public synchronized User user(String id) {
        return id == null ? null : users.get(id);
    }

    public synchronized User userByToken(String token) {
        return token == null ? null : users.get(tokens.get(token));
    }

    public synchronized User userByMobile(String mobile) {
        for (User u : users.values()) if (mobile != null && mobile.equals(u.mobile)) return u;
        return null;
    }

    /** The verify code last sent to a mobile and not used yet (the stand-in also prints it). */
    public synchronized String verifyCode(String mobile) {
        return verifyCodes.get(mobile);
    }

    public synchronized void setRealHuman(String userId) {
        users.get(userId).realHuman = 1;
    }

    /** The user's payment orders, in no particular order. */
    public synchronized List<Order> orders(String userId) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) if (o.userId.equals(userId)) list.add(o);
        return list;
    }

    public synchronized Trend trend(String id) {
        return trends.get(id);
    }

    public synchronized Photo photo(String id) {
        return photos.get(id);
    }

    public synchronized List<Message> messages(String userId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages) if (m.userId.equals(userId)) list.add(m);
        return list;
    }

    public synchronized String putImage(byte[] bytes) {
        String id = nextId("img");
        images.put(id, bytes);
        return id;
    }

    /** The complaints filed so far (about members and about customer service), oldest first. */
    public synchronized List<Map<String, Object>> complaints() {
        return new ArrayList<>(complaints);
    }

    public synchronized byte[] image(String id) {
        return id == null ? null : images.get(id);
    }
}
