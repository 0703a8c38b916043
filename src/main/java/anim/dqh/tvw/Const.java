/*
 * Collects constant keys, codes and settings shared across the app in one class with no methods or
 * logic. It holds string keys grouped by prefix (BUNDLE_, PARAM_), content type names, action
 * phrases, numeric category, product, note and launch codes, note colours, and cover aspect
 * ratios. Other code only reads these fields. Final fields set from literals are compile-time
 * constants, which Java copies into every class that uses them, so editing one needs those classes
 * rebuilt. The non-final ones can be reassigned at runtime, and the change is then seen by every
 * reader.
 */
package anim.dqh.tvw;

/**
 * Every field is static and no constructor is declared, so Java supplies a public no-argument one,
 * though no instance is needed to read anything here.
 */
public class Const {
    /**
     * The three token keys are distinct strings, so no two of them can name the same entry
     * wherever they are used as keys.
     */
    public static final String token = "token";
    public static final String tokenwaka = "tokenwaka";
    public static final String refresh = "refresh";
    /**
     * Held as the String "9" rather than an int, so numeric use needs a parse such as
     * Integer.parseInt, which yields 9; comparing it to the int 9 directly would not compile.
     */
    public static final String numberItemPerPage = "9";
    /**
     * SUCCESS and FAIL are upper-case, and String.equals is case-sensitive, so a value of
     * "success" or "fail" matches neither.
     */
    public static final String SUCCESS = "SUCCESS";
    public static final String FAIL = "FAIL";
    /**
     * Content type names are lower-case; AUDIO's value is audio_book and COMIC_ISSUE's is
     * comic_issue, so comparisons must use these values and not the field names.
     */
    public final static String ALL = "all";
    public final static String COLLECTION = "collection";
    public final static String AUDIO = "audio_book";
    public final static String BOOK = "book";
    public final static String MAGAZINE = "magazine";
    public final static String COMIC = "comic";
    public final static String COMIC_ISSUE = "comic_issue";
    public final static String REVIEWS = "reviews";
    /**
     * These action values are whole phrases with spaces, so a sender and a receiver must both use
     * the same field for the text to match exactly.
     */
    public final static String ACTION_UPDATE_MINI_PLAYER = "update mini player";
    public final static String RETRY_AUDIO = "retry audio";
    public final static String NETWORK_CHECKING = "broadcast to checking network and reload data";
    public final static String FORCE_KICKOUT = "force_kickout";
    public static final String ACCOUNT_TYPE = " account_type";
    public static final String GUEST = "guest";
    public static final String BACK = "BACK";
    public static final String KEY = "KEY";
    public static final String CODE = "code";
    public static final String OS = "android";
    /**
     * Uses Java date pattern letters: MM is the month, mm the minutes and HH a 0 to 23 hour. An
     * afternoon time of 1 pm therefore formats as 13:00:00 with no AM/PM marker.
     */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final int BANNER_INTERVAL_TIME = 4000;
    public static final int LIMIT = 100;
    public static final int MAX_ITEM_SEARCH_READ = 5;

    public final static String IS_SHOW_RATEAPP = "IS SHOW RATE APP";
    public final static String NUMBER_READ_APP = "NUMBER READ APP";

    /**
     * Not final, unlike most fields here, so this label can be reassigned at runtime and every
     * later reader sees the new text. It is also not copied into other classes at compile time.
     */
    public static String CATEGORY_ALL = "Tất cả";

    /**
     * Ends with a slash, so a relative path appended without a leading slash gives exactly one
     * separator between the two parts.
     */
    public static final String BASE_URL = "http://beta.api.bookapp.example/";
    public static final String EMAIL_SUPPORT = "support@bookapp.example";
    /**
     * Joining two string literals with + is folded at compile time, so both link fields stay
     * constant expressions, just like a single literal.
     */
    public static final String PROMOTION_LINK = "https://bookapp.example" + "/nhan-ma-khuyen-mai-o-dau";
    public static final String PROMOTION_GIFT_LINK = "https://bookapp.example" + "/tin-tuc/them-ban-them-vui-them-qua-gia-tri-nKl0W.html";
    public static String DISPLAY_MESSAGE_ACTION =
            "display message action";
    public static String CHECK_SUM="checksum";

    public static final String MESSAGE = "message";

    /**
     * Starts false; as a non-final static, assigning it anywhere changes it for all code in the
     * process.
     */
    public static boolean debug = false;

    /**
     * Note colour codes run 1 to 4 with no 0, so an unset int field, which Java defaults to 0,
     * matches none of them.
     */
    public final static int NOTE_RED = 1;
    public final static int NOTE_GREEN = 2;
    public final static int NOTE_YELLOW = 3;
    public final static int NOTE_VIOLET = 4;

    /**
     * Each hex string pairs by colour name with the NOTE_ code above it. All four are six-digit
     * #rrggbb values with no alpha byte.
     */
    public final static String NOTE_RED_HEX = "#ffb0ca";
    public final static String NOTE_GREEN_HEX = "#add8ff";
    public final static String NOTE_YELLOW_HEX = "#ffeb6b";
    public final static String NOTE_VIOLET_HEX = "#d9b2ff";

    /**
     * Both operands are float, so this divides 160 by 236 and gives about 0.678. With int literals
     * the division would truncate to 0.
     */
    public static final float BOOK_COVER_RATIO = 160f / 236f;
    /**
     * The F suffix makes the literal a float; without it the literal would be a double, and
     * assigning it to a float field would not compile.
     */
    public static final float MAGAZINE_COVER_RATIO = 0.74418604F;

    public static final String COMBOEBOOK = "comboebook";
    public static final String SUGGESTION_BOOK = "suggestion_book";
    public static final String AUTHOR = "author";
    /**
     * Unlike the lower-case keys just above, SUGGESTION_AUTHOR, SUGGESTION_COLLECTION and
     * VIEW_VALUE hold upper-case copies of their own field names.
     */
    public static final String SUGGESTION_AUTHOR = "SUGGESTION_AUTHOR";
    public static final String SUGGESTION_COLLECTION = "SUGGESTION_COLLECTION";
    public static final String VIEW_VALUE = "VIEW_VALUE";
    public static final String ADD_WISHLIST = "add_wishlist";
    public static final String DELETE_WISHLIST = "delete_wishlist";
    public static final String THOAT = "THOAT";
    public static final String STATUS_HIDE_RECOMMEND = "status hide recommend";
    public static final String SEARCH_VALUE = "SEARCH_VALUE";

    public static final String SEARCH_BOOKSHELF_VALUE = "SEARCH_BOOKSHELF_VALUE";
    public static final String SHOW_CASE_OTHER = "SHOW CASE OTHER";
    /**
     * The three PHONE_NUMBER_ keys are not final and each holds its own field name, so assigning
     * one at runtime changes the key for every later reader.
     */
    public static String PHONE_NUMBER_VIETTEL = "PHONE_NUMBER_VIETTEL";
    public static String PHONE_NUMBER_VINAPHONE = "PHONE_NUMBER_VINAPHONE";
    public static String PHONE_NUMBER_MOBIPHONE = "PHONE_NUMBER_MOBIPHONE";
    public static final String SAVE_NAME_MANG = "SAVE NAME MANG";
    public static final String SAVE_PHONE_NUMBER = "SAVE PHONE NUMBER";
    public static final String NUMBER_VIEW_HISTORY = "NUMBER_VIEW_HISTORY";
    public static final String NUMBER_SEARCH_HISTORY = "NUMBER_SEARCH_HISTORY";
    public static final String NUMBER_SEARCH_HISTORY_BOOKSHELFT = "NUMBER_SEARCH_HISTORY_BOOKSHELF";
    /**
     * The leading dot marks a hidden name by the convention of Unix-style file systems. The field
     * is not final, so the name can be changed at runtime.
     */
    public static String SAVE_PATH = ".waka";
    public static final String HOME_SCREEN = "Home_screen";
    /**
     * BUNDLE_ values are mostly lower-case phrases beginning with "bundle" and containing spaces.
     * The value, not the field name, is what code compares, so both ends of an exchange must use
     * the same field.
     */
    public static final String BUNDLE_AUDIO_BOOK_INTENT = "bundle audio book intent";
    public static final String BUNDLE_BOOK_INTENT = "bundle book intent";
    public static final String BUNDLE_PACKAGE_INTENT = "bundle package intent";
    public static final String BUNDLE_COLLECTION_INTENT = "bundle collection intent";
    public static final String BUNDLE_BOUGHT_INTENT = "bundle bought intent";
    public static final String BUNDLE_READMAX_INTENT = "bundle readmax intent";
    public static final String BUNDLE_AUTHOR_INTENT = "bundle author intent";
    public static final String BUNDLE_PUBLISHING_INTENT = "bundle publishing intent";
    public static final String BUNDLE_BOOKSTORE_INTENT = "bundle book store intent";
    public static final String BUNDLE_FREEHOT_INTENT = "bundle free hot intent";
    public static final String BUNDLE_TARGET_INTENT = "bundle target intent";
    public static final String BUNDLE_TYPE_OTP = "bundle type otp";
    public static final String BUNDLE_PHONE_NUMBER = "bundle phone number";
    public static final String BUNDLE_ITEM_NAME = "bundle item name";
    public static final String BUNDLE_ITEM_ID = "bundle item id";
    public static final String BUNDLE_URL_WEBVIEW = "bundle url webview";
    public static final String BUNDLE_PAGE_TITLE = "bundle page title";
    public static final String BUNDLE_PACKAGE_ID = "bundle package id";
    public static final String BUNDLE_PRICE_PACKAGE = "bundle price package";
    public static final String BUNDLE_DURATION_PACKAGE = "bundle duration package";
    public static final String BUNDLE_POSITION = "bundle position";
    public static final String BUNDLE_SEARCH_KEY = "bundle search key";
    public static final String BUNDLE_ACCOUNT = "bundle account";
    public static final String BUNDLE_RELOAD_AUDIO = "bundle reload audio";
    public static final String BUNDLE_STATE_SHOW_PLAY = "bundle state show play";
    public static final String BUNDLE_BOOK_ID = "bundle book id";
    public static final String BUNDLE_AUDIO_ID = "bundle audio id";
    public static final String BUNDLE_AUTHOR_ID = "bundle author id";
    public static String BUNDLE_CATEGORY_INTENT = "bundle category intent";
    public static String BUNDLE_DATA_ID = "bundle data id";
    /**
     * Its value is the plain parent_id rather than a "bundle ..." phrase like its neighbours, so
     * it matches wherever that bare key is used.
     */
    public static String BUNDLE_PARENT_ID = "parent_id";

    public static final String BUNDLE_EXTRA_DATA = "bundle extra data";

    public static final String BUNDLE_MAP_WAKA = "bundle map waka";
    public static String BUNDLE_NEW_INTENT = "bundle new intent";
    public static String BUNDLE_REVIEW_INTENT = "bundle new intent";
    public static final String BUNDLE_REVIEW_ID = "bundle review id";
    public static final String BUNDLE_IS_BUY_BOOK = "bundle is buy book";
    public static final String BUNDLE_IS_LEAF = "bundle is leaf";
    public static final String BUNDLE_COMMENT_OBJECT = "bundle comment object";
    public static final String BUNDLE_OTP_ORDER = "bundle otp order";
    public static final String BUNDLE_LIST_NOTE = "bundle list note";
    public static final String BUNDLE_BOOK_READNOW = "bundle book read now";
    public static String BUNDLE_PI_DATA = "bundle pi data";
    public static final String BUNDLE_BOOKLINKED = "bundle booklinked";
    public static final String BUNDLE_BOOK_TYPE = "bundle book type";
    public static String BUNDLE_GIFT_POINT = "BUNDLE_GIFT_POINT";
    public static final String BUNDLE_CURRENT_CHAPTER = "bundle current chapter";
    public static final String BUNDLE_NAVPOINT = "bundle navpoint";
    public static final String BUNDLE_LIST_BOOKMARK = "bundle list bookmark";
    public static final String BUNDLE_COMMENT_LEVEL_ONE = "bundle comment object level one";
    public static final String BUNDLE_LIST_TREND = "bundle list trend";
    public static final String BUNDLE_TYPE_XVIP = "bundle type xvip";
    public static final String BUNDLE_COLLECTION_ID = "bundle collection id";
    public static final String BUNDLE_COLLECTION_XBOL  = "bundle collection xbol";
    public static final String BUNDLE_GROUP_TYPE = "bundle group type";
    public static final String BUNDLE_POSITION_READMORE = "bundle position readmore";
    public static final String BUNDLE_ARCHIEVEMENT_OBJECT = "bundle achievement object";
    public static final String BUNDLE_DATE_ARCHIEVEMENT = "bundle date achievement";
    public static final String BUNDLE_NOT_AUTHENTICATED = "bundle not authenticated";
    public static final String BUNDLE_PROFILE_OBJECT = "bundle profile object";

    public static final String BUNDLE_STRING_KEY = "bundle string key";
    public static final String BUNDLE_TOTAL_SEARCH_MAGAZINE = "bundle total search magazine";
    public static final String BUNDLE_TOTAL_SEARCH_COLLECTION = "bundle total search collection";
    public static final String BUNDLE_TOTAL_SEARCH_AUTHOR = "bundle total search author";
    public static final String BUNDLE_TOTAL_SEARCH_BOOK = "bundle total search book";
    public static final String BUNDLE_TOTAL_SEARCH_COMIC = "bundle total search comic";
    public static final String BUNDLE_TOTAL_SEARCH_AUDIO = "bundle total search audio";

    public static final String BUNDLE_TYPE_RETAIL_COMIC = "bundle type retail comic";
    public static final String BUNDLE_TYPE_COMIC = "bundle type comic";

    public static final String BUNDLE_TYPE_TAB_BOOKSHELF = "bundle type tab bookshelf";
    public static final String BUNDLE_SHOW_VERIFY_PHONE = "bundle show verify phone";
    public static final String BUNDLE_SHOW_NOTIFY_COMMENT = "bundle show notify comment";
    /**
     * These notification keys are short lower-case words rather than "bundle ..." phrases. Some
     * equal PARAM_ values: BUNDLE_NOTIFY_BOOK_ID and PARAM_BOOK_ID are both book_id, and
     * BUNDLE_NOTIFY_TYPE and PARAM_TYPE are both type.
     */
    public static String BUNDLE_NOTIFY_TYPE = "type";
    public static String BUNDLE_NOTIFY_TITLE = "title";
    public static String BUNDLE_NOTIFY_BOOK_ID = "book_id";
    public static String BUNDLE_NOTIFY_IS_XBOL = "is_xbol";
    public static String BUNDLE_NOTIFY_IS_COLLECTION_NAME = "collection_name";
    public static String BUNDLE_NOTIFY_CONTENT_TYPE = "content_type";
    public static String BUNDLE_NOTIFY_DATA = "data";
    public static final String BUNDLE_TAB_DATA = "bundle tab data";
    public static final String BUNDLE_TAB_RANKING = "bundle tab ranking";
    public static final String BUNDLE_TAB_RANKING_CHILD = "bundle tab ranking child";

    /**
     * PARAM_ values are the literal key names. Renaming a field changes no behaviour, but editing
     * a value changes the key for every user of that field, and its exact casing must be kept.
     */
    public static final String PARAM_ID = "id";
    public static final String PARAM_MOBILE = "mobile";
    public static final String PARAM_EMAIL = "email";
    public static final String PARAM_ACCESSS_TOKEN = "access_token";
    public static final String PARAM_VERIFY_MOBILE = "verify_mobile_status";
    public static final String PARAM_VERIFY_EMAIL = "verify_email_status";
    public static final String PARAM_ACCOUNT_ID = "account_id";
    public static final String PARAM_ACCOUNT_TYPE = "account_type";
    public static final String PARAM_BIRTHDAY = "birthday";
    public static final String PARAM_STATUS = "status";
    public static final String PARAM_ORDER = "order";
    public static final String PARAM_FILTER_PRICE = "price_filter";
    public static final String PARAM_FILTER_ID = "filter_id";
    public static final String PARAM_FILTER_TYPE = "filter_type";
    public static final String PARAM_FILTER_SORT = "sort";
    public static final String PARAM_FILTER_FULL = "is_full";
    public static final String PARAM_PAGE_NO = "page_no";
    public static final String PARAM_PAGE_SIZE = "page_size";
    public static final String PARAM_COUPON_CODE = "coupon_code";
    public static final String PARAM_OTP_CODE = "otp_code";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_TOTAL_PAGE = "total_pages";
    public static final String PARAM_CATEGORY_TYPE = "category_type";
    public static final String PARAM_CATEGORY_ID = "category_id";
    public static final String PARAM_KEYWORD = "keyword";
    public static final String PARAM_AUTHOR_ID = "author_id";
    public static final String PARAM_VERSION = "version";
    public static final String PARAM_SERVICE_ID = "service_id";
    public static final String PARAM_CONTENT_TYPE = "content_type";
    public static final String PARAM_OS = "os";
    public static final String PARAM_REGID = "registration_id";
    public static final String PARAM_ACTION = "action";
    public static final String PARAM_MESSAGE_COMMENT = "msg";
    public static final String PARAM_CODE = "code";
    public static final String PARAM_NAME = "name";
    public static final String PARAM_BOOK_ID = "book_id";
    public static final String PARAM_DEVICE_ID = "device_id";
    public static final String PARAM_READ_TIME = "read_time";
    public static final String PARAM_DATE_READ = "date_read";
    public static final String PARAM_DATE_LISTEN = "date_listen";
    public static final String PARAM_TYPE_DATE = "type_date";
    public static final String PARAM_READ_PERCENTAGES = "read_percentages";
    public static final String PARAM_CHAPTER_ORDER = "chapter_order";
    public static final String PARAM_LEAF_ID = "leaf_id";
    public static final String PARAM_PAGE_READ = "pages_read";
    public static final String PARAM_INTERACTION = "interaction";
    public static final String PARAM_NOTIFICATION_ID = "notification_ids";
    public static final String PARAM_NOTIFY_ID = "notify_id";
    public static final String PARAM_CONTENT_TOPIC = "content_topic";
    public static final String PARAM_CONTENT_ID = "content_id";
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String PARAM_DEV = "dev";
    public static final String PARAM_FCM_TOKEN = "fcm_token";
    public static final String PARAM_DEVICE = "device";
    public static final String PARAM_APP_VERSION = "app_version";
    public static final String PARAM_OS_VERSION = "os_version";
    public static final String PARAM_EVENT_ID = "event_id";
    public static final String PARAM_COLLECTION_ID = "collection_id";
    public static final String PARAM_REVIEW_ID = "review_id";
    public static final String PARAM_COMMENT_ID = "comment_id";
    public static final String PARAM_REQUEST_ID = "request_id";
    public static final String PARAM_REQUEST_KEY = "request_key";
    public static final String PARAM_ORDER_NO = "order_no";
    public static final String PARAM_SECURE_CODE = "secure_code";
    public static final String PARAM_CAMPAIN_INFO = "campain_info";
    public static final String PARAM_PRICE = "price";
    public static final String PARAM_CONTENT = "content";
    public static final String PARAM_ITEM_ID = "item_id";
    public static final String PARAM_PUBLISHING_ID = "publisher_id";
    public static final String PARAM_CONTENT_NAME = "content_name";
    public static final String PARAM_RATE_VALUE = "rate_value";
    public static final String PARAM_CFI = "cfi";
    public static final String PARAM_CHAPTER_ID = "chapter_id";
    public static final String PARAM_CHAPTER_CFI = "chapter_cfi";
    public static final String PARAM_CHAPTER_HREF = "chapter_href";
    public static final String PARAM_CURRENT_CHAPTER_ID = "current_chapter_id";
    public static final String PARAM_CURRENT_CHAPTER_NO = "current_chapter_no";
    public static final String PARAM_CURRENT_TIME = "current_time";
    public static final String PARAM_TYPE_BOOK = "type_book";
    public static final String PARAM_TOTAL_READ_TIME = "total_read_time";
    public static final String PARAM_PACKAGE_ID = "package_id";
    public static final String PARAM_PACKAGE_OWNER = "package_owner";
    public static final String PARAM_PHONE_NUMBER = "phone_number";
    public static final String PARAM_CLIENT_TIME_NOW = "client_time_now";
    public static final String PARAM_COMBO_ID = "combo_id";
    public static final String PARAM_DEVICES = "devices";
    public static final String PARAM_PHONE_TYPE = "phone_type";
    public static final String PARAM_START_CFI = "start";
    public static final String PARAM_END_CFI = "end";
    public static final String PARAM_END_READ_TIME = "end_read_time";
    /**
     * Unlike the snake_case keys above, these use mixed case such as NoteArrayIDs and
     * bookmarkObjects. Keys compare case-sensitively, so noteArrayIDs would not match.
     */
    public static final String PARAM_NOTE_ARRAY_ID = "NoteArrayIDs";
    public static final String PARAM_BOOKMARK_ARRAY_ID = "BookMarkArrayIDs";

    public static final String PARAM_NOTE_OBJECT = "NoteObjects";
    public static final String PARAM_NOTE_TEXT_OBJECT = "NoteTextObjects";
    public static final String PARAM_BOOKMARK_OBJECT = "bookmarkObjects";
    public static final String PARAM_FOLLOWSTATUS = "follow_status";
    /**
     * PARAM_FILTER and PARAM_KEYFILTER both hold filter, and PARAM_LISTENT_TIME and
     * PARAM_LISTEN_TIME both hold listen_time, so either field of a pair produces the same key.
     */
    public static final String PARAM_FILTER = "filter";

    public static final String PARAM_KEYFILTER = "filter";
    public static final String PARAM_ACCOUNT_NAME = "account_name";
    public static final String PARAM_ACCOUNT = "account";
    /**
     * The leading asterisk makes *account a different string from PARAM_ACCOUNT's account, so the
     * two never match each other.
     */
    public static final String PARAM_ACCOUNT_SPECIAL = "*account";
    public static final String PARAM_OFFLINE = "OFFLINE";
    public static final String PARAM_ATTRIBUTE = "attr";
    public static final String PARAM_LAST_TIME = "last_time";
    public static final String PARAM_STORE_ID = "store_id";
    public static final String PARAM_STORE_FILTER = "store_filter";
    public static final String PARAM_LISTENT_TIME = "listen_time";
    public static final String PARAM_LISTEN_TIME = "listen_time";
    public static final String PARAM_LEADERBOARD_ID = "leaderboard_id";
    public static final String PARAM_PUSH_ID = "push_id";
    /**
     * Network state labels are plain upper-case strings compared by value; MOBILE_NETWORK's value
     * is 3G, and ONLINE is the counterpart of PARAM_OFFLINE's OFFLINE above.
     */
    public static final String ONLINE = "ONLINE";
    public static final String MOBILE_NETWORK = "3G";
    public static final String WIFI = "WIFI";
    public static final String ETHERNET = "ETHERNET";
    public static final String NO_NETWORK = "NO_NETWORK";
    public static final String VINAPHONE = "VINAPHONE";
    public static final String MOBIFONE = "MOBIFONE";
    public static final String VIETTEL = "VIETTEL";
    public static final String VIETNAMMOBILE = "VNM";
    public static final String CRASH = "CRASH";
    /**
     * Its value is ispName; any code reading this field gets that key, whatever the field name
     * says.
     */
    public static final String PARAM_IS_LOGGING_3G = "ispName";

    /**
     * TYPE_CODE and TYPE_BOOK hold 20 and 21, the same numbers as GIFT_CODE and GIFT_BOOK below,
     * so an int equal to 20 matches both TYPE_CODE and GIFT_CODE.
     */
    public static final int TYPE_CODE = 20;
    public static final int TYPE_BOOK = 21;
    /**
     * Category codes run 0 to 13 and then jump to 20, 22, 24 to 26, 47, 69, 96, 99 and 147, so
     * they cannot index an array sized by the number of categories. Because these fields are not
     * final, they are not constant expressions and cannot serve as switch case labels.
     */
    public static int CATEGORY_TYPE_EMPTY = 0;
    public static int CATEGORY_TYPE_AUTHOR = 1;
    public static int CATEGORY_TYPE_COLLECTION = 2;
    public static int CATEGORY_TYPE_PUBLISHER = 3;
    public static int CATEGORY_TYPE_NEWS = 4;
    public static int CATEGORY_TYPE_MAGAZINE = 5;
    public static int CATEGORY_TYPE_COMIC = 6;
    public static int CATEGORY_TYPE_AUDIO_BOOK = 7;
    public static int CATEGORY_TYPE_SUPPORT = 8;
    public static int CATEGORY_TYPE_QAW = 9;
    public static int CATEGORY_TYPE_INFO = 10;
    public static int CATEGORY_TYPE_NONE = 11;
    public static int CATEGORY_TYPE_FANPAGE = 12;
    public static int CATEGORY_TYPE_PRIVACY = 13;
    public static int CATEGORY_TYPE_REVIEW = 24;
    public static int CATEGORY_TYPE_BOOKSTORE = 25;
    public static int CATEGORY_TYPE_COMBOEBOOK = 26;
    public static int CATEGORY_TYPE_VIPCODE = 22;
    public static int CATEGORY_TYPE_FORUM = 147;
    public static int CATEGORY_TYPE_ACCOUNT = 69;
    public static int CATEGORY_TYPE_CHANGE_GIFT = 96;
    public static int CATEGORY_TYPE_NOTIFI = 20;
    public static int CATEGORY_TYPE_NETPLUS = 47;
    public static int CATEGORY_TYPE_VIEW_TAROT = 99;
    /**
     * ISBOOK is final while the codes around it are not, so it is the only one here usable as a
     * switch case label.
     */
    public static final int ISBOOK = 1;
    public static int GIFT_CODE = 20;
    public static int GIFT_BOOK = 21;


    /**
     * Product type codes run 1 to 4, so a default int value of 0 matches none of them; being
     * non-final, they are compared with if/else rather than switch.
     */
    public static int PRODUCT_TYPE_PACKAGE = 1;
    public static int PRODUCT_TYPE_BOOK = 2;
    public static int PRODUCT_TYPE_MAGAZINE = 3;
    public static int PRODUCT_TYPE_COMIC = 4;

    /**
     * Launch task codes run 1 to 9 without gaps. Like the category codes they are non-final, so
     * they can be reassigned and cannot be switch labels.
     */
    public static int TASK_LAUNCH_ONE_BOOK = 1;
    public static int TASK_LAUNCH_ONE_TAG = 2;
    public static int TASK_LAUNCH_ONE_CATEGORY = 3;
    public static int TASK_LAUNCH_ONE_NEWS = 4;
    public static int TASK_LAUNCH_ONE_NOTIFY = 5;
    public static int TASK_LAUNCH_BOOK_READED = 6;
    public static int TASK_LAUNCH_BOOK_FEATURE = 7;
    public static int TASK_LAUNCH_BOOK_UPDATE = 8;
    public static int TASK_LAUNCH_READ_BOOK = 9;
    /**
     * TYPE_READ holds the lower-case text read, not a number like the task codes above it.
     */
    public static String TYPE_READ = "read";

    public static String LINK_FONT_READER = "https://bookapp.example/static/font/fonts.zip"; // link tải font từ server
    /**
     * Equals the last path segment of LINK_FONT_READER, so a file saved under this name keeps the
     * download's own file name.
     */
    public static String FILE_NAME_FONT = "fonts.zip";
    /**
     * These update and sync keys are non-final and each holds its own field name as its value.
     */
    public static String RELATE_FORCE_UPDATE = "RELATE_FORCE_UPDATE";
    public static String SYNC_FORCE_UPDATE = "SYNC_FORCE_UPDATE";
    public static String LAST_TIME_UPDATE_BOOK = "LAST_TIME_UPDATE_BOOK";
    public static String LAST_TIME_DELETE_BOOK = "LAST_TIME_DELETE_BOOK";
    /**
     * POINT and the two FERENCES_ keys are final, while the PACKAGE_TIME_ keys after them are not;
     * all of them hold their own field names as values.
     */
    public static final String POINT = "POINT";
    public static final String FERENCES_CFI = "FERENCES_CFI";
    public static final String FERENCES_READING_TIME = "FERENCES_READING_TIME";
    public static String PACKAGE_TIME_REMAIN = "PACKAGE_TIME_REMAIN";
    public static String PACKAGE_TIME_LOCAL_WHEN_CHECK = "PACKAGE_TIME_LOCAL_WHEN_CHECK";


    public static final String KEY_DRM_SHAREPRE = "KEY_DRM_SHAREPRE";

    /**
     * Non-final and lower-case, unlike KEY_DRM_SHAREPRE just above, whose value is an upper-case
     * copy of its field name.
     */
    public static String KEY_FILE_PATH ="file_path";

}
