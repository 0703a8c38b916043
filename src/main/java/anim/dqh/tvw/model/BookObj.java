/*
 * BookObj holds one catalog item, such as a book, comic issue or magazine, and is filled from JSON
 * through Gson's @SerializedName mappings or through its setters. It also tells a multi-view-type
 * adapter which row layout to use, through getViewBinder. Helper methods read content_type, owner,
 * rate_time, book_path and categories_json to derive labels, locks, file prefixes, version checks
 * and display strings. typeBook is set only through its setter and is the single input to layout
 * selection, so set it before the item reaches the adapter.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.Const;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.utils.FileUtils;
import anim.dqh.tvw.utils.StringUtil;
import anim.dqh.tvw.viewHolder.BookAcornNewViewHolder;
import anim.dqh.tvw.viewHolder.BookChapterDownloadViewHolder;
import anim.dqh.tvw.viewHolder.BookComboViewHolder;
import anim.dqh.tvw.viewHolder.BookFreeOakViewHolder;
import anim.dqh.tvw.viewHolder.BookGridViewHolder;
import anim.dqh.tvw.viewHolder.BookHeaderTitleViewHolder;
import anim.dqh.tvw.viewHolder.BookHomeViewHolder;
import anim.dqh.tvw.viewHolder.BookManagerViewHolder;
import anim.dqh.tvw.viewHolder.BookOtherViewHolder;
import anim.dqh.tvw.viewHolder.BookRankingHomeViewHolder;
import anim.dqh.tvw.viewHolder.BookSearchRelateViewHolder;
import anim.dqh.tvw.viewHolder.BookSearchSuggestViewHolder;
import anim.dqh.tvw.viewHolder.BookShelfLineViewHolder;
import anim.dqh.tvw.viewHolder.BookShelfSuggestViewHolder;
import anim.dqh.tvw.viewHolder.BookShelfViewHolder;
import anim.dqh.tvw.viewHolder.BookSuggestGameViewHolder;
import anim.dqh.tvw.viewHolder.BookTopAcornViewHolder;
import anim.dqh.tvw.viewHolder.BookTopHomeViewHolder;
import anim.dqh.tvw.viewHolder.BookTypeOakViewHolder;
import anim.dqh.tvw.viewHolder.BookXbolTabletViewHolder;
import anim.dqh.tvw.viewHolder.BookXbolViewHolder;
import anim.dqh.tvw.viewHolder.ComicGridViewHolder;
import anim.dqh.tvw.viewHolder.ComicHotViewHolder;
import anim.dqh.tvw.viewHolder.ComicRandomViewHolder;
import anim.dqh.tvw.viewHolder.ComicUpdateViewHolder;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

/**
 * Implements IViewBinder so each list item builds its own DataBinder, and Serializable so the
 * whole object can be passed as one value.
 */
public class BookObj implements IViewBinder, Serializable {

    @SerializedName("tags")
    public String tags;
    @SerializedName("updated_time")
    public String updated_time;
    @SerializedName("title")
    public String title;
    @SerializedName("author")
    public String author;
    @SerializedName("thumb")
    public String thumb;
    @SerializedName("book_path")
    public String book_path;
    @SerializedName("author_id")
    public int author_id;
    @SerializedName("category_name")
    public String category_name;
    @SerializedName("rate_time")
    public String rate_time;
    @SerializedName("total_rate_count")
    public int total_rate_count;
    @SerializedName("category_id")
    public int category_id;
    @SerializedName("rate_value")
    public float rate_value;
    @SerializedName("content_status")
    public String content_status;
    @SerializedName("content_type")
    public String content_type;
    @SerializedName("content_detail_url")
    public String content_detail_url;
    /**
     * Integer flag with no meaning given here; the constructor explicitly resets it to 0.
     */
    @SerializedName("short_content")
    public int short_content;
    /**
     * Server-side file version, checked against the number parsed from book_path in
     * haveNewVersionBook and embedded in getIdCombineVersion.
     */
    @SerializedName("file_version")
    public int file_version;
    @SerializedName("avg_rate_value")
    public float avg_rate_value;
    @SerializedName("description")
    public String description;
    @SerializedName("id")
    public int id;
    @SerializedName("our_price")
    public int our_price;
    /**
     * Kept as the raw string from JSON; nothing here converts it to a number.
     */
    @SerializedName("read_percentages")
    public String read_percentages;
    @SerializedName("last_read")
    public long last_read;
    @SerializedName("audio_id")
    public int audio_id;
    public int duration;
    @SerializedName("published_time")
    public String published_time;
    @SerializedName("state_text")
    public String state_text;
    /**
     * Local UI flags such as this one have no JSON name and are changed only through their
     * setters.
     */
    private boolean isTopBook;
    public boolean is_publishing_house_owner;
    @SerializedName("authors_json")
    public String authors_json;
    /**
     * Raw JSON array text; getListCategories parses it again on every call, so callers that loop
     * should keep the list.
     */
    public String categories_json;
    @SerializedName("zone")
    public int zone;
    public long time_download;
    private boolean isDetailRanking;
    private boolean isBookRecomend;
    public boolean isBought;
    /**
     * Chooses the row layout in getViewBinder; null selects the bookshelf layout.
     */
    private TypeBook typeBook;
    private BookChapter chapter_last_read;
    private boolean isSelected;
    private boolean isBookForYou;
    /**
     * Read as a code: -3 makes isLock true, and 2 or 4 make isBuyReatail true.
     */
    public int owner;
    public int fromLibrary;
    private boolean isWishlistBook;
    /**
     * Integer flag kept under the JSON key's spelling "in_wistlist".
     */
    @SerializedName("in_wistlist")
    public int in_wistlist;
    private int type_label;
    private String label;
    private int is_donate;
    private int is_follow;
    private int chapter_number;
    private int total_text;
    public String message;
    public String label_type;
    private int status;
    private String collection_status;
    private String share_link;
    public String cfi;
    private int total_comment;
    public String publishing_house_type;
    public int bit_code;
    public String type;
    private int parent_xbol_id;
    /**
     * The constructor sets this to 1, not the Java default of 0, so an object built here and never
     * updated reports status_xbol 1.
     */
    private int status_xbol;
    public int number_view;
    private List<BookOtherChapter> list_chapter;
    private BookChapter chapter_new;
    private BookChapter chapter_first;
    private int total_wishlist;
    private int first_chapter_id;
    private int expandWebHeight;
    private int collapseWebHeight;
    /**
     * A String field unrelated to Object.hashCode(); the constructor makes it non-null.
     */
    private String hashCode;
    private int lineCount;
    public int bookContentType;
    private String sub_category;
    private int is_renew;
    private int ranking_top;
    private int total_leaf;
    private int total_leaf_vote;
    private GroupListType category_parent;
    public int view;
    public List<AuthorShort> publishing_houses;
    private ChapterNewObj chapter_newest;
    private int is_freelancer;
    private boolean isLeftPadding;
    private List<GroupTranslateObject> group_translate;
    public int encrypt;
    private int next;

    private int total_unread;


    /**
     * id starts at -1, so getIdString and getIdCombineVersion begin with "-1" until a real id is
     * set. The other explicit zeros and false repeat Java defaults, and only status_xbol and
     * hashCode get a value they would not otherwise have.
     */
    public BookObj() {
        id = -1;
        our_price = 0;
        zone = 0;
        in_wistlist = 0;
        short_content = 0;
        encrypt = 0;
        file_version = 0;
        isBought = false;
        hashCode = "";
        this.status_xbol = 1;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public TypeBook getTypeBook() {
        return typeBook;
    }

    public void setTypeBook(TypeBook typeBook) {
        this.typeBook = typeBook;
    }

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

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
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

    public String getRead_percentages() {
        return read_percentages;
    }

    public void setRead_percentages(String read_percentages) {
        this.read_percentages = read_percentages;
    }

    public BookChapter getChapter_last_read() {
        return chapter_last_read;
    }

    public void setChapter_last_read(BookChapter chapter_last_read) {
        this.chapter_last_read = chapter_last_read;
    }

    public boolean isBookRecomend() {
        return isBookRecomend;
    }

    public void setBookRecomend(boolean bookRecomend) {
        isBookRecomend = bookRecomend;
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

    public int getType_label() {
        return type_label;
    }

    public void setType_label(int type_label) {
        this.type_label = type_label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getAuthors_json() {
        return authors_json;
    }

    public void setAuthors_json(String authors_json) {
        this.authors_json = authors_json;
    }

    /**
     * Returns "book" when StringUtil.isEmpty says the raw field is empty. isBook, isComicChapter,
     * getpreFixFile and needScrool read the raw field instead, so an unset type counts as a book
     * here but makes isBook return false.
     */
    public String getContent_type() {
        if (StringUtil.isEmpty(content_type))
            return "book";
        return content_type;
    }

    public boolean isDetailRanking() {
        return isDetailRanking;
    }

    public void setDetailRanking(boolean detailRanking) {
        isDetailRanking = detailRanking;
    }

    public int getIs_donate() {
        return is_donate;
    }

    public void setIs_donate(int is_donate) {
        this.is_donate = is_donate;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public int getChapter_number() {
        return chapter_number;
    }

    public void setChapter_number(int chapter_number) {
        this.chapter_number = chapter_number;
    }

    public int getTotal_text() {
        return total_text;
    }

    public void setTotal_text(int total_text) {
        this.total_text = total_text;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }

    /**
     * Accessor names are singular, but they read and write the publishing_houses list, which is
     * returned as the same reference.
     */
    public List<AuthorShort> getPublishing_house() {
        return publishing_houses;
    }

    public void setPublishing_house(List<AuthorShort> publishing_houses) {
        this.publishing_houses = publishing_houses;
    }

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


    public String getCategories_json() {
        return categories_json;
    }

    /**
     * Produces a fresh list from categories_json through StringUtil.toList each time; what comes
     * back for null or bad JSON depends on that helper.
     */
    public List<Category> getListCategories() {
        return StringUtil.toList(Category.class, categories_json);
    }

    public void setCategories_json(String categories_json) {
        this.categories_json = categories_json;
    }

    public boolean isWishlistBook() {
        return isWishlistBook;
    }

    public void setWishlistBook(boolean wishlistBook) {
        isWishlistBook = wishlistBook;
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

    public boolean isBought() {
        return isBought;
    }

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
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

    public String getIdString() {
        return String.valueOf(id);
    }

    public int getNumber_view() {
        return number_view;
    }

    public void setNumber_view(int number_view) {
        this.number_view = number_view;
    }

    public int getBit_code() {
        return bit_code;
    }

    public void setBit_code(int bit_code) {
        this.bit_code = bit_code;
    }

    public String getPublishing_house_type() {
        return publishing_house_type;
    }

    public void setPublishing_house_type(String publishing_house_type) {
        this.publishing_house_type = publishing_house_type;
    }

    public boolean isBookForYou() {
        return isBookForYou;
    }

    public void setBookForYou(boolean bookForYou) {
        isBookForYou = bookForYou;
    }

    public boolean isIs_publishing_house_owner() {
        return is_publishing_house_owner;
    }

    public void setIs_publishing_house_owner(boolean is_publishing_house_owner) {
        this.is_publishing_house_owner = is_publishing_house_owner;
    }

    public String getCollection_status() {
        return collection_status;
    }

    public void setCollection_status(String collection_status) {
        this.collection_status = collection_status;
    }

    public boolean isTopBook() {
        return isTopBook;
    }

    public void setTopBook(boolean topBook) {
        isTopBook = topBook;
    }

    public List<GroupTranslateObject> getGroup_translate() {
        return group_translate;
    }

    public void setGroup_translate(List<GroupTranslateObject> group_translate) {
        this.group_translate = group_translate;
    }

    public List<BookOtherChapter> getList_chapter() {
        return list_chapter;
    }

    public void setList_chapter(List<BookOtherChapter> list_chapter) {
        this.list_chapter = list_chapter;
    }

    public int getNext() {
        return next;
    }

    public void setNext(int next) {
        this.next = next;
    }

    public BookChapter getChapter_new() {
        return chapter_new;
    }

    public void setChapter_new(BookChapter chapter_new) {
        this.chapter_new = chapter_new;
    }

    /**
     * Joins category names with ", ", for example names A, B and C give "A, B, C", one name gives
     * just that name, and an empty list gives an empty result.
     */
    public String getCategoriesString() {
        List<Category> categories = getListCategories();
        String str = "";
        boolean isFirst = true;
        for (int i = 0; i < categories.size(); ++i) {
            // The separator is written before every name except the first, so the result never
            // starts or ends with ", ".
            if (!isFirst)
                str += ", " + categories.get(i).getName();
            else {
                str += categories.get(i).getName();
                isFirst = false;
            }

        }
        return str;
    }

    /**
     * Maps the raw content_type, ignoring case, to a file-name prefix: "comic_issue" gives "c_",
     * "magazine" gives "m_", and null or any other type gives no prefix.
     */
    public String getpreFixFile() {
        if (content_type == null)
            return "";
        if (content_type.equalsIgnoreCase("comic_issue"))
            return "c_";
        if (content_type.equalsIgnoreCase("magazine"))
            return "m_";
        return "";
    }

    public int getRanking_top() {
        return ranking_top;
    }

    public void setRanking_top(int ranking_top) {
        this.ranking_top = ranking_top;
    }

    /**
     * Turns a "Y-M-D time" style stamp into "D/M/Y" by reversing the first three dash-separated
     * parts. For example "a-b-c t" splits to "a-b-c" and "t", then to a, b, c, and returns
     * "c/b/a".
     */
    public String getRateTime() {
        if (rate_time != null && rate_time.contains(" ")) {
            String[] dateTime = rate_time.split(" ");
            // The date is looked for in the first space-separated token, and only if that token
            // has no dash is the second token tried, which handles stamps with the time first.
            if (dateTime[0].contains("-")) {
                String[] date = dateTime[0].split("-");
                // Fewer than three dash parts fail this check, and the method falls through to
                // return rate_time unchanged.
                if (date.length > 2) {
                    return date[2] + "/" + date[1] + "/" + date[0];
                }
            } else {
                if (dateTime[1].contains("-")) {
                    String[] date = dateTime[1].split("-");
                    if (date.length > 2) {
                        return date[2] + "/" + date[1] + "/" + date[0];
                    }
                }
            }
        }
        // Reached when rate_time is null, has no space, or has no usable dashed date, so the
        // caller gets the raw text or null.
        return rate_time;
    }

    public int getIs_freelancer() {
        return is_freelancer;
    }

    public void setIs_freelancer(int is_freelancer) {
        this.is_freelancer = is_freelancer;
    }

    /**
     * True only for "book" or "book_retail", ignoring case; a null content_type gives false.
     */
    public boolean isBook() {
        return (content_type != null && content_type.equalsIgnoreCase("book") || (content_type != null && content_type.equalsIgnoreCase("book_retail")));
    }

    /**
     * Locked when content_status equals "LOCKED", ignoring case, or when owner is -3.
     */
    public boolean isLock() {
        try {
            // A null content_status throws before owner is checked, so the catch returns false
            // even when owner is -3.
            return content_status.equalsIgnoreCase("LOCKED") || owner == -3;
        } catch (Exception e) {
            return false;
        }
    }

    public int getFirst_chapter_id() {
        return first_chapter_id;
    }

    public void setFirst_chapter_id(int first_chapter_id) {
        this.first_chapter_id = first_chapter_id;
    }

    public int getExpandWebHeight() {
        return expandWebHeight;
    }

    public void setExpandWebHeight(int expandWebHeight) {
        this.expandWebHeight = expandWebHeight;
    }

    public int getCollapseWebHeight() {
        return collapseWebHeight;
    }

    public void setCollapseWebHeight(int collapseWebHeight) {
        this.collapseWebHeight = collapseWebHeight;
    }

    public int getTotal_comment() {
        return total_comment;
    }

    public void setTotal_comment(int total_comment) {
        this.total_comment = total_comment;
    }

    public int getTotal_wishlist() {
        return total_wishlist;
    }

    public void setTotal_wishlist(int total_wishlist) {
        this.total_wishlist = total_wishlist;
    }

    public boolean isLeftPadding() {
        return isLeftPadding;
    }

    public void setLeftPadding(boolean leftPadding) {
        isLeftPadding = leftPadding;
    }

    public String getHashCode() {
        return hashCode;
    }

    public int getLineCount() {
        return lineCount;
    }

    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
    }

    public void setHashCode(String hashCode) {
        this.hashCode = hashCode;
    }

    public BookChapter getChapter_first() {
        return chapter_first;
    }

    public String getSub_category() {
        return sub_category;
    }

    public void setSub_category(String sub_category) {
        this.sub_category = sub_category;
    }

    public void setChapter_first(BookChapter chapter_first) {
        this.chapter_first = chapter_first;
    }

    /**
     * True when the server's file_version is greater than the version embedded in book_path; a
     * path with no readable version counts as version 0.
     */
    public boolean haveNewVersionBook() {
        return file_version > getCurrentBookVersion();
    }

    /**
     * Splits book_path on "_" and parses the second-to-last part, for example "x_12_3_y" gives
     * parts x, 12, 3, y and version 3. book_path must be non-null, or split throws here.
     */
    private int getCurrentBookVersion() {
        String[] version = book_path.split("_");
        // With fewer than three parts there is no middle version part, so 0 is returned and any
        // positive file_version counts as newer.
        if (version.length < 3)
            return 0;
        try {
            return Integer.valueOf(version[version.length - 2]);
        } catch (Exception e) {
            // A non-numeric part, such as "x_ab_y", prints the stack trace and falls through to 0.
            e.printStackTrace();
        }
        return 0;
    }

    public int getIs_renew() {
        return is_renew;
    }

    public void setIs_renew(int is_renew) {
        this.is_renew = is_renew;
    }

    /**
     * True only for "comic_issue", ignoring case, and false for an empty or null type.
     */
    public boolean isComicChapter() {
        return !StringUtil.isEmpty(content_type) && content_type.equalsIgnoreCase("comic_issue");
    }

    /**
     * Checks book first, then comic; every other value, including null or an unknown content_type,
     * maps to the magazine product type.
     */
    public int getProductType() {
        if (isBook())
            return Const.PRODUCT_TYPE_BOOK;
        if (isComicChapter())
            return Const.PRODUCT_TYPE_COMIC;
        return Const.PRODUCT_TYPE_MAGAZINE;
    }

    /**
     * False for "book" and "book_retail" and true for any other type. It calls equalsIgnoreCase on
     * the raw field, so content_type must be non-null here.
     */
    public boolean needScrool() {
        if (content_type.equalsIgnoreCase("book_retail"))
            return false;
        return !content_type.equalsIgnoreCase("book");
    }

    public ChapterNewObj getChapter_newest() {
        return chapter_newest;
    }

    public void setChapter_newest(ChapterNewObj chapter_newest) {
        this.chapter_newest = chapter_newest;
    }

    public int getTotal_leaf() {
        return total_leaf;
    }

    public void setTotal_leaf(int total_leaf) {
        this.total_leaf = total_leaf;
    }

    public int getTotal_leaf_vote() {
        return total_leaf_vote;
    }

    public void setTotal_leaf_vote(int total_leaf_vote) {
        this.total_leaf_vote = total_leaf_vote;
    }

    public GroupListType getCategory_parent() {
        return category_parent;
    }

    public void setCategory_parent(GroupListType category_parent) {
        this.category_parent = category_parent;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }

    /**
     * Delegates path lookup to FileUtils, passing the whole object so the helper can read any
     * field it needs.
     */
    public String scanPath() {
        return FileUtils.getBookPathFromDir(this);
    }

    /**
     * Only owner codes 2 and 4 count; -3 and every other value return false.
     */
    public boolean isBuyReatail() {
        return owner == 2 || owner == 4;
    }

    /**
     * Builds "id_version_type" through getContent_type, so an empty type is written as "book". For
     * example, id 42, file_version 3 and no type give "42_3_book".
     */
    public String getIdCombineVersion() {
        return String.valueOf(id) + "_" + String.valueOf(file_version) + "_" + getContent_type();
    }

    public int getTotal_unread() {
        return total_unread;
    }

    public void setTotal_unread(int total_unread) {
        this.total_unread = total_unread;
    }

    /**
     * Creates a new holder wrapping this object on every call by testing typeBook against each
     * enum value in turn. All 23 TypeBook values have a branch, so only a null typeBook reaches
     * the final else.
     */
    @Override
    public DataBinder getViewBinder() {
        if (typeBook == TypeBook.BOOK_TOP) {
            return new BookTopHomeViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_HORIZONTAL) {
            return new BookHomeViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_GRID) {
            return new BookGridViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_HEADER) {
            return new BookHeaderTitleViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_SEARCH_RELATE) {
            return new BookSearchRelateViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_SEARCH_SUGGET) {
            return new BookSearchSuggestViewHolder(this);
        } else if (typeBook == TypeBook.COMIC_UPDATE) {
            return new ComicUpdateViewHolder(this);
        } else if (typeBook == TypeBook.COMIC_HOT) {
            return new ComicHotViewHolder(this);
        } else if (typeBook == TypeBook.COMIC_RANDOM) {
            return new ComicRandomViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_MANAGER) {
            return new BookManagerViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_OTHER) {
            return new BookOtherViewHolder(this);
        } else if (typeBook == TypeBook.COMIC_GRID) {
            return new ComicGridViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_NEW_ACORN) {
            return new BookAcornNewViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_TOP_ACORN) {
            return new BookTopAcornViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_TYPE) {
            return new BookTypeOakViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_FREE_OAK) {
            return new BookFreeOakViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_SUGGEST_MY_SHELF) {
            return new BookShelfSuggestViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_COMBO) {
            return new BookComboViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_RANKING) {
            return new BookRankingHomeViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_LINE) {
            return new BookShelfLineViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_DOWNLOAD_CHAPTER) {
            return new BookChapterDownloadViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_SUGGEST_GAME) {
            return new BookSuggestGameViewHolder(this);
        } else if (typeBook == TypeBook.BOOK_XBOL) {
            // Reads the static WakaAplication.isTablet at call time, so the same item can get the
            // phone or tablet variant depending on when it is bound.
            if (WakaAplication.isTablet)
                return new BookXbolTabletViewHolder(this);
            else
                return new BookXbolViewHolder(this);
        } else {
            // Default bookshelf layout, used when typeBook was never set.
            return new BookShelfViewHolder(this);
        }
    }

    /**
     * Row layouts known to getViewBinder; a value added here without a matching branch there is
     * shown with the bookshelf layout.
     */
    public enum TypeBook {
        BOOK_HORIZONTAL, BOOK_HEADER, BOOK_TOP, BOOK_GRID, BOOK_SEARCH_RELATE, BOOK_SEARCH_SUGGET,
        COMIC_UPDATE, COMIC_HOT, COMIC_GRID,COMIC_RANDOM, BOOK_XBOL, BOOK_OTHER, BOOK_LINE, BOOK_TYPE, BOOK_FREE_OAK, BOOK_NEW_ACORN,
        BOOK_TOP_ACORN, BOOK_MANAGER, BOOK_COMBO, BOOK_RANKING, BOOK_SUGGEST_GAME, BOOK_DOWNLOAD_CHAPTER,
        BOOK_SUGGEST_MY_SHELF
    }

}
