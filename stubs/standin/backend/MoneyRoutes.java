// Stand-in for the backend's wallet and payment service (part of the backend stand-in): balances and
// their history, Alipay account binding, withdrawals, coin packages, membership plans and buying a
// membership with coins, prices, and payment orders. An order only gets pay info here: nothing
// confirms a payment (no Alipay or WeChat Pay server), so it stays unpaid.
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.obj;
import static standin.backend.BackendServer.page;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class MoneyRoutes {

    /** id, coins, yuan */
    static final String[][] RECHARGE = {{"r1", "60", "6"}, {"r2", "300", "30"}, {"r3", "680", "68"}, {"r4", "1280", "128"}};
    /** id, months, coins, yuan, coins a month, yuan a month, recommended */
    static final String[][] VIP = {{"v1", "0.5", "150", "15", "300", "30", "0"}, {"v2", "1", "250", "25", "250", "25", "1"},
            {"v3", "3", "600", "60", "200", "20", "0"}, {"v4", "12", "1800", "180", "150", "15", "0"}};

    private MoneyRoutes() {
    }

    static void register(BackendServer s) {
        s.open("topUpConfiguration/findAll", c -> {
            List<Object> list = new ArrayList<>();
            for (String[] r : RECHARGE) list.add(obj("id", r[0], "currencyNum", r[1], "rmbNum", r[2]));
            return list;
        });
        s.open("vipConfiguration/findAll", c -> {
            List<Object> list = new ArrayList<>();
            for (String[] v : VIP) {
                list.add(obj("id", v[0], "vipMonths", v[1], "currencyNum", v[2], "rmbNum", v[3],
                        "avgCurrencyNum", v[4], "avgRmbNum", v[5], "recommend", v[6]));
            }
            return list;
        });
        s.open("priceInfo/viewInfo", c -> {
            Map<String, Object> prices = obj();
            prices.putAll(Store.PRICES);
            prices.put("dynamic", String.valueOf(Store.PRICES.get("dynamic")));
            return prices;
        });
        s.route("userAccount/getUserAccount", c -> obj("currency", String.valueOf(c.user.currency),
                "hongbao", String.valueOf(c.user.hongbao), "zfbAccount", c.user.zfbAccount, "zfbName", c.user.zfbName));
        s.route("userAccount/bindZfb", c -> {
            c.user.zfbAccount = c.need("zfbAccount");
            c.user.zfbName = c.need("zfbName");
            return null;
        });
        s.route("currencyHistory/pageList", c -> page(ledger(c.user.coinLog), c));
        s.route("currencyHistory/expenditureAccount", c -> {
            int num = c.i("num", 0);
            if (num <= 0) throw fail(400, "数量错误");
            if (!c.store.spend(c.user, num, "花园币支付")) throw fail(310, "余额不足");
            return obj("num", num, "currency", String.valueOf(c.user.currency));
        });
        // Red-packet money goes out first, then coins; the yuan wait as frozen until paid out.
        s.route("userCash/create", c -> {
            Store.User u = c.user;
            int num = c.i("num", 0);
            if (num < Store.COINS_PER_YUAN) throw fail(400, "提现数量不能少于" + Store.COINS_PER_YUAN);
            if (u.zfbAccount == null) throw fail(400, "请先绑定支付宝");
            if (num > u.hongbao + u.currency) throw fail(310, "余额不足");
            int fromHongbao = Math.min(num, u.hongbao);
            if (fromHongbao > 0) {
                u.hongbao -= fromHongbao;
                c.store.ledger(u.hongbaoLog, -fromHongbao, "提现");
            }
            c.store.spend(u, num - fromHongbao, "提现");
            u.frozen += num / Store.COINS_PER_YUAN;
            c.store.message(u, 5, null, "提现申请已提交，" + num / Store.COINS_PER_YUAN + "元将转入支付宝" + u.zfbAccount);
            return null;
        });
        s.route("userCurrency/getTotalNum", c -> c.user.frozen);
        s.route("userInfo/buyMembership", c -> {
            String[] v = vip(c.s("vipId"));
            if (v == null) throw fail(400, "会员套餐不存在");
            if (!c.store.spend(c.user, Integer.parseInt(v[2]), "开通会员" + v[1] + "个月")) throw fail(310, "余额不足");
            c.store.extendVip(c.user, vipDays(v));
            c.store.message(c.user, 5, null, "会员开通成功，花园币 -" + v[2]);
            return null;
        });
        s.route("orderInfo/createOrder", c -> {
            int type = c.i("type", 0);
            String id = c.need("id");
            if (type == 0 ? recharge(id) == null : type != 1 || vip(id) == null) throw fail(400, "商品不存在");
            Store.Order o = new Store.Order();
            o.orderNo = c.store.nextId("NO") + System.currentTimeMillis();
            o.userId = c.user.id;
            o.type = type;
            o.configId = id;
            c.store.orders.put(o.orderNo, o);
            return o.orderNo;
        });
        s.route("orderInfo/createZfbPayInfo", c -> {
            Store.Order o = order(c);
            // The order string is unsigned and puts out_trade_no, total_amount and subject at its
            // top level; a real Alipay app-pay order string carries a sign and sign_type and puts
            // these trade fields inside biz_content.
            return "app_id=bhgy&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.orderNo
                    + "&total_amount=" + yuan(o) + "&subject=" + URLEncoder.encode(subject(o), StandardCharsets.UTF_8);
        });
        // The sign here is a hash over the order number, nonce and timestamp, and there is no
        // package field; real WeChat Pay app parameters include package and are signed over the
        // whole parameter set with the merchant key.
        s.route("orderInfo/createWxPayInfo", c -> {
            Store.Order o = order(c);
            String nonce = UUID.randomUUID().toString().replace("-", "");
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            return obj("appid", "bhgy", "partnerid", "bhgy", "prepayid", "wx" + o.orderNo, "noncestr", nonce,
                    "timestamp", timestamp, "sign", Store.hash(o.orderNo + nonce + timestamp).substring(0, 32).toUpperCase());
        });
    }

    static String[] recharge(String id) {
        for (String[] r : RECHARGE) if (r[0].equals(id)) return r;
        return null;
    }

    static String[] vip(String id) {
        for (String[] v : VIP) if (v[0].equals(id)) return v;
        return null;
    }

    static int vipDays(String[] v) {
        return (int) (Double.parseDouble(v[1]) * 30);
    }

    /** History lines as api.entity.GardenEntity reads them. */
    static List<Object> ledger(List<Store.Ledger> log) {
        List<Object> list = new ArrayList<>();
        for (Store.Ledger l : log) list.add(obj("id", l.id, "num", l.num, "remark", l.remark, "createTime", Store.time(l.created)));
        return list;
    }

    private static Store.Order order(BackendServer.Call c) {
        Store.Order o = c.store.orders.get(c.need("orderNo"));
        if (o == null || !o.userId.equals(c.user.id)) throw fail(400, "订单不存在");
        if (o.paid) throw fail(400, "订单已支付");
        return o;
    }

    private static String yuan(Store.Order o) {
        return o.type == 0 ? recharge(o.configId)[2] : vip(o.configId)[3];
    }

    private static String subject(Store.Order o) {
        return o.type == 0 ? recharge(o.configId)[1] + "花园币" : "会员" + vip(o.configId)[1] + "个月";
    }
}
