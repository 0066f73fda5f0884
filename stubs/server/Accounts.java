/*
 * Keeps accounts in memory and answers the account requests: the constructor puts one lambda per
 * request name into the Backend's action map, and each lambda reads the request through Req and
 * either returns a JSON object built by ok or throws Fail with a code and a message. Users are
 * keyed by phone. The tokens map ties each live token to its phone, and codes holds the last
 * one-time code per phone until a matching check removes it. A quick login with a correct code
 * signs up an unknown phone with no password. One counter, nextId, numbers addresses, red-packet
 * codes, account lines, messages and notices alike.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Backend.Fail;
import static server.Backend.Req;
import static server.Backend.array;
import static server.Backend.money;
import static server.Backend.now;
import static server.Backend.ok;

/**
 * Backend stand-in, accounts: UserLoginHandler, VerifyTokenHandler, ClientAddressHandler,
 * InfoClientHandler, UserMessageHandler (except trade details), InfoPushHandler; and the SMS
 * gateway, whose codes go to System.out.
 */
class Accounts {
    static class User {
        final String phone;
        String password;
        String token;
        BigDecimal balance = BigDecimal.ZERO;
        final List<JsonObject> addresses = new ArrayList<>();
        int defaultAddressId;
        final Set<String> collected = new LinkedHashSet<>();
        final List<RedPacket> packets = new ArrayList<>();
        final List<JsonObject> messages = new ArrayList<>();
        final List<JsonObject> accountLog = new ArrayList<>();
        final List<JsonObject> tips = new ArrayList<>();

        User(String phone) {
            this.phone = phone;
        }
    }

    static class RedPacket {
        String code;
        BigDecimal money;
        long start;
        long end;
        long usedAt;
    }

    private final Backend b;
    private final SecureRandom random = new SecureRandom();
    final Map<String, User> users = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, String> push = new HashMap<>();
    final List<JsonObject> ideas = new ArrayList<>();
    private int nextId = 1;

    Accounts(Backend b) {
        this.b = b;
        Map<String, Backend.Action> a = b.actions;
        a.put("UserLoginHandler.GetAuthCode", r -> sendCode(phone(r, "phone")));
        a.put("UserLoginHandler.QuickLogin", r -> {
            String phone = phone(r, "phone");
            checkCode(phone, r.need("authcode", "请输入验证码"));
            User u = users.containsKey(phone) ? users.get(phone) : create(phone, null);
            return ok("token", new JsonPrimitive(login(u)));
        });
        a.put("UserLoginHandler.ClientLogin", r -> {
            User u = users.get(phone(r, "ClientTell"));
            if (u == null || u.password == null || !u.password.equals(r.s("ClientPwd"))) {
                throw new Fail("-1", "手机号或密码错误");
            }
            return ok("token", new JsonPrimitive(login(u)));
        });
        a.put("UserLoginHandler.LoginOut", r -> {
            User u = r.user();
            tokens.remove(u.token);
            u.token = null;
            return ok();
        });
        a.put("UserLoginHandler.HasPassword", r -> {
            User u = r.user();
            return u.password == null ? Backend.fail("2", "尚未设置密码") : ok();
        });
        a.put("UserLoginHandler.WorkerRegister_Step1", r -> {
            String phone = phone(r, "ClientTell");
            if (users.containsKey(phone)) {
                throw new Fail("1", "该手机号已注册");
            }
            return sendCode(phone);
        });
        a.put("UserLoginHandler.WorkerRegister_Step2", r -> {
            String phone = phone(r, "ClientTell");
            if (users.containsKey(phone)) {
                throw new Fail("-1", "该手机号已注册");
            }
            String pwd = password(r, "ClientPwd");
            checkCode(phone, r.need("ResetPwdCode", "请输入验证码"));
            create(phone, pwd);
            return ok();
        });
        a.put("UserLoginHandler.OldPassword", r -> {
            User u = users.get(phone(r, "ClientTell"));
            if (u == null || u.password == null || !u.password.equals(r.s("ClientPwd"))) {
                throw new Fail("-1", "原密码错误");
            }
            return ok();
        });
        a.put("UserLoginHandler.ResetPwd_Step1", r -> {
            String phone = phone(r, "ClientTell");
            if (!users.containsKey(phone)) {
                throw new Fail("-1", "该手机号尚未注册");
            }
            return sendCode(phone);
        });
        a.put("UserLoginHandler.ResetPwd_Step2", r -> {
            User u = users.get(phone(r, "ClientTell"));
            if (u == null) {
                throw new Fail("-1", "该手机号尚未注册");
            }
            String pwd = password(r, "ClientPwd");
            checkCode(u.phone, r.need("ResetPwdCode", "请输入验证码"));
            u.password = pwd;
            return ok();
        });
        a.put("UserLoginHandler.SetPassword", r -> {
            User u = users.get(phone(r, "ClientTell"));
            if (u == null) {
                throw new Fail("-1", "该手机号尚未注册");
            }
            String old = r.s("ClientOldPwd");
            if (u.password != null && !u.password.equals(old)) {
                throw new Fail("-1", "原密码错误");
            }
            u.password = password(r, "ClientPwd");
            return ok("token", new JsonPrimitive(login(u)));
        });
        a.put("VerifyTokenHandler", r -> {
            String token = r.s("token");
            return ok("Result", new JsonPrimitive(token != null && tokens.containsKey(token) ? "True" : "False"));
        });

        a.put("ClientAddressHandler.GetServiceAddress", r -> {
            User u = r.user();
            JsonObject o = ok("rows", array(u.addresses));
            o.addProperty("DefaultAddressId", String.valueOf(u.defaultAddressId));
            return o;
        });
        a.put("ClientAddressHandler.AddServiceAddress", r -> {
            User u = r.user();
            JsonObject address = new JsonObject();
            address.addProperty("Id", String.valueOf(nextId++));
            fill(address, r);
            u.addresses.add(address);
            if ("1".equals(r.s("IsDefault")) || u.defaultAddressId == 0) {
                u.defaultAddressId = address.get("Id").getAsInt();
            }
            return ok();
        });
        a.put("ClientAddressHandler.EditServiceAddress", r -> {
            User u = r.user();
            String id = r.need("Id", "地址不存在");
            for (JsonObject address : u.addresses) {
                if (address.get("Id").getAsString().equals(id)) {
                    fill(address, r);
                    if ("1".equals(r.s("IsDefault"))) {
                        u.defaultAddressId = Integer.parseInt(id);
                    }
                    return ok();
                }
            }
            throw new Fail("-1", "地址不存在");
        });
        a.put("ClientAddressHandler.BatchDeleteServiceAddress", r -> {
            User u = r.user();
            Set<String> ids = new LinkedHashSet<>(List.of(r.need("Ids", "请选择要删除的地址").split(",")));
            u.addresses.removeIf(address -> ids.contains(address.get("Id").getAsString()));
            if (ids.contains(String.valueOf(u.defaultAddressId))) {
                u.defaultAddressId = u.addresses.isEmpty() ? 0 : u.addresses.get(0).get("Id").getAsInt();
            }
            return ok();
        });

        a.put("InfoClientHandler.InfoClient", r -> {
            User u = r.user();
            JsonObject o = ok();
            o.addProperty("username", Backend.mask(u.phone));
            o.addProperty("phone", u.phone);
            o.addProperty("sex", "1");
            return o;
        });
        a.put("InfoClientHandler.GetAccountMoney", r -> ok("AccountMoney", new JsonPrimitive(money(r.user().balance))));
        a.put("InfoClientHandler.GetEnableHBList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            long now = now();
            for (RedPacket p : r.user().packets) {
                if (p.usedAt == 0 && p.start <= now && now < p.end) {
                    rows.add(packet(p, String.valueOf(p.start), String.valueOf(p.end), "未使用"));
                }
            }
            return total(rows);
        });
        a.put("InfoClientHandler.GetHisHBList", r -> {
            List<JsonObject> rows = new ArrayList<>();
            long now = now();
            for (RedPacket p : r.user().packets) {
                if (p.usedAt != 0 || now >= p.end) {
                    rows.add(packet(p, Backend.day(p.start), Backend.day(p.end), p.usedAt != 0 ? "已使用" : "已过期"));
                }
            }
            return total(rows);
        });
        a.put("InfoClientHandler.AddIdea", r -> {
            User u = r.user();
            JsonObject idea = new JsonObject();
            idea.addProperty("phone", u.phone);
            idea.addProperty("LinkTell", r.s("LinkTell") == null ? "" : r.s("LinkTell"));
            idea.addProperty("IdeaContent", r.need("IdeaContent", "请填写您的意见"));
            ideas.add(idea);
            return ok();
        });

        a.put("UserMessageHandler.MessageList", r -> Backend.page(r.user().messages, r.s("PageIndex"), r.s("PageSize"), 1));
        a.put("UserMessageHandler.MessageDelete", r -> {
            Set<String> ids = new LinkedHashSet<>(List.of(r.need("IdList", "请选择要删除的消息").split(",")));
            r.user().messages.removeIf(m -> ids.contains(m.get("ID").getAsString()));
            return ok();
        });
        a.put("UserMessageHandler.AccountDetail", r -> Backend.page(r.user().accountLog, r.s("PageIndex"), r.s("PageSize"), 1));
        a.put("InfoPushHandler.AddInfoPush", r -> {
            User u = r.userOrNull();
            push.put(r.need("ClientID", "缺少推送标识"), u == null ? "" : u.phone);
            return ok("rows", new JsonArray());
        });
    }

    private JsonObject total(List<JsonObject> rows) {
        JsonObject o = ok("rows", array(rows));
        o.addProperty("total", String.valueOf(rows.size()));
        return o;
    }

    private static JsonObject packet(RedPacket p, String start, String end, String state) {
        JsonObject o = new JsonObject();
        o.addProperty("HBCode", p.code);
        o.addProperty("HBMoney", money(p.money));
        o.addProperty("UseStartTime", start);
        o.addProperty("UseEndTime", end);
        o.addProperty("StateName", state);
        return o;
    }

    private static void fill(JsonObject address, Req r) {
        address.addProperty("Address", r.need("Address", "请填写详细地址"));
        address.addProperty("CityCode", r.need("CityCode", "请选择所在区域"));
        address.addProperty("ContactName", r.need("ContactName", "请填写联系人"));
        String phone = r.need("ContactPhone", "请填写联系电话");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("-1", "联系电话格式不正确");
        }
        address.addProperty("ContactPhone", phone);
        address.addProperty("HouseCode", r.s("HouseCode") == null ? "" : r.s("HouseCode"));
        address.addProperty("Latitudes", r.s("Latitude") == null ? "" : r.s("Latitude"));
        address.addProperty("Longitude", r.s("Longitude") == null ? "" : r.s("Longitude"));
    }

    private static String phone(Req r, String key) {
        String phone = r.need(key, "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Fail("-1", "手机号格式不正确");
        }
        return phone;
    }

    private static String password(Req r, String key) {
        String pwd = r.need(key, "请输入密码");
        if (pwd.length() < 6) {
            throw new Fail("-1", "密码至少6位");
        }
        return pwd;
    }

    private JsonObject sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        System.out.println("[短信] " + phone + " 的验证码是 " + code);
        return ok();
    }

    private void checkCode(String phone, String code) {
        if (!code.equalsIgnoreCase(codes.get(phone))) {
            throw new Fail("-1", "验证码错误");
        }
        codes.remove(phone);
    }

    /** A new token; the user's earlier token stops working (signed in elsewhere). */
    String login(User u) {
        if (u.token != null) {
            tokens.remove(u.token);
        }
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte x : bytes) {
            sb.append(String.format("%02x", x));
        }
        u.token = sb.toString();
        tokens.put(u.token, u.phone);
        return u.token;
    }

    /** A new account with the welcome gift of seed "newUser". */
    User create(String phone, String password) {
        User u = new User(phone);
        u.password = password;
        users.put(phone, u);
        JsonObject gift = b.seed.getAsJsonObject("newUser");
        BigDecimal balance = new BigDecimal(gift.get("balance").getAsString());
        log(u, balance, "新用户体验金", "赠送", "0");
        long now = now();
        for (JsonElement e : gift.getAsJsonArray("redPackets")) {
            RedPacket p = new RedPacket();
            p.code = "HB" + (100000 + nextId++);
            p.money = new BigDecimal(e.getAsJsonObject().get("money").getAsString());
            p.start = now - 60;
            p.end = now + e.getAsJsonObject().get("days").getAsLong() * 86400;
            u.packets.add(p);
        }
        message(u, "5", "", "欢迎加入", gift.get("welcome").getAsString());
        return u;
    }

    /** Changes the balance and writes the account detail line. */
    void log(User u, BigDecimal delta, String content, String payMode, String payCode) {
        u.balance = u.balance.add(delta);
        JsonObject o = new JsonObject();
        o.addProperty("Id", String.valueOf(nextId++));
        o.addProperty("OpratMoney", money(delta));
        o.addProperty("OpratContent", content);
        o.addProperty("PayModeName", payMode);
        o.addProperty("PayCode", payCode);
        o.addProperty("OpratDate", String.valueOf(now()));
        u.accountLog.add(0, o);
    }

    /** A message-centre entry; codeType tells the screen it opens (1 order, 3 trade, 5 balance, 6 red packets). */
    void message(User u, String codeType, String code, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", String.valueOf(nextId++));
        o.addProperty("CodeType", codeType);
        o.addProperty("Code", code);
        o.addProperty("CreateTime", String.valueOf(now()));
        o.addProperty("Title", title);
        o.addProperty("Msg_Content", content);
        u.messages.add(0, o);
    }

    /** An order-progress notice. */
    void tip(User u, String orderCode, String title, String content) {
        JsonObject o = new JsonObject();
        o.addProperty("ID", String.valueOf(nextId++));
        o.addProperty("OrderCode", orderCode);
        o.addProperty("CreateTime", String.valueOf(now()));
        o.addProperty("Title", title);
        o.addProperty("MessageContent", content);
        u.tips.add(0, o);
    }

    /** The user's packet code if it is unused, current and worth at least money; else a failure. */
    RedPacket packet(User u, String code, BigDecimal money) {
        long now = now();
        for (RedPacket p : u.packets) {
            if (p.code.equals(code) && p.usedAt == 0 && p.start <= now && now < p.end && p.money.compareTo(money) >= 0) {
                return p;
            }
        }
        throw new Fail("-1", "红包不可用");
    }
}
