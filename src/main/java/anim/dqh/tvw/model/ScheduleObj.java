/*
 * Holds one schedule entry with a title, chapter, day labels, flags and related ids, and always
 * shows it through ScheduleHomeViewHolder in a multi-view-type list. Some flags are booleans and
 * others are ints, and the accessor names do not follow the field names exactly. The view holder
 * gets the whole object and reads whatever it needs.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.ScheduleHomeViewHolder;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class ScheduleObj implements IViewBinder {
    private int id;
    private String title;
    private String chapter;
    private String date_of_week;
    private String date_of_month;
    /**
     * Read and written through isToday and setToday.
     */
    private boolean is_today;
    /**
     * An int, not a boolean, although its getter is named isIs_xbol. Callers compare the returned
     * number themselves, and this class gives no meaning to any particular value.
     */
    private int is_xbol;
    private int book_id;
    private int collection_id;
    /**
     * Also an int, with no boolean conversion here. time_subscribe sits next to it as a free-form
     * string.
     */
    private int is_susbcribe;
    private String time_subscribe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getChapter() {
        return chapter;
    }

    public void setChapter(String chapter) {
        this.chapter = chapter;
    }

    public String getDate_of_week() {
        return date_of_week;
    }

    public void setDate_of_week(String date_of_week) {
        this.date_of_week = date_of_week;
    }

    public String getDate_of_month() {
        return date_of_month;
    }

    public void setDate_of_month(String date_of_month) {
        this.date_of_month = date_of_month;
    }

    public boolean isToday() {
        return is_today;
    }

    public void setToday(boolean today) {
        is_today = today;
    }

    public int isIs_xbol() {
        return is_xbol;
    }

    public void setIs_xbol(int is_xbol) {
        this.is_xbol = is_xbol;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public int getIs_susbcribe() {
        return is_susbcribe;
    }

    public void setIs_susbcribe(int is_susbcribe) {
        this.is_susbcribe = is_susbcribe;
    }

    public String getTime_subscribe() {
        return time_subscribe;
    }

    public void setTime_subscribe(String time_subscribe) {
        this.time_subscribe = time_subscribe;
    }

    /**
     * Returns a new holder on every call, with no branching on the fields.
     */
    @Override
    public DataBinder getViewBinder() {
        return new ScheduleHomeViewHolder(this);
    }
}
