/*
 * Holds the app's shared constants as fields of an interface, so every value is implicitly public,
 * static and final and any class can read it as WakaConstant.NAME or by implementing the
 * interface. By name prefix they fall into intent bundle keys (BUNDLE_), request parameter names
 * (PARAM_), other stored or compared keys, content-type labels, and int codes for categories,
 * product types, events, launch tasks and notes. Nothing here runs. Each field is a compile-time
 * constant, so javac copies its value into every class that reads it, and changing a value means
 * recompiling those classes.
 */
package anim.dqh.tvw;

/**
 * Declares no methods, so implementing it only brings the names into scope; qualified access works
 * just as well without implementing it.
 */
public interface WakaConstant {
    /**
     * Because this is a constant false, javac drops code guarded by if (debug) from the classes
     * that read it, and turning it on needs those classes rebuilt.
     */
    boolean debug                = false;

    /**
     * These two values equal GIFT_CODE and GIFT_BOOK below, and 20 is also CATEGORY_TYPE_NOTIFI. A
     * bare int therefore cannot tell which group it came from, so compare it only against the
     * group that produced it.
     */
    int TYPE_CODE = 20;
    int TYPE_BOOK = 21;
    String BUNDLE_GIFT_POINT= "BUNDLE_GIFT_POINT";
    String BUNDLE_SHOW_VERIFY_PHONE = "bundle show verify phone";
    String BUNDLE_NOTIFY_DATA = "data";
    String BUNDLE_NOTIFY_TYPE = "type";
    String BUNDLE_NOTIFY_TITLE= "title";
    String BUNDLE_NOTIFY_IS_COLLECTION_NAME= "collection_name";
    String BUNDLE_NOTIFY_IS_XBOL= "is_xbol";
    /**
     * In this java.text pattern MM is the month and mm the minutes, and HH gives the 24-hour hour.
     * Swapping any of these letters would silently change what is formatted or parsed.
     */
    String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    String HOME_SCREEN = "Home_screen";
    String REVIEWS = "reviews";
    String KEY_FILE_PATH = "file_path";
    String PROMOTION_LINK = "https://reader.example/nhan-ma-khuyen-mai-o-dau";
    String PROMOTION_GIFT_LINK = "https://reader.example/tin-tuc/them-ban-them-vui-them-qua-gia-tri-nKl0W.html";

    String SUCCESS              = "SUCCESS";
    String STATUS_HIDE_RECOMMEND              = "status hide recommend";
    String ALL             = "all";
    String COMBO             = "combo";
    String AUTHOR             = "author";
    String BACK             = "BACK";
    String WIFI             = "WIFI";
    /**
     * Connection-kind labels are compared as plain strings. MOBILE_NETWORK and VIETNAMMOBILE hold
     * short text that differs from their field names, so match on the value, not the name.
     */
    String VIETTEL            = "VIETTEL";
    String VINAPHONE            = "VINAPHONE";
    String MOBIFONE            = "MOBIFONE";
    String VIETNAMMOBILE            = "VNM";
    String NO_NETWORK             = "NO_NETWORK";
    String MOBILE_NETWORK             = "3G";
    String ETHERNET             = "ETHERNET";
    String ONLINE             = "ONLINE";
    String PARAM_OFFLINE             = "OFFLINE";
    String CRASH             = "CRASH";
    String THOAT             = "THOAT";
    String IS_SHOW_RATEAPP          = "IS SHOW RATE APP";
    String NUMBER_READ_APP = "NUMBER READ APP";

    /**
     * The value contains non-ASCII characters, so this source must be compiled as UTF-8 or the
     * text is garbled.
     */
    String CATEGORY_ALL = "Tất cả";

    String PHONE_NUMBER_VIETTEL   ="PHONE_NUMBER_VIETTEL";
    String PHONE_NUMBER_VINAPHONE   ="PHONE_NUMBER_VINAPHONE";
    String PHONE_NUMBER_MOBIPHONE   ="PHONE_NUMBER_MOBIPHONE";
    String FERENCES_CFI        = "FERENCES_CFI";
    String FERENCES_READING_TIME = "FERENCES_READING_TIME";
    String COLLECTION             = "book_collection";

    //Category type
    int CATEGORY_TYPE_EMPTY = 0 ;
    /**
     * The category codes are all distinct but not contiguous: 0 to 13, then 20, 22, 24, 25, 69 and
     * 96, and they are declared out of numeric order. A switch over them has no clashing cases,
     * but they cannot index an array. An int field left at Java's default 0 reads as
     * CATEGORY_TYPE_EMPTY.
     */
    int CATEGORY_TYPE_AUTHOR = 1 ;
    int CATEGORY_TYPE_COLLECTION = 2 ;
    int CATEGORY_TYPE_PUBLISHER = 3 ;
    int CATEGORY_TYPE_NEWS = 4 ;
    int CATEGORY_TYPE_MAGAZINE = 5 ;
    int CATEGORY_TYPE_COMIC = 6 ;
    int CATEGORY_TYPE_AUDIO_BOOK = 7 ;
    int CATEGORY_TYPE_SUPPORT = 8 ;
    int CATEGORY_TYPE_QAW = 9 ;
    int CATEGORY_TYPE_INFO = 10 ;
    int CATEGORY_TYPE_NONE = 11 ;
    int CATEGORY_TYPE_FANPAGE = 12;
    int CATEGORY_TYPE_PRIVACY = 13;
    int CATEGORY_TYPE_NOTIFI = 20;
    int CATEGORY_TYPE_ACCOUNT = 69;
    int CATEGORY_TYPE_VIPCODE = 22;
    int CATEGORY_TYPE_REVIEW = 24;
    int CATEGORY_TYPE_CHANGE_GIFT = 96;
    int CATEGORY_TYPE_BOOKSTORE = 25;

    //Product type
    int PRODUCT_TYPE_PACKAGE = 1;
    /**
     * Product types run from 1 to 4, so an int left at the default 0 matches none of them.
     */
    int PRODUCT_TYPE_BOOK = 2;
    int PRODUCT_TYPE_MAGAZINE = 3;
    int PRODUCT_TYPE_COMIC = 4;

    //EventID
    int GIFT_CODE = 20;
    /**
     * GIFT_CODE and GIFT_BOOK share the numbers 20 and 21 with TYPE_CODE and TYPE_BOOK.
     */
    int GIFT_BOOK = 21;

    String VIEW_VALUE                     = "VIEW_VALUE";

    int LIMIT         = 100;

    /**
     * The trailing slash lets relative endpoint paths be appended directly after the base.
     */
    String BASE_URL               = "http://beta.api.reader.example/";
    String OS                     = "android";
    String SAVE_PATH              = ".waka";
    String PACKAGE_TIME_LOCAL_WHEN_CHECK = "PACKAGE_TIME_LOCAL_WHEN_CHECK";
    String PACKAGE_TIME_REMAIN         = "PACKAGE_TIME_REMAIN";

    String LINK_FONT_READER = "https://reader.example/static/font/fonts.zip";
    /**
     * Multiplying a 590-pixel side by this ratio gives 400 pixels, since the value is 400/59 over
     * 10, which is 40/59.
     */
    float BOOK_COVER_RATIO = 0.6779661f;
    /**
     * This ratio is 32/43, so a 430-pixel side maps to 320 pixels.
     */
    float MAGAZINE_COVER_RATIO = 0.74418604f;
    String FILE_NAME_FONT = "fonts.zip";
    String KEY_DRM_SHAREPRE     = "KEY_DRM_SHAREPRE";
    String LAST_TIME_DELETE_BOOK   = "LAST_TIME_DELETE_BOOK";
    String LAST_TIME_UPDATE_BOOK   = "LAST_TIME_UPDATE_BOOK";
    String CHECK_SUM              = "checksum";
    String MESSAGE             = "message";

    String EMAIL_SUPPORT        = "support@reader.example";

    //content types
    String BOOK_CHAPTER_RETAIL    ="retail_book_chapter";
    String  BOOK_RETAIL            = "book_retail";
    String COMIC_ISSUE          ="comic_issue";
    String COMIC          ="comic";
    String MAGAZINE             = "magazine";
    String TYPE_READ            = "read";
    String BOOK                = "book";
    String AUDIO               = "audio_book";
     int BANNER_INTERVAL_TIME = 4000;

    /**
     * The hex literal equals 1, so only the lowest bit is set.
     */
    int ISBOOK            = 0x0000000001;

    String KEY             = "KEY";

    String BUNDLE_FREEHOT_INTENT        = "bundle free hot intent";

    String DISPLAY_MESSAGE_ACTION ="display message action";
    String DELETE_WISHLIST="delete_wishlist";
    String ADD_WISHLIST="add_wishlist";
    String NETWORK_CHECKING = "broadcast to checking network and reload data";

    String RETRY_AUDIO="retry audio";


    /**
     * Held as text rather than an int, so it can go straight into a request, while arithmetic
     * needs Integer.parseInt first, which gives 9.
     */
    String numberItemPerPage = "9";

    String BUNDLE_PRICE_PACKAGE = "bundle price package";
    String BUNDLE_PACKAGE_INTENT = "bundle package intent";
    String BUNDLE_LIST_BOOKMARK ="bundle list bookmark";
    String BUNDLE_MAP_WAKA            = "bundle map waka";
    /**
     * Bundle keys may contain spaces, and only exact string equality matters. Sender and receiver
     * must use the same constant rather than retyped text.
     */
    String BUNDLE_AUTHOR_INTENT           = "bundle author intent";
    String BUNDLE_BOOK_INTENT             = "bundle book intent";
    String BUNDLE_AUDIO_BOOK_INTENT      = "bundle audio book intent";
    String BUNDLE_BOOKSTORE_INTENT        = "bundle book store intent";
    String BUNDLE_PUBLISHING_INTENT       = "bundle publishing intent";
    String BUNDLE_CATEGORY_INTENT         = "bundle category intent";
    String BUNDLE_SMS_INTENT              = "bundle sms intent";
    String BUNDLE_TARGET_INTENT           = "bundle target intent";
    String BUNDLE_READMAX_INTENT          = "bundle readmax intent";
    String BUNDLE_COLLECTION_INTENT       = "bundle collection intent";
    String BUNDLE_REVIEW_ID               = "bundle review id";
    String BUNDLE_CURRENT_CHAPTER         = "bundle current chapter";
    String BUNDLE_POSITION                = "bundle position";
    String BUNDLE_POSITION_READMORE       = "bundle position readmore";

    String BUNDLE_PHONE_NUMBER              = "bundle phone number";
    String BUNDLE_PACKAGE_ID                = "bundle package id";
    String BUNDLE_PACKAGE_SMS               = "bundle package sms";
    String BUNDLE_GROUP_TYPE                = "bundle group type";
    String BUNDLE_BOOK_ID                   = "bundle book id";
    String BUNDLE_GROUP_TRANSLATE           = "bundle group translate";
    String BUNDLE_OTP_ORDER                 = "bundle otp order";
    String BUNDLE_BOOK_READNOW              = "bundle book read now";

    String BUNDLE_AUTHOR_ID               = "bundle author id";
    String BUNDLE_BOOKLINKED              = "bundle booklinked";
    String BUNDLE_PAGE_TITLE              = "bundle page title";
    String BUNDLE_NEW_INTENT              = "bundle new intent";
    /**
     * This has the same string as BUNDLE_NEW_INTENT, so both names address one bundle entry and a
     * put under one is read under the other.
     */
    String BUNDLE_REVIEW_INTENT              = "bundle new intent";
    String BUNDLE_IS_BUY_BOOK              = "bundle is buy book";



    String BUNDLE_STATE_SHOW_PLAY         = "bundle state show play";
    String BUNDLE_COLLECTION_ID           = "bundle collection id";

    String BUNDLE_AUDIO_ID           = "bundle audio id";
    String BUNDLE_COLLECTION_XBOL   = "bundle collection xbol";
    String BUNDLE_LIST_TREND              = "bundle list trend";
    String BUNDLE_TAB_RANKING              = "bundle tab ranking";
    String BUNDLE_ITEM_ID                 = "bundle item id";
    String BUNDLE_ITEM_NAME                = "bundle item name";
    String BUNDLE_BOOK_TYPE               = "bundle book type";
    String BUNDLE_KEYWORD                 = "bundle keyword";
    String BUNDLE_SEARCH_KEY              = "bundle search key";
    String BUNDLE_STRING_KEY              = "bundle string key";
    String BUNDLE_EXTRA_DATA              = "bundle extra data";
    String BUNDLE_PROFILE_OBJECT          = "bundle profile object";
    String BUNDLE_ARCHIEVEMENT_OBJECT          = "bundle achievement object";
    String BUNDLE_DATE_ARCHIEVEMENT          = "bundle date achievement";
    String BUNDLE_TOTAL_SEARCH_AUTHOR                 = "bundle total search author";
    String BUNDLE_TOTAL_SEARCH_BOOK                 = "bundle total search book";
    String BUNDLE_TOTAL_SEARCH_AUDIO                 = "bundle total search audio";
    String BUNDLE_TOTAL_SEARCH_COMIC                 = "bundle total search comic";
    String BUNDLE_TOTAL_SEARCH_MAGAZINE                 = "bundle total search magazine";
    String BUNDLE_TOTAL_SEARCH_COLLECTION                 = "bundle total search collection";
    String BUNDLE_COMMENT_OBJECT          = "bundle comment object";
    String BUNDLE_COMMENT_LEVEL_ONE       = "bundle comment object level one";
    String BUNDLE_SHOW_COMMENT_TOPIC      = "bundle show comment topic";
    String BUNDLE_NAVPOINT                = "bundle navpoint";
    String BUNDLE_LIST_NOTE               = "bundle list note";

    String BUNDLE_TYPE_RETAIL_COMIC   = "bundle type retail comic";
    String BUNDLE_TYPE_COMIC      = "bundle type comic";
    String BUNDLE_URL_WEBVIEW     = "bundle url webview";
    String BUNDLE_NOT_AUTHENTICATED  ="bundle not authenticated";
    String OPEN_FROM_HOME = "open from home";
    String POINT     = "POINT";
    String SHOW_CASE_OTHER = "SHOW CASE OTHER";
    String SUGGESTION_BOOK = "suggestion_book";
    String SUGGESTION_COLLECTION = "SUGGESTION_COLLECTION";
    String SUGGESTION_AUTHOR = "SUGGESTION_AUTHOR";
    /**
     * Each colour is a #rrggbb string with no alpha byte, the form
     * android.graphics.Color.parseColor accepts. Nothing in this file ties these strings to the
     * int NOTE_ codes at the end.
     */
    String NOTE_YELLOW_HEX = "#ffeb6b";
    String NOTE_GREEN_HEX = "#add8ff";
    String NOTE_RED_HEX = "#ffb0ca";
    String NOTE_VIOLET_HEX = "#d9b2ff";
    String BUNDLE_PARENT_ID = "parent_id";

    String ACCOUNT_TYPE = " account_type";
    String PARAM_PHONE_NUMBER = "phone_number";
    String PARAM_SECURE_CODE = "secure_code";
    String PARAM_OTP_CODE = "otp_code";
    String PARAM_EMAIL = "email";
    String PARAM_ATTRIBUTE           = "attr";
    String PARAM_ID                  = "id";
    String PARAM_DEVICE_ID = "device_id";
    String PARAM_DEVICE = "device";
    String PARAM_REVIEW_ID = "review_id";
    String PARAM_COMMENT_ID = "comment_id";
    String PARAM_NOTIFICATION_ID = "notification_ids";
    String PARAM_PUSH_ID = "push_id";
    String PARAM_BOOK_ID = "book_id";
    String PARAM_COLLECTION_ID = "collection_id";
    String PARAM_PUBLISHING_ID = "publisher_id";
    String PARAM_OS = "os";
    String PARAM_CFI = "cfi";
    String PARAM_START_CFI = "start";
    String PARAM_END_CFI = "end";
    String PARAM_CURRENT_TIME = "current_time";
    /**
     * These five keys use mixed capitalisation unlike the snake_case names around them. They go
     * out exactly as spelled, so keep the case when editing.
     */
    String PARAM_NOTE_TEXT_OBJECT    = "NoteTextObjects";
    String PARAM_NOTE_OBJECT         = "NoteObjects";
    String PARAM_NOTE_ARRAY_ID       = "NoteArrayIDs";
    String PARAM_BOOKMARK_OBJECT    = "bookmarkObjects";
    String PARAM_BOOKMARK_ARRAY_ID   = "BookMarkArrayIDs";
    String PARAM_MESSAGE_COMMENT = "msg";
    String PARAM_CONTENT_NAME = "content_name";
    String PARAM_LISTEN_TIME = "listen_time";
    String PARAM_CHAPTER_CFI = "chapter_cfi";
    String PARAM_CHAPTER_HREF = "chapter_href";
    String PARAM_RATE_VALUE = "rate_value";
    String PARAM_TYPE  = "type";
    String PARAM_APP_VERSION  = "app_version";
    String PARAM_OS_VERSION = "os_version";
    String PARAM_COUPON_CODE = "coupon_code" ;
    String PARAM_CAMPAIN_INFO = "campain_info" ;
    String PARAM_LEADERBOARD_ID = "leaderboard_id" ;
    String PARAM_CONTENT_TYPE = "content_type";
    String PARAM_CONTENT_ID = "content_id";
    String PARAM_INTERACTION = "interaction";
    String PARAM_EVENT_ID = "event_id";
    String PARAM_LAST_TIME = "last_time";
    String PARAM_FCM_TOKEN = "fcm_token";
    String PARAM_CLIENT_TIME_NOW = "client_time_now";
    String PARAM_CATEGORY_ID = "category_id";
    String PARAM_CATEGORY_TYPE = "category_type";
    String PARAM_FOLLOWSTATUS = "follow_status";
    String PARAM_STATUS = "status";
    String PARAM_VERIFY_MOBILE = "verify_mobile_status";
    String PARAM_VERIFY_EMAIL = "verify_email_status";
    String PARAM_MOBILE = "mobile";
    String PARAM_DEVICES = "devices";
    String PARAM_TOTAL_READ_TIME = "total_read_time";
    String PARAM_CURRENT_CHAPTER_NO = "current_chapter_no";
    String PARAM_CURRENT_CHAPTER_ID = "current_chapter_id";
    String PARAM_READ_PERCENTAGES = "read_percentages";
    String PARAM_DATE_READ = "date_read";
    String PARAM_DEV = "dev";
    String PARAM_IS_LOGGING_3G = "ispName";
    String PARAM_ORDER_NO = "order_no";
    String PARAM_PACKAGE_ID = "package_id";
    String PARAM_PACKAGE_OWNER = "package_owner";
    String PARAM_SERVICE_ID = "service_id";
    String PARAM_CHAPTER_ID = "chapter_id";
    String PARAM_TOTAL_PAGE = "total_pages";
    String PARAM_PAGE_READ = "pages_read";
    String PARAM_PAGE_NO= "page_no";
    String PARAM_PAGE_SIZE= "page_size";
    String PARAM_ACCOUNT = "account";
    String PARAM_ACCOUNT_SPECIAL = "*account";
    String PARAM_ACCOUNT_TYPE = "account_type";
    String PARAM_VERSION = "version";
    String PARAM_ACCESSS_TOKEN = "access_token";
    String PARAM_REQUEST_KEY = "request_key";
    String PARAM_REQUEST_ID = "request_id";
    String PARAM_REGID = "registration_id";
    String PARAM_PHONE_TYPE = "phone_type";
    String PARAM_AUTHOR_ID = "author_id";
    String PARAM_ITEM_ID = "item_id";
    String PARAM_FILTER_ID = "filter_id";
    String CODE = "code";
    /**
     * This has the same value as PARAM_LISTEN_TIME, so both names produce one parameter key.
     */
    String PARAM_LISTENT_TIME = "listen_time";
    String PARAM_DATE_LISTEN = "date_listen";
    String SEARCH_VALUE    = "SEARCH_VALUE";
    String PARAM_END_READ_TIME = "end_read_time";
    String PARAM_READ_TIME = "read_time";
    String NUMBER_SEARCH_HISTORY    = "NUMBER_SEARCH_HISTORY";
    String NUMBER_VIEW_HISTORY  ="NUMBER_VIEW_HISTORY";
    String SEARCH_BOOKSHELF_VALUE = "SEARCH_BOOKSHELF_VALUE";
    String NUMBER_SEARCH_HISTORY_BOOKSHELFT    = "NUMBER_SEARCH_HISTORY_BOOKSHELF";
    String PARAM_KEYWORD                 = "keyword";
    /**
     * This is the same "filter" text as PARAM_FILTER, so either name yields the same request key.
     */
    String PARAM_KEYFILTER                 = "filter";
    int MAX_ITEM_SEARCH_READ = 5;


    String FAIL = "FAIL";
    String GUEST = "guest";
    /**
     * These three keys use lowercase field names, unlike the uppercase fields around them. Refer
     * to them with that exact casing.
     */
    String token             = "token";
    String refresh          = "refresh";
    String tokenwaka             = "tokenwaka";

    //Key for save phoneNumber
    String SAVE_PHONE_NUMBER = "SAVE PHONE NUMBER";

    String PARAM_FILTER = "filter";
    String PARAM_FILTER_TYPE                  = "filter_type";
    String PARAM_FILTER_SORT                  = "sort";
    String PARAM_FILTER_PRICE                  = "price_filter";
    String PARAM_STORE_ID                  = "store_id";
    String PARAM_STORE_FILTER                  = "store_filter";
    String PARAM_ORDER                  = "order";

    /**
     * Launch task codes run consecutively from 1 to 9, so 0 matches none of them.
     */
    int TASK_LAUNCH_ONE_BOOK=1;
    int TASK_LAUNCH_ONE_TAG = 2;
    int TASK_LAUNCH_ONE_CATEGORY = 3;
    int TASK_LAUNCH_ONE_NEWS= 4;
    int TASK_LAUNCH_ONE_NOTIFY= 5;
    int TASK_LAUNCH_BOOK_READED= 6;
    int TASK_LAUNCH_BOOK_FEATURE= 7;
    int TASK_LAUNCH_BOOK_UPDATE = 8;
    int TASK_LAUNCH_READ_BOOK =9;

    /**
     * Note codes run 1 to 4, leaving 0 free to mean no note colour chosen.
     */
    int NOTE_RED = 1;
    int NOTE_GREEN = 2;
    int NOTE_YELLOW = 3;
    int NOTE_VIOLET = 4;
    /**
     * Matched by exact text, spaces included, like the other space-separated keys in this
     * interface.
     */
    String ACTION_UPDATE_MINI_PLAYER = "update mini player";
}
