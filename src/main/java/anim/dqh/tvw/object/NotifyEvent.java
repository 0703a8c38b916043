/*
 * Holds one app event: a kind taken from the nested TypeEvent enum plus optional data for a bundle
 * id, a list position, a payload, a data object and a message. Each constructor sets the kind and
 * a different subset of those fields, leaving the rest at Java defaults, zero for the ints and
 * null for the references. Every field also has a public getter and setter, so a receiver checks
 * getTypeEvent first and then reads whichever fields the sender filled.
 */
package anim.dqh.tvw.object;

public class NotifyEvent {

    private TypeEvent typeEvent;
    private int idBundle;
    private int position;
    /**
     * Four constructors can fill this slot, while dataObject below is set only by the (TypeEvent,
     * Object, Object) constructor and its setter.
     */
    private Object payLoad;
    private Object dataObject;
    /**
     * The capitalised field is read and written through getMessage and setMessage, and two
     * constructors also set it directly.
     */
    private String Message;

    public NotifyEvent(TypeEvent typeEvent) {
        this.typeEvent = typeEvent;
    }

    /**
     * Overloads are chosen at compile time by the arguments' static types. new NotifyEvent(t,
     * "hi") goes to the String constructor and sets the message, and new NotifyEvent(t, 5) goes to
     * the int constructor and sets idBundle. Any other static type, such as an Integer variable,
     * lands in payLoad.
     */
    public NotifyEvent(TypeEvent typeEvent, Object payLoad) {
        this.typeEvent = typeEvent;
        this.payLoad = payLoad;
    }

    public NotifyEvent(TypeEvent typeEvent, String message, Object payLoad) {
        this.typeEvent = typeEvent;
        this.payLoad = payLoad;
        Message = message;
    }

    /**
     * Compare with the (int, int) constructor below. new NotifyEvent(t, 3, obj) sets position 3
     * and payLoad, but new NotifyEvent(t, 3, 5) matches (int, int) instead, setting position 3 and
     * idBundle 5 and leaving payLoad null.
     */
    public NotifyEvent(TypeEvent typeEvent, int position, Object payLoad) {
        this.typeEvent = typeEvent;
        this.payLoad = payLoad;
        this.position = position;
    }

    /**
     * A String second argument never reaches this constructor: new NotifyEvent(t, "x", p) resolves
     * to the (TypeEvent, String, Object) overload, which sets the message and leaves dataObject
     * null.
     */
    public NotifyEvent(TypeEvent typeEvent, Object dataObject, Object payLoad) {
        this.typeEvent = typeEvent;
        this.payLoad = payLoad;
        this.dataObject = dataObject;
    }

    public NotifyEvent(TypeEvent typeEvent, String message) {
        this.typeEvent = typeEvent;
        Message = message;
    }

    /**
     * The single int here means idBundle, not position, so position stays 0.
     */
    public NotifyEvent(TypeEvent typeEvent, int idBundle) {
        this.typeEvent = typeEvent;
        this.idBundle = idBundle;
    }

    /**
     * Argument order is position first, then idBundle.
     */
    public NotifyEvent(TypeEvent typeEvent, int position, int idBundle) {
        this.typeEvent = typeEvent;
        this.position = position;
        this.idBundle = idBundle;
    }

    public Object getDataObject() {
        return dataObject;
    }

    public void setDataObject(Object dataObject) {
        this.dataObject = dataObject;
    }

    public int getIdBundle() {
        return idBundle;
    }

    public void setIdBundle(int idBundle) {
        this.idBundle = idBundle;
    }

    public Object getPayLoad() {
        return payLoad;
    }

    public void setPayLoad(Object payLoad) {
        this.payLoad = payLoad;
    }

    public TypeEvent getTypeEvent() {
        return typeEvent;
    }

    public void setTypeEvent(TypeEvent typeEvent) {
        this.typeEvent = typeEvent;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Plain constants with no fields. ordinal() follows declaration order, so inserting a constant
     * mid-list shifts the ordinal of every constant after it.
     */
    public enum TypeEvent {
        LOGIN_SUCCESS,
        LOGOUT,

        RATE_BOOK,//Gửi đánh giá
        SESSIONTIMEOUT,// hết phiên đăng nhập
        DELETE_BOOK,
        DELETE_BOOK_SUCCESS, // xóa sách
        DELETE_BOOK_MANAGER_SUCCESS, // Xóa sách trong bookshelf
        ACCEPT_GIFT_BOOK,

        SHOW_POPUP_MESSAGE,
        SHOW_ERROR_MESSAGE,
        DISPLAY_MESSAGE_ACTION,
        TAROT_NOTIFICATION,
        SYNC_SERVER_SUCCESS,
        REFRESH_BOOKSHELF,
        BUY_PACKAGE_SUCCESS,// mua gói đọc thành công
        BUY_COMBO_SUCCESS,
        SHOW_REGISTER_PACKAGE,
        CHECK_DUPLICATE_SUCCESS,
        BUY_BOOK_RETAIL_SUCCESS,// Mua sách lẻ thành công
        BUY_BOOK_IN_READER_SUCCES,
        NOT_PREVENT_DEVICE,
        CLICK_BOOK_IN_BOOKSHELF,
        WAKA_MAP_OBJECT,
        STOP_AUDIO,
        STOP_SERVICE,

        SHOW_CANCEL_PACKAGE,
        LIST_TREND,
        UPDATE_ACCOUNT,
        SHOW_LIST_NEW,
        SCROLL_TO_TOP,
        STOP_DELETE_BOOK,
        SHOW_LIST_AUDIO,

        SELECTED_DEVICE,
        SELECTED_NOTIFI,
        RELOAD_TIME,
        SHOW_MINI_PLAYER,
        HIDE_MINI_PLAYER,
        PLAY_A_CHAPTER,
        STOP_AUDIO_BOOKSHELF,

        UNSELECTED_DEVICE,
        UNSELECTED_NOTIFI,
        READ_NOTIFICATION,
        OPEN_NOTIFICATION,
        CHANGE_STATUS_NOTIFICATION,

        REFRESH_FRAGMENT,
        CHANGE_SHOW_BOOKOFFLINE,
        RELOAD_PERSONAL_TIME,
        UPDATE_BOOKSHELF,

        UPDATE_READER_INDEX,
        UPDATE_READER_BOOKMARK,
        UPDATE_READER_NOTE,

        SHOW_POPUP_CONFIRM_CHANNGE_GIFT,
        CHANNGE_GIFT_SUCCESS,
        CHANNGE_GIFT,
        SHOW_DETAIL_GIFT_CHANGED,
        SHOW_DETAIL_GIFT_CHANGE_POINT,
        CHANGE_GIFT_IN_DETAIL,

        SHOW_POPUP_EXPIRE,

        SHOW_WARNING_AUDIO,
        SHOW_WARNING_AUDIO_SEARCH,
        SHOW_WARNING_AUDIO_MAIN,
        SHOW_WARNING_BOOK,

        VERIFY_MOBILE_PHONE,
        REFRESH_LIST_PACKAGE,

        SHOW_MESSAGE_PHONE,
        SHOW_RATE_APP,//hiển thị popup đánh giá ứng dụng

        SELECTED_DELETE_BOOKSHELF,
        SELECTED_DELETE_BOOKSHELF_TAB,
        UNSELECTED_DELETE_BOOKSHELF,
        SHOW_MENU_CATEGORY,

        HIDE_SEARCH_SUGGEST,
        SHOW_LOGIN_TO_REGISTER,
        CHECK_SHOW_BUY_PACKAGE,
        AUTO_FOCUS_PACKAGE_POPULAR,
        SHOW_BOOKSHELF_OFFLINE,
        BALANCE_NOT_ENOUGH,

        BUNDLE_NUMBER_REPLY,
        COMMENT_LEVEL_ONE,
        LOAD_DATABASE_BOOK,
        LOAD_DATABASE_BOOK_OAK,
        ON_CLOSE_EDIT_BOOKSHELF,
        SEARCH_BOOKSHELF_KEY,
        NOTIFI_STATE_DELETE_BOOK,
        HIDE_FILTER_FRAGMENT,
        NOTIFI_STATE_CLOSE_DELETE,
        UNSELECTED_DELETE_BOOKSHELF_TAB,

        SEND_KEYWORD_SEARCH,
        COMMENT_LEVEL_ONE_TOPIC_TAB,
        SHOW_READER_NOTIFY,
        BUNDLE_NUMBER_NOTIFY,
        SHOW_TOTAL_NOTIFY,
        SHARE_QUOTE_READER,

        TEST_BROADCAST,
        SEND_TOTAL_COMMENT,
        CHANGE_TAB_SEARCH,
        SHOW_POPUP_EDIT,
        HIDE_CONTINUE_ITEM,
        COMMENT_LEVEL_ONE_TOPIC,
        TAB_DETAIL_RANKING,
        SORT_LIST_CHAPTER,

        SHOW_BUY_PACKAGE,
        EXIT_APP
    }


}
