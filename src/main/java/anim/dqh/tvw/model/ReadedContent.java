/*
 * Captures one reading-session report for a content item as public string fields, stamped with the
 * current account and time when built through the full constructor. Every value, numbers and
 * percentages included, is kept as a String, and nothing here parses or checks it. clone produces
 * a field-by-field copy. Because all fields are immutable Strings, the copy can be changed without
 * affecting the original.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.utils.AccountUtil;

public class ReadedContent implements Cloneable {
    public String userId;
    public String tokenTime;
    public String content_type; // loai content
    public String item_id; // id noi dung
    public String end_read_time;
    public String total_read_time; // tong thoi gian doc
    public String read_percentages;
    public String pages_read; // trang da doc
    public String total_pages; // tong so trang
    public String device; // android , ios
    public String interaction; // read, comment, reviews, vv..
    public String cfi;
    public String client_time_now;

    /**
     * Leaves every field null, including userId and tokenTime, which are filled only by the other
     * constructor.
     */
    public ReadedContent() {
        super();
    }

    /**
     * The parameter order differs from the field order: cfi comes second and content_type last.
     * All ten are Strings, so swapping two arguments still compiles and silently stores values in
     * the wrong fields.
     */
    public ReadedContent(String item_id, String cfi, String end_read_time, String total_read_time, String read_percentages, String pages_read, String total_pages, String device, String interaction, String content_type) {
        // Reads the account id when the object is built, so a report keeps the user who was signed
        // in at that moment even if the account changes later.
        this.userId = AccountUtil.getInstance().getAccountId();
        // Stores the current time as epoch milliseconds turned into a decimal string.
        this.tokenTime = String.valueOf(System.currentTimeMillis());
        this.content_type = content_type;
        this.item_id = item_id;
        this.end_read_time = end_read_time;
        this.total_read_time = total_read_time;
        this.read_percentages = read_percentages;
        this.pages_read = pages_read;
        this.total_pages = total_pages;
        this.device = device;
        this.interaction = interaction;
        this.cfi = cfi;
        // Starts as an empty string, not null, when built here. Instances from the no-argument
        // constructor, or a clone of one, still hold null.
        this.client_time_now = "";
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getItem_id() {
        return item_id;
    }

    public void setItem_id(String item_id) {
        this.item_id = item_id;
    }

    public String getTotal_read_time() {
        return total_read_time;
    }

    public void setTotal_read_time(String total_read_time) {
        this.total_read_time = total_read_time;
    }

    public String getRead_percentages() {
        return read_percentages;
    }

    public void setRead_percentages(String read_percentages) {
        this.read_percentages = read_percentages;
    }

    public String getPages_read() {
        return pages_read;
    }

    public void setPages_read(String pages_read) {
        this.pages_read = pages_read;
    }

    public String getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(String total_pages) {
        this.total_pages = total_pages;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getInteraction() {
        return interaction;
    }

    public void setInteraction(String interaction) {
        this.interaction = interaction;
    }

    public String getTokenTime() {
        return tokenTime;
    }

    public void setTokenTime(String tokenTime) {
        this.tokenTime = tokenTime;
    }

    public String getEnd_read_time() {
        return end_read_time;
    }

    public void setEnd_read_time(String end_read_time) {
        this.end_read_time = end_read_time;
    }

    public String getCfi() {
        return cfi;
    }

    public void setCfi(String cfi) {
        this.cfi = cfi;
    }

    public String getClient_time_now() {
        return client_time_now;
    }

    public void setClient_time_now(String client_time_now) {
        this.client_time_now = client_time_now;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * Uses Object.clone for a shallow field copy. The class implements Cloneable, so super.clone
     * does not throw. The catch branch would return an instance whose fields are all null, not a
     * copy.
     */
    @Override
    public ReadedContent clone() {
        try {
            return (ReadedContent) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return new ReadedContent();
        }
    }
}
