package anim.dqh.tvw.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import anim.dqh.tvw.model.TrendObj;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers of the app: request signing (getSecureCode), number and date formatting, and a few
 * parsers. Server dates are "yyyy-MM-dd HH:mm:ss" in the device's time zone.
 */
public class StringUtil {
    private static final String SERVER_DATE = "yyyy-MM-dd HH:mm:ss";

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Signs a request: the lower-case hex MD5 of the values joined with "|" in the order given
     * (a null counts as ""). The first value is normally the session token, so the code cannot be
     * rebuilt without it. The same call over (account id, owner) gives a downloaded book's
     * hash_code.
     */
    public static String getSecureCode(String... params) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            if (i > 0) builder.append('|');
            if (params[i] != null) builder.append(params[i]);
        }
        return md5(builder.toString());
    }

    /**
     * Signs a request over its parameters: the same as getSecureCode(key, value1, value2, ...)
     * with the map's values in their insertion order.
     */
    public static String getSecureCode(String key, Map<String, String> params) {
        List<String> values = new ArrayList<>();
        values.add(key);
        if (params != null) values.addAll(params.values());
        return getSecureCode(values.toArray(new String[0]));
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hash = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : hash) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    /**
     * Rounds and groups by thousands: 12345.6 gives "12,346".
     */
    public static String doubleToStringNoDecimal(double value) {
        return vn.com.mimenix.clipvn.util.Utils.doubleToStringNoDecimal(value);
    }

    /**
     * Short form of a count from the unit given by iteration (0 = units): 950 gives "950", 1500
     * gives "1.5K", 2000000 gives "2M".
     */
    public static String coolFormat(double n, int iteration) {
        String[] units = {"", "K", "M", "B", "T"};
        int unit = Math.max(0, Math.min(iteration, units.length - 1));
        while (Math.abs(n) >= 1000 && unit < units.length - 1) {
            n = n / 1000;
            unit++;
        }
        DecimalFormat format = new DecimalFormat("#.#", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(n) + units[unit];
    }

    public static String prettyCount(long count) {
        return coolFormat(count, 0);
    }

    public static String getVesionApp(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    public static String getDeviceName(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        if (model.toLowerCase(Locale.US).startsWith(manufacturer.toLowerCase(Locale.US))) {
            return capitalWordInSentences(model);
        }
        return capitalWordInSentences(manufacturer) + " " + model;
    }

    /**
     * A null value reads as "".
     */
    public static String getStringValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Decodes HTML entities (named ones in common use and numeric ones), so escaped markup
     * becomes markup again: "&lt;b&gt;" gives "<b>".
     */
    public static String unescapeHtml3(String input) {
        if (input == null) return null;
        Matcher matcher = Pattern.compile("&(#x?[0-9a-fA-F]+|[a-zA-Z]+);").matcher(input);
        StringBuffer out = new StringBuffer();
        while (matcher.find()) {
            String entity = matcher.group(1);
            String value = null;
            try {
                if (entity.startsWith("#x") || entity.startsWith("#X")) {
                    value = new String(Character.toChars(Integer.parseInt(entity.substring(2), 16)));
                } else if (entity.startsWith("#")) {
                    value = new String(Character.toChars(Integer.parseInt(entity.substring(1))));
                }
            } catch (IllegalArgumentException e) {
                value = null;
            }
            if (value == null) {
                switch (entity) {
                    case "amp": value = "&"; break;
                    case "lt": value = "<"; break;
                    case "gt": value = ">"; break;
                    case "quot": value = "\""; break;
                    case "apos": value = "'"; break;
                    case "nbsp": value = "\u00a0"; break;
                    default: value = matcher.group(0);
                }
            }
            matcher.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        matcher.appendTail(out);
        return out.toString();
    }

    public static CharSequence trimTrailingWhitespace(CharSequence source) {
        if (source == null) return "";
        int end = source.length();
        while (end > 0 && Character.isWhitespace(source.charAt(end - 1))) {
            end--;
        }
        return source.subSequence(0, end);
    }

    /**
     * Upper-cases the first letter of each sentence: "sách mới. hay" gives "Sách mới. Hay".
     */
    public static String capitalWordInSentences(String text) {
        if (text == null) return "";
        StringBuilder builder = new StringBuilder(text);
        boolean start = true;
        for (int i = 0; i < builder.length(); i++) {
            char c = builder.charAt(i);
            if (start && Character.isLetter(c)) {
                builder.setCharAt(i, Character.toUpperCase(c));
                start = false;
            } else if (c == '.' || c == '!' || c == '?') {
                start = true;
            }
        }
        return builder.toString();
    }

    /**
     * Keeps the first three and last three digits: "0912345678" gives "091****678".
     */
    public static String getPhoneNumberHide(String phone) {
        if (phone == null || phone.length() <= 6) return phone;
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 3);
    }

    public static boolean isEmailValid(String email) {
        return email != null && email.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /**
     * True when the user name holds anything other than letters, digits, "_" and ".".
     */
    public static boolean checkSpecialCharacterCount(String text) {
        return text != null && !text.matches("[A-Za-z0-9_.]*");
    }

    /**
     * Trims the typed keyword and folds runs of spaces into one.
     */
    public static String reCodeText(String text) {
        if (text == null) return "";
        return text.trim().replaceAll("\\s+", " ");
    }

    /**
     * Joins the author names of an authors JSON array ([{"name": ...}, ...]) with ", ".
     */
    public static String getAuthorsString(String authorsJson) {
        if (isEmpty(authorsJson)) return "";
        StringBuilder builder = new StringBuilder();
        try {
            JsonElement root = JsonParser.parseString(authorsJson);
            JsonArray array = root.isJsonArray() ? root.getAsJsonArray() : new JsonArray();
            for (JsonElement element : array) {
                if (!element.isJsonObject()) continue;
                JsonObject author = element.getAsJsonObject();
                JsonElement name = author.has("name") ? author.get("name") : author.get("author_name");
                if (name == null || name.isJsonNull()) continue;
                if (builder.length() > 0) builder.append(", ");
                builder.append(name.getAsString());
            }
        } catch (RuntimeException e) {
            return "";
        }
        return builder.toString();
    }

    public static <T> List<T> toList(Class<T> clazz, String json) {
        if (isEmpty(json)) return new ArrayList<>();
        try {
            List<T> list = new Gson().fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
            return list != null ? list : new ArrayList<T>();
        } catch (RuntimeException e) {
            return new ArrayList<>();
        }
    }

    /**
     * The trend with the most minutes, or null for an empty list.
     */
    public static TrendObj getMax(List<TrendObj> list) {
        TrendObj max = null;
        if (list == null) return null;
        for (TrendObj item : list) {
            if (item == null || item.getValues() == null) continue;
            if (max == null || item.getValues().getMinute() > max.getValues().getMinute()) {
                max = item;
            }
        }
        return max;
    }

    public static boolean isWebLink(String href) {
        if (href == null) return false;
        String lower = href.trim().toLowerCase(Locale.US);
        return lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("www.")
                || lower.startsWith("mailto:");
    }

    /**
     * True for a link to a document of the book (an .html, .htm or .xhtml file, anchor allowed).
     */
    public static boolean isHrefEpub(String href) {
        if (href == null) return false;
        String path = href.split("#")[0].toLowerCase(Locale.US);
        return path.endsWith(".html") || path.endsWith(".xhtml") || path.endsWith(".htm");
    }

    public static String getCurrentTimeFormat() {
        return new SimpleDateFormat(SERVER_DATE, Locale.US).format(new Date());
    }

    public static String getTimeNow() {
        return getCurrentTimeFormat();
    }

    public static String getEndReadTime() {
        return getCurrentTimeFormat();
    }

    /**
     * The current time with its zone offset, e.g. "2024-05-01T08:30:00+0700".
     */
    public static String getTimeNowZ() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date());
    }

    /**
     * A server date in milliseconds; null or unparsable gives 0.
     */
    public static long parseTimeToMilisecond(String time) {
        if (isEmpty(time)) return 0;
        try {
            return new SimpleDateFormat(SERVER_DATE, Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static long getDateInMillis(String time) {
        return parseTimeToMilisecond(time);
    }

    public static String convertMilisecondTimeToDate(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US).format(new Date(millis));
    }

    /**
     * A server date shown as "dd/MM/yyyy"; a value that does not parse is returned as it is.
     */
    public static String getCreatedTimeString(String createdTime) {
        if (isEmpty(createdTime)) return "";
        try {
            Date date = new SimpleDateFormat(SERVER_DATE, Locale.US).parse(createdTime);
            return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(date);
        } catch (ParseException e) {
            return createdTime;
        }
    }

    /**
     * "yyyy-MM-dd ..." shown as "dd/MM/yyyy"; null stays null and other values are returned as
     * they are.
     */
    public static String getRateTime(String rateTime) {
        if (rateTime == null) return null;
        String date = rateTime.trim().split(" ")[0];
        String[] parts = date.split("-");
        if (parts.length > 2) {
            return parts[2] + "/" + parts[1] + "/" + parts[0];
        }
        return rateTime;
    }

    /**
     * How long ago a time in milliseconds was, in Vietnamese: "Vừa xong", "5 phút trước",
     * "3 giờ trước", "2 ngày trước", or the date after 30 days.
     */
    public static String getTimeAgo(long time) {
        long diff = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (diff < minute) return "Vừa xong";
        if (diff < hour) return diff / minute + " phút trước";
        if (diff < day) return diff / hour + " giờ trước";
        if (diff < 30 * day) return diff / day + " ngày trước";
        return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(new Date(time));
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Chia sẻ"));
    }

    public static void shareTextTarot(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, "Tarot");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Chia sẻ"));
    }
}
