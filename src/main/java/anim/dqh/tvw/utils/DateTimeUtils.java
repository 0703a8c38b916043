/*
 * Turns a "yyyy-MM-dd" date string, optionally followed by a space and a time, into a Vietnamese
 * share caption of the form "Vào <weekday> ngày dd/MM/yyyy, ". The weekday comes from Calendar:
 * Sunday becomes "CN" and every other day becomes "T." plus its DAY_OF_WEEK value, so Monday is
 * "T.2" and Saturday is "T.7". Both methods return "" when parsing fails.
 */
package anim.dqh.tvw.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {
    public static String getShareDate(String lastUpdate) {
        String result = "";
        // Null is treated as empty, which fails to parse and so yields "".
        if (lastUpdate == null) lastUpdate = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(lastUpdate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String thu = cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY ? "CN" : "T." + cal.get(Calendar.DAY_OF_WEEK);
            // Day, month and year are reordered from the raw text rather than formatted from the
            // parsed Date, so the input's own zero padding is kept.
            String ngay = lastUpdate.split("-")[2] + "/" + lastUpdate.split("-")[1] + "/" + lastUpdate.split("-")[0];
            result = "Vào " + thu + " ngày " + ngay + ", ";
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getShareTargetDate(String lastUpdate) {
        String result = "";
        String gio = "";
        if (lastUpdate == null) lastUpdate = "";
        // The part before the first space is the date and the second token is the time.
        if (lastUpdate.contains(" ")) {
            gio = lastUpdate.split(" ")[1];
            lastUpdate = lastUpdate.split(" ")[0];
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = sdf.parse(lastUpdate);
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            String thu;
            if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                thu = "CN";
            } else {
                thu = "T." + cal.get(Calendar.DAY_OF_WEEK);
            }
            String ngay = lastUpdate.split("-")[2] + "/" + lastUpdate.split("-")[1] + "/" + lastUpdate.split("-")[0];
            if (!gio.equals("") && gio.length() > 0 && gio.contains(":")) {
                String[] temp = gio.split(":");
                // An hour below 12 gets " am" and any other hour gets " pm", but the hour stays on
                // the 24-hour clock and seconds are dropped, so "14:05:00" becomes "14:05 pm," and
                // sits directly before the weekday, as in "Vào 14:05 pm,T.2 ngày ...".
                String postDay = Integer.valueOf(temp[0]) < 12 ? " am" : " pm";
                gio = temp[0] + ":" + temp[1] + postDay + ",";
                result = "Vào " + gio + thu + " ngày " + ngay + ", ";
            } else {
                result = "Vào " + thu + " ngày " + ngay + ", ";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
