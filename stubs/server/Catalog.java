package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Backend.Fail;
import static server.Backend.Req;
import static server.Backend.now;
import static server.Backend.ok;

/**
 * Backend stand-in, fixed data from seed.json: OtherHelperHandler, HomemakingHandler,
 * InstallHandler, SpecialOfferHandler, AdHandler, NewsHandler, VersionHandler. Also the price of
 * every service item an order can name.
 */
class Catalog {
    /** A service item an order can name in ContentList. */
    static class Item {
        String content;
        String type;
        BigDecimal price;
    }

    private final Backend b;
    final Map<String, Item> items = new HashMap<>();
    final List<JsonObject> offers = new ArrayList<>();
    final List<JsonObject> aunts = new ArrayList<>();
    final JsonObject version;

    Catalog(Backend b) {
        this.b = b;
        JsonObject seed = b.seed;
        version = seed.getAsJsonObject("version").deepCopy();
        long now = now();
        for (JsonElement e : seed.getAsJsonArray("offers")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            // Offer dates are set relative to when the catalog is built, not taken from the seed.
            // Each offer starts one day before now and ends after the seed's "days" count; for
            // example, days 3 puts the end 259200 seconds from now. Because reset() builds a new
            // Catalog, the seeded offers start over and are active again after each reset.
            long end = now + o.get("days").getAsLong() * 86400;
            o.addProperty("ActivityStartDate", Backend.dateTime(now - 86400));
            o.addProperty("ActivityEndDate", Backend.dateTime(end));
            o.addProperty("end", end);
            offers.add(o);
        }
        index(seed.getAsJsonArray("hourlyWages"), "钟点工");
        for (String group : new String[]{"packages", "specialList1", "specialList2"}) {
            for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject(group).entrySet()) {
                index(e.getValue().getAsJsonArray(), e.getKey());
            }
        }
        index(seed.getAsJsonArray("installArea"), "地板安装");
        index(seed.getAsJsonArray("lightingOrder"), "灯饰安装");
        index(seed.getAsJsonArray("bathroomOrder"), "卫浴安装");

        Map<String, Backend.Action> a = b.actions;
        a.put("OtherHelperHandler.GetCityList", r -> {
            JsonObject o = ok("CityList", seed.get("cities"));
            o.add("CityVersion", seed.get("cityVersion"));
            return o;
        });
        a.put("OtherHelperHandler.GetLocale", r -> {
            JsonObject o = ok("Locale", seed.get("locale"));
            o.add("LocalVersion", seed.get("localeVersion"));
            return o;
        });
        a.put("OtherHelperHandler.GetHashMap", r -> {
            String key = r.need("Key", "缺少Key");
            for (JsonElement e : seed.getAsJsonArray("hashMap")) {
                if (e.getAsJsonObject().get("Key").getAsString().equals(key)) {
                    JsonObject o = ok();
                    e.getAsJsonObject().entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
                    return o;
                }
            }
            throw new Fail("-1", "没有该配置");
        });
        a.put("OtherHelperHandler.AddAunt", r -> {
            JsonObject aunt = new JsonObject();
            aunt.addProperty("Name", r.need("Name", "请填写姓名"));
            String id = r.need("IDCard", "请填写身份证号");
            if (!id.matches("\\d{17}[\\dXx]")) {
                throw new Fail("-1", "身份证号格式不正确");
            }
            aunt.addProperty("IDCard", id);
            aunt.addProperty("WorkAdd", r.need("WorkAdd", "请选择工作区域"));
            aunt.addProperty("WorkLength", String.valueOf(Backend.parse(r.need("WorkLength", "请填写工作年限"), 0)));
            String type = r.need("BuildTypeID", "请选择服务类型");
            if (find(seed.getAsJsonArray("serviceTypes"), "ID", type) == null) {
                throw new Fail("-1", "服务类型不存在");
            }
            aunt.addProperty("BuildTypeID", type);
            String mobile = r.need("Mobile", "请填写手机号");
            if (!mobile.matches("1\\d{10}")) {
                throw new Fail("-1", "手机号格式不正确");
            }
            if (find(aunts, "Mobile", mobile) != null) {
                throw new Fail("-1", "该手机号已提交过申请");
            }
            aunt.addProperty("Mobile", mobile);
            aunts.add(aunt);
            return ok();
        });
        a.put("HomemakingHandler.HomemakingWages", r -> ok("rows", seed.get("hourlyWages")));
        a.put("HomemakingHandler.AreaChoose", r -> rows(seed.getAsJsonObject("packages"), r.s("servicename")));
        a.put("HomemakingHandler.ServiceType", r -> ok("rows", seed.get("serviceTypes")));
        a.put("InstallHandler.SpecialList1", r -> rows(seed.getAsJsonObject("specialList1"), r.s("content")));
        a.put("InstallHandler.SpecialList2", r -> rows(seed.getAsJsonObject("specialList2"), r.s("content")));
        a.put("InstallHandler.InstallArea", r -> ok("rows", seed.get("installArea")));
        a.put("InstallHandler.LightingOrder", r -> ok("rows", seed.get("lightingOrder")));
        a.put("InstallHandler.BathroomOrder", r -> ok("rows", seed.get("bathroomOrder")));
        a.put("SpecialOfferHandler.SpecialOfferList", r -> {
            String type = r.need("ListType", "缺少ListType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : offers) {
                if (o.get("ListType").getAsString().equals(type) && o.get("end").getAsLong() > now()) {
                    rows.add(o);
                }
            }
            JsonObject o = ok("rows", Backend.array(rows));
            o.addProperty("total", String.valueOf(rows.size()));
            return o;
        });
        a.put("AdHandler.GetAd", r -> ok("rows", seed.get("ads")));
        a.put("AdHandler.GetHB", r -> ok("rows", seed.get("redShare")));
        a.put("NewsHandler.GetNewsByPage", r -> {
            List<JsonObject> news = new ArrayList<>();
            seed.getAsJsonArray("news").forEach(e -> news.add(e.getAsJsonObject()));
            return Backend.page(news, r.s("pageindex"), r.s("pagesize"), 0);
        });
        a.put("NewsHandler.GetNewsTop", r -> {
            JsonArray rows = new JsonArray();
            seed.getAsJsonArray("news").forEach(e -> {
                if (e.getAsJsonObject().get("top").getAsBoolean()) {
                    rows.add(e);
                }
            });
            return ok("rows", rows);
        });
        a.put("VersionHandler", r -> {
            JsonObject o = ok();
            version.entrySet().forEach(x -> o.add(x.getKey(), x.getValue()));
            // Size and MD5 of the file Backend serves at apk_path, which VersionUpdate checks after downloading.
            byte[] apk = ("安装包:" + version.get("apk_path").getAsString().substring(Backend.BASE.length())).getBytes(StandardCharsets.UTF_8);
            o.addProperty("apk_size", String.valueOf(apk.length));
            try {
                o.addProperty("apk_md5", String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))));
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
            return o;
        });
    }

    /** The active offer with this ID, or a failure. */
    JsonObject offer(String id) {
        JsonObject o = find(offers, "ID", id);
        if (o == null || o.get("end").getAsLong() <= now()) {
            throw new Fail("-1", "活动已结束");
        }
        int limit = o.get("NumLimit").getAsInt();
        if (limit > 0 && o.get("NumFrequency").getAsInt() >= limit) {
            throw new Fail("-1", "已售完");
        }
        return o;
    }

    private static JsonObject rows(JsonObject groups, String name) {
        JsonElement rows = name == null ? null : groups.get(name);
        if (rows == null) {
            throw new Fail("-1", "没有该服务");
        }
        return ok("rows", rows);
    }

    private void index(JsonArray rows, String type) {
        for (JsonElement e : rows) {
            JsonObject o = e.getAsJsonObject();
            Item item = new Item();
            item.content = o.get("content").getAsString();
            item.type = type;
            item.price = new BigDecimal(o.get("price").getAsString());
            items.put(o.get("id").getAsString(), item);
            if (o.has("orderitem")) {
                index(o.getAsJsonArray("orderitem"), type);
            }
        }
    }

    static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}
