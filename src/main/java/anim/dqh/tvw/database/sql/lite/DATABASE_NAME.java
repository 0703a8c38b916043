/*
 * Holds string constants naming SQLite tables and, under each table, some of its column names.
 */
package anim.dqh.tvw.database.sql.lite;

public interface DATABASE_NAME {

    String TABLE_ACCOUNT = "ACCOUNT";
    String TABLE_ACCOUNT_GENDER = "gender";
    String TABLE_ACCOUNT_ALLOW = "allow";
    String TABLE_ACCOUNT_BIRTHDAY = "birthday";
    String TABLE_ACCOUNT_DESCRIPTION = "description";


    String TABLE_BOOKSTATE = "BOOKSTATE";
    String TABLE_BOOKSTATE_ORIENTATION = "orientation";
    String TABLE_BOOKSTATE_LASTREAD = "lastRead";

    String TABLE_BOOK = "BOOK";
    String TABLE_BOOK_VIEWTYPE = "viewType";
    String TABLE_BOOK_ENCRYPT = "encrypt";
    String TABLE_BOOK_THUMBURL = "thumbUrl";
    String TABLE_BOOK_CONTENT_STATUS = "content_status";

    /**
     * Key store table, with the column holding a book's version.
     */
    String TABLE_KEY_STORE = "KeyStoreObject";
    String TABLE_KEY_STORE_VERSION = "bookVersion";
}
