/*
 * Reads and writes the reader's display choices and a few app-wide markers in the shared
 * DataStore, using static calls with no instance state. Font, font size, line spacing,
 * orientation, rotation lock, background id, first-open and full-screen notice keys have the
 * current account id appended, so each account keeps its own values. Background color, brightness
 * and the last viewed, read and visited entries use fixed keys shared by all accounts. Background,
 * brightness and font size are kept as text and parsed on read, with a fixed fallback when the
 * text does not parse. The font helpers translate among stored identifiers, display names and list
 * positions.
 */
package anim.dqh.tvw.reader;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import anim.dqh.tvw.R;
import anim.dqh.tvw.WakaAplication;
import anim.dqh.tvw.model.BookObj;
import anim.dqh.tvw.utils.AccountUtil;
import anim.dqh.tvw.utils.DataStore;

public class ReaderSetting {
    /**
     * Colors returned by getHexBgColor, one per background id.
     */
    private static final String COLOR_WHITE = "#ffffff";
    private static final String COLOR_SEPIA = "#f8f1e3";
    private static final String COLOR_GRAY = "#686868";
    private static final String COLOR_BLACK = "#000000";

    /**
     * The keys in this group that are used here are read and written without the account id, so
     * their values are shared by all accounts.
     */
    private static final String CATEGORY_BOOK_VISIT = "CATEGORY BOOK VISIT";
    private static final String TITLE_BOOK_LAST_VIEW = "TITLE BOOK LAST VIEW";
    private static final String TITLE_BOOK_LAST_READ = "TITLE BOOK LAST READ";
    private static final String READER_SETTING_CURRENT_BRIGHT = "READER_SETTING_CURRENT_BRIGHT";
    private static final String TIME_LAST_READ_BOOK = "TIME LAST READ BOOK";
    private static final String FIRST_VIEW_DONATE = "FIRST VIEW DONATE";
    private static final String READER_INSERT_FONT_NEW = "READER_INSERT_FONT_NEW";
    private static final String IS_SEND_LOG = "IS SEND LOG";


    /**
     * All of these keys except the background key are combined with the account id.
     */
    private static final String READER_SETTING_CURRENT_FONT = "READER_SETTING_CURRENT_FONT";
    private static final String READER_SETTING_CURRENT_BACKGROUND = "READER_SETTING_CURRENT_BACKGROUND";
    private static final String READER_SETTING_CURRENT_ORIENTATION = "READER_SETTING_CURRENT_ORIENTATION";
    private static final String READER_SETTING_FONE_SIZE = "READER_SETTING_FONT_SIZE";
    private static final String READER_SETTING_LOCK_ROTATE = "READER_SETTING_LOCK_ROTATE";
    private static final String READER_SETTING_LINE_SPACE = "READER_SETTING_LINE_SPACE";
    private static final String READER_ID_FONT_BACKGROUND = "READER_ID_FONT_BACKGROUND";
    private static final String READER_FIRST_OPEN_READER = "READER_FIRST_OPEN_READER";
    private static final String READER_NOTIFY_FULL = "READER_NOTIFY_FULL";

    /**
     * Background ids, kept as text by setCurrentBackGround and mapped to colors by getHexBgColor
     * and getHexTextColor.
     */
    public static final int WHITE = 1;
    public static final int GRAY = 2;
    public static final int SPERIA = 3;
    public static final int BLACK = 4;

    /**
     * Font identifiers as stored by setCurrentFont; getFontDisplayName, getFontReader and
     * getPositionFontCurent compare them case-insensitively.
     */
    public static final String FONT_ARIAL = "arial";
    public static final String FONT_BOOKERLY = "bookerly";
    public static final String FONT_DEFAULT = "notos";
    public static final String FONT_MINION = "minion";

    public static final String FONT_ROBOTO = "roboto";

    public static final String FONT_TIMESNEWROMAN = "times new roman";
    public static final String FONT_HELVETICA = "helvetica";
    public static final String FONT_QUICKSAND = "quicksand";
    public static final String FONT_TRIXI = "trixi";
    public static final String FONT_ICIELDOMAINETEXT = "icieldomainetext";
    public static final String FONT_TYPEWRITER = "typewriter";


    public static int getCurrentBackgroundColor() {
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            // The stored text must be an integer such as "3". When nothing is stored, the default
            // text parses to WHITE, and text that does not parse also falls back to WHITE.
            return Integer.valueOf(dataStore.getString(READER_SETTING_CURRENT_BACKGROUND, String.valueOf(WHITE)));
        } catch (Exception e) {
            return WHITE;
        }
    }

    public static int getCurrentBright(Context ctx) {
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            // When nothing is stored the default text parses, so 6969 is returned as is and
            // callers must tell it apart from a real level. The device brightness is read only
            // when the stored text is not an integer.
            return Integer.valueOf(dataStore.getString(READER_SETTING_CURRENT_BRIGHT, "6969"));
        } catch (Exception e) {
            return getCurrentValueBrightDevice(ctx);
        }
    }

    public static int getCurrentValueBrightDevice(Context ctx) {
        try {
            // This is Android's system brightness setting, normally in the range 0 to 255; when
            // the setting does not exist, 125 is returned instead.
            return Settings.System.getInt(ctx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 125;
        }
    }

    public static void removeCurrentBright() {
        SharedPreferences sharedPre = WakaAplication.get().getDataStore().getSharedPre();
        try {
            // commit writes synchronously, so a getCurrentBright call right after this finds no
            // stored value and returns its default.
            sharedPre.edit().remove(READER_SETTING_CURRENT_BRIGHT).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as text under a key shared by all accounts; any int is accepted without a range
     * check.
     */
    public static void setCurrentBright(int value) {
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            dataStore.putString(READER_SETTING_CURRENT_BRIGHT, String.valueOf(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getHexTextColor(Context context, int idColorBg) {
        switch (idColorBg) {
            case BLACK:
                // getColor gives an ARGB int, and its hex form has eight digits when alpha is at
                // least 0x10. substring(2) drops the alpha pair: 0xFF333333 gives "ff333333", then
                // "#333333". The colors used therefore need an alpha of at least 0x10 for the cut
                // to remove only alpha.
                return "#" + Integer.toHexString(context.getResources().getColor(R.color.reader_black_fore)).substring(2);
            case GRAY:
                return "#" + Integer.toHexString(context.getResources().getColor(R.color.reader_gray_fore)).substring(2);
            case SPERIA:
                return "#" + Integer.toHexString(context.getResources().getColor(R.color.reader_gray_fore)).substring(2);
            case WHITE:
                return "#" + Integer.toHexString(context.getResources().getColor(R.color.reader_white_fore)).substring(2);
            // Unknown ids get the white theme's text color.
            default:
                return "#" + Integer.toHexString(context.getResources().getColor(R.color.reader_white_fore)).substring(2);
        }
    }

    public static String getHexBgColor(int idColorBg) {
        switch (idColorBg) {
            case BLACK:
                return COLOR_BLACK;
            case GRAY:
                return COLOR_GRAY;
            case SPERIA:
                return COLOR_SEPIA;
            case WHITE:
                return COLOR_WHITE;
            // Ids outside 1 to 4 fall back to white, the same as the default of
            // getCurrentBackgroundColor.
            default:
                return COLOR_WHITE;
        }
    }

    public static double getCurrentFontSize() {
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            // Stored per account as text. When nothing is stored, the default text comes from a
            // string resource and is parsed the same way.
            return Double.valueOf(dataStore.getString(READER_SETTING_FONE_SIZE + AccountUtil.getInstance().getAccountId(), getFontsizeValueDefault()));
        } catch (Exception e) {
            // Reached when the stored or default text is not a number.
            return 1.3;
        }
    }

    private static String getFontsizeValueDefault() {
        return WakaAplication.get().getResources().getString(R.string.font_default_size);
    }

    /**
     * The value should parse as a double, otherwise getCurrentFontSize falls back to 1.3.
     */
    public static void setCurrentFontSize(String value) {
        try {
            WakaAplication.get().getDataStore().putString(READER_SETTING_FONE_SIZE + AccountUtil.getInstance().getAccountId(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the per-account font identifier, or notos when none is stored.
     */
    public static String getCurrentFont(BookObj bookObject) {
        return WakaAplication.get().getDataStore().getString(READER_SETTING_CURRENT_FONT + AccountUtil.getInstance().getAccountId(), FONT_DEFAULT);
    }

    /**
     * Matching is case-insensitive, so "ARIAL" gives "Arial". The argument must not be null, and
     * any unmatched value, notos included, yields "Noto Serif".
     */
    public static String getFontDisplayName(String fontIdentifier) {
        if (fontIdentifier.equalsIgnoreCase(FONT_ARIAL)) {
            return "Arial";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_ROBOTO)) {
            return "Roboto";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_TIMESNEWROMAN)) {
            return "Times New Roman";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_MINION)) {
            return "Minion";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_BOOKERLY)) {
            return "Bookerly";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_HELVETICA)){
            return "Helvetica Neue";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_QUICKSAND)){
            return  "Quicksand";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_TRIXI)){
            return  "Trixi Pro";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_TYPEWRITER)){
            return  "P22 Typewriter";
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_ICIELDOMAINETEXT)){
            return  "Icieldomainetext";
        }
        else {
            return "Noto Serif";
        }
    }

    /**
     * Inverse of getFontDisplayName for the names listed here, so "Trixi Pro" gives "trixi".
     * Unmatched names give notos.
     */
    public static String getFontReader(String displayName) {
        if (displayName.equalsIgnoreCase("Bookerly")) {
            return FONT_BOOKERLY;
        }

        if (displayName.equalsIgnoreCase("Minion")) {
            return FONT_MINION;
        }

        if (displayName.equalsIgnoreCase("Noto Serif")) {
            return FONT_DEFAULT;
        }

        if (displayName.equalsIgnoreCase("Roboto")) {
            return FONT_ROBOTO;
        }
        if (displayName.equalsIgnoreCase("Times New Roman")) {
            return FONT_TIMESNEWROMAN;
        }

        if (displayName.equalsIgnoreCase("Helvetica Neue")) {
            return FONT_HELVETICA;
        }
        if (displayName.equalsIgnoreCase("Quicksand")){
            return FONT_QUICKSAND;
        }
        if (displayName.equalsIgnoreCase("Trixi Pro")){
            return FONT_TRIXI;
        }

        if (displayName.equalsIgnoreCase("P22 Typewriter")){
            return FONT_TYPEWRITER;
        }
        if (displayName.equalsIgnoreCase("Icieldomainetext")){
            return FONT_ICIELDOMAINETEXT;
        }
        return FONT_DEFAULT;
    }

    /**
     * Gives a font's position in a fixed list running from bookerly at 0 to icieldomainetext at 9.
     * Unmatched identifiers, arial among them, also give 0, the same as bookerly.
     */
    public static int getPositionFontCurent(String fontIdentifier) {
        if (fontIdentifier.equalsIgnoreCase(FONT_BOOKERLY)) {
            return 0;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_MINION)) {
            return 1;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_DEFAULT)) {
            return 2;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_ROBOTO)) {
            return 3;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_TIMESNEWROMAN)) {
            return 4;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_HELVETICA)) {
            return 5;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_QUICKSAND)) {
            return 6;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_TRIXI)) {
            return 7;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_TYPEWRITER)) {
            return 8;
        }
        if (fontIdentifier.equalsIgnoreCase(FONT_ICIELDOMAINETEXT)) {
            return 9;
        }
        return 0;
    }

    /**
     * Stored per account; the value should be one of the FONT_ identifiers so that the lookups
     * above match it.
     */
    public static void setCurrentFont(String value) {
        try {
            WakaAplication.get().getDataStore().putString(READER_SETTING_CURRENT_FONT + AccountUtil.getInstance().getAccountId(), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by all accounts. The text must parse as an integer, otherwise
     * getCurrentBackgroundColor falls back to WHITE.
     */
    public static void setCurrentBackGround(String value) {
        try {
            WakaAplication.get().getDataStore().putString(READER_SETTING_CURRENT_BACKGROUND, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void saveReadingOrientation(boolean isVertical) {
        try {
            WakaAplication.get().getDataStore().putBoolean(READER_SETTING_CURRENT_ORIENTATION + AccountUtil.getInstance().getAccountId(), isVertical);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A book whose needScrool returns true always reads vertically, whatever was saved. Otherwise
     * the per-account choice applies, which is false when unset.
     */
    public static boolean getReadingOrientation(BookObj bookObj) {
        if (bookObj. needScrool()) {
            return true;
        }
        return WakaAplication.get().getDataStore().getBoolean(READER_SETTING_CURRENT_ORIENTATION + AccountUtil.getInstance().getAccountId(), false);
    }

    public static void saveLockRotate(boolean isLock) {
        try {
            WakaAplication.get().getDataStore().putBoolean(READER_SETTING_LOCK_ROTATE + AccountUtil.getInstance().getAccountId(), isLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getLockRotate() {
        return WakaAplication.get().getDataStore().getBoolean(READER_SETTING_LOCK_ROTATE + AccountUtil.getInstance().getAccountId(), false);
    }

    /**
     * Uses a fixed key without the account id, so this flag is shared by all accounts.
     */
    public static void saveSearchHideRecommend(boolean isLock) {
        try {
            WakaAplication.get().getDataStore().putBoolean("status hide recommend", isLock);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Reads the same key through the one-argument getBoolean of DataStore, so its default is
     * whatever that overload supplies.
     */
    public static boolean getSearchRecomment() {
        return WakaAplication.get().getDataStore().getBoolean("status hide recommend");
    }

    public static void saveLineSpace(String space) {
        try {
            WakaAplication.get().getDataStore().putString(READER_SETTING_LINE_SPACE + AccountUtil.getInstance().getAccountId(), space);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-account line spacing kept as text; returns "1.3" when unset.
     */
    public static String getLineSpace() {
        return WakaAplication.get().getDataStore().getString(READER_SETTING_LINE_SPACE + AccountUtil.getInstance().getAccountId(), "1.3");
    }

    /**
     * Returns 99999 both when nothing is stored and when the read throws.
     */
    public static int getIdBackgroundColor() {
        DataStore dataStore = WakaAplication.get().getDataStore();
        try {
            return dataStore.getInt(READER_ID_FONT_BACKGROUND + AccountUtil.getInstance().getAccountId(), 99999);
        } catch (Exception e) {
            return 99999;
        }
    }

    /**
     * Stored as an int, unlike the text-valued background key that getCurrentBackgroundColor
     * parses.
     */
    public static void saveIdBackground(int id) {
        try {
            WakaAplication.get().getDataStore().putInt(READER_ID_FONT_BACKGROUND + AccountUtil.getInstance().getAccountId(), id);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always writes false, so getFirstOpenReader reports true only until this has run once for the
     * account.
     */
    public static void saveFirstOpenReader() {
        try {
            WakaAplication.get().getDataStore().putBoolean(READER_FIRST_OPEN_READER + AccountUtil.getInstance().getAccountId(), false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getFirstOpenReader() {
        return WakaAplication.get().getDataStore().getBoolean(READER_FIRST_OPEN_READER + AccountUtil.getInstance().getAccountId(), true);
    }

    /**
     * True until saveNotifyFull stores a different value for the current account.
     */
    public static boolean getNotifyFull() {
        return WakaAplication.get().getDataStore().getBoolean(READER_NOTIFY_FULL + AccountUtil.getInstance().getAccountId(), true);
    }

    public static void saveNotifyFull(boolean fullScreen) {
        try {
            WakaAplication.get().getDataStore().putBoolean(READER_NOTIFY_FULL + AccountUtil.getInstance().getAccountId(), fullScreen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A global flag that stays true until saveFirstFont(false) is called.
     */
    public static boolean getInsertFont() {
        return WakaAplication.get().getDataStore().getBoolean(READER_INSERT_FONT_NEW,true);
    }

    public static void saveFirstFont(boolean isInsert) {
        try {
            WakaAplication.get().getDataStore().putBoolean(READER_INSERT_FONT_NEW, isInsert);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * The last viewed, last read and last visited category values each have one key shared by
     * every account. Their getters return an empty string when unset or on error.
     */
    public static void saveBookLastView(String book) {
        try {
            WakaAplication.get().getDataStore().putString(TITLE_BOOK_LAST_VIEW, book);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getBookLastView() {
        try {
            return WakaAplication.get().getDataStore().getString(TITLE_BOOK_LAST_VIEW, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveBookLastRead(String book) {
        try {
            WakaAplication.get().getDataStore().putString(TITLE_BOOK_LAST_READ, book);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getBookLastRead() {
        try {
            return WakaAplication.get().getDataStore().getString(TITLE_BOOK_LAST_READ, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void saveCategoryLastVisit (String category) {
        try {
            WakaAplication.get().getDataStore().putString(CATEGORY_BOOK_VISIT, category);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCategoryLastVisit(){
        try {
            return WakaAplication.get().getDataStore().getString(CATEGORY_BOOK_VISIT, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Only ever sets true, so once this is called getViewDonate stays true; before that, its
     * default is false.
     */
    public static void saveViewDonate() {
        try {
            WakaAplication.get().getDataStore().putBoolean(FIRST_VIEW_DONATE, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean getViewDonate() {
        return WakaAplication.get().getDataStore().getBoolean(FIRST_VIEW_DONATE, false);
    }

    /**
     * Maps a size factor to a label by exact double equality. 1.3, whether written as a literal or
     * parsed from "1.3", matches and gives "Aa-Size 13". A sum such as 1.2 + 0.1 equals
     * 1.3000000000000003 and matches nothing.
     */
    public static String getFontSizeCurent(double fontCurentPosition) {
        if (fontCurentPosition == 0.5) {
            return "Aa-Size 5";
        }
        if (fontCurentPosition == 0.6) {
            return "Aa-Size 6";
        }
        if (fontCurentPosition == 0.7) {
            return "Aa-Size 7";
        }
        if (fontCurentPosition == 0.8) {
            return "Aa-Size 8";
        }
        if (fontCurentPosition == 0.9) {
            return "Aa-Size 9";
        }
        if (fontCurentPosition == 1.0) {
            return "Aa-Size 10";
        }
        if (fontCurentPosition == 1.1) {
            return "Aa-Size 11";
        }
        if (fontCurentPosition == 1.2) {
            return "Aa-Size 12";
        }
        if (fontCurentPosition == 1.3) {
            return "Aa-Size 13";
        }
        if (fontCurentPosition == 1.4) {
            return "Aa-Size 14";
        }
        if (fontCurentPosition == 1.5) {
            return "Aa-Size 15";
        }

        if (fontCurentPosition == 1.6) {
            return "Aa-Size 16";
        }
        if (fontCurentPosition == 1.7) {
            return "Aa-Size 17";
        }
        if (fontCurentPosition == 1.8) {
            return "Aa-Size 18";
        }
        if (fontCurentPosition == 1.9) {
            return "Aa-Size 19";
        }
        if (fontCurentPosition == 2.0) {
            return "Aa-Size 20";
        } else {
            // Any unmatched value, such as 1.25 or 2.5, falls back to the 1.3 label, the same
            // value getCurrentFontSize uses as its fallback.
            return "Aa-Size 13";
        }

    }
}
