/*
 * Holds one book record as a Realm-persisted object. It extends RealmObject and implements the
 * generated proxy interface, so each stored column appears here as a field. Callers read and write
 * through plain getters and setters, while the realmGet$/realmSet$ pairs at the end expose the
 * same fields under the names the proxy interface declares. No method does more than copy a value
 * in or out, so the fields are the whole of the state. No call order is needed beyond
 * construction, which seeds the defaults.
 */
package anim.dqh.tvw.database.table;

import io.realm.RealmObject;

/**
 * Implementing BookRealmRealmProxyInterface obliges the class to provide the realmGet$/realmSet$
 * pairs near the end; adding, renaming or retyping a field means changing its pair in step, or the
 * two sets of accessors stop matching.
 */
public class BookRealm extends RealmObject implements io.realm.BookRealmRealmProxyInterface {
    /**
     * id is a primitive int, so a record on which setId was never called reads back as 0, not
     * null.
     */
    public int       id;
    public String    title;
    /**
     * titleAccent and authorAccent are stored separately from title and author; setting one of a
     * pair leaves the other unchanged, so both must be written when a title or author changes.
     */
    public String    titleAccent;
    public String    author;
    public String    authorAccent;
    public int       author_id;
    /**
     * type_label, label, sub_category, parent_xbol_id, status_xbol and total_unread are private,
     * so code outside the class reaches them through their accessors, unlike the public fields
     * around them.
     */
    private int       type_label;
    private String   label;
    public int       zone;
    public String    thumb;
    /**
     * our_price is an int, so it holds whole numbers only; a new record starts at 0 from the
     * constructor.
     */
    public int       our_price;
    public String    book_path;
    public String    tags;
    public int       owner;
    public int       bookContentType;
    public int       category_id;
    public String    category_name;
    public int       fromLibrary;
    public int       in_wistlist;  //check book in_wistlist or not
    public String    content_detail_url;

    private String    sub_category;
    private int  parent_xbol_id;
    private int status_xbol;

    public String cfi;
    /**
     * encrypt and short_content are ints rather than booleans, and a new record starts with both
     * at 0 from the constructor; no method limits them to 0 or 1.
     */
    public int    encrypt;
    public int    short_content;
    public String content_type;
    public String categories_json;

    public String content_status;
    public String message;
    public String state_text;

    /**
     * rate_value, avg_rate_value and total_rate_count are independent fields; no method here
     * derives one from another, so changing one does not recompute the rest.
     */
    public float          rate_value;
    public int            total_rate_count;
    /**
     * published_time, rate_time and updated_time are Strings and are stored exactly as given, with
     * no parsing or format check.
     */
    public String         published_time;
    public float          avg_rate_value;
    public int            duration;
    public int audio_id;

    public int               bit_code;
    /**
     * userId is also read and written by getAcc_id and setAcc_id, so the two accessor names act on
     * one value.
     */
    public String            userId;

    /**
     * A new record starts at file_version 0 from the constructor; setters store any int without
     * comparing it to the old value.
     */
    public int              file_version;
    private int               total_unread;

    public String            rate_time;
    public String            updated_time;
    public boolean           isBought;            // xem sach da mua hay chua
    /**
     * This String field is separate from Object.hashCode(). The class does not override the
     * inherited method, so getHashCode and hashCode() return unrelated values.
     */
    public String        hashCode;
    /**
     * Kept as a String, not a number; nothing here parses or range-checks it, so any text is
     * stored as given.
     */
    public String read_percentages;
    public long last_read;
    /**
     * last_read and time_download are longs stored as passed in, with no conversion or check.
     */
    public long time_download;
    public String authors_json;
    public String type;

    /**
     * Java already zeroes int fields, so the five zero assignments leave their values unchanged;
     * the step with an effect is status_xbol = 1, so getStatus_xbol() on a new record returns 1.
     * Object and String fields stay null and isBought stays false.
     */
    public BookRealm() {
        this.our_price      = 0;
        this.zone           = 0;
        this.in_wistlist    = 0;
        this.short_content  = 0;
        this.encrypt        = 0;
        this.file_version   = 0;
        this.status_xbol = 1;
    }

    /**
     * getAcc_id and getUserId both return userId; for example, after setAcc_id("7"), getUserId()
     * returns "7", and a later setUserId("9") makes getAcc_id() return "9".
     */
    public String getAcc_id() {
        return userId;
    }

    public void setAcc_id(String acc_id) {
        this.userId = acc_id;
    }

    public int getId() {
        return id;
    }

    /**
     * Any int is accepted, including 0 and negatives; no check or uniqueness test is made here.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public int getOur_price() {
        return our_price;
    }

    public void setOur_price(int our_price) {
        this.our_price = our_price;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public int getBookContentType() {
        return bookContentType;
    }

    public void setBookContentType(int bookContentType) {
        this.bookContentType = bookContentType;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getBook_path() {
        return book_path;
    }

    public void setBook_path(String book_path) {
        this.book_path = book_path;
    }

    /**
     * Returns the raw int as stored, so any value other than 0 or 1 written through the setter
     * comes back unchanged.
     */
    public int getIn_wistlist() {
        return in_wistlist;
    }

    public void setIn_wistlist(int in_wistlist) {
        this.in_wistlist = in_wistlist;
    }

    public float getRate_value() {
        return rate_value;
    }

    public void setRate_value(float rate_value) {
        this.rate_value = rate_value;
    }

    public int getCategory_id() {
        return category_id;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public int getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(int author_id) {
        this.author_id = author_id;
    }

    public String getContent_detail_url() {
        return content_detail_url;
    }

    public void setContent_detail_url(String content_detail_url) {
        this.content_detail_url = content_detail_url;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * type_label is an int and label a String, held apart; setting one does not touch the other.
     */
    public int getType_label() {
        return type_label;
    }

    public void setType_label(int type_label) {
        this.type_label = type_label;
    }

    public String getRead_percentages() {
        return read_percentages;
    }

    public void setRead_percentages(String read_percentages) {
        this.read_percentages = read_percentages;
    }

    public long getLast_read() {
        return last_read;
    }

    public void setLast_read(long last_read) {
        this.last_read = last_read;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getShort_content() {
        return short_content;
    }

    public void setShort_content(int short_content) {
        this.short_content = short_content;
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public String getCfi() {
        return cfi;
    }

    public void setCfi(String cfi) {
        this.cfi = cfi;
    }

    public int getOwner() {
        return owner;
    }

    public void setOwner(int owner) {
        this.owner = owner;
    }

    public String getContent_status() {
        return content_status;
    }

    public void setContent_status(String content_status) {
        this.content_status = content_status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getFile_version() {
        return file_version;
    }

    public void setFile_version(int file_version) {
        this.file_version = file_version;
    }

    public String getAuthors_json() {
        return authors_json;
    }

    public void setAuthors_json(String authors_json) {
        this.authors_json = authors_json;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    public String getCategories_json() {
        return categories_json;
    }

    public void setCategories_json(String categories_json) {
        this.categories_json = categories_json;
    }

    public int getFromLibrary() {
        return fromLibrary;
    }

    public void setFromLibrary(int fromLibrary) {
        this.fromLibrary = fromLibrary;
    }

    public String getUpdated_time() {
        return updated_time;
    }

    public void setUpdated_time(String updated_time) {
        this.updated_time = updated_time;
    }

    /**
     * Reads the field of the same name; Java keeps fields and methods in separate namespaces, so
     * the two names do not clash.
     */
    public boolean isBought() {
        return isBought;
    }

    /**
     * No this. prefix is needed because the parameter is named bought, not isBought; renaming the
     * parameter to isBought would make this line assign the parameter to itself.
     */
    public void setBought(boolean bought) {
        isBought = bought;
    }

    public long getTime_download() {
        return time_download;
    }

    public void setTime_download(long time_download) {
        this.time_download = time_download;
    }

    public String getRate_time() {
        return rate_time;
    }

    public void setRate_time(String rate_time) {
        this.rate_time = rate_time;
    }

    public int getTotal_rate_count() {
        return total_rate_count;
    }

    public void setTotal_rate_count(int total_rate_count) {
        this.total_rate_count = total_rate_count;
    }

    public String getPublished_time() {
        return published_time;
    }

    public void setPublished_time(String published_time) {
        this.published_time = published_time;
    }

    public float getAvg_rate_value() {
        return avg_rate_value;
    }

    public void setAvg_rate_value(float avg_rate_value) {
        this.avg_rate_value = avg_rate_value;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getAudio_id() {
        return audio_id;
    }

    public void setAudio_id(int audio_id) {
        this.audio_id = audio_id;
    }

    public String getState_text() {
        return state_text;
    }

    public void setState_text(String state_text) {
        this.state_text = state_text;
    }

    /**
     * Stores the value as given, with no masking or range check.
     */
    public int getBit_code() {
        return bit_code;
    }

    public void setBit_code(int bit_code) {
        this.bit_code = bit_code;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitleAccent() {
        return titleAccent;
    }

    public void setTitleAccent(String titleAccent) {
        this.titleAccent = titleAccent;
    }

    public String getAuthorAccent() {
        return authorAccent;
    }

    public void setAuthorAccent(String authorAccent) {
        this.authorAccent = authorAccent;
    }

    /**
     * Returns the stored string, which is null until set, not the result of hashCode().
     */
    public String getHashCode() {
        return hashCode;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    /**
     * Exposes a private int that starts at 0; nothing here changes it except its two setters.
     */
    public int getTotal_unread() {
        return total_unread;
    }

    public void setTotal_unread(int total_unread) {
        this.total_unread = total_unread;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    /**
     * Returns 1 for a freshly constructed record because of the constructor default, not 0 like
     * the other int fields.
     */
    public int getStatus_xbol() {
        return status_xbol;
    }

    public void setStatus_xbol(int status_xbol) {
        this.status_xbol = status_xbol;
    }

    public int getParent_xbol_id() {
        return parent_xbol_id;
    }

    public void setParent_xbol_id(int parent_xbol_id) {
        this.parent_xbol_id = parent_xbol_id;
    }

    // Accessors that Realm's build step would add; here they read and write the fields.
    public int realmGet$id() { return id; }
    /**
     * Each realmSet$ writes the same field as its plain setter, so setId(5) and realmSet$id(5)
     * have the same effect, and realmGet$id() and getId() then both return 5.
     */
    public void realmSet$id(int value) { this.id = value; }
    public String realmGet$book_path() { return book_path; }
    public void realmSet$book_path(String value) { this.book_path = value; }
    public String realmGet$title() { return title; }
    public void realmSet$title(String value) { this.title = value; }
    public String realmGet$thumb() { return thumb; }
    public void realmSet$thumb(String value) { this.thumb = value; }
    public String realmGet$content_detail_url() { return content_detail_url; }
    public void realmSet$content_detail_url(String value) { this.content_detail_url = value; }
    public String realmGet$type() { return type; }
    public void realmSet$type(String value) { this.type = value; }
    public String realmGet$titleAccent() { return titleAccent; }
    public void realmSet$titleAccent(String value) { this.titleAccent = value; }
    public int realmGet$short_content() { return short_content; }
    public void realmSet$short_content(int value) { this.short_content = value; }
    public String realmGet$label() { return label; }
    public void realmSet$label(String value) { this.label = value; }
    public int realmGet$zone() { return zone; }
    public void realmSet$zone(int value) { this.zone = value; }
    public int realmGet$audio_id() { return audio_id; }
    public void realmSet$audio_id(int value) { this.audio_id = value; }
    public String realmGet$published_time() { return published_time; }
    public void realmSet$published_time(String value) { this.published_time = value; }
    public int realmGet$our_price() { return our_price; }
    public void realmSet$our_price(int value) { this.our_price = value; }
    public int realmGet$category_id() { return category_id; }
    public void realmSet$category_id(int value) { this.category_id = value; }
    public String realmGet$categories_json() { return categories_json; }
    public void realmSet$categories_json(String value) { this.categories_json = value; }
    /**
     * Backs the same userId field as getAcc_id and getUserId, so a write through any of the three
     * setters is seen by all three getters.
     */
    public String realmGet$userId() { return userId; }
    public void realmSet$userId(String value) { this.userId = value; }
    public String realmGet$content_type() { return content_type; }
    public void realmSet$content_type(String value) { this.content_type = value; }
    public String realmGet$updated_time() { return updated_time; }
    public void realmSet$updated_time(String value) { this.updated_time = value; }
    public String realmGet$tags() { return tags; }
    public void realmSet$tags(String value) { this.tags = value; }
    public String realmGet$sub_category() { return sub_category; }
    public void realmSet$sub_category(String value) { this.sub_category = value; }
    public String realmGet$cfi() { return cfi; }
    public void realmSet$cfi(String value) { this.cfi = value; }
    public int realmGet$file_version() { return file_version; }
    public void realmSet$file_version(int value) { this.file_version = value; }
    public long realmGet$last_read() { return last_read; }
    public void realmSet$last_read(long value) { this.last_read = value; }
    public String realmGet$message() { return message; }
    public void realmSet$message(String value) { this.message = value; }
    public int realmGet$bit_code() { return bit_code; }
    public void realmSet$bit_code(int value) { this.bit_code = value; }
    public int realmGet$encrypt() { return encrypt; }
    public void realmSet$encrypt(int value) { this.encrypt = value; }
    public float realmGet$rate_value() { return rate_value; }
    public void realmSet$rate_value(float value) { this.rate_value = value; }
    /**
     * Pairs with isBought() and setBought, which use different names for the same boolean field.
     */
    public boolean realmGet$isBought() { return isBought; }
    public void realmSet$isBought(boolean value) { this.isBought = value; }
    /**
     * Reads the String field hashCode, not the int returned by Object.hashCode().
     */
    public String realmGet$hashCode() { return hashCode; }
    public void realmSet$hashCode(String value) { this.hashCode = value; }
    /**
     * Like the other pairs for private fields, this public accessor gives outside code a second
     * way to read and write total_unread.
     */
    public int realmGet$total_unread() { return total_unread; }
    public void realmSet$total_unread(int value) { this.total_unread = value; }
    public String realmGet$content_status() { return content_status; }
    public void realmSet$content_status(String value) { this.content_status = value; }
    public int realmGet$bookContentType() { return bookContentType; }
    public void realmSet$bookContentType(int value) { this.bookContentType = value; }
    public int realmGet$in_wistlist() { return in_wistlist; }
    public void realmSet$in_wistlist(int value) { this.in_wistlist = value; }
    public int realmGet$duration() { return duration; }
    public void realmSet$duration(int value) { this.duration = value; }
    public String realmGet$category_name() { return category_name; }
    public void realmSet$category_name(String value) { this.category_name = value; }
    /**
     * parent_xbol_id has no constructor default, so a new record returns 0 here until set.
     */
    public int realmGet$parent_xbol_id() { return parent_xbol_id; }
    public void realmSet$parent_xbol_id(int value) { this.parent_xbol_id = value; }
    public long realmGet$time_download() { return time_download; }
    public void realmSet$time_download(long value) { this.time_download = value; }
    public int realmGet$fromLibrary() { return fromLibrary; }
    public void realmSet$fromLibrary(int value) { this.fromLibrary = value; }
    public String realmGet$read_percentages() { return read_percentages; }
    public void realmSet$read_percentages(String value) { this.read_percentages = value; }
    /**
     * A new record returns 1 here, matching getStatus_xbol, because the constructor sets
     * status_xbol before any accessor runs.
     */
    public int realmGet$status_xbol() { return status_xbol; }
    public void realmSet$status_xbol(int value) { this.status_xbol = value; }
    /**
     * Reads the same private type_label field as getType_label; label has its own separate pair.
     */
    public int realmGet$type_label() { return type_label; }
    public void realmSet$type_label(int value) { this.type_label = value; }
    public int realmGet$owner() { return owner; }
    public void realmSet$owner(int value) { this.owner = value; }
    public String realmGet$authors_json() { return authors_json; }
    public void realmSet$authors_json(String value) { this.authors_json = value; }
    public int realmGet$total_rate_count() { return total_rate_count; }
    public void realmSet$total_rate_count(int value) { this.total_rate_count = value; }
    public float realmGet$avg_rate_value() { return avg_rate_value; }
    public void realmSet$avg_rate_value(float value) { this.avg_rate_value = value; }
    public String realmGet$state_text() { return state_text; }
    public void realmSet$state_text(String value) { this.state_text = value; }
    public String realmGet$rate_time() { return rate_time; }
    public void realmSet$rate_time(String value) { this.rate_time = value; }
    public int realmGet$author_id() { return author_id; }
    public void realmSet$author_id(int value) { this.author_id = value; }
    public String realmGet$author() { return author; }
    public void realmSet$author(String value) { this.author = value; }
    public String realmGet$authorAccent() { return authorAccent; }
    /**
     * Writes authorAccent alone; realmSet$author leaves it unchanged, just as the plain setters
     * keep the accented and plain names apart.
     */
    public void realmSet$authorAccent(String value) { this.authorAccent = value; }
}
