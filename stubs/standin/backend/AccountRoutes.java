// Stand-in for the backend's account service (part of the backend stand-in): verify codes (printed
// to stdout instead of an SMS), register, login by mobile and password, WeChat and QQ login, reset
// password, bind a mobile, gender with the invitation-code gate for men, invite codes, logout.
package standin.backend;

import static standin.backend.BackendServer.fail;
import static standin.backend.BackendServer.obj;

import java.util.Map;

final class AccountRoutes {

    /** What the member who handed out a used invite code gets. */
    static final int INVITE_REWARD_COINS = 10;
    static final int INVITE_REWARD_VIP_DAYS = 1;

    private AccountRoutes() {
    }

    static void register(BackendServer s) {
        s.open("userInfo/getVerifyCode", c -> {
            c.store.newVerifyCode(c.need("mobile"));
            return null;
        });
        s.open("userInfo/checkMobile", c -> c.store.userByMobile(c.need("mobile")) != null);
        s.open("userInfo/register", c -> {
            String mobile = c.need("mobile");
            String password = c.need("password");
            if (c.store.userByMobile(mobile) != null) throw fail(400, "手机号已注册");
            if (!c.store.checkVerifyCode(mobile, c.s("verifyCode"))) throw fail(400, "验证码错误");
            Store.User u = c.store.newUser();
            u.mobile = mobile;
            u.passwordHash = Store.hash(password);
            return login(c.store, u);
        });
        s.open("userInfo/login", c -> {
            Store.User u = c.store.userByMobile(c.need("mobile"));
            if (u == null || u.passwordHash == null || !u.passwordHash.equals(Store.hash(c.need("password")))) {
                throw fail(400, "手机号或密码错误");
            }
            return login(c.store, u);
        });
        // No WeChat server to trade the auth code for an account id: the code itself names the account.
        s.open("userInfo/loginByWX", c -> {
            String code = c.need("code");
            for (Store.User u : c.store.users.values()) if (code.equals(u.wxKey)) return login(c.store, u);
            Store.User u = c.store.newUser();
            u.wxKey = code;
            u.nickName = "微信用户" + u.id;
            return login(c.store, u);
        });
        s.open("userInfo/loginByQQ", c -> {
            String openId = c.need("openId");
            c.need("accessToken");
            for (Store.User u : c.store.users.values()) if (openId.equals(u.qqOpenId)) return login(c.store, u);
            Store.User u = c.store.newUser();
            u.qqOpenId = openId;
            u.nickName = "QQ用户" + u.id;
            return login(c.store, u);
        });
        s.open("userInfo/resetPassword", c -> {
            String mobile = c.need("mobile");
            Store.User u = c.store.userByMobile(mobile);
            if (u == null) throw fail(400, "手机号不存在");
            String password = c.need("password");
            if (!c.store.checkVerifyCode(mobile, c.s("verifyCode"))) throw fail(400, "验证码错误");
            u.passwordHash = Store.hash(password);
            return null;
        });
        s.route("userInfo/bindMobile", c -> {
            String mobile = c.need("mobile");
            String password = c.need("password");
            Store.User other = c.store.userByMobile(mobile);
            if (other != null && other != c.user) throw fail(400, "手机号已绑定");
            if (!c.store.checkVerifyCode(mobile, c.s("verifyCode"))) throw fail(400, "验证码错误");
            c.user.mobile = mobile;
            c.user.passwordHash = Store.hash(password);
            return null;
        });
        s.route("userInfo/updateSex", c -> {
            String sex = c.need("sex");
            if (!sex.equals("0") && !sex.equals("1")) throw fail(400, "性别错误");
            if (sex.equals("1") && !Store.isVip(c.user)) {
                Store.InviteCode code = c.store.inviteCodes.get(String.valueOf(c.s("invite")).toUpperCase());
                if (code == null || code.usedBy != null) throw fail(400, "邀请码无效");
                code.usedBy = c.user.id;
                if (code.code.equals(c.user.receivedCode)) c.user.receivedCode = null;
                Store.User owner = c.store.user(code.ownerId);
                if (owner != null) {
                    c.user.invitedBy = owner.id;
                    owner.inviteCoins += INVITE_REWARD_COINS;
                    owner.inviteVipDays += INVITE_REWARD_VIP_DAYS;
                    c.store.extendVip(owner, INVITE_REWARD_VIP_DAYS);
                    c.store.credit(owner, INVITE_REWARD_COINS, "邀请好友奖励");
                }
            }
            c.user.sex = sex;
            return null;
        });
        s.route("userInfo/viewInviteCode", c -> {
            if (c.user.receivedCode == null) throw fail(400, "暂无邀请码");
            return c.user.receivedCode;
        });
        s.route("userInfo/applyInviteCode", c -> {
            if (c.user.receivedCode == null) {
                c.user.receivedCode = c.store.newInviteCode(null).code;
                c.store.message(c.user, 1, null, "你申请的邀请码为[" + c.user.receivedCode + "]，注册时填写即可");
            }
            return null;
        });
        s.route("userInfo/logout", c -> {
            c.store.tokens.values().removeIf(id -> id.equals(c.user.id));
            return null;
        });
    }

    private static Map<String, Object> login(Store store, Store.User u) {
        return loginJson(u, store.issueToken(u));
    }

    /** The user as api.response.LoginResponse reads it. */
    static Map<String, Object> loginJson(Store.User u, String token) {
        return obj("id", u.id, "token", token, "mobile", u.mobile, "sex", u.sex, "status", u.status,
                "nickName", u.nickName, "avatar", u.avatar, "age", Store.age(u), "birthday", u.birthday,
                "constellation", Store.constellation(u), "profession", u.profession, "height", u.height,
                "weight", u.weight, "wechat", u.wechat, "memo", u.memo, "expectation", u.expectation,
                "cityList", u.cities, "hobbyList", u.hobbies, "vip", Store.isVip(u) ? 1 : 0,
                "validateTime", u.vipUntil > 0 ? Store.time(u.vipUntil) : "", "goddess", u.goddess,
                "realHuman", u.realHuman, "albumType", u.albumType);
    }
}
