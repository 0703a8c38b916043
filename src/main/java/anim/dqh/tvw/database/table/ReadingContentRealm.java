/*
 * Realm-persisted log entry for a user's reading session on one item, holding every value as a
 * String behind hand-written getters and setters that do no validation. Because all fields are
 * text, counts, percentages and times must be parsed before any arithmetic or comparison.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

/**
 * Tên class: ReadingContentRealm
 **/

public class ReadingContentRealm extends RealmObject {

    /**
     * No primary key is declared, so Realm lets one user have many entries, including identical
     * ones.
     */
    private String userId;

    //log content
    private String item_id;
    private String total_read_time;
    private String read_percentages;
    private String pages_read;
    private String total_pages;
    private String device;
    private String interaction;
    private String tokenTime;
    private String end_read_time;

    private String cfi;
    private String client_time_now;
    private String content_type;

    /**
     * Realm needs a public no-argument constructor to create and load managed instances, so it
     * must stay even if other constructors are added.
     */
    public ReadingContentRealm() {
    }

    public String getUserId() {
        return userId;
    }

    /**
     * On an object already managed by Realm, this and every other setter must run inside a write
     * transaction or Realm throws; unmanaged copies can be set freely.
     */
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

    /**
     * The percentage is stored as whatever text the caller passes, and no range such as 0 to 100
     * is checked here.
     */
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

}
