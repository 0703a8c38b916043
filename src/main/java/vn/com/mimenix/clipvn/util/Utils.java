/*
 * Holds the SDK's small UI helpers: toasts that skip a missing or finishing activity, number
 * formatting grouped by thousands, masking of email addresses and phone numbers with stars, and
 * lookups of the device id and the current service.
 */
package vn.com.mimenix.clipvn.util;

import android.app.Activity;
import android.widget.Toast;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.object.ServiceOTT;

public class Utils {

    /**
     * Shows the server's message, or a generic one with the code when there is none.
     */
    public static void showToastError(Activity act, int code, String message) {
        // A missing or finishing activity gets no toast. A null or empty message falls back to the
        // code text, so code 500 shows "Có lỗi xảy ra (500)".
        if (act == null || act.isFinishing()) {
            return;
        }
        String text = message == null || message.isEmpty() ? "Có lỗi xảy ra (" + code + ")" : message;
        Toast.makeText(act, text, Toast.LENGTH_LONG).show();
    }

    public static void showToast(Activity act, String message) {
        // Unlike showToastError, a null or empty message shows nothing.
        if (act != null && !act.isFinishing() && message != null && !message.isEmpty()) {
            Toast.makeText(act, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rounds and groups by thousands: 12345.6 gives "12,346".
     */
    public static String doubleToStringNoDecimal(double value) {
        // Locale.US symbols make the grouping separator ',' whatever the device locale.
        // DecimalFormat rounds half-even, so 2.5 gives "2" and 3.5 gives "4".
        return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String formatNumber(int value) {
        return doubleToStringNoDecimal(value);
    }

    /**
     * Hides the name of an address but its first two characters: "abcdef@mail.example" gives
     * "ab****@mail.example".
     */
    public static String showEmail(String email) {
        int at = email == null ? -1 : email.indexOf('@');
        if (at <= 2) {
            return email;
        }
        return email.substring(0, 2) + stars(at - 2) + email.substring(at);
    }

    /**
     * Shows the first three and the last visible digits: ("0912345678", 2) gives "091*****78".
     */
    public static String showPhoneNumber(String phone, int visible) {
        // Short numbers are returned unchanged: with visible 2, any number of five characters or
        // fewer is left unmasked.
        if (phone == null || phone.length() <= 3 + visible) {
            return phone;
        }
        return phone.substring(0, 3) + stars(phone.length() - 3 - visible) + phone.substring(phone.length() - visible);
    }

    private static String stars(int count) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append('*');
        }
        return builder.toString();
    }

    public static String getDeviceId(Activity act) {
        // Never null, since VegaUtil.getDeviceId turns a missing id into "".
        return VegaUtil.getDeviceId(act);
    }

    public static boolean isClip(Activity act) {
        return NativeVegaID.getInstance().mServiceOTT == ServiceOTT.CLIP;
    }
}
