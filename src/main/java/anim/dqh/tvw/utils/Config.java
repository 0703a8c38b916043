/*
 * Integer codes that say which screen or action to launch, plus message keys. Interface fields are
 * implicitly public static final.
 */
package anim.dqh.tvw.utils;

public interface Config {
    // msg
    static final String EXTRA_MESSAGE = "message";
    static final String TAG = "GCM Android Example";

    // key dung chung
    static final int TASK_LAUNCH_ONE_BOOK = 1;
    /**
     * Codes are compared by value, so each must stay distinct; they are not in order (12 is listed
     * before 11).
     */
    static final int TASK_LAUNCH_ONE_TAG = 2;
    static final int TASK_LAUNCH_ONE_CATEGORY = 3;
    static final int TASK_LAUNCH_ONE_NEWS = 4;
    static final int TASK_LAUNCH_ONE_NOTIFY = 5;
    static final int TASK_LAUNCH_BOOK_READED = 6;
    static final int TASK_LAUNCH_BOOK_FEATURE = 7;
    static final int TASK_LAUNCH_BOOK_UPDATE = 8;
    static final int TASK_LAUNCH_READ_BOOK = 9;
    /**
     * Unused gaps include 10, 20, 21, 28, 32 to 35, 38 to 41, 43 to 46, 48 and 49; a new code must
     * not reuse a value listed here.
     */
    static final int TASK_LAUNCH_AUTHOR = 12;
    static final int TASK_LAUNCH_COLLECTION = 11;
    static final int TASK_LAUNCH_LINK = 13;
    static final int TASK_LAUNCH_VIPCODE = 14;
    static final int TASK_LAUNCH_LIST_CHAPTER_MAGAZINE = 15;
    static final int TASK_LAUNCH_CHAPTER_MAGAZINE = 16;
    static final int TASK_LAUNCH_LIST_CHAPTER_COMIC = 17;
    static final int TASK_LAUNCH_CHAPTER_COMIC = 18;
    static final int TASK_LAUNCH_BUY_PACKAGE = 19;
    static final int TASK_LAUNCH_KHO_SACH = 23;
    static final int TASK_LAUNCH_TU_SACH = 22;
    static final int TASK_LAUNCH_ONE_RADIO_BOOK = 24;
    static final int TASK_LAUNCH_CATEGORY_RADIO_BOOK = 25;
    static final int TASK_LAUNCH_COLLECTION_RADIO_BOOK = 26;
    static final int TASK_LAUNCH_ACCOUNT_POINT = 27;
    static final int TASK_LAUNCH_TAB_OAK = 29;
    static final int TASK_LAUNCH_TAB_PERSONAL = 30;
    // OAK
    static final int TASK_LAUNCH_DETAIl_OAK = 31;
    static final int TASK_LAUNCH_LIST_COMBO = 36;
    static final int TASK_LAUNCH_COMBO_DETAIL = 42;
    static final int TASK_LAUNCH_BOOK_READER = 37; // doc go online

    // Netplus
    static final int TASK_LAUNCH_ONE_BOOK_NETPLUS = 47;

    // Tarot
    static final int TASK_OPEN_TAROT = 50;
}
