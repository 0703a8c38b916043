/*
 * Static helpers that convert screen units with the device display metrics, format durations and
 * dates as text, and copy a Realm book record into a BookObj.
 */
package anim.dqh.tvw.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import anim.dqh.tvw.database.table.BookRealm;
import anim.dqh.tvw.model.BookObj;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

public class Converter {
    public static int dpiToPx(Context context, double dpi) {
        // Scales by densityDpi/160 and truncates: at 480 dpi the factor is 3, so 16.5 gives 49.
        return (int) (dpi * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dipToPx(Context mContext, int dp) {
        return ((int) (dp * ((float) mContext.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT)));
    }

    /**
     * Uses scaledDensity, which also includes the user's font scale, so the result differs from
     * the dp helpers below.
     */
    public static float pixelsToSp(Context context, float px) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return px / scaledDensity;
    }

    public static float dpFromPx(Context mContext, float px) {
        return (px / mContext.getResources().getDisplayMetrics().density);
    }

    public static String timeToString(int time) {
        int calorToHour, restToMinute;

        if (time == 0) {
            return "0 phút";
        } else if ((calorToHour = time / 60) > 60) {
            restToMinute = calorToHour % 60;
            return (calorToHour / 60) + " giờ, " + restToMinute + " phút";
        } else {
            return calorToHour + " phút";
        }

    }

    @SuppressLint("DefaultLocale")
    public static String convertTimeToString(long duration) {
        String out = null;
        // duration is in milliseconds. 3,725,000 ms is at least one hour and gives "01:02:05";
        // 125,000 ms gives "02:05".
        long hours = (duration / 3600000);
        if (hours >= 1) {
            out = String.format(
                    "%02d:%02d:%02d",
                    TimeUnit.MILLISECONDS.toHours(duration),
                    TimeUnit.MILLISECONDS.toMinutes(duration)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                            .toHours(duration)),
                    TimeUnit.MILLISECONDS.toSeconds(duration)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                            .toMinutes(duration)));
        } else {
            out = String.format(
                    "%02d:%02d",
                    TimeUnit.MILLISECONDS.toMinutes(duration)
                            - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                            .toHours(duration)),
                    TimeUnit.MILLISECONDS.toSeconds(duration)
                            - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                            .toMinutes(duration)));
        }
        return out;

    }

    public static String formatDate(String originalDate) {
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat targetFormat = new SimpleDateFormat("dd/MM/yyyy");

        String formattedDate = null;
        try {
            // Turns "yyyy-MM-dd" into "dd/MM/yyyy"; text that fails to parse returns null.
            formattedDate = targetFormat.format(originalFormat.parse(originalDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    public static String secondsToStringFormatTime(int seconds) {
        int sec, min, hour;
        sec = 0;
        min = 0;
        hour = 0;
        // Zero or negative input gives "00:00:00"; 3725 gives "01:02:05". Hours above 99 simply
        // print more digits.
        if(seconds > 0) {
            sec = seconds % 60;
            seconds = seconds / 60;
            min = seconds % 60;
            hour = seconds / 60;
        }

        return (hour > 9 ? hour : "0" + hour) + ":" +
                (min > 9 ? min : "0" + min) + ":" +
                (sec > 9 ? sec : "0" + sec);
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by densityDpi/160 rather than by density, matching dpiToPx.
        float dp = px / ((float) metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    public static BookObj convertRealmToBook(BookRealm obj) {
        BookObj bookObj = new BookObj();

        bookObj.setId(obj.getId());
        bookObj.setBook_path(obj.getBook_path());
        bookObj.setContent_type(obj.getContent_type());
        bookObj.setAuthor(obj.getAuthor());
        bookObj.setTitle(obj.getTitle());
        bookObj.setAudio_id(obj.getAudio_id());
        bookObj.setDuration(obj.getDuration());
        bookObj.setThumb(obj.getThumb());
        obj.setBought(obj.realmGet$isBought());

        return bookObj;
    }
}
