/*
 * Stands in for the account SDK's servers (the account and billing bases of the SDK's string resources, the
 * https://www.company.example/api/v1/ base and the country lookup https://geo.company.example/). It keeps a user
 * table in memory, seeded from data/account/users.json: register (also a device's quick register), log in by user name, phone or e-mail and password,
 * OTP codes (six random digits, readable through StandInServer.lastOtp), refresh token, profile and its updates,
 * logout; the device-kick OTP of the content server's sendOtpToKickout. An access token made expired (StandInServer.
 * expireAccessTokens) answers -103 where a session is needed, until the refresh token gives a new one. Answers are
 * {"code":0,"message":...,"data":...}; the sealed "data" param (3DES under the client secret,
 * fields joined by '|') is opened with the client secret of the app's string resources. The billing server lists the
 * Google Play products of data/account/products.json and gives a signed-in user an order number; every other billing
 * call (deductions, Google purchase confirmations, cancels) fails; a balance is the user's own total_coin.
 */
package stubs.server;

import com.google.gson.*;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

final class AccountApi {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static List<JsonObject> users;
    private static final Map<String, String> ACCESS = new HashMap<>(), REFRESH = new HashMap<>(), OTP = new HashMap<>();
    private static final Set<String> EXPIRED = new HashSet<>();

    private AccountApi() {
    }

    static synchronized StandInServer.Reply answer(StandInServer.Req r) throws IOException {
        if (r.host.startsWith("geo.")) {
            return StandInServer.Reply.json(200, r.path.endsWith("/token") ? "{\"access_token\":\"" + token() + "\"}"
                    : "{\"code\":0,\"data\":{\"country_code\":\"VN\"}}");
        }
        String path = r.path.replaceAll("/+$", "");
        String[] f = fields(r.param("data"));
        String emailPhone = r.param("email_phone");
        JsonObject me = EXPIRED.contains(r.param("access_token")) ? null : userByToken(r.param("access_token"));
        String[] seg = path.split("/");
        String last = seg[seg.length - 1], prev = seg.length > 1 ? seg[seg.length - 2] : "";
        switch (prev.equals("authorize") ? prev + "/" + last : last) {
            case "authorize/salt":
                return ok("", new JsonPrimitive(token().substring(0, 8)));
            case "authorize/login": {
                JsonObject u = find(f.length > 0 ? f[0] : r.param("account_name"));
                if (u == null) return fail(-2, "Tài khoản không tồn tại");
                if (f.length < 2 || !u.get("password_md5").getAsString().equalsIgnoreCase(f[1])) return fail(-3, "Mật khẩu không đúng");
                return ok("Đăng nhập thành công", session(u));
            }
            case "authorize/loginsocial":
                return fail(-1, "Đăng nhập bằng mạng xã hội không khả dụng");
            case "authorize/refreshtoken": {
                String id = REFRESH.remove(r.param("refresh_token"));
                return id == null ? fail(-102, "Phiên đăng nhập đã hết hạn") : ok("", session(byId(id)));
            }
            case "profile":
            case "autologin":
                return me == null ? noSession(r) : ok("", view(me, r.param("access_token"), null));
            case "logout":
                ACCESS.remove(r.param("access_token"), r.param("account_id"));
                return ok("Đăng xuất thành công", JsonNull.INSTANCE);
            case "register": {
                if (f.length < 2 || f[0].isEmpty()) return fail(-1, "Thiếu thông tin đăng ký");
                if (find(f[0]) != null || (f.length > 2 && find(f[2]) != null)) return fail(-5, "Tài khoản đã tồn tại");
                JsonObject u = newUser(f[0], f.length > 2 ? f[2] : "");
                u.addProperty("password_md5", f[1]);
                return ok("Đăng ký thành công", session(u));
            }
            case "quickregister": {
                // the device's own account, named by its id (made at its first quick register), and the password it logs in with
                if (f.length < 1 || f[0].isEmpty()) return fail(-1, "Thiếu mã thiết bị");
                JsonObject u = find(f[0]);
                if (u == null) {
                    u = newUser(f[0], "");
                    u.addProperty("password_md5", md5(token()));
                }
                JsonObject d = session(u);
                d.add("password_md5", u.get("password_md5"));
                return ok("Đăng ký thành công", d);
            }
            case "registermailphone":
            case "registerbyphone":
            case "verifyaccount":
            case "sendotp": {
                String to = !emailPhone.isEmpty() ? emailPhone : r.param("mobile");
                if (to.isEmpty()) return fail(-1, "Thiếu số điện thoại hoặc e-mail");
                if (path.endsWith("registermailphone") && find(to) != null) return fail(-5, "Tài khoản đã tồn tại");
                return sendOtp(to);
            }
            case "forgotpwd": {
                JsonObject u = find(r.param("account_name"));
                if (u == null) return fail(-2, "Tài khoản không tồn tại");
                // verify_type "2": by e-mail, otherwise by phone when the user has one
                String to = u.get("mobile").getAsString().isEmpty() || r.param("verify_type").equals("2")
                        ? u.get("email").getAsString() : u.get("mobile").getAsString();
                sendOtp(to);
                return ok("Mã OTP đã được gửi tới " + to, new JsonPrimitive(to));
            }
            case "confirmregistermailphone":
            case "confirmotp":
            case "confirmverifyaccount":
            case "pwd_reset": {
                if (emailPhone.isEmpty() || !r.param("otp").equals(OTP.get(emailPhone))) return fail(-10, "Mã OTP không đúng");
                OTP.remove(emailPhone);
                JsonObject u = find(emailPhone);
                if (path.endsWith("confirmregistermailphone")) {
                    if (u != null) return fail(-5, "Tài khoản đã tồn tại");
                    return ok("Đăng ký thành công", session(newUser(emailPhone, emailPhone)));
                }
                if (u == null) u = me;
                if (u == null) return ok("Xác thực thành công", JsonNull.INSTANCE);
                if (f.length > 2) u.addProperty("password_md5", f[2]);
                String field = emailPhone.contains("@") ? "email" : "mobile";
                // verifying an account that has no phone (e-mail) gives it the one verified
                if (path.endsWith("confirmverifyaccount") && u.get(field).getAsString().isEmpty()) u.addProperty(field, emailPhone);
                u.addProperty("verify_" + field + "_status", 1);
                return ok("Xác thực thành công", view(u, null, null));
            }
            case "checkphone": {
                // -46: the account exists, data its contacts; -50: no such account
                JsonObject u = find(r.param("mobile"));
                if (u == null) return fail(-50, "Tài khoản không tồn tại");
                JsonObject d = new JsonObject();
                d.add("mobile", u.get("mobile"));
                d.add("email", u.get("email"));
                return reply(-46, "", d);
            }
            case "updatenickname":
            case "changemobile":
            case "changeemail": {
                if (me == null) return noSession(r);
                if (path.endsWith("updatenickname")) me.addProperty("fullname", r.param("nickname"));
                if (path.endsWith("changemobile")) setContact(me, "mobile", r.param("mobile"));
                if (path.endsWith("changeemail")) setContact(me, "email", r.param("email"));
                return ok("Cập nhật thành công", view(me, r.param("access_token"), null));
            }
            case "getbalance": {
                if (me == null) return noSession(r);
                // the user's own balance, under the name getBalance reads
                JsonObject d = new JsonObject();
                d.add("total", me.get("total_coin"));
                return ok("", d);
            }
            case "getproduct":
                return ok("", JsonParser.parseString(new String(Files.readAllBytes(
                        new File(StandInServer.DATA, "account/products.json").toPath()), StandardCharsets.UTF_8)));
            case "createorder":
                return me == null ? noSession(r) : ok("", new JsonPrimitive("ORD" + System.currentTimeMillis()));
            case "gettime":
                return ok("", new JsonPrimitive(String.valueOf(System.currentTimeMillis() / 1000)));
            case "checkreview":
                return ok("", new JsonPrimitive("0"));
            case "getmessage":
                return ok("", JsonNull.INSTANCE);
            default:
                String low = path.toLowerCase(Locale.ROOT);
                if (low.contains("billing") || low.contains("recharge") || low.contains("deduct") || low.contains("order")) {
                    return fail(-1, "Giao dịch không thành công");
                }
                return fail(-404, "Không hỗ trợ: " + path);
        }
    }

    /** The last OTP code sent to a phone number or e-mail address, or null. */
    static synchronized String lastOtp(String emailPhone) {
        return OTP.get(emailPhone);
    }

    /** Every access token given so far expires. */
    static synchronized void expireAccessTokens() {
        EXPIRED.addAll(ACCESS.keySet());
    }

    /** getOtpToKickout: the device-kick OTP to the user's phone ("sms") or e-mail ("email"). */
    static synchronized StandInServer.Reply sendKickOtp(String userId, String type) {
        JsonObject u = byId(userId);
        String to = u == null ? "" : u.get("email".equals(type) ? "email" : "mobile").getAsString();
        return to.isEmpty() ? fail(1, "Không gửi được mã OTP") : sendOtp(to);
    }

    /** The user of a device kick: the OTP sent to their phone or e-mail (then used up), or force with a verified phone; or null. */
    static synchronized JsonObject takeKickOtp(String userId, String otp, boolean force) {
        JsonObject u = byId(userId);
        if (u == null || force) return u != null && u.get("verify_mobile_status").getAsInt() == 1 ? u : null;
        for (String f : new String[]{"mobile", "email"}) {
            String to = u.get(f).getAsString();
            if (!otp.isEmpty() && otp.equals(OTP.get(to))) {
                OTP.remove(to);
                return u;
            }
        }
        return null;
    }

    /** A call that needs the session without one: -103 for an expired access token (refresh it), else -102. */
    private static StandInServer.Reply noSession(StandInServer.Req r) {
        return EXPIRED.contains(r.param("access_token")) ? fail(-103, "Access token đã hết hạn") : fail(-102, "Phiên đăng nhập đã hết hạn");
    }

    /** The user's live access token that signed a content request (secure_code = md5(token|id)), or null. */
    static synchronized String tokenOf(String id, String secureCode) {
        for (Map.Entry<String, String> e : ACCESS.entrySet()) {
            if (e.getValue().equals(id) && md5(e.getKey() + "|" + id).equalsIgnoreCase(secureCode)) return e.getKey();
        }
        return null;
    }

    /** The user an access token belongs to (also used by the content server's login), or null. */
    static synchronized JsonObject userByToken(String accessToken) {
        String id = accessToken == null ? null : ACCESS.get(accessToken);
        return id == null ? null : byId(id);
    }

    private static StandInServer.Reply sendOtp(String to) {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(RANDOM.nextInt(10));
        OTP.put(to, code.toString());
        return ok("Mã OTP đã được gửi tới " + to, JsonNull.INSTANCE);
    }

    private static void setContact(JsonObject u, String field, String value) {
        u.addProperty(field, value);
        u.addProperty("verify_" + field + "_status", 0);
    }

    /** New tokens for a user; the answer is the user with them. */
    private static JsonObject session(JsonObject u) {
        String access = token(), refresh = token(), id = u.get("id").getAsString();
        ACCESS.put(access, id);
        REFRESH.put(refresh, id);
        return view(u, access, refresh);
    }

    /** The user as the SDK's account object reads it, without the password. */
    private static JsonObject view(JsonObject u, String access, String refresh) {
        JsonObject v = u.deepCopy();
        v.remove("password");
        v.remove("password_md5");
        if (access != null) v.addProperty("access_token", access);
        if (refresh != null) v.addProperty("refresh_token", refresh);
        return v;
    }

    private static JsonObject newUser(String name, String emailPhone) {
        JsonObject u = new JsonObject();
        int max = 1000;
        for (JsonObject o : users()) max = Math.max(max, o.get("id").getAsInt());
        u.addProperty("id", String.valueOf(max + 1));
        u.addProperty("name", name);
        u.addProperty("fullname", name);
        u.addProperty("email", emailPhone.contains("@") ? emailPhone : "");
        u.addProperty("mobile", emailPhone.contains("@") ? "" : emailPhone);
        u.addProperty("verify_email_status", 0);
        u.addProperty("verify_mobile_status", 0);
        u.addProperty("total_coin", 0);
        u.addProperty("avatar", "");
        u.addProperty("create_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        users().add(u);
        return u;
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject find(String nameEmailPhone) {
        if (nameEmailPhone == null || nameEmailPhone.isEmpty()) return null;
        for (JsonObject u : users()) {
            for (String f : new String[]{"name", "email", "mobile"}) {
                if (nameEmailPhone.equalsIgnoreCase(u.get(f).getAsString())) return u;
            }
        }
        return null;
    }

    private static JsonObject byId(String id) {
        for (JsonObject u : users()) if (u.get("id").getAsString().equals(id)) return u;
        return null;
    }

    private static List<JsonObject> users() {
        if (users == null) {
            users = new ArrayList<>();
            File seed = new File(StandInServer.DATA, "account/users.json");
            try {
                if (seed.isFile()) {
                    for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8))
                            .getAsJsonArray()) users.add(e.getAsJsonObject());
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // a seeded password is kept as its MD5, the form the SDK sends
            for (JsonObject u : users) if (u.has("password")) u.addProperty("password_md5", md5(u.remove("password").getAsString()));
        }
        return users;
    }

    /** The fields sealed in "data": CLIENT_KEY|field...|ip|CLIENT_SECRET, 3DES under MD5(secret) + its first 8 bytes. */
    private static String[] fields(String data) {
        if (data.isEmpty()) return new String[0];
        try {
            String b64 = data.contains("%") ? URLDecoder.decode(data, "UTF-8") : data;
            byte[] md5 = MessageDigest.getInstance("MD5").digest(clientSecret().getBytes(StandardCharsets.UTF_8));
            byte[] key = Arrays.copyOf(md5, 24);
            System.arraycopy(md5, 0, key, 16, 8);
            Cipher c = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DESede"));
            String plain = new String(c.doFinal(Base64.getDecoder().decode(b64.replace(' ', '+'))), StandardCharsets.UTF_8);
            String[] all = plain.split("\\|", -1);
            return all.length < 3 ? new String[0] : Arrays.copyOfRange(all, 1, all.length - 2);
        } catch (Exception e) {
            return new String[0];
        }
    }

    /** The client secret the app is built with (its string resource client_secret). */
    private static String clientSecret() throws IOException {
        File[] values = new File("src/main/res/values").listFiles((d, n) -> n.endsWith(".xml"));
        Pattern p = Pattern.compile("<string name=\"client_secret\"[^>]*>([^<]*)</string>");
        for (File f : values == null ? new File[0] : values) {
            Matcher m = p.matcher(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
            if (m.find()) return m.group(1).trim();
        }
        return "";
    }

    private static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static StandInServer.Reply ok(String message, JsonElement data) {
        return reply(0, message, data);
    }

    private static StandInServer.Reply fail(int code, String message) {
        return reply(code, message, JsonNull.INSTANCE);
    }

    private static StandInServer.Reply reply(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return StandInServer.Reply.json(200, GSON.toJson(o));
    }
}
