/*
 * Holds orders, workers, evaluations, likes and pending top-ups in memory, loads workers and seed
 * evaluations from the backend's seed, and registers its request actions in the backend's action
 * map from the constructor. Order actions look orders up through order(), which fails unless the
 * order exists, is not deleted and belongs to the calling user. add() prices the chosen items,
 * applies a minimum visit fee or a special offer and checks the chosen worker's busy slots; pay()
 * validates every part of a payment before recording it and advancing the order's state. finish()
 * marks an order done so it can be evaluated, and evaluations feed the ratings shown in worker
 * lists. The two notify methods decode extra_common_param and then either reuse pay() or credit a
 * top-up to the user's balance the first time it is reported.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Backend.Fail;
import static server.Backend.Req;
import static server.Backend.amount;
import static server.Backend.array;
import static server.Backend.money;
import static server.Backend.now;
import static server.Backend.ok;

/**
 * Backend stand-in, workers and orders: WorkerHandler, ClientOrderHandler, HelperMethodHandler,
 * PreHandler, the trade lists of UserMessageHandler, and the two alipay notify URLs (called by
 * Alipay's server once a payment succeeded).
 */
class Orders {
    static final String[] STATES = {"", "发布需求", "成功下单", "已派工人", "上门中", "服务中", "服务完成", "已取消"};

    static class Order {
        String code;
        String phone;
        String type;
        String workerId;
        String offerId = "0";
        final List<JsonObject> items = new ArrayList<>();
        BigDecimal amount;
        BigDecimal paid = BigDecimal.ZERO;
        final List<JsonObject> payments = new ArrayList<>();
        String state = STATES[1];
        long created;
        long serviceTime;
        long hours;
        long finished;
        long paidAt;
        JsonObject address = new JsonObject();
        String note;
        String prepay;
        int satisficing;
        String review = "";
        boolean deleted;

        BigDecimal due() {
            return amount.subtract(paid);
        }

        boolean history() {
            return state.equals(STATES[6]) || state.equals(STATES[7]);
        }
    }

    private final Backend b;
    final Map<String, Order> orders = new LinkedHashMap<>();
    final Map<String, JsonObject> workers = new LinkedHashMap<>();
    final List<JsonObject> evaluations = new ArrayList<>();
    final Map<String, Set<String>> praises = new HashMap<>();
    final Map<String, JsonObject> recharges = new HashMap<>();
    private int next = 1;

    Orders(Backend b) {
        this.b = b;
        long now = now();
        for (JsonElement e : b.seed.getAsJsonArray("workers")) {
            workers.put(e.getAsJsonObject().get("WorkerID").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : b.seed.getAsJsonArray("evaluations")) {
            JsonObject s = e.getAsJsonObject();
            evaluation(s.get("WorkerID").getAsString(), s.get("Valuer").getAsString(), s.get("ServType").getAsString(),
                    s.get("Satisficing").getAsInt(), now - s.get("daysAgo").getAsLong() * 86400, s.get("msg").getAsString());
        }

        Map<String, Backend.Action> a = b.actions;
        a.put("WorkerHandler.GetWorkerList", r -> {
            Accounts.User u = r.userOrNull();
            double[] here = position(r.need("MyCurrentPosition", "缺少当前位置"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject w : workers.values()) {
                double km = km(here, position(w.get("Postion").getAsString()));
                if (w.get("TypeID").getAsString().equals(r.s("WorkerType")) && km <= 20) {
                    JsonObject row = worker(w, u);
                    row.addProperty("Distance", String.format(Locale.ROOT, "%.2f", km));
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> Double.compare(x.get("Distance").getAsDouble(), y.get("Distance").getAsDouble()));
            return ok("rows", array(rows));
        });
        a.put("WorkerHandler.GetWorkerEvaluateInfo", r -> {
            r.userOrNull();
            String id = r.need("WorkerId", "缺少WorkerId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject e : evaluations) {
                if (e.get("WorkerID").getAsString().equals(id)) {
                    rows.add(e);
                }
            }
            rows.sort((x, y) -> Long.compare(y.get("Date").getAsLong(), x.get("Date").getAsLong()));
            JsonObject o = Backend.page(rows, r.s("PageIndex"), "10", 0);
            o.addProperty("total", rows.size());
            return o;
        });
        a.put("WorkerHandler.GetWorkerOrderTimeList", r -> {
            r.userOrNull();
            JsonObject w = worker(r.need("WorkerId", "缺少WorkerId"));
            long from = midnight(workTime(r.need("WorkTime", "缺少WorkTime")), 0);
            List<JsonObject> rows = new ArrayList<>();
            Set<String> taken = new HashSet<>();
            for (JsonObject slot : busy(w)) {
                long day = slot.get("BusyBeginDate").getAsLong();
                if (day >= from && day < midnight(from, 8)) {
                    rows.add(slot);
                    taken.add(day + "/" + slot.get("TimeQuantum").getAsString());
                }
            }
            // The free slots (Status 3) go first: the detail's grid paints a cell by the last row that touches it.
            for (int d = 7; d >= 0; d--) {
                for (String q : new String[]{"3", "2", "1"}) {
                    if (!taken.contains(midnight(from, d) + "/" + q)) {
                        rows.add(0, slot(w.get("WorkerID").getAsString(), midnight(from, d), q, "3"));
                    }
                }
            }
            return ok("rows", array(rows));
        });
        a.put("WorkerHandler.CollectionWorker", r -> {
            Accounts.User u = r.user();
            String id = worker(r.need("WorkerID", "缺少WorkerID")).get("WorkerID").getAsString();
            if ("1".equals(r.s("Type"))) {
                if (!u.collected.add(id)) {
                    throw new Fail("2", "已收藏过该阿姨");
                }
            } else if (!u.collected.remove(id)) {
                throw new Fail("-1", "尚未收藏该阿姨");
            }
            return ok();
        });
        a.put("WorkerHandler.CreateWorkerPraise", r -> {
            Accounts.User u = r.user();
            String id = worker(r.need("WorkerID", "缺少WorkerID")).get("WorkerID").getAsString();
            Set<String> set = praises.computeIfAbsent(id, k -> new HashSet<>());
            if ("1".equals(r.s("Type")) ? !set.add(u.phone) : !set.remove(u.phone)) {
                throw new Fail("-1", "1".equals(r.s("Type")) ? "已赞过该阿姨" : "尚未赞过该阿姨");
            }
            return ok();
        });
        a.put("WorkerHandler.GetCollectionWorkerList", r -> {
            Accounts.User u = r.user();
            List<JsonObject> rows = new ArrayList<>();
            for (String id : u.collected) {
                rows.add(worker(workers.get(id), u));
            }
            return total(rows);
        });
        a.put("WorkerHandler.GetHistoryWorkerList", r -> {
            Accounts.User u = r.user();
            Set<String> ids = new LinkedHashSet<>();
            for (Order o : mine(u)) {
                if (o.workerId != null && o.paid.signum() > 0) {
                    ids.add(o.workerId);
                }
            }
            List<JsonObject> rows = new ArrayList<>();
            for (String id : ids) {
                rows.add(worker(workers.get(id), u));
            }
            return total(rows);
        });
        a.put("WorkerHandler.GetCustomerOrderList", r -> {
            Accounts.User u = r.user();
            boolean history = "2".equals(r.s("Type"));
            List<JsonObject> rows = new ArrayList<>();
            for (Order o : mine(u)) {
                if (o.history() == history) {
                    rows.add(row(o));
                }
            }
            return Backend.page(rows, r.s("pageindex"), r.s("pagesize"), 1);
        });
        a.put("WorkerHandler.GetCustomerOrderDetail", r -> ok("rows", detail(order(r, r.need("OrderCode", "缺少订单号")))));
        a.put("InfoClientHandler.GetCustomerOrderDetail", r -> ok("ServContent", detail(order(r, r.need("OrderCode", "缺少订单号"))).get("ServContent")));
        a.put("WorkerHandler.GetCustomerOrderTipList", r -> Backend.page(r.user().tips, r.s("pageindex"), r.s("pagesize"), 1));
        a.put("WorkerHandler.DeleteInfo_Msg", r -> {
            Set<String> ids = new HashSet<>(List.of(r.need("StrDelIds", "请选择要删除的消息").split(",")));
            r.user().tips.removeIf(t -> ids.contains(t.get("ID").getAsString()));
            return ok();
        });
        a.put("WorkerHandler.OrderEvaluateList", r -> {
            Accounts.User u = r.user();
            String id = r.need("workerid", "缺少workerid");
            List<JsonObject> rows = new ArrayList<>();
            for (Order o : mine(u)) {
                if (id.equals(o.workerId) && o.state.equals(STATES[6]) && o.satisficing == 0) {
                    JsonObject row = new JsonObject();
                    row.addProperty("OrderCode", o.code);
                    row.addProperty("PublishTime", String.valueOf(o.created));
                    row.addProperty("ServerTypeName", o.type);
                    rows.add(row);
                }
            }
            return ok("rows", array(rows));
        });
        a.put("WorkerHandler.SubmitEvaluation", r -> {
            evaluate(order(r, r.need("OrderCode", "缺少订单号")), r.s("Satisficing"), r.s("Info"));
            return ok();
        });
        a.put("ClientOrderHandler.SubmitEvaluation", r -> {
            JsonElement list = r.get("evaluationlist");
            if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
                throw new Fail("-1", "请选择要评价的订单");
            }
            List<Order> chosen = new ArrayList<>();
            for (JsonElement e : list.getAsJsonArray()) {
                Order o = order(r, Places.str(e.getAsJsonObject(), "ordercode"));
                check(o, Places.str(e.getAsJsonObject(), "satisficing"));
                chosen.add(o);
            }
            for (int i = 0; i < chosen.size(); i++) {
                JsonObject e = list.getAsJsonArray().get(i).getAsJsonObject();
                evaluate(chosen.get(i), Places.str(e, "satisficing"), Places.str(e, "msgcontent"));
            }
            return ok();
        });
        a.put("ClientOrderHandler.AddOrder", this::add);
        a.put("ClientOrderHandler.DelOrder", r -> {
            List<Order> chosen = new ArrayList<>();
            for (String code : r.need("ordercodes", "请选择要删除的订单").split(",")) {
                Order o = order(r, code.trim());
                if (!o.history()) {
                    throw new Fail("-1", "进行中的订单不能删除");
                }
                chosen.add(o);
            }
            chosen.forEach(o -> o.deleted = true);
            return ok();
        });
        a.put("HelperMethodHandler.VerifyOrder", r -> {
            Order o = order(r, r.need("OrderCode", "缺少订单号"));
            if (o.due().signum() <= 0 || o.state.equals(STATES[7])) {
                throw new Fail("-1", "该订单无需支付");
            }
            return ok();
        });
        a.put("ClientOrderHandler.PayBalance", r -> {
            Order o = order(r, r.need("ordercode", "缺少订单号"));
            pay(o, r.need("paymode", "缺少支付方式"), r.need("paymoney", "缺少支付金额"), r.need("paysn", "缺少支付流水"));
            return ok();
        });
        a.put("ClientOrderHandler.GetPrepay", r -> {
            Order o = order(r, r.need("ordercode", "缺少订单号").split("_")[0]);
            BigDecimal fee = amount(r.need("total_fee", "缺少支付金额"));
            if (o.due().signum() <= 0) {
                throw new Fail("-1", "该订单无需支付");
            }
            if (fee.signum() <= 0 || fee.compareTo(o.due()) > 0) {
                throw new Fail("-1", "金额有误");
            }
            o.prepay = money(fee);
            JsonObject p = ok();
            String nonce = Long.toHexString(Double.doubleToLongBits(Math.random()));
            p.addProperty("nonceStr", nonce);
            p.addProperty("partnerId", "1900000109");
            p.addProperty("timeStamp", String.valueOf(now()));
            p.addProperty("prepayId", "wx" + o.code + next++);
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("openID", "WECHAT_APP_ID");
            Map<String, Object> m = b.sec.getRegulMap();
            m.put("prepayId", p.get("prepayId").getAsString());
            m.put("nonceStr", nonce);
            p.addProperty("sign", b.sec.getMD5FromMap(m));
            return p;
        });
        a.put("PreHandler.IsPay", r -> {
            Accounts.User u = r.user();
            JsonObject offer = b.catalog.offer(r.need("ID", "缺少充值项"));
            if (!offer.get("LinkType").getAsString().equals("2")) {
                throw new Fail("-1", "该活动不能充值");
            }
            JsonObject rc = new JsonObject();
            String id = String.valueOf(next++);
            rc.addProperty("phone", u.phone);
            rc.addProperty("ID", offer.get("ID").getAsString());
            recharges.put(id, rc);
            return ok("resultID", new JsonPrimitive(id));
        });
        a.put("UserMessageHandler.UserTradeDetail", r -> {
            List<JsonObject> rows = new ArrayList<>();
            for (Order o : mine(r.user())) {
                if (o.paidAt > 0) {
                    rows.add(trade(o));
                }
            }
            rows.sort((x, y) -> y.get("PublishTime").getAsString().compareTo(x.get("PublishTime").getAsString()));
            return Backend.page(rows, r.s("PageIndex"), r.s("PageSize"), 1);
        });
        a.put("UserMessageHandler.TradeDetailLog", r -> {
            Order o = order(r, r.need("OrderCode", "缺少订单号"));
            JsonObject t = trade(o);
            JsonObject reply = ok();
            t.entrySet().forEach(x -> reply.add(x.getKey(), x.getValue()));
            JsonArray rows = new JsonArray();
            for (JsonObject p : o.payments) {
                JsonObject row = new JsonObject();
                row.addProperty("Name", o.type);
                row.addProperty("PayModeName", p.get("PModeName").getAsString());
                row.addProperty("PayTime", p.get("time").getAsString());
                row.addProperty("PayMoney", p.get("PayMoney").getAsString());
                rows.add(row);
            }
            reply.add("rows", rows);
            return reply;
        });
    }

    // ---------------------------------------------------------------- orders

    private JsonObject add(Req r) {
        Accounts.User u = r.user();
        JsonElement list = r.get("ContentList");
        if (list == null || !list.isJsonArray() || list.getAsJsonArray().size() == 0) {
            throw new Fail("-1", "请选择服务项目");
        }
        Order o = new Order();
        o.amount = BigDecimal.ZERO;
        int count = 0;
        // a chosen worker's hours are priced at that worker's hourly price
        String workerId = r.s("WorkerId");
        JsonObject w = workerId == null || workerId.isEmpty() ? null : worker(workerId);
        for (JsonElement e : list.getAsJsonArray()) {
            Catalog.Item item = b.catalog.items.get(Places.str(e.getAsJsonObject(), "ServiceContent"));
            int n = Backend.parse(Places.str(e.getAsJsonObject(), "ServiceCount"), 0);
            if (item == null || n <= 0) {
                throw new Fail("-1", "服务项目有误");
            }
            BigDecimal price = w != null && item.type.equals("钟点工") ? new BigDecimal(w.get("Hour_price").getAsString()) : item.price;
            BigDecimal sum = price.multiply(BigDecimal.valueOf(n));
            JsonObject line = new JsonObject();
            line.addProperty("Name", item.content);
            line.addProperty("Num", String.valueOf(n));
            line.addProperty("Money", money(sum));
            o.items.add(line);
            o.amount = o.amount.add(sum);
            o.type = o.type == null ? item.type : o.type;
            o.hours = item.type.equals("钟点工") ? n : 2;
            count = n;
        }
        // the minimum visit fee of the services that have one (the app's forms show it too)
        JsonElement min = b.seed.getAsJsonObject("minVisitFee").get(o.type);
        if (min != null) {
            o.amount = o.amount.max(new BigDecimal(min.getAsString()));
        }
        o.serviceTime = Backend.parse(r.need("ServiceTime", "请选择服务时间"), 0);
        if (o.serviceTime <= now()) {
            throw new Fail("-1", "服务时间已过，请重新选择");
        }
        for (String key : new String[]{"ClientCityCode", "ClientAddress", "ClientHouseCode", "ClientMobile", "ClientName"}) {
            o.address.addProperty(key, r.s(key) == null ? "" : r.s(key));
        }
        if (o.address.get("ClientAddress").getAsString().isEmpty()) {
            throw new Fail("-1", "请选择服务地址");
        }
        String offerId = r.s("IsSpecialOfferOrder");
        if (offerId != null && !offerId.isEmpty() && !offerId.equals("0")) {
            JsonObject offer = b.catalog.offer(offerId);
            BigDecimal price = new BigDecimal(offer.get("Price").getAsString());
            int max = offer.get("UnitMax").getAsInt();
            int extra = max >= offer.get("UnitMin").getAsInt() && count > max ? count - max : 0;
            o.amount = price.multiply(BigDecimal.valueOf(count - extra))
                    .add(price.add(new BigDecimal(offer.get("Spread").getAsString())).multiply(BigDecimal.valueOf(extra)));
            o.type = offer.get("InstrallContent").getAsString();
            o.offerId = offerId;
            offer.addProperty("NumFrequency", String.valueOf(offer.get("NumFrequency").getAsInt() + 1));
        }
        if (w != null) {
            long day = midnight(o.serviceTime, 0);
            String quantum = quantum(o.serviceTime);
            for (JsonObject slot : busy(w)) {
                if (slot.get("BusyBeginDate").getAsLong() == day && slot.get("TimeQuantum").getAsString().equals(quantum)) {
                    throw new Fail("-1", "该阿姨此时段已有安排，请选择其他时间");
                }
            }
            o.workerId = workerId;
        }
        o.code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", next++);
        o.phone = u.phone;
        o.note = r.s("ServiceNote") == null ? "" : r.s("ServiceNote");
        o.created = now();
        orders.put(o.code, o);
        b.accounts.tip(u, o.code, "订单已提交", "您的" + o.type + "订单已提交，请尽快支付。");
        JsonObject reply = ok();
        reply.addProperty("OrderCode", o.code);
        reply.addProperty("OrderAmount", money(o.amount));
        return reply;
    }

    /**
     * Pays the order with parallel comma lists: mode 12 balance, 2 Alipay, 15 red packet (serial =
     * its HBCode). Everything is checked before anything changes.
     */
    private void pay(Order o, String modes, String moneys, String serials) {
        Accounts.User u = b.accounts.users.get(o.phone);
        String[] mode = modes.split(",");
        String[] money = moneys.split(",");
        String[] sn = serials.split(",");
        if (mode.length != money.length || mode.length != sn.length) {
            throw new Fail("-1", "支付信息有误");
        }
        if (o.due().signum() <= 0 || o.state.equals(STATES[7])) {
            throw new Fail("-1", "该订单无需支付");
        }
        BigDecimal sum = BigDecimal.ZERO;
        BigDecimal fromBalance = BigDecimal.ZERO;
        List<Accounts.RedPacket> packets = new ArrayList<>();
        for (int i = 0; i < mode.length; i++) {
            BigDecimal m = amount(money[i]);
            if (m.signum() < 0) {
                throw new Fail("-1", "金额有误");
            }
            sum = sum.add(m);
            if (mode[i].equals("12")) {
                fromBalance = fromBalance.add(m);
            } else if (mode[i].equals("15")) {
                packets.add(b.accounts.packet(u, sn[i], m));
            } else if (!mode[i].equals("2")) {
                throw new Fail("-1", "不支持的支付方式");
            }
        }
        if (fromBalance.compareTo(u.balance) > 0) {
            throw new Fail("-1", "余额不足");
        }
        if (sum.compareTo(o.due().subtract(new BigDecimal("0.01"))) < 0) {
            throw new Fail("-1", "支付金额不足");
        }
        long now = now();
        for (int i = 0; i < mode.length; i++) {
            String name = mode[i].equals("12") ? "余额支付" : mode[i].equals("15") ? "现金红包" : "支付宝";
            JsonObject p = new JsonObject();
            p.addProperty("PModeName", name);
            p.addProperty("OpratorTime", String.valueOf(now));
            p.addProperty("time", String.valueOf(now));
            p.addProperty("PayMoney", money(amount(money[i])));
            p.addProperty("mode", mode[i]);
            o.payments.add(p);
        }
        packets.forEach(p -> p.usedAt = now);
        if (fromBalance.signum() > 0) {
            b.accounts.log(u, fromBalance.negate(), "支付订单" + o.code, "余额支付", o.code);
        }
        o.paid = o.amount.min(o.paid.add(sum));
        o.paidAt = now;
        if (o.state.equals(STATES[1])) {
            o.state = o.workerId != null ? STATES[3] : STATES[2];
        }
        b.accounts.tip(u, o.code, "支付成功", "订单" + o.code + "已支付" + money(sum) + "元。");
        b.accounts.message(u, "3", o.code, "支付成功", "您的" + o.type + "订单已支付" + money(sum) + "元。");
    }

    /** The worker's side: assigns a worker if none, and the service is done. */
    void finish(String code) {
        Order o = orders.get(code);
        if (o == null) {
            throw new IllegalArgumentException("没有订单 " + code);
        }
        if (o.workerId == null) {
            for (JsonObject w : workers.values()) {
                if (w.get("TypeID").getAsString().equals("1")) {
                    o.workerId = w.get("WorkerID").getAsString();
                    break;
                }
            }
        }
        o.state = STATES[6];
        o.finished = now();
        Accounts.User u = b.accounts.users.get(o.phone);
        b.accounts.tip(u, o.code, "服务完成", "订单" + o.code + "已服务完成，请评价。");
        b.accounts.message(u, "1", o.code, "服务完成", "您的" + o.type + "订单已服务完成，欢迎评价。");
    }

    private void check(Order o, String satisficing) {
        int s = Backend.parse(satisficing, 0);
        if (s < 1 || s > 5) {
            throw new Fail("-1", "请选择评分");
        }
        if (!o.state.equals(STATES[6])) {
            throw new Fail("-1", "订单尚未完成");
        }
        if (o.satisficing > 0) {
            throw new Fail("-1", "该订单已评价");
        }
    }

    private void evaluate(Order o, String satisficing, String text) {
        check(o, satisficing);
        o.satisficing = Backend.parse(satisficing, 0);
        o.review = text == null ? "" : text;
        evaluation(o.workerId, Backend.mask(o.phone), o.type, o.satisficing, now(), o.review);
    }

    private void evaluation(String workerId, String valuer, String type, int satisficing, long time, String msg) {
        JsonObject e = new JsonObject();
        e.addProperty("WorkerID", workerId);
        e.addProperty("Valuer", valuer);
        e.addProperty("ServType", type);
        e.addProperty("satisficing", String.valueOf(satisficing));
        e.addProperty("Date", String.valueOf(time));
        e.addProperty("msg", msg);
        evaluations.add(0, e);
    }

    /** Alipay's notify for an order: the extra_common_param the app built. */
    String alipayNotify(Map<String, String> q) {
        Map<String, String> p = common(q);
        Order o = orders.get(p.get("ordercode"));
        if (o == null || !paid(q)) {
            return "fail";
        }
        try {
            pay(o, p.getOrDefault("paymode", ""), p.getOrDefault("paymoney", ""), p.getOrDefault("paysn", ""));
        } catch (Fail f) {
            return o.due().signum() <= 0 ? "success" : "fail";
        }
        return "success";
    }

    /** Alipay's notify for a top-up: credits price plus bonus once. */
    String rechargeNotify(Map<String, String> q) {
        Map<String, String> p = common(q);
        JsonObject rc = recharges.get(p.get("ResultID"));
        if (rc == null || !paid(q) || !rc.get("phone").getAsString().equals(p.get("Phone")) || !rc.get("ID").getAsString().equals(p.get("ID"))) {
            return "fail";
        }
        if (!rc.has("done")) {
            rc.addProperty("done", true);
            JsonObject offer = Catalog.find(b.catalog.offers, "ID", p.get("ID"));
            BigDecimal credit = new BigDecimal(offer.get("Price").getAsString()).add(new BigDecimal(offer.get("Spread").getAsString()));
            Accounts.User u = b.accounts.users.get(p.get("Phone"));
            b.accounts.log(u, credit, "充值" + offer.get("InstrallContent").getAsString(), "支付宝", p.get("ResultID"));
            b.accounts.message(u, "5", "", "充值成功", "已到账" + money(credit) + "元。");
        }
        return "success";
    }

    private static boolean paid(Map<String, String> q) {
        String status = q.get("trade_status");
        return status == null || status.equals("TRADE_SUCCESS") || status.equals("TRADE_FINISHED");
    }

    /** "a^1,2|b^x" into {a=1,2, b=x}. */
    private static Map<String, String> common(Map<String, String> q) {
        Map<String, String> map = new HashMap<>();
        for (String part : q.getOrDefault("extra_common_param", "").split("\\|")) {
            int i = part.indexOf('^');
            if (i > 0) {
                map.put(part.substring(0, i), part.substring(i + 1));
            }
        }
        return map;
    }

    private Order order(Req r, String code) {
        Accounts.User u = r.user();
        Order o = orders.get(code);
        if (o == null || o.deleted || !o.phone.equals(u.phone)) {
            throw new Fail("-1", "订单不存在");
        }
        return o;
    }

    private List<Order> mine(Accounts.User u) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.phone.equals(u.phone) && !o.deleted) {
                list.add(0, o);
            }
        }
        return list;
    }

    private JsonObject row(Order o) {
        JsonObject w = o.workerId == null ? null : workers.get(o.workerId);
        JsonObject row = new JsonObject();
        row.addProperty("OrderCode", o.code);
        row.addProperty("TYPE", o.type);
        row.addProperty("OrderState_Int", String.valueOf(List.of(STATES).indexOf(o.state)));
        row.addProperty("OrderState", o.state);
        row.addProperty("TotalM", money(o.amount));
        row.addProperty("HavePay", money(o.due()));
        row.addProperty("ServiceTimeTick", String.valueOf(o.serviceTime));
        row.addProperty("ServerPos", o.address.get("ClientAddress").getAsString());
        row.addProperty("Picture", w == null ? Backend.BASE + "img/order.png" : w.get("Picture").getAsString());
        row.addProperty("Distance", "-1");
        row.addProperty("Satisficing", String.valueOf(o.satisficing));
        row.addProperty("WorkManName", w == null ? "" : w.get("WorkManName").getAsString());
        row.addProperty("WorkerPos", w == null ? "" : w.get("Postion").getAsString());
        row.addProperty("Evaluate", o.satisficing > 0 ? "1" : "0");
        row.addProperty("ReturnM", "");
        row.addProperty("IsSpecialOfferOrder", o.offerId);
        row.addProperty("FinishTimeTick", String.valueOf(o.finished));
        return row;
    }

    private JsonObject detail(Order o) {
        JsonObject content = new JsonObject();
        content.addProperty("OrderState", String.valueOf(List.of(STATES).indexOf(o.state)));
        content.addProperty("OrderStateDetail", o.state);
        content.addProperty("ReturnM", "");
        content.addProperty("ComeOnPrice", "0.00");
        content.addProperty("HavePay", money(o.due()));
        content.addProperty("TotalMoney", money(o.amount));
        JsonObject info = new JsonObject();
        StringBuilder text = new StringBuilder();
        for (JsonObject line : o.items) {
            text.append(text.length() == 0 ? "" : "，").append(line.get("Name").getAsString()).append("×").append(line.get("Num").getAsString());
        }
        info.addProperty("OrderNum", o.code);
        info.addProperty("OrderTime", String.valueOf(o.created));
        info.addProperty("ConntMan", o.address.get("ClientName").getAsString());
        info.addProperty("ServContent", text.toString());
        info.addProperty("ServAddr", o.address.get("ClientAddress").getAsString());
        info.addProperty("ServTime", String.valueOf(o.serviceTime));
        info.addProperty("ServEndTime", String.valueOf(o.serviceTime + o.hours * 3600));
        info.addProperty("SerSignName", Backend.BASE + "img/sign" + o.code + ".png");
        info.addProperty("Satisficing", String.valueOf(o.satisficing));
        info.addProperty("RvalContent", o.review);
        info.addProperty("IsAvailable", o.satisficing > 0 ? "1" : "0");
        info.addProperty("IsSpecialOfferOrder", o.offerId);
        JsonArray workerInfo = new JsonArray();
        if (o.workerId != null) {
            JsonObject w = worker(workers.get(o.workerId), b.accounts.users.get(o.phone));
            w.addProperty("Distance", "notto");
            w.addProperty("ServNum", String.valueOf(orders.values().stream().filter(x -> o.workerId.equals(x.workerId) && x.paidAt > 0).count()));
            workerInfo.add(w);
        }
        JsonObject rows = new JsonObject();
        rows.add("ServContent", one(content));
        rows.add("ServerInfo", one(info));
        rows.add("WorkerInfo", workerInfo);
        rows.add("PayList", array(o.payments));
        rows.add("SuitItem", array(o.items));
        rows.add("AddItem", new JsonArray());
        return rows;
    }

    private JsonObject trade(Order o) {
        BigDecimal packets = BigDecimal.ZERO;
        for (JsonObject p : o.payments) {
            if (p.get("mode").getAsString().equals("15")) {
                packets = packets.add(new BigDecimal(p.get("PayMoney").getAsString()));
            }
        }
        JsonObject t = new JsonObject();
        t.addProperty("TypeName", o.type);
        t.addProperty("OrderCode", o.code);
        t.addProperty("OrderStatus", o.state);
        t.addProperty("ActualPayment", money(o.paid.subtract(packets)));
        t.addProperty("OrderMoney", money(o.amount));
        t.addProperty("RadBag", money(packets));
        t.addProperty("DiscountCoupon", "0.00");
        t.addProperty("Refund", "0.00");
        t.addProperty("PublishTime", String.valueOf(o.paidAt));
        return t;
    }

    // ---------------------------------------------------------------- workers

    private JsonObject worker(String id) {
        JsonObject w = workers.get(id);
        if (w == null) {
            throw new Fail("-1", "没有该阿姨");
        }
        return w;
    }

    /** The worker as the lists show it, with the caller's favourite and like marks. */
    private JsonObject worker(JsonObject w, Accounts.User u) {
        JsonObject row = w.deepCopy();
        row.remove("busy");
        String id = w.get("WorkerID").getAsString();
        Set<String> liked = praises.getOrDefault(id, new HashSet<>());
        int n = 0;
        int sum = 0;
        for (JsonObject e : evaluations) {
            if (e.get("WorkerID").getAsString().equals(id)) {
                n++;
                sum += e.get("satisficing").getAsInt();
            }
        }
        row.addProperty("Satisficing", String.format(Locale.ROOT, "%.1f", n == 0 ? 5.0 : (double) sum / n));
        row.addProperty("EstimateNum", String.valueOf(n));
        row.addProperty("PraiseCount", String.valueOf(w.get("PraiseCount").getAsInt() + liked.size()));
        row.addProperty("isCollect", u != null && u.collected.contains(id) ? "1" : "0");
        row.addProperty("isPraise", u != null && liked.contains(u.phone) ? "1" : "0");
        return row;
    }

    /** Busy slots: the seed's (days from today) and the paid or unpaid orders booked with the worker. */
    private List<JsonObject> busy(JsonObject w) {
        List<JsonObject> list = new ArrayList<>();
        String id = w.get("WorkerID").getAsString();
        for (JsonElement e : w.getAsJsonArray("busy")) {
            JsonObject s = e.getAsJsonObject();
            list.add(slot(id, midnight(now(), s.get("day").getAsInt()), s.get("TimeQuantum").getAsString(), s.get("Status").getAsString()));
        }
        for (Order o : orders.values()) {
            if (id.equals(o.workerId) && !o.history()) {
                list.add(slot(id, midnight(o.serviceTime, 0), quantum(o.serviceTime), "1"));
            }
        }
        return list;
    }

    private static JsonObject slot(String worker, long day, String quantum, String status) {
        JsonObject o = new JsonObject();
        o.addProperty("WorkerId", worker);
        o.addProperty("BusyBeginDate", String.valueOf(day));
        o.addProperty("Status", status);
        o.addProperty("TimeQuantum", quantum);
        return o;
    }

    /** 1 = 08-12, 2 = 12-16, 3 = 16-20. */
    private static String quantum(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000);
        int h = c.get(Calendar.HOUR_OF_DAY);
        return h < 12 ? "1" : h < 16 ? "2" : "3";
    }

    /** Local midnight of the day of time, plus days. */
    private static long midnight(long time, int days) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time * 1000);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, days);
        return c.getTimeInMillis() / 1000;
    }

    /** WorkTime as epoch seconds or as "yyyy年MM月dd日 HH:mm". */
    private static long workTime(String text) {
        if (text.matches("\\d+")) {
            return Long.parseLong(text);
        }
        Matcher m = Pattern.compile("(\\d{4})\\D+(\\d{1,2})\\D+(\\d{1,2})").matcher(text);
        if (!m.find()) {
            throw new Fail("-1", "时间格式有误");
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)));
        return c.getTimeInMillis() / 1000;
    }

    private static double[] position(String text) {
        String[] parts = text.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            throw new Fail("-1", "位置信息有误");
        }
    }

    /** Great-circle distance in km between two "lng,lat" points. */
    private static double km(double[] a, double[] c) {
        double lat1 = Math.toRadians(a[1]);
        double lat2 = Math.toRadians(c[1]);
        double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(c[0] - a[0]) / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject total(List<JsonObject> rows) {
        JsonObject o = ok("rows", array(rows));
        o.addProperty("total", String.valueOf(rows.size()));
        return o;
    }

    private static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }
}
