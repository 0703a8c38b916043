/*
 * Holds one day of a trend list and chooses how it is drawn. getTrendType works out a kind from
 * is_today and the day of month in date. getViewBinder instead reads the trendType field, which
 * only setTrendType changes, so the holder it builds follows whatever kind was last set.
 * getCurrentDate turns the same date into a short label. The selection, padding, progress and
 * count fields are only stored and returned here.
 */
package anim.dqh.tvw.model;

import android.annotation.SuppressLint;

import anim.dqh.tvw.utils.StringUtil;
import anim.dqh.tvw.viewHolder.TrendChartViewHolder;
import anim.dqh.tvw.viewHolder.TrendNormalViewHolder;
import anim.dqh.tvw.viewHolder.TrendPaddingViewHolder;
import anim.dqh.tvw.viewHolder.TrendSpecialViewHolder;
import anim.dqh.tvw.viewHolder.TrendTodayViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TrendObj implements IViewBinder, Serializable {

    /**
     * getTrendType only ever yields TODAY, SPECIAL or NORMAL; TYPE_PADDING and CHART_TYPE reach
     * getViewBinder only through setTrendType.
     */
    public enum TrendType {
        TODAY, SPECIAL, NORMAL, TYPE_PADDING, CHART_TYPE
    }

    private boolean selected = false;
    private int paddingWidth = 0;
    private int oldPositionSelected = 0;
    private int maxProcess;
    private float process;
    /**
     * Read only by getViewBinder; getTrendType neither reads nor updates it, and it stays null
     * until setTrendType is called.
     */
    private TrendType trendType;
    /**
     * Expected in yyyy-MM-dd form, the pattern both getDay and getCurrentDate parse with.
     */
    public String date;
    public boolean is_today;
    public int active_day;
    public int point_by_day;
    public int total_point;
    public TrendValue values;
    private int numberTrend;

    public int getMaxProcess() {
        return maxProcess;
    }

    public void setMaxProcess(int maxProcess) {
        this.maxProcess = maxProcess;

    }

    public float getProcess() {
        return process;
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public TrendValue getValues() {
        return values;
    }

    public void setValues(TrendValue values) {
        this.values = values;
    }

    public boolean isIs_today() {
        return is_today;
    }

    public void setIs_today(boolean is_today) {
        this.is_today = is_today;
    }

    public int getActive_day() {
        return active_day;
    }

    public void setActive_day(int active_day) {
        this.active_day = active_day;
    }

    public int getPoint_by_day() {
        return point_by_day;
    }

    public void setPoint_by_day(int point_by_day) {
        this.point_by_day = point_by_day;
    }

    public int getTotal_point() {
        return total_point;
    }

    public void setTotal_point(int total_point) {
        this.total_point = total_point;
    }

    public int getNumberTrend() {
        return numberTrend;
    }

    public void setNumberTrend(int numberTrend) {
        this.numberTrend = numberTrend;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPaddingWidth() {
        return paddingWidth;
    }

    public void setPaddingWidth(int paddingWidth) {
        this.paddingWidth = paddingWidth;
    }

    public int getOldPositionSelected() {
        return oldPositionSelected;
    }

    public void setOldPositionSelected(int oldPositionSelected) {
        this.oldPositionSelected = oldPositionSelected;
    }



    /**
     * Computed on every call from is_today and getDay rather than returned from the stored field.
     */
    public TrendType getTrendType() {

        int day = getDay();

        // is_today is checked first, so a today item is TODAY whatever its day of month.
        if (is_today)
            return TrendType.TODAY;

        // Matches days 1, 8, 15, 22 and 29; for example day 15 gives 15 % 7 = 1, so SPECIAL, while
        // day 16 gives 2, so NORMAL.
        if (day == 1 || day % 7 == 1) {
            return TrendType.SPECIAL;
        } else {
            return TrendType.NORMAL;
        }
    }

    /**
     * Returns the day of month of date, or 1 when date is empty or cannot be parsed.
     */
    public int getDay() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        Calendar cal = null;
        if (!StringUtil.isEmpty(date)) {

            try {
                d = sdf.parse(date);
                cal = Calendar.getInstance();
                cal.setTime(d);

                return cal.get(Calendar.DAY_OF_MONTH);

            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        // Because the fallback is 1, an item with an empty or unparseable date is classed as
        // SPECIAL by getTrendType.
        return 1;
    }

    /**
     * Builds a label of weekday, day of month and month from date, or an empty string when parsing
     * fails.
     */
    public String getCurrentDate() {

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d;
        Calendar cal;
        try {
            d = sdf.parse(date);
            cal = Calendar.getInstance();
            cal.setTime(d);
            String dw = "";
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; Sunday gets "CN", and
            // any other day gets "T." plus its number, so Monday gives "T.2".
            if (cal.get(Calendar.DAY_OF_WEEK) == 1) {
                dw = "CN";
            } else {
                dw = "T." + cal.get(Calendar.DAY_OF_WEEK);
            }
            String month;
            // Calendar.MONTH is zero-based, so 1 is added; March, stored as 2, shows as 3.
            month = "Tháng " + (cal.get(Calendar.MONTH) + 1);
            // A Monday on day 15 of March yields "T.2, 15 Tháng 3".
            return dw + ", " + cal.get(Calendar.DAY_OF_MONTH) + " " + month;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return "";
    }

    public void setTrendType(TrendType trendType) {
        this.trendType = trendType;
    }

    @Override
    public DataBinder getViewBinder() {
        if (trendType == TrendType.NORMAL)
            return new TrendNormalViewHolder(this);

        if (trendType == TrendType.SPECIAL)
            return new TrendSpecialViewHolder(this);

        if (trendType == TrendType.TODAY)
            return new TrendTodayViewHolder(this);

        if (trendType == TrendType.TYPE_PADDING)
            return new TrendPaddingViewHolder(this);
        // Reached for CHART_TYPE and also when trendType is still null.
        return new TrendChartViewHolder(this);
    }
}
