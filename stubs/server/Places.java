/*
 * Answers suggestion and detail lookups from the seed data. For a suggestion, it removes each
 * place's province, city and district names from the lowercased query and returns up to ten places
 * whose name, address and district contain the non-empty remainder. For a detail, it matches the
 * uid exactly. Any other path, or an unknown uid, gives status 2.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stands in for the Baidu place API the app calls by name: /place/v2/suggestion (query) and
 * /place/v2/detail (uid), answered from seed "places".
 */
class Places {
    static JsonObject answer(Backend b, String path, Map<String, String> query) {
        JsonArray places = b.seed.getAsJsonArray("places");
        JsonObject reply = new JsonObject();
        if (path.equals("place/v2/suggestion")) {
            String q = query.getOrDefault("query", "").trim().toLowerCase();
            JsonArray result = new JsonArray();
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                String text = (str(p, "name") + str(p, "address") + str(p, "district")).toLowerCase();
                // The app puts the area's full name (province, city, district) before the typed text.
                String rest = q.replace(str(p, "province"), "").replace(str(p, "city"), "").replace(str(p, "district"), "");
                if (!rest.isEmpty() && text.contains(rest) && result.size() < 10) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", str(p, "name"));
                    item.add("location", location(p));
                    item.addProperty("uid", str(p, "uid"));
                    item.addProperty("city", str(p, "city"));
                    item.addProperty("district", str(p, "district"));
                    item.addProperty("business", "");
                    item.addProperty("cityid", cityId(b, str(p, "city")));
                    result.add(item);
                }
            }
            reply.addProperty("status", 0);
            reply.addProperty("message", "ok");
            reply.add("result", result);
            return reply;
        }
        if (path.equals("place/v2/detail")) {
            for (JsonElement e : places) {
                JsonObject p = e.getAsJsonObject();
                if (str(p, "uid").equals(query.get("uid"))) {
                    JsonObject item = new JsonObject();
                    item.addProperty("name", str(p, "name"));
                    item.add("location", location(p));
                    item.addProperty("address", str(p, "address"));
                    item.addProperty("uid", str(p, "uid"));
                    item.addProperty("detail", 0);
                    reply.addProperty("status", 0);
                    reply.addProperty("message", "ok");
                    reply.add("result", item);
                    return reply;
                }
            }
        }
        reply.addProperty("status", 2);
        reply.addProperty("message", "Parameter Invalid");
        return reply;
    }

    private static JsonObject location(JsonObject p) {
        JsonObject l = new JsonObject();
        l.add("lat", p.get("lat"));
        l.add("lng", p.get("lng"));
        return l;
    }

    private static String cityId(Backend b, String city) {
        for (JsonElement e : b.seed.getAsJsonArray("cities")) {
            if (str(e.getAsJsonObject(), "Name").equals(city)) {
                return str(e.getAsJsonObject(), "Code");
            }
        }
        return "";
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
