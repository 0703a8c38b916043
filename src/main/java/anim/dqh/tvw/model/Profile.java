package anim.dqh.tvw.model;

import java.io.Serializable;

/**
 * The reader's profile summary. total_money is sent as text; duration_time is how long the user
 * has been a member.
 */
public class Profile implements Serializable {
    private String account_name;
    private String idiom;
    private int total_reading_time;
    private Integer total_book;
    private String total_money;
    private int save_money;
    private DurationTime duration_time;

    public String getAccount_name() {
        return account_name;
    }

    public String getIdiom() {
        return idiom;
    }

    public int getTotal_reading_time() {
        return total_reading_time;
    }

    public Integer getTotal_book() {
        return total_book;
    }

    public String getTotal_money() {
        return total_money;
    }

    public int getSave_money() {
        return save_money;
    }

    public DurationTime getDuration_time() {
        return duration_time;
    }

    /**
     * True for an empty answer: no name, no idiom and no book count.
     */
    public boolean isNull() {
        return account_name == null && idiom == null && total_book == null;
    }

    public static class DurationTime implements Serializable {
        private int year;
        private int month;
        private int day;
        private int hour;

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }

        public int getHour() {
            return hour;
        }
    }
}
