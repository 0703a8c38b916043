/*
 * Declares the accessor pairs that a Realm proxy of the reading-content model implements: thirteen
 * fields, each read with realmGet$ and written with realmSet$ under the field's own name.
 */
package io.realm;

/**
 * Each get/set pair matches one stored field of the reading-content model. Every field is a
 * nullable String.
 */
public interface ReadingContentRealmRealmProxyInterface {
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$item_id();
    public void realmSet$item_id(String value);
    /**
     * Read times, percentages and page counts are held as text, so any arithmetic on them needs
     * parsing by the caller first.
     */
    public String realmGet$total_read_time();
    public void realmSet$total_read_time(String value);
    public String realmGet$read_percentages();
    public void realmSet$read_percentages(String value);
    public String realmGet$pages_read();
    public void realmSet$pages_read(String value);
    public String realmGet$total_pages();
    public void realmSet$total_pages(String value);
    public String realmGet$device();
    public void realmSet$device(String value);
    public String realmGet$interaction();
    public void realmSet$interaction(String value);
    public String realmGet$tokenTime();
    public void realmSet$tokenTime(String value);
    public String realmGet$end_read_time();
    public void realmSet$end_read_time(String value);
    public String realmGet$cfi();
    public void realmSet$cfi(String value);
    public String realmGet$client_time_now();
    public void realmSet$client_time_now(String value);
    public String realmGet$content_type();
    public void realmSet$content_type(String value);
}
