// Stand-in for the backend's chat-side services (part of the backend stand-in): coin red packets
// sent in a chat and their receipt, and the unlock operations in front of a chat, a voice call, a
// WeChat id or an album: the daily free quota of VIPs and verified women, or paying coins.
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.page;

final class ChatRoutes {

    private ChatRoutes() {
    }

    static void register(BackendServer s) {
        s.route("hongbao/sendHongBao", c -> {
            Store.User to = ParkRoutes.target(c, "targetId");
            int num = c.i("num", 0);
            if (num <= 0) throw fail(400, "请输入红包数量");
            if (to == c.user) throw fail(400, "不能给自己发红包");
            if (!c.store.spend(c.user, num, "给" + to.nickName + "发红包")) throw fail(310, "余额不足");
            Store.Packet p = new Store.Packet();
            p.id = c.store.nextId("hb");
            p.fromId = c.user.id;
            p.toId = to.id;
            p.num = num;
            c.store.packets.put(p.id, p);
            return p.id;
        });
        s.route("hongbao/receiveHongBao", c -> {
            Store.Packet p = c.store.packets.get(c.need("hongbaoId"));
            if (p == null) throw fail(400, "红包不存在");
            if (p.fromId.equals(c.user.id)) throw fail(400, "不能领取自己的红包");
            if (!p.toId.equals(c.user.id)) throw fail(400, "这不是发给你的红包");
            if (p.received) throw fail(400, "红包已领取");
            p.received = true;
            c.store.creditHongbao(c.user, p.num, "领取" + c.store.user(p.fromId).nickName + "的红包");
            return null;
        });
        s.route("hongbao/pageList", c -> page(MoneyRoutes.ledger(c.user.hongbaoLog), c));
        s.route("unlockOperation/limitNum", c -> {
            int left = freeLeft(c.store, c.user, kind(c));
            if (left <= 0) throw fail(311, "今日免费次数已用完", 0);
            return left;
        });
        s.route("unlockOperation/free", c -> {
            int kind = kind(c);
            Store.User target = ParkRoutes.target(c, "targetId");
            String key = Store.unlockKey(c.user, target, kind);
            int left = freeLeft(c.store, c.user, kind);
            if (c.store.unlocks.contains(key)) return left;
            if (left <= 0) throw fail(311, "免费次数已用完", price(kind));
            c.user.freeUsed[kind]++;
            c.store.unlocks.add(key);
            return left - 1;
        });
        s.route("unlockOperation/pay", c -> {
            int kind = kind(c);
            Store.User target = ParkRoutes.target(c, "targetId");
            String key = Store.unlockKey(c.user, target, kind);
            if (c.store.unlocks.contains(key)) return null;
            if (!c.store.spend(c.user, price(kind), "解锁" + target.nickName)) throw fail(310, "余额不足");
            c.store.unlocks.add(key);
            return null;
        });
    }

    /** "0" album, "1" chat, "2" voice call, "3" social account (WeChat id). */
    private static int kind(BackendServer.Call c) {
        int kind = c.i("type", -1);
        if (kind < 0 || kind > 3) throw fail(400, "解锁类型错误");
        return kind;
    }

    private static int price(int kind) {
        return Store.PRICES.get(Store.UNLOCK_KINDS[kind]);
    }

    private static int freeLeft(Store store, Store.User u, int kind) {
        if (!Store.entitled(u)) return 0;
        store.rollDay(u);
        return Math.max(0, Store.FREE_UNLOCKS_PER_DAY - u.freeUsed[kind]);
    }
}
