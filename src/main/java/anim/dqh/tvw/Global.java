/*
 * Declares numeric category codes as interface fields, which Java makes implicitly public static
 * final and thus usable as switch labels. Most values match the similarly named CATEGORY_TYPE
 * fields in Const.
 */
package anim.dqh.tvw;

public interface Global {
    int CATEGORY_TYPE_EMPTY = 0;
    int CATEGORY_TYPE_AUTHOR = 1;
    int CATEGORY_TYPE_COLLECTION = 2;
    int CATEGORY_TYPE_PUBLISHER = 3;
    int CATEGORY_TYPE_NEWS = 4;
    int CATEGORY_TYPE_MAGAZINE = 5;
    int CATEGORY_TYPE_COMIC = 6;
    int CATEGORY_TYPE_AUDIO_BOOK = 7;
    int CATEGORY_TYPE_SUPPORT = 8;
    int CATEGORY_TYPE_QAW = 9;
    int CATEGORY_TYPE_INFO = 10;
    int CATEGORY_TYPE_NONE = 11;
    int CATEGORY_TYPE_FANPAGE = 12;
    int CATEGORY_TYPE_PRIVACY = 13;
    int CATEGORY_TYPE_REVIEW = 24;
    int CATEGORY_TYPE_BOOKSTORE = 25;
    int CATEGORY_TYPE_COMBOBOOK = 26;
    int CATEGORY_TYPE_NOPTIFI = 55;
}
