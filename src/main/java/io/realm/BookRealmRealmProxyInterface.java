/*
 * Declares Realm getter and setter pairs for a book record, covering identity, titles and authors,
 * categories and tags, pricing and purchase state, ratings, reading progress and download details;
 * each is typed String, int, long, float or boolean.
 */
package io.realm;

public interface BookRealmRealmProxyInterface {
    /**
     * id is an int here, while the bookmark accessors use a String bookId and the key store
     * accessors an int bookId, so matching bookmarks to books needs a conversion.
     */
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$book_path();
    public void realmSet$book_path(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$thumb();
    public void realmSet$thumb(String value);
    public String realmGet$content_detail_url();
    public void realmSet$content_detail_url(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * titleAccent sits beside title, as authorAccent does beside author, and the interface sets no
     * link between the two fields of either pair.
     */
    public String realmGet$titleAccent();
    public void realmSet$titleAccent(String value);
    public int realmGet$short_content();
    public void realmSet$short_content(int value);
    public String realmGet$label();
    public void realmSet$label(String value);
    public int realmGet$zone();
    public void realmSet$zone(int value);
    public int realmGet$audio_id();
    public void realmSet$audio_id(int value);
    public String realmGet$published_time();
    public void realmSet$published_time(String value);
    public int realmGet$our_price();
    public void realmSet$our_price(int value);
    public int realmGet$category_id();
    public void realmSet$category_id(int value);
    /**
     * categories_json and authors_json are plain Strings, so any parsing happens outside these
     * accessors; the int category_id and author_id are separate fields.
     */
    public String realmGet$categories_json();
    public void realmSet$categories_json(String value);
    public String realmGet$userId();
    public void realmSet$userId(String value);
    public String realmGet$content_type();
    public void realmSet$content_type(String value);
    /**
     * Times are mixed: updated_time, published_time and rate_time are Strings, while last_read and
     * time_download are long.
     */
    public String realmGet$updated_time();
    public void realmSet$updated_time(String value);
    public String realmGet$tags();
    public void realmSet$tags(String value);
    public String realmGet$sub_category();
    public void realmSet$sub_category(String value);
    public String realmGet$cfi();
    public void realmSet$cfi(String value);
    public int realmGet$file_version();
    public void realmSet$file_version(int value);
    public long realmGet$last_read();
    public void realmSet$last_read(long value);
    public String realmGet$message();
    public void realmSet$message(String value);
    public int realmGet$bit_code();
    public void realmSet$bit_code(int value);
    public int realmGet$encrypt();
    public void realmSet$encrypt(int value);
    /**
     * rate_value and avg_rate_value are float, while total_rate_count is int.
     */
    public float realmGet$rate_value();
    public void realmSet$rate_value(float value);
    public boolean realmGet$isBought();
    public void realmSet$isBought(boolean value);
    /**
     * realmGet$hashCode is a different method from Object.hashCode, and this accessor pair does
     * not override it.
     */
    public String realmGet$hashCode();
    public void realmSet$hashCode(String value);
    public int realmGet$total_unread();
    public void realmSet$total_unread(int value);
    public String realmGet$content_status();
    public void realmSet$content_status(String value);
    public int realmGet$bookContentType();
    public void realmSet$bookContentType(int value);
    /**
     * in_wistlist and fromLibrary are int, not boolean, although isBought is boolean.
     */
    public int realmGet$in_wistlist();
    public void realmSet$in_wistlist(int value);
    public int realmGet$duration();
    public void realmSet$duration(int value);
    public String realmGet$category_name();
    public void realmSet$category_name(String value);
    public int realmGet$parent_xbol_id();
    public void realmSet$parent_xbol_id(int value);
    public long realmGet$time_download();
    public void realmSet$time_download(long value);
    public int realmGet$fromLibrary();
    public void realmSet$fromLibrary(int value);
    /**
     * read_percentages is a String, not a number, unlike the int total_unread.
     */
    public String realmGet$read_percentages();
    public void realmSet$read_percentages(String value);
    public int realmGet$status_xbol();
    public void realmSet$status_xbol(int value);
    public int realmGet$type_label();
    public void realmSet$type_label(int value);
    /**
     * owner is an int here but a String in the package accessors, so the two fields take values of
     * different types.
     */
    public int realmGet$owner();
    public void realmSet$owner(int value);
    public String realmGet$authors_json();
    public void realmSet$authors_json(String value);
    public int realmGet$total_rate_count();
    public void realmSet$total_rate_count(int value);
    public float realmGet$avg_rate_value();
    public void realmSet$avg_rate_value(float value);
    public String realmGet$state_text();
    public void realmSet$state_text(String value);
    public String realmGet$rate_time();
    public void realmSet$rate_time(String value);
    public int realmGet$author_id();
    public void realmSet$author_id(int value);
    public String realmGet$author();
    public void realmSet$author(String value);
    public String realmGet$authorAccent();
    public void realmSet$authorAccent(String value);
}
