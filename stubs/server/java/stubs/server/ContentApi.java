/*
 * Stands in for the app's content API server (BaseRequest's http://beta.api.service.example/ and the other
 * beta.api.*.example bases). The path is the request's name ("getItemInfo", "game/check"); the answer is the envelope
 * {"code":0,"message":...,"data":...} that com.vn.fa.base.model.VegaObject reads. Each path has one file,
 * data/api/<path>.json (or data/api/<path>/<book_id, content_type or type>.json for that book or kind); a path without
 * one answers code -404 (not served). A file holding plain JSON is the data as it is; an object with "$" keys is a
 * rule over the tables of data/tables/<name>.json, kept in memory:
 *   "$table" name; "$where" {field: value or [values]} ("$param:name" a param's exact value, "0" too; absent matches all); "$param" {request param: field} (records whose field equals
 *   one of the param's values, split at ',' and '|', or holds it when a list; a field "a@b" stands for the record's
 *   a and b joined by '@', "a+b" for them joined by '_', "a.b" for the b of the object a or of each object in the list a; a list of fields
 *   matches when any of them does; an absent, empty or "0" param matches all); "$key" {request param: field} (as "$param",
 *   but an absent or empty param matches none: an account's own records); "$after" {request param: field} (the
 *   field sorts after the param's value; absent, empty or "0" matches all); "$except" {request param: field}
 *   (records whose field is not the param: an item left out of its related ones); "$search" [fields] that must hold the
 *   "keyword" param (case and accents aside); "$in" {field: rule} (the field's value is among those the rule
 *   plucks); "$sort" {field: [values]} (records with the first value first, and so on; the others after, in table
 *   order); "$order" {field: "ASC" or "DESC" or "$param:name"} (records by the field, as numbers when they are, in
 *   that direction); "$past" {request param: field} (as "$after", but past the param in $order's direction: the
 *   chapters after or before the current one); "$pluck" field (a list field's values are plucked one by one; "a.b" as in "$param"); "$limit" n; "$one" true (the first
 *   match itself, or code "$missing" when none; "$else" a value answered instead); "$count" true (the number of matches); "$with" {field: rule} (each
 *   record answered also holds the rule's value, e.g. a count of the account's own records).
 * At the top: "$code", "$message", "$if" rule (when it finds nothing, code "$missing" and nothing is written),
 * "$data" (a template whose rules are evaluated), "$update" {table: {"$key": {param: field}, "$set": {field: template}}}
 * (each record of the param(s) takes the fields; none found: code "$missing"), "$remove" {table: {param: field}} (removed records move to the
 * table "<table>_deleted", stamped with updated_time), then "$add" table (a record of the request's params and
 * "$set" is stored and answered, so later lists show it), "$special" (one of the handlers below). A text "$param:name" stands for the request's param ("$int:name": as a
 * number, 0 when absent). Lists are paged by page_no (from 1) and page_size; list answers also carry "total".
 */
package stubs.server;

import com.google.gson.*;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.*;

final class ContentApi {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final Map<String, JsonElement> FILES = new HashMap<>();
    private static final Map<String, JsonArray> TABLES = new HashMap<>();
    private static final JsonPrimitive MISSING = new JsonPrimitive("$missing");
    /** Where the data's files are fetched from: any host, path /files/... (see StandInServer.route). */
    static final String FILE_HOST = "https://cdn.reader.example/";

    private ContentApi() {
    }

    static synchronized StandInServer.Reply answer(StandInServer.Req r) throws IOException {
        String path = r.path.replaceAll("^/+|/+$", "");
        JsonElement rule = file("api/" + path + ".json");
        // data/api/<path>/<book_id>.json, <content_type>.json or <type>.json, when there is one, answers that book's (a series'
        // volumes, or an error code) or that kind's requests instead (an author's related authors, a tarot card's redeem).
        for (String p : new String[]{"book_id", "content_type", "type"}) {
            if (r.param(p).matches("\\w+") && file("api/" + path + "/" + r.param(p) + ".json") != null) {
                rule = file("api/" + path + "/" + r.param(p) + ".json");
                break;
            }
        }
        if (rule == null) return envelope(-404, "Không hỗ trợ: " + path, JsonNull.INSTANCE);
        JsonObject top = rule.isJsonObject() ? rule.getAsJsonObject() : new JsonObject();
        if (top.keySet().stream().noneMatch(k -> k.startsWith("$"))) {
            JsonElement data = eval(rule, r);
            return envelope(0, "", page(data, r), data.isJsonArray() ? data.getAsJsonArray().size() : -1);
        }
        int code = top.has("$code") ? top.get("$code").getAsInt() : 0;
        String message = top.has("$message") ? top.get("$message").getAsString() : "";
        JsonElement data = JsonNull.INSTANCE;
        if (top.has("$if")) {
            JsonElement found = eval(top.get("$if"), r);
            if (found == MISSING || found.isJsonArray() && found.getAsJsonArray().size() == 0) data = MISSING;
        }
        if (data != MISSING && top.has("$special")) return special(top.get("$special").getAsString(), top, r);
        if (data != MISSING && top.has("$remove")) {
            for (Map.Entry<String, JsonElement> t : top.getAsJsonObject("$remove").entrySet()) {
                JsonObject by = t.getValue().getAsJsonObject();
                JsonObject q = new JsonObject();
                q.add("$key", by);
                String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                table(t.getKey()).asList().removeIf(rec -> {
                    if (!matches(rec.getAsJsonObject(), q, r)) return false;
                    rec.getAsJsonObject().addProperty("updated_time", now);
                    table(t.getKey() + "_deleted").add(rec);
                    return true;
                });
            }
        }
        if (data != MISSING && top.has("$update")) {
            for (Map.Entry<String, JsonElement> t : top.getAsJsonObject("$update").entrySet()) {
                JsonObject q = new JsonObject(), set = t.getValue().getAsJsonObject().getAsJsonObject("$set");
                q.add("$key", t.getValue().getAsJsonObject().get("$key"));
                List<JsonElement> hit = new ArrayList<>();
                for (JsonElement rec : table(t.getKey())) if (matches(rec.getAsJsonObject(), q, r)) hit.add(rec);
                if (hit.isEmpty()) data = MISSING;
                for (JsonElement rec : hit) for (Map.Entry<String, JsonElement> f : set.entrySet()) rec.getAsJsonObject().add(f.getKey(), eval(f.getValue(), r));
            }
        }
        if (data != MISSING && top.has("$add")) data = add(top.get("$add").getAsString(), top.getAsJsonObject("$set"), r);
        if (data != MISSING && top.has("$data")) data = eval(top.get("$data"), r);
        else if (data != MISSING && top.has("$table")) data = eval(top, r);
        if (data == MISSING) {
            code = top.has("$missing") ? top.get("$missing").getAsInt() : 1;
            message = "Nội dung không tồn tại";
            data = JsonNull.INSTANCE;
        }
        return envelope(code, message, page(data, r), data.isJsonArray() ? data.getAsJsonArray().size() : -1);
    }

    static StandInServer.Reply envelope(int code, String message, JsonElement data) {
        return envelope(code, message, data, -1);
    }

    /** total (the count before paging) is given for lists, as WakaVegaObject and NewNumber read it. */
    static StandInServer.Reply envelope(int code, String message, JsonElement data, int total) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        if (total >= 0) o.addProperty("total", total);
        return StandInServer.Reply.json(200, GSON.toJson(o));
    }

    /** loginViaVegaIDAccount's answer for a user (null: not signed in to the account server). */
    private static StandInServer.Reply login(JsonObject top, JsonObject user, StandInServer.Req r) {
        if (user == null) return StandInServer.Reply.json(200, "{\"code\":1,\"message\":\"Phiên đăng nhập không hợp lệ\"}");
        JsonObject a = top.getAsJsonObject("$set").deepCopy();
        a.addProperty("code", 0);
        a.addProperty("message", "Đăng nhập thành công");
        a.addProperty("userId", user.get("id").getAsString());
        a.addProperty("mId", user.get("id").getAsString());
        a.addProperty("tid", r.param("access_token"));
        a.addProperty("account", user.get("name").getAsString());
        for (String f : new String[]{"fullname", "email", "mobile", "verify_email_status", "verify_mobile_status"}) {
            a.add(f, user.get(f));
        }
        // A partner (NetPlus) member's record holds is_netplus 1, its partner account id and the partner's page.
        for (String f : new String[]{"is_netplus", "netplus_id", "netplus_link"}) if (user.has(f)) a.add(f, user.get(f));
        String account = user.get("id").getAsString(), imei = r.param("id");
        if (table("devices").asList().stream().noneMatch(d -> holds(d.getAsJsonObject().get("account"), account)
                && holds(d.getAsJsonObject().get("imei"), imei))) {
            JsonObject d = new JsonObject();
            d.addProperty("account", account);
            d.addProperty("imei", imei);
            d.addProperty("device_name", r.param("device_name"));
            d.addProperty("os", r.param("os"));
            d.addProperty("last_login_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            d.addProperty("active", 1);
            table("devices").add(d);
        }
        // More devices than the user's "max_devices" (this one included): code 4, the device-limit screen, until one is logged out.
        long devices = table("devices").asList().stream().filter(d -> holds(d.getAsJsonObject().get("account"), account)).count();
        if (user.has("max_devices") && devices > user.get("max_devices").getAsInt()) {
            a.addProperty("code", 4);
            a.addProperty("message", "Tài khoản đã đăng nhập quá số thiết bị cho phép");
        } else if (devices > 5) {
            // Over the general limit of 5 devices: code 6, log out the oldest one by OTP (sendOtpToKickout).
            a.addProperty("code", 6);
            a.addProperty("message", "Tài khoản đã đăng nhập vượt quá 5 thiết bị");
        }
        return StandInServer.Reply.json(200, GSON.toJson(a));
    }

    /** Answers that need more than a rule. */
    private static StandInServer.Reply special(String name, JsonObject top, StandInServer.Req r) throws IOException {
        switch (name) {
            case "kick": {
                // sendOtpToKickout: with the OTP getOtpToKickout sent (or force_kickout "8787" once the phone is verified),
                // the account's oldest other device is logged out and the answer is the login's.
                JsonObject user = AccountApi.takeKickOtp(r.param("account"), r.param("otp_code"), r.param("force_kickout").equals("8787"));
                if (user == null) return StandInServer.Reply.json(200, "{\"code\":1,\"message\":\"Mã OTP không đúng\"}");
                table("devices").asList().stream().filter(d -> holds(d.getAsJsonObject().get("account"), r.param("account"))
                        && !holds(d.getAsJsonObject().get("imei"), r.param("id")))
                        .min(Comparator.comparing(d -> d.getAsJsonObject().get("last_login_time").getAsString()))
                        .ifPresent(d -> table("devices").remove(d));
                return login(file("api/loginViaVegaIDAccount.json").getAsJsonObject(), user, r);
            }
            case "kickotp":
                // getOtpToKickout: the OTP goes to the account's phone ("sms") or e-mail ("email").
                return AccountApi.sendKickOtp(r.param("account"), r.param("type"));
            case "login":
                // loginViaVegaIDAccount: the account of a user signed in to the account server, at the top level.
                return login(top, AccountApi.userByToken(r.param("access_token")), r);
            case "download": {
                // getDownloadItem(Oak): the link and MD5 of an item's file, for items that can be read without buying.
                JsonElement item = first(top, "$param", r);
                JsonObject a = new JsonObject();
                if (item == MISSING || !item.getAsJsonObject().has("file")) {
                    a.addProperty("code", 1);
                    a.addProperty("message", "Nội dung không tồn tại");
                } else if (!item.getAsJsonObject().has("read") || !item.getAsJsonObject().get("read").getAsBoolean()) {
                    a.addProperty("code", 2);
                    a.addProperty("message", "Bạn chưa mua nội dung này");
                } else {
                    String f = item.getAsJsonObject().get("file").getAsString();
                    a.addProperty("code", 0);
                    a.addProperty("message", "");
                    a.addProperty("file_path", FILE_HOST + f);
                    a.addProperty("checksum", md5(new File(StandInServer.DATA, f)));
                }
                return StandInServer.Reply.json(200, GSON.toJson(a));
            }
            case "addlist": {
                // addBookMarks/addNotes: each object of the JSON list in param "$list" is stored in "$table" with the
                // request's account, content_id and content_type and a new id (field "$id"); the answer is the new ids.
                JsonArray t = table(top.get("$table").getAsString()), ids = new JsonArray();
                for (JsonElement e : JsonParser.parseString(r.param(top.get("$list").getAsString())).getAsJsonArray()) {
                    JsonObject rec = e.getAsJsonObject();
                    for (String p : new String[]{"account", "content_id", "content_type"}) rec.addProperty(p, r.param(p));
                    int id = 7001;
                    for (JsonElement old : t) id = Math.max(id, old.getAsJsonObject().get(top.get("$id").getAsString()).getAsInt() + 1);
                    rec.addProperty(top.get("$id").getAsString(), String.valueOf(id));
                    t.add(rec);
                    ids.add(id);
                }
                return envelope(0, "", ids);
            }
            case "removelist":
            case "updatelist": {
                // removeBookMarks/removeNotes, updateNote: each object of the JSON list in param "$list" names a record of
                // "$table" by its field "$id"; the account's record is removed, or takes the object's fields. An id that
                // the account has no record of answers code 1; the answer is the ids done.
                JsonArray t = table(top.get("$table").getAsString()), ids = new JsonArray();
                String idField = top.get("$id").getAsString();
                for (JsonElement e : JsonParser.parseString(r.param(top.get("$list").getAsString())).getAsJsonArray()) {
                    JsonObject given = e.getAsJsonObject();
                    JsonElement id = given.get(idField);
                    Optional<JsonElement> stored = t.asList().stream().filter(rec -> id != null && holds(rec.getAsJsonObject().get(idField), id.getAsString())
                            && holds(rec.getAsJsonObject().get("account"), r.param("account"))).findFirst();
                    if (!stored.isPresent()) return envelope(1, "Nội dung không tồn tại", ids);
                    if (name.equals("removelist")) t.remove(stored.get());
                    else for (Map.Entry<String, JsonElement> f : given.entrySet()) stored.get().getAsJsonObject().add(f.getKey(), f.getValue());
                    ids.add(id);
                }
                return envelope(0, "", ids);
            }
            case "account": {
                // getAccountInfo: the signed-in account as the login gave it, at the top level; a guest has none (code 1).
                // A session that ended is a time-out: 100 once its token was signed out, 101 once another device
                // logged this one out (logoutDevice, a device kick).
                String id = r.param("account"), token = AccountApi.tokenOf(id, r.param("secure_code"));
                if (id.isEmpty() || id.equals("guest")) return envelope(1, "Bạn chưa đăng nhập", JsonNull.INSTANCE);
                if (token == null) return envelope(100, "Phiên đăng nhập đã hết hạn", JsonNull.INSTANCE);
                if (table("devices").asList().stream().noneMatch(d -> holds(d.getAsJsonObject().get("account"), id)
                        && holds(d.getAsJsonObject().get("imei"), r.param("id")))) {
                    return envelope(101, "Tài khoản đã đăng nhập trên thiết bị khác", JsonNull.INSTANCE);
                }
                JsonObject user = AccountApi.userByToken(token), a = top.getAsJsonObject("$set").deepCopy();
                a.addProperty("code", 0);
                a.addProperty("message", "");
                a.addProperty("userId", id);
                a.addProperty("tid", token);
                a.addProperty("account", user.get("name").getAsString());
                for (String f : new String[]{"fullname", "email", "mobile", "verify_email_status", "verify_mobile_status"}) {
                    a.add(f, user.get(f));
                }
                return StandInServer.Reply.json(200, GSON.toJson(a));
            }
            case "redeem": {
                // redeemItem: the item ("$table" by "$key") costs its "point" from the account's points (the accounts table's
                // mark.point): fewer are refused, else they are taken and the request is stored in "$add" (what the account redeemed).
                JsonElement item = first(top, "$key", r);
                if (item == MISSING) return envelope(1, "Nội dung không tồn tại", JsonNull.INSTANCE);
                JsonObject mark = table("accounts").asList().stream().map(JsonElement::getAsJsonObject)
                        .filter(a -> holds(a.get("account"), r.param("account"))).map(a -> a.getAsJsonObject("mark")).findFirst().orElse(new JsonObject());
                int point = mark.has("point") ? mark.get("point").getAsInt() : 0, cost = item.getAsJsonObject().get("point").getAsInt();
                if (point < cost) return envelope(1, "Bạn không đủ điểm để đổi", JsonNull.INSTANCE);
                mark.addProperty("point", point - cost);
                return envelope(0, "Đổi điểm thành công", add(top.get("$add").getAsString(), null, r));
            }
            case "raw":
                // A file answered as it is, without the envelope (for requests that read the top level).
                return StandInServer.Reply.json(200, GSON.toJson(eval(top.get("$data"), r)));
            default:
                return envelope(1, "unknown handler " + name, JsonNull.INSTANCE);
        }
    }

    private static JsonObject add(String tableName, JsonObject set, StandInServer.Req r) {
        JsonArray t = table(tableName);
        JsonObject rec = new JsonObject();
        for (Map.Entry<String, String> p : r.params().entrySet()) {
            if (!p.getKey().equals("secure_code") && !p.getKey().equals("id")) rec.addProperty(p.getKey(), p.getValue());
        }
        if (set != null) {
            for (Map.Entry<String, JsonElement> e : set.entrySet()) rec.add(e.getKey(), eval(e.getValue(), r));
        }
        int max = 0;
        for (JsonElement e : t) max = Math.max(max, e.getAsJsonObject().has("id") ? e.getAsJsonObject().get("id").getAsInt() : 0);
        if (set == null || !set.has("id")) rec.addProperty("id", max + 1);
        rec.addProperty("created_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        t.add(rec);
        return rec;
    }

    private static JsonElement eval(JsonElement node, StandInServer.Req r) {
        if (node.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement e : node.getAsJsonArray()) out.add(eval(e, r));
            return out;
        }
        if (node.isJsonPrimitive() && node.getAsString().startsWith("$param:")) return new JsonPrimitive(r.param(node.getAsString().substring(7)));
        if (node.isJsonPrimitive() && node.getAsString().startsWith("$int:")) return new JsonPrimitive(intParam(r, node.getAsString().substring(5), 0));
        if (!node.isJsonObject()) return node;
        JsonObject o = node.getAsJsonObject();
        if (!o.has("$table")) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                if (!e.getKey().startsWith("$")) {
                    JsonElement v = eval(e.getValue(), r);
                    out.add(e.getKey(), v == MISSING ? JsonNull.INSTANCE : v);
                }
            }
            return out;
        }
        JsonArray out = new JsonArray();
        int limit = o.has("$limit") ? o.get("$limit").getAsInt() : Integer.MAX_VALUE;
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement t : o.get("$table").isJsonArray() ? o.getAsJsonArray("$table") : single(o.get("$table"))) {
            rows.addAll(table(t.getAsString()).asList());
        }
        if (o.has("$order")) {
            for (Map.Entry<String, JsonElement> by : o.getAsJsonObject("$order").entrySet()) {
                int dir = descending(o, r) ? -1 : 1;
                rows.sort((a, b) -> {
                    JsonElement y = b.getAsJsonObject().get(by.getKey());
                    return dir * (y == null || y.isJsonNull() ? (a.getAsJsonObject().has(by.getKey()) ? 1 : 0) : compare(a.getAsJsonObject().get(by.getKey()), y.getAsString()));
                });
            }
        }
        if (o.has("$sort")) {
            for (Map.Entry<String, JsonElement> by : o.getAsJsonObject("$sort").entrySet()) {
                List<String> order = new ArrayList<>();
                for (JsonElement v : by.getValue().getAsJsonArray()) order.add(v.getAsString());
                rows.sort(Comparator.comparingInt(e -> {
                    JsonElement v = e.getAsJsonObject().get(by.getKey());
                    int i = v == null || !v.isJsonPrimitive() ? -1 : order.indexOf(v.getAsString());
                    return i < 0 ? order.size() : i;
                }));
            }
        }
        for (JsonElement e : rows) {
            if (out.size() >= limit) break;
            if (!matches(e.getAsJsonObject(), o, r)) continue;
            JsonElement v = o.has("$pluck") ? field(e.getAsJsonObject(), o.get("$pluck").getAsString()) : e;
            if (o.has("$pluck") && v != null && v.isJsonArray()) out.addAll(v.getAsJsonArray().deepCopy());
            else out.add(v == null ? JsonNull.INSTANCE : v.deepCopy());
            if (o.has("$with") && !o.has("$pluck")) {
                for (Map.Entry<String, JsonElement> w : o.getAsJsonObject("$with").entrySet()) {
                    out.get(out.size() - 1).getAsJsonObject().add(w.getKey(), eval(w.getValue(), r));
                }
            }
        }
        if (o.has("$one")) return out.size() > 0 ? out.get(0) : o.has("$else") ? o.get("$else") : MISSING;
        return o.has("$count") ? new JsonPrimitive(out.size()) : out;
    }

    private static boolean matches(JsonObject rec, JsonObject q, StandInServer.Req r) {
        if (q.has("$where")) {
            for (Map.Entry<String, JsonElement> w : q.getAsJsonObject("$where").entrySet()) {
                JsonElement value = eval(w.getValue(), r);
                if (value.isJsonPrimitive() && value.getAsString().isEmpty()) continue;
                JsonArray any = value.isJsonArray() ? value.getAsJsonArray() : single(value);
                boolean ok = false;
                for (JsonElement v : any) ok |= holds(rec.get(w.getKey()), v.getAsString());
                if (!ok) return false;
            }
        }
        for (String by : new String[]{"$param", "$key"}) {
            if (!q.has(by)) continue;
            for (Map.Entry<String, JsonElement> p : q.getAsJsonObject(by).entrySet()) {
                String v = r.param(p.getKey()).replaceAll("[\\[\\]\" ]", "");
                if (v.isEmpty() && by.equals("$key")) return false;
                if (v.isEmpty() || v.equals("0")) continue;
                boolean ok = false;
                for (String one : v.split("[,|]")) {
                    for (JsonElement f : p.getValue().isJsonArray() ? p.getValue().getAsJsonArray() : single(p.getValue())) ok |= holds(field(rec, f.getAsString()), one);
                }
                if (!ok) return false;
            }
        }
        if (q.has("$except")) {
            for (Map.Entry<String, JsonElement> p : q.getAsJsonObject("$except").entrySet()) {
                if (holds(field(rec, p.getValue().getAsString()), r.param(p.getKey()))) return false;
            }
        }
        for (String by : new String[]{"$after", "$past"}) {
            if (!q.has(by)) continue;
            for (Map.Entry<String, JsonElement> p : q.getAsJsonObject(by).entrySet()) {
                String v = r.param(p.getKey()), f = p.getValue().getAsString();
                int dir = by.equals("$past") && descending(q, r) ? -1 : 1;
                if (!v.isEmpty() && !v.equals("0") && (!rec.has(f) || dir * compare(rec.get(f), v) <= 0)) return false;
            }
        }
        String keyword = norm(r.param("keyword"));
        if (q.has("$search") && !keyword.isEmpty()) {
            boolean ok = false;
            for (JsonElement f : q.getAsJsonArray("$search")) {
                JsonElement v = rec.get(f.getAsString());
                ok |= v != null && v.isJsonPrimitive() && norm(v.getAsString()).contains(keyword);
            }
            if (!ok) return false;
        }
        if (q.has("$in")) {
            for (Map.Entry<String, JsonElement> in : q.getAsJsonObject("$in").entrySet()) {
                JsonElement values = eval(in.getValue(), r);
                JsonElement v = rec.get(in.getKey());
                if (v == null || !values.isJsonArray() || !values.getAsJsonArray().contains(v)
                        && !values.getAsJsonArray().contains(new JsonPrimitive(v.getAsString()))) return false;
            }
        }
        return true;
    }

    /** The rule's "$order" is descending: its value (a text, or "$param:name" for the request's) is "DESC". */
    private static boolean descending(JsonObject q, StandInServer.Req r) {
        if (!q.has("$order")) return false;
        for (JsonElement v : q.getAsJsonObject("$order").asMap().values()) return eval(v, r).getAsString().equalsIgnoreCase("DESC");
        return false;
    }

    /** A field against a value: as numbers when both are, else as text (times "yyyy-MM-dd HH:mm:ss"); an absent field first. */
    private static int compare(JsonElement field, String value) {
        if (field == null || field.isJsonNull()) return -1;
        try {
            return Double.compare(Double.parseDouble(field.getAsString()), Double.parseDouble(value));
        } catch (NumberFormatException e) {
            return field.getAsString().compareTo(value);
        }
    }

    /** The first record of the rule's "$table" that its "$param" or "$key" (by) picks, or MISSING. */
    private static JsonElement first(JsonObject top, String by, StandInServer.Req r) {
        JsonObject q = new JsonObject();
        q.add("$table", top.get("$table"));
        q.add(by, top.get(by));
        q.addProperty("$one", true);
        return eval(q, r);
    }

    /** A record's field; "a@b" is its fields a and b joined by '@' (a shelf item "912@book"), "a+b" by '_' (a book's "104_1_book"); "a.b" the b of the object or objects in a. */
    private static JsonElement field(JsonObject rec, String name) {
        if (!rec.has(name) && name.contains(".") && rec.get(name.split("\\.")[0]) instanceof JsonObject) return rec.getAsJsonObject(name.split("\\.")[0]).get(name.split("\\.")[1]);
        if (!rec.has(name) && name.contains(".") && rec.get(name.split("\\.")[0]) instanceof JsonArray) {
            // "a.b": the b of each object in the list a (a book's group_translate.id)
            JsonArray each = new JsonArray();
            for (JsonElement e : rec.getAsJsonArray(name.split("\\.")[0])) if (e.isJsonObject()) each.add(e.getAsJsonObject().get(name.split("\\.")[1]));
            return each;
        }
        if (rec.has(name) || !name.matches(".*[@+].*")) return rec.get(name);
        StringBuilder joined = new StringBuilder();
        for (String f : name.split("[@+]")) {
            if (!rec.has(f)) return null;
            joined.append(joined.length() == 0 ? "" : name.contains("@") ? "@" : "_").append(rec.get(f).getAsString());
        }
        return new JsonPrimitive(joined.toString());
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    /** The field equals the value, or holds it when it is a list. */
    private static boolean holds(JsonElement field, String value) {
        if (field == null || field.isJsonNull()) return false;
        if (field.isJsonArray()) {
            for (JsonElement e : field.getAsJsonArray()) if (e.isJsonPrimitive() && e.getAsString().equals(value)) return true;
            return false;
        }
        return field.isJsonPrimitive() && field.getAsString().equals(value);
    }

    private static String norm(String s) {
        return Normalizer.normalize(s.toLowerCase(Locale.ROOT).replace('đ', 'd'), Normalizer.Form.NFD)
                .replaceAll("\\p{M}", "").trim();
    }

    private static JsonElement page(JsonElement data, StandInServer.Req r) {
        if (!data.isJsonArray()) return data;
        int size = intParam(r, "page_size", 0), no = Math.max(1, intParam(r, "page_no", 1));
        if (size <= 0) return data;
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(data.getAsJsonArray().size(), no * size); i++) out.add(data.getAsJsonArray().get(i));
        return out;
    }

    private static int intParam(StandInServer.Req r, String name, int fallback) {
        try {
            return Integer.parseInt(r.param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A data file, parsed once; null when there is none. */
    static synchronized JsonElement file(String name) throws IOException {
        if (!FILES.containsKey(name)) {
            File f = new File(StandInServer.DATA, name);
            FILES.put(name, f.isFile() ? JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : null);
        }
        JsonElement e = FILES.get(name);
        return e == null ? null : e.deepCopy();
    }

    /** A table, loaded from data/tables once and changed in memory after. */
    static synchronized JsonArray table(String name) {
        return TABLES.computeIfAbsent(name, n -> {
            try {
                JsonElement e = file("tables/" + n + ".json");
                return e == null ? new JsonArray() : e.getAsJsonArray();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    static synchronized void reset(String name) {
        TABLES.remove(name);
    }

    static String md5(File f) throws IOException {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
