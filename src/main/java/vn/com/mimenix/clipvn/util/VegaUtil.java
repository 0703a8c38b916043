package vn.com.mimenix.clipvn.util;

import android.content.Context;
import android.util.Base64;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import java.net.Inet4Address;

/**
 * Request signing and input checks of the SDK.
 */
public class VegaUtil {
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * Local time as yyyyMMddHHmmss, the request_time of every request.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
    }

    /**
     * 32 lowercase hex characters.
     */
    public static String MD5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(UTF8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Triple DES (DESede/ECB/PKCS5Padding) of data under a 24-byte key made of MD5(key) followed
     * by its first 8 bytes; the result is Base64 without line breaks. Returns "" when it fails.
     */
    public static String tripleDesEncrypt(String key, String data) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(UTF8));
            byte[] keyBytes = new byte[24];
            System.arraycopy(md5, 0, keyBytes, 0, 16);
            System.arraycopy(md5, 0, keyBytes, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "DESede"));
            return Base64.encodeToString(cipher.doFinal(data.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The first IPv4 address of an interface other than loopback, "" when there is none.
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getDeviceId(Context context) {
        String id = context == null ? null : SDKUtils.getDeviceId(context);
        return id == null ? "" : id;
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    /**
     * A Vietnamese mobile number: 0, 84 or +84 followed by 9 or 10 digits.
     */
    public static boolean isPhone(String text) {
        return text != null && text.matches("(\\+?84|0)[0-9]{9,10}");
    }
}
