/*
 * Backs the BookmarkRealm model with one row of a Realm table. Every field read and write goes
 * through a ProxyState that holds the owning Realm and Row, using column indices that
 * BookmarkRealmColumnInfo resolves once. realm$injectObjectContext binds a proxy before its
 * constructor marks construction finished. After that, setters write straight to the row. The
 * static methods move data in and out of the BookmarkRealm table: from a JSONObject or a
 * JsonReader stream, by copying an unmanaged object into a Realm, by bulk insert through native
 * table calls, and by detaching a row into a plain BookmarkRealm. The schema, FIELD_NAMES and the
 * column info list the same 18 fields in the same order: fourteen nullable strings and four
 * required integers.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import anim.dqh.tvw.database.table.BookmarkRealm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance stands for exactly one row. The fields of BookmarkRealm it inherits are not used
 * for storage, because every realmGet$/realmSet$ here is overridden to go to the row. Equality and
 * hashing use the row's location, not the field values.
 */
public class BookmarkRealmRealmProxy extends BookmarkRealm
    implements RealmObjectProxy, BookmarkRealmRealmProxyInterface {

    /**
     * Maps each persisted field to its column index in the BookmarkRealm table of one opened
     * schema. Getters, setters and the insert methods index columns only through an instance of
     * this class, so an instance built for another schema would send them to the wrong columns.
     */
    static final class BookmarkRealmColumnInfo extends ColumnInfo {
        /**
         * Each index is a long as returned by addColumnDetails. It is valid only for the schema it
         * was read from and is refreshed through copy.
         */
        long userIdIndex;
        long bookmark_idIndex;
        long updated_timeIndex;
        long readInfoIdIndex;
        long bookIdIndex;
        long chapter_idIndex;
        long chapter_titleIndex;
        long chapter_cfiIndex;
        long text_sampleIndex;
        long cfiIndex;
        long created_timeIndex;
        long isNoteIndex;
        long end_cfiIndex;
        long colorTagIndex;
        long note_idIndex;
        long sdk_note_idIndex;
        long text_noteIndex;
        long status_actionIndex;

        /**
         * Looks up every column by name in the BookmarkRealm object schema. The names must match
         * those passed to addPersistedProperty and listed in FIELD_NAMES. super(18) gives the base
         * class room for the 18 columns added below.
         */
        BookmarkRealmColumnInfo(OsSchemaInfo schemaInfo) {
            super(18);
            // Keyed by the same class name that getSimpleClassName returns. The schema must
            // already contain BookmarkRealm when this runs.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BookmarkRealm");
            this.userIdIndex = addColumnDetails("userId", objectSchemaInfo);
            this.bookmark_idIndex = addColumnDetails("bookmark_id", objectSchemaInfo);
            this.updated_timeIndex = addColumnDetails("updated_time", objectSchemaInfo);
            this.readInfoIdIndex = addColumnDetails("readInfoId", objectSchemaInfo);
            this.bookIdIndex = addColumnDetails("bookId", objectSchemaInfo);
            this.chapter_idIndex = addColumnDetails("chapter_id", objectSchemaInfo);
            this.chapter_titleIndex = addColumnDetails("chapter_title", objectSchemaInfo);
            this.chapter_cfiIndex = addColumnDetails("chapter_cfi", objectSchemaInfo);
            this.text_sampleIndex = addColumnDetails("text_sample", objectSchemaInfo);
            this.cfiIndex = addColumnDetails("cfi", objectSchemaInfo);
            this.created_timeIndex = addColumnDetails("created_time", objectSchemaInfo);
            this.isNoteIndex = addColumnDetails("isNote", objectSchemaInfo);
            this.end_cfiIndex = addColumnDetails("end_cfi", objectSchemaInfo);
            this.colorTagIndex = addColumnDetails("colorTag", objectSchemaInfo);
            this.note_idIndex = addColumnDetails("note_id", objectSchemaInfo);
            this.sdk_note_idIndex = addColumnDetails("sdk_note_id", objectSchemaInfo);
            this.text_noteIndex = addColumnDetails("text_note", objectSchemaInfo);
            this.status_actionIndex = addColumnDetails("status_action", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the matching one from src, field by field. Both
         * arguments must be BookmarkRealmColumnInfo, or the casts throw ClassCastException. A
         * field added to the class also needs a line here, or dst keeps its old index for that
         * column.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BookmarkRealmColumnInfo src = (BookmarkRealmColumnInfo) rawSrc;
            final BookmarkRealmColumnInfo dst = (BookmarkRealmColumnInfo) rawDst;
            dst.userIdIndex = src.userIdIndex;
            dst.bookmark_idIndex = src.bookmark_idIndex;
            dst.updated_timeIndex = src.updated_timeIndex;
            dst.readInfoIdIndex = src.readInfoIdIndex;
            dst.bookIdIndex = src.bookIdIndex;
            dst.chapter_idIndex = src.chapter_idIndex;
            dst.chapter_titleIndex = src.chapter_titleIndex;
            dst.chapter_cfiIndex = src.chapter_cfiIndex;
            dst.text_sampleIndex = src.text_sampleIndex;
            dst.cfiIndex = src.cfiIndex;
            dst.created_timeIndex = src.created_timeIndex;
            dst.isNoteIndex = src.isNoteIndex;
            dst.end_cfiIndex = src.end_cfiIndex;
            dst.colorTagIndex = src.colorTagIndex;
            dst.note_idIndex = src.note_idIndex;
            dst.sdk_note_idIndex = src.sdk_note_idIndex;
            dst.text_noteIndex = src.text_noteIndex;
            dst.status_actionIndex = src.status_actionIndex;
        }
    }

    /**
     * Assigned only in realm$injectObjectContext. Every getter and setter reads its column index
     * from here, so it must be set before any field access.
     */
    private BookmarkRealmColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. It then holds the Realm, the Row, the
     * default-value flag and the excluded fields for this proxy.
     */
    private ProxyState<BookmarkRealm> proxyState;
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo. It
     * does not depend on FIELD_NAMES, so its place above the static block is harmless.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Field names in the same order as the schema and the column info. The list is wrapped
     * unmodifiable, so callers of getFieldNames cannot change this shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // An initial capacity of 18 matches the number of names added below, so the backing array
        // never grows.
        List<String> fieldNames = new ArrayList<>(18);
        fieldNames.add("userId");
        fieldNames.add("bookmark_id");
        fieldNames.add("updated_time");
        fieldNames.add("readInfoId");
        fieldNames.add("bookId");
        fieldNames.add("chapter_id");
        fieldNames.add("chapter_title");
        fieldNames.add("chapter_cfi");
        fieldNames.add("text_sample");
        fieldNames.add("cfi");
        fieldNames.add("created_time");
        fieldNames.add("isNote");
        fieldNames.add("end_cfi");
        fieldNames.add("colorTag");
        fieldNames.add("note_id");
        fieldNames.add("sdk_note_id");
        fieldNames.add("text_note");
        fieldNames.add("status_action");
        // Any attempt to add to or remove from the wrapped list throws
        // UnsupportedOperationException.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction finished; until then, setters take the default-value path.
     * realm$injectObjectContext must already have set proxyState when this line runs, or it throws
     * NullPointerException.
     */
    BookmarkRealmRealmProxy() {
        // Java runs the superclass constructor first, so any realmSet$ calls made while
        // BookmarkRealm is constructed still see isUnderConstruction true.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the method idempotent: a second call keeps the first binding instead of rebinding
        // the proxy to whatever the context now holds.
        if (this.proxyState != null) {
            return;
        }
        // Everything this proxy needs comes from this context: realm, row, column info,
        // default-value flag and excluded fields. The context must describe this object before the
        // call.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries column info for BookmarkRealm. Any other ColumnInfo
        // subtype throws ClassCastException here.
        this.columnInfo = (BookmarkRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BookmarkRealm>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides later, in every setter, whether values assigned during construction reach the
        // row or are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the Realm first, then reads the string straight from the row. A null column comes
     * back as null. checkIfValid throws IllegalStateException if the Realm is closed or used from
     * a thread other than the one that opened it.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        // The cast is a no-op kept for uniformity; getString already returns String.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdIndex);
    }

    /**
     * Writes userId in one of two modes. While the proxy is still under construction, the value is
     * taken only if acceptDefaultValue is set, and it is written through the Table with the
     * default flag true. Otherwise the Realm is checked and the value is written through the Row.
     * Null is stored as a column null, which the schema allows because userId is not required.
     */
    @Override
    public void realmSet$userId(String value) {
        // isUnderConstruction stays true until this class's constructor calls
        // setConstructionFinished, so writes in that window count as default values, not as user
        // writes.
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, the value is dropped and the row keeps what it
            // already holds. copy creates its object with this flag false and then sets every
            // field itself.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The table-level write below skips checkIfValid. The Row is used only to find its
            // table and its index.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true flags the write as a default value to the table.
                row.getTable().setNull(columnInfo.userIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.userIdIndex, row.getIndex(), value, true);
            return;
        }
        // From here on the object is fully built, so the Realm must be valid on this thread before
        // the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Row.setNull works here only because the column is nullable. A required column would
            // reject it.
            proxyState.getRow$realm().setNull(columnInfo.userIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdIndex, value);
    }

    /**
     * Reads bookmark_id after the validity check. A column null is returned as Java null, not as
     * an empty string.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$bookmark_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookmark_idIndex);
    }

    /**
     * Same two-mode write as realmSet$userId, on the bookmark_id column. A null value sets the
     * column null in both modes.
     */
    @Override
    public void realmSet$bookmark_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookmark_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.bookmark_idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookmark_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bookmark_idIndex, value);
    }

    /**
     * updated_time is kept as text. The value is returned as stored, with no parsing or time
     * conversion.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$updated_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.updated_timeIndex);
    }

    /**
     * Stores updated_time as given. No format is checked, so any string, including an empty one,
     * is accepted.
     */
    @Override
    public void realmSet$updated_time(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updated_timeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.updated_timeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updated_timeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.updated_timeIndex, value);
    }

    /**
     * Reads readInfoId as a plain string column. Nothing here links it to another table.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$readInfoId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.readInfoIdIndex);
    }

    /**
     * Writes readInfoId using the same default-value and null rules as the other string setters.
     */
    @Override
    public void realmSet$readInfoId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.readInfoIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.readInfoIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.readInfoIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.readInfoIdIndex, value);
    }

    /**
     * Reads bookId after the validity check. Null is possible because the column is nullable.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$bookId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookIdIndex);
    }

    /**
     * Writes bookId. Under construction without acceptDefaultValue, the assignment is ignored.
     */
    @Override
    public void realmSet$bookId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.bookIdIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookIdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.bookIdIndex, value);
    }

    /**
     * Reads the 64-bit integer column and narrows it to int. Only the low 32 bits survive, so a
     * stored 4294967301 (2^32 + 5) reads as 5. Values written through the int setter always fit,
     * so they read back unchanged.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$chapter_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.chapter_idIndex);
    }

    /**
     * Has no null branch: chapter_id is a required INTEGER column, and the int parameter cannot be
     * null. The int widens to long without loss, so -1 is stored as -1.
     */
    @Override
    public void realmSet$chapter_id(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // In the default-value path, the integer goes through the table with the default flag
            // set, like the string columns.
            row.getTable().setLong(columnInfo.chapter_idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.chapter_idIndex, value);
    }

    /**
     * Reads chapter_title as stored, null included.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$chapter_title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.chapter_titleIndex);
    }

    /**
     * Writes chapter_title with the shared two-mode rules. Null clears the column instead of
     * storing an empty string.
     */
    @Override
    public void realmSet$chapter_title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chapter_titleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.chapter_titleIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chapter_titleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.chapter_titleIndex, value);
    }

    /**
     * Reads chapter_cfi as an opaque string. No parsing happens here.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$chapter_cfi() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.chapter_cfiIndex);
    }

    /**
     * Writes chapter_cfi as given. The value is not validated.
     */
    @Override
    public void realmSet$chapter_cfi(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chapter_cfiIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.chapter_cfiIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chapter_cfiIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.chapter_cfiIndex, value);
    }

    /**
     * Reads text_sample. Any length the row holds is returned in full.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$text_sample() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.text_sampleIndex);
    }

    /**
     * Writes text_sample. Null stores a column null.
     */
    @Override
    public void realmSet$text_sample(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.text_sampleIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.text_sampleIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.text_sampleIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.text_sampleIndex, value);
    }

    /**
     * Reads cfi as an opaque string.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$cfi() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cfiIndex);
    }

    /**
     * Writes cfi using the same construction-time and null handling as realmSet$userId.
     */
    @Override
    public void realmSet$cfi(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cfiIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.cfiIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cfiIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cfiIndex, value);
    }

    /**
     * Like updated_time, created_time is kept as text and returned unparsed.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$created_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.created_timeIndex);
    }

    /**
     * Stores created_time as given. Nothing checks its order against updated_time.
     */
    @Override
    public void realmSet$created_time(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.created_timeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.created_timeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.created_timeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.created_timeIndex, value);
    }

    /**
     * isNote is an int column, not a boolean. Any integer written is returned, and this code gives
     * no meaning to particular values.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$isNote() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.isNoteIndex);
    }

    /**
     * Writes isNote as a required integer. There is no null path, and any int is accepted.
     */
    @Override
    public void realmSet$isNote(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.isNoteIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.isNoteIndex, value);
    }

    /**
     * Reads end_cfi as an opaque string, null allowed.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$end_cfi() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.end_cfiIndex);
    }

    /**
     * Writes end_cfi. No relation to cfi is checked here.
     */
    @Override
    public void realmSet$end_cfi(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.end_cfiIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.end_cfiIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.end_cfiIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.end_cfiIndex, value);
    }

    /**
     * Reads colorTag, narrowed from the stored long to int like the other integer getters.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$colorTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.colorTagIndex);
    }

    /**
     * Stores colorTag as a plain integer. Any int is accepted, and no range is checked here.
     */
    @Override
    public void realmSet$colorTag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.colorTagIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.colorTagIndex, value);
    }

    /**
     * Reads note_id after the validity check.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$note_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.note_idIndex);
    }

    /**
     * Writes note_id using the shared string-setter rules.
     */
    @Override
    public void realmSet$note_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.note_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.note_idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.note_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.note_idIndex, value);
    }

    /**
     * Reads sdk_note_id, a separate nullable string column from note_id.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$sdk_note_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sdk_note_idIndex);
    }

    /**
     * Writes sdk_note_id. Null clears the column.
     */
    @Override
    public void realmSet$sdk_note_id(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sdk_note_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.sdk_note_idIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sdk_note_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sdk_note_idIndex, value);
    }

    /**
     * Reads text_note, null allowed.
     */
    @SuppressWarnings("cast")
    @Override
    public String realmGet$text_note() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.text_noteIndex);
    }

    /**
     * Writes text_note using the shared two-mode rules.
     */
    @Override
    public void realmSet$text_note(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.text_noteIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.text_noteIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.text_noteIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.text_noteIndex, value);
    }

    /**
     * Reads status_action, narrowed from the stored long to int.
     */
    @SuppressWarnings("cast")
    @Override
    public int realmGet$status_action() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.status_actionIndex);
    }

    /**
     * Writes status_action as a required integer. Any int is accepted and widened to long without
     * loss.
     */
    @Override
    public void realmSet$status_action(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.status_actionIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.status_actionIndex, value);
    }

    /**
     * Describes the table Realm should find or create: 18 persisted properties and 0 computed
     * ones. The three flags after the type are primary key, indexed and required. So no column is
     * a key or indexed, all strings are nullable, and the four INTEGER columns are required. That
     * is why both JSON readers reject null for those four.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("BookmarkRealm", 18, 0);
        builder.addPersistedProperty("userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bookmark_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("updated_time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("readInfoId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bookId", RealmFieldType.STRING, false, false, false);
        // Required, matching the int getter and setter, which have no null value.
        builder.addPersistedProperty("chapter_id", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("chapter_title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("chapter_cfi", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("text_sample", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cfi", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("created_time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("isNote", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("end_cfi", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("colorTag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("note_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("sdk_note_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("text_note", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("status_action", RealmFieldType.INTEGER, false, false, true);
        // Column order here must match the order in BookmarkRealmColumnInfo and FIELD_NAMES only
        // by name. Lookups go by name, not by position.
        return builder.build();
    }

    /**
     * Returns the single instance built at class load; no new schema info is made per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column indices for the given opened schema. Each call resolves every column
     * again by name.
     */
    public static BookmarkRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BookmarkRealmColumnInfo(schemaInfo);
    }

    /**
     * Returns the shared unmodifiable list, so callers see the schema's field order and cannot
     * alter it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a new managed row first, then applies only the keys present in json. Keys that are
     * absent leave whatever the new row holds, and unknown keys are ignored. If a required integer
     * is given as JSON null, or a value cannot be converted, an exception is thrown after the row
     * has already been created.
     */
    @SuppressWarnings("cast")
    public static BookmarkRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // The empty exclude list means no field is left out when the object is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        // Passing acceptDefaultValue true lets values assigned during construction reach the new
        // row before the JSON values are applied.
        BookmarkRealm obj = realm.createObjectInternal(BookmarkRealm.class, true, excludeFields);
        // has() separates an absent key, which leaves the column untouched, from an explicit JSON
        // null, which stores null.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$userId(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$userId((String) json.getString("userId"));
            }
        }
        // The same absent-versus-null rule applies to bookmark_id. getString returns non-string
        // values, such as numbers, in their text form.
        if (json.has("bookmark_id")) {
            if (json.isNull("bookmark_id")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookmark_id(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookmark_id((String) json.getString("bookmark_id"));
            }
        }
        // updated_time is copied as a string whatever JSON type it has.
        if (json.has("updated_time")) {
            if (json.isNull("updated_time")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$updated_time(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$updated_time((String) json.getString("updated_time"));
            }
        }
        // readInfoId follows the same pattern.
        if (json.has("readInfoId")) {
            if (json.isNull("readInfoId")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$readInfoId(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$readInfoId((String) json.getString("readInfoId"));
            }
        }
        // bookId follows the same pattern.
        if (json.has("bookId")) {
            if (json.isNull("bookId")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookId(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookId((String) json.getString("bookId"));
            }
        }
        // chapter_id is required, so an explicit null throws IllegalArgumentException. Otherwise
        // getInt converts the value per org.json: the numeric string "12" gives 12 and 3.9 gives
        // 3, while non-numeric text throws JSONException.
        if (json.has("chapter_id")) {
            if (json.isNull("chapter_id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'chapter_id' to null.");
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_id((int) json.getInt("chapter_id"));
            }
        }
        // chapter_title: JSON null stores null, and a missing key leaves the column as created.
        if (json.has("chapter_title")) {
            if (json.isNull("chapter_title")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_title(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_title((String) json.getString("chapter_title"));
            }
        }
        // chapter_cfi follows the same absent-versus-null rule.
        if (json.has("chapter_cfi")) {
            if (json.isNull("chapter_cfi")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_cfi(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_cfi((String) json.getString("chapter_cfi"));
            }
        }
        // text_sample follows the same absent-versus-null rule.
        if (json.has("text_sample")) {
            if (json.isNull("text_sample")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_sample(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_sample((String) json.getString("text_sample"));
            }
        }
        // cfi follows the same absent-versus-null rule.
        if (json.has("cfi")) {
            if (json.isNull("cfi")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$cfi(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$cfi((String) json.getString("cfi"));
            }
        }
        // created_time is copied as text, with no date handling.
        if (json.has("created_time")) {
            if (json.isNull("created_time")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$created_time(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$created_time((String) json.getString("created_time"));
            }
        }
        // isNote is required, so JSON null is rejected. true or false cannot be converted by
        // getInt and throws JSONException.
        if (json.has("isNote")) {
            if (json.isNull("isNote")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isNote' to null.");
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$isNote((int) json.getInt("isNote"));
            }
        }
        // end_cfi follows the same absent-versus-null rule.
        if (json.has("end_cfi")) {
            if (json.isNull("end_cfi")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$end_cfi(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$end_cfi((String) json.getString("end_cfi"));
            }
        }
        // colorTag is required, so JSON null throws IllegalArgumentException.
        if (json.has("colorTag")) {
            if (json.isNull("colorTag")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'colorTag' to null.");
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$colorTag((int) json.getInt("colorTag"));
            }
        }
        // note_id follows the same absent-versus-null rule.
        if (json.has("note_id")) {
            if (json.isNull("note_id")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$note_id(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$note_id((String) json.getString("note_id"));
            }
        }
        // sdk_note_id follows the same absent-versus-null rule.
        if (json.has("sdk_note_id")) {
            if (json.isNull("sdk_note_id")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$sdk_note_id(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$sdk_note_id((String) json.getString("sdk_note_id"));
            }
        }
        // text_note follows the same absent-versus-null rule.
        if (json.has("text_note")) {
            if (json.isNull("text_note")) {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_note(null);
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_note((String) json.getString("text_note"));
            }
        }
        // status_action is required, so JSON null throws IllegalArgumentException.
        if (json.has("status_action")) {
            if (json.isNull("status_action")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'status_action' to null.");
            } else {
                ((BookmarkRealmRealmProxyInterface) obj).realmSet$status_action((int) json.getInt("status_action"));
            }
        }
        // The result is the managed proxy created above, not a detached copy.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new BookmarkRealm, then hands it to
     * copyToRealm, so the Realm is written only after the whole object has parsed. Keys may come
     * in any order, and a key seen twice keeps its last value. Keys that are absent keep whatever
     * the new BookmarkRealm instance holds.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static BookmarkRealm createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain BookmarkRealm, not a proxy, so no row exists until copyToRealm at the end.
        final BookmarkRealm obj = new BookmarkRealm();
        // The stream must be positioned at the start of a JSON object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // peek lets a JSON null be consumed with skipValue, because nextString would throw
                // on a null token.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$userId((String) reader.nextString());
                } else {
                    // The null token must be consumed before setting the field, or the next
                    // nextName call would meet a value instead of a name.
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$userId(null);
                }
            } else if (name.equals("bookmark_id")) {
                // bookmark_id uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookmark_id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookmark_id(null);
                }
            } else if (name.equals("updated_time")) {
                // updated_time is read as a string token.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$updated_time((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$updated_time(null);
                }
            } else if (name.equals("readInfoId")) {
                // readInfoId uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$readInfoId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$readInfoId(null);
                }
            } else if (name.equals("bookId")) {
                // bookId uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$bookId(null);
                }
            } else if (name.equals("chapter_id")) {
                // nextInt also parses a quoted number such as "7". Text that is not an int throws
                // NumberFormatException.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_id((int) reader.nextInt());
                } else {
                    // The null is consumed first, then rejected. The stream is left just after
                    // that value when the exception leaves, and nothing has been written to the
                    // Realm.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'chapter_id' to null.");
                }
            } else if (name.equals("chapter_title")) {
                // chapter_title uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_title(null);
                }
            } else if (name.equals("chapter_cfi")) {
                // chapter_cfi uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_cfi((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$chapter_cfi(null);
                }
            } else if (name.equals("text_sample")) {
                // text_sample uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_sample((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_sample(null);
                }
            } else if (name.equals("cfi")) {
                // cfi uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$cfi((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$cfi(null);
                }
            } else if (name.equals("created_time")) {
                // created_time is read as a string token.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$created_time((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$created_time(null);
                }
            } else if (name.equals("isNote")) {
                // isNote needs a numeric token. A JSON boolean makes nextInt throw.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$isNote((int) reader.nextInt());
                } else {
                    // A null isNote is consumed, then rejected, because the column is required.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isNote' to null.");
                }
            } else if (name.equals("end_cfi")) {
                // end_cfi uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$end_cfi((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$end_cfi(null);
                }
            } else if (name.equals("colorTag")) {
                // colorTag is read with nextInt, so the int range applies.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$colorTag((int) reader.nextInt());
                } else {
                    // A null colorTag is rejected after it is consumed.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'colorTag' to null.");
                }
            } else if (name.equals("note_id")) {
                // note_id uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$note_id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$note_id(null);
                }
            } else if (name.equals("sdk_note_id")) {
                // sdk_note_id uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$sdk_note_id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$sdk_note_id(null);
                }
            } else if (name.equals("text_note")) {
                // text_note uses the same peek-then-consume pattern.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_note((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$text_note(null);
                }
            } else if (name.equals("status_action")) {
                // status_action is read with nextInt.
                if (reader.peek() != JsonToken.NULL) {
                    ((BookmarkRealmRealmProxyInterface) obj).realmSet$status_action((int) reader.nextInt());
                } else {
                    // A null status_action is rejected after it is consumed.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'status_action' to null.");
                }
            } else {
                // Unknown keys are skipped together with their whole value, nested objects and
                // arrays included, so extra fields in the input do not break parsing.
                reader.skipValue();
            }
        }
        // The loop has consumed every name, so endObject finds the closing brace.
        reader.endObject();
        // The returned object is the managed copy made by copyToRealm, not obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns an object managed by realm for the given object. That is the same instance if it
     * already belongs to a Realm with the same path on this thread, a proxy already copied earlier
     * in this operation, or a fresh copy.
     */
    public static BookmarkRealm copyOrUpdate(Realm realm, BookmarkRealm object, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A proxy with no Realm falls through to the cache lookup and copy, like an unmanaged
            // object.
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // An object from a Realm on another thread is rejected before the path is
                // compared.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // The same file path means the object already lives in this Realm, so it is
                // returned as is and nothing is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to their managed copies for the whole operation, so a source
        // reached twice yields one row.
        RealmModel realmObject = (RealmModel) cache.get(object);
        if (realmObject != null) {
            return (BookmarkRealm) realmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row in realm and fills every field from newObject through the proxy interface.
     * A second call with the same cache and source returns the first copy without creating another
     * row.
     */
    public static BookmarkRealm copy(Realm realm, BookmarkRealm newObject, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy realmObjectProxy = (RealmObjectProxy) cache.get(newObject);
        if (realmObjectProxy != null) {
            return (BookmarkRealm) realmObjectProxy;
        }

        // With acceptDefaultValue false, values assigned during construction do not reach the row,
        // because every field is set explicitly below.
        BookmarkRealm realmObject = realm.createObjectInternal(BookmarkRealm.class, false, Collections.emptyList());
        // The entry is stored before the fields are copied, so any later lookup of newObject in
        // the same operation reuses this row.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        BookmarkRealmRealmProxyInterface realmObjectSource = (BookmarkRealmRealmProxyInterface) newObject;
        BookmarkRealmRealmProxyInterface realmObjectCopy = (BookmarkRealmRealmProxyInterface) realmObject;

        // The source getters work whether newObject is unmanaged or managed elsewhere. A managed
        // source must still be valid on this thread.
        realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectCopy.realmSet$bookmark_id(realmObjectSource.realmGet$bookmark_id());
        realmObjectCopy.realmSet$updated_time(realmObjectSource.realmGet$updated_time());
        realmObjectCopy.realmSet$readInfoId(realmObjectSource.realmGet$readInfoId());
        realmObjectCopy.realmSet$bookId(realmObjectSource.realmGet$bookId());
        // The integers are copied as ints. Narrowing in the source getter has already happened
        // before the value is written.
        realmObjectCopy.realmSet$chapter_id(realmObjectSource.realmGet$chapter_id());
        realmObjectCopy.realmSet$chapter_title(realmObjectSource.realmGet$chapter_title());
        realmObjectCopy.realmSet$chapter_cfi(realmObjectSource.realmGet$chapter_cfi());
        realmObjectCopy.realmSet$text_sample(realmObjectSource.realmGet$text_sample());
        realmObjectCopy.realmSet$cfi(realmObjectSource.realmGet$cfi());
        realmObjectCopy.realmSet$created_time(realmObjectSource.realmGet$created_time());
        realmObjectCopy.realmSet$isNote(realmObjectSource.realmGet$isNote());
        realmObjectCopy.realmSet$end_cfi(realmObjectSource.realmGet$end_cfi());
        realmObjectCopy.realmSet$colorTag(realmObjectSource.realmGet$colorTag());
        realmObjectCopy.realmSet$note_id(realmObjectSource.realmGet$note_id());
        realmObjectCopy.realmSet$sdk_note_id(realmObjectSource.realmGet$sdk_note_id());
        realmObjectCopy.realmSet$text_note(realmObjectSource.realmGet$text_note());
        realmObjectCopy.realmSet$status_action(realmObjectSource.realmGet$status_action());
        return realmObject;
    }

    /**
     * Writes object into a new row with native table calls, bypassing the proxy setters, and
     * returns its row index. A null string is not written, so the new row keeps its initial value
     * for that column. The four integers are always written.
     */
    public static long insert(Realm realm, BookmarkRealm object, Map<RealmModel,Long> cache) {
        // An object already managed by a Realm at the same path is not written again. Its existing
        // row index is returned, and nothing is added to cache.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table, its native pointer and the column info are looked up on every call. The
        // iterator overload looks them up once for all objects.
        Table table = realm.getTable(BookmarkRealm.class);
        long tableNativePtr = table.getNativePtr();
        // The cast assumes the schema's column info for BookmarkRealm is a
        // BookmarkRealmColumnInfo.
        BookmarkRealmColumnInfo columnInfo = (BookmarkRealmColumnInfo) realm.getSchema().getColumnInfo(BookmarkRealm.class);
        // The row is created first; each column is then set by index on that row.
        long rowIndex = OsObject.createRow(table);
        // The source object is recorded before any field is written.
        cache.put(object, rowIndex);
        String realmGet$userId = ((BookmarkRealmRealmProxyInterface)object).realmGet$userId();
        if (realmGet$userId != null) {
            // The trailing false marks a normal write, not a default value.
            Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
        }
        String realmGet$bookmark_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookmark_id();
        if (realmGet$bookmark_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookmark_idIndex, rowIndex, realmGet$bookmark_id, false);
        }
        String realmGet$updated_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$updated_time();
        if (realmGet$updated_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, realmGet$updated_time, false);
        }
        String realmGet$readInfoId = ((BookmarkRealmRealmProxyInterface)object).realmGet$readInfoId();
        if (realmGet$readInfoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.readInfoIdIndex, rowIndex, realmGet$readInfoId, false);
        }
        String realmGet$bookId = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookId();
        if (realmGet$bookId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
        }
        // A required integer column, written unconditionally because a primitive int is never
        // null.
        Table.nativeSetLong(tableNativePtr, columnInfo.chapter_idIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_id(), false);
        String realmGet$chapter_title = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_title();
        if (realmGet$chapter_title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chapter_titleIndex, rowIndex, realmGet$chapter_title, false);
        }
        String realmGet$chapter_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_cfi();
        if (realmGet$chapter_cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chapter_cfiIndex, rowIndex, realmGet$chapter_cfi, false);
        }
        String realmGet$text_sample = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_sample();
        if (realmGet$text_sample != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.text_sampleIndex, rowIndex, realmGet$text_sample, false);
        }
        String realmGet$cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$cfi();
        if (realmGet$cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
        }
        String realmGet$created_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$created_time();
        if (realmGet$created_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.created_timeIndex, rowIndex, realmGet$created_time, false);
        }
        // isNote is written unconditionally, like the other integers.
        Table.nativeSetLong(tableNativePtr, columnInfo.isNoteIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$isNote(), false);
        String realmGet$end_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$end_cfi();
        if (realmGet$end_cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.end_cfiIndex, rowIndex, realmGet$end_cfi, false);
        }
        // colorTag is written unconditionally.
        Table.nativeSetLong(tableNativePtr, columnInfo.colorTagIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$colorTag(), false);
        String realmGet$note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$note_id();
        if (realmGet$note_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.note_idIndex, rowIndex, realmGet$note_id, false);
        }
        String realmGet$sdk_note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$sdk_note_id();
        if (realmGet$sdk_note_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sdk_note_idIndex, rowIndex, realmGet$sdk_note_id, false);
        }
        String realmGet$text_note = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_note();
        if (realmGet$text_note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.text_noteIndex, rowIndex, realmGet$text_note, false);
        }
        // status_action is the last column written. The row is complete after this call.
        Table.nativeSetLong(tableNativePtr, columnInfo.status_actionIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$status_action(), false);
        return rowIndex;
    }

    /**
     * The bulk form of insert, with one table and column lookup, then one new row per object not
     * yet in cache. An object that appears twice in the iterator, or that the caller has already
     * cached, gets only one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BookmarkRealm.class);
        long tableNativePtr = table.getNativePtr();
        BookmarkRealmColumnInfo columnInfo = (BookmarkRealmColumnInfo) realm.getSchema().getColumnInfo(BookmarkRealm.class);
        // Every element must be a BookmarkRealm, or the cast inside the loop throws
        // ClassCastException.
        BookmarkRealm object = null;
        while (objects.hasNext()) {
            object = (BookmarkRealm) objects.next();
            // Objects already in cache are passed over entirely, with no row created and no field
            // written.
            if(!cache.containsKey(object)) {
                // A managed object from a Realm at the same path is recorded with its existing row
                // index and is not written again.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // From here on the body matches the single-object insert: null strings are left
                // unwritten and integers are always written.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // Strings are read through the proxy interface, so a managed source from another
                // Realm is checked for validity on each read.
                String realmGet$userId = ((BookmarkRealmRealmProxyInterface)object).realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
                }
                String realmGet$bookmark_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookmark_id();
                if (realmGet$bookmark_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookmark_idIndex, rowIndex, realmGet$bookmark_id, false);
                }
                String realmGet$updated_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$updated_time();
                if (realmGet$updated_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, realmGet$updated_time, false);
                }
                String realmGet$readInfoId = ((BookmarkRealmRealmProxyInterface)object).realmGet$readInfoId();
                if (realmGet$readInfoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.readInfoIdIndex, rowIndex, realmGet$readInfoId, false);
                }
                String realmGet$bookId = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookId();
                if (realmGet$bookId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
                }
                // chapter_id is always written.
                Table.nativeSetLong(tableNativePtr, columnInfo.chapter_idIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_id(), false);
                String realmGet$chapter_title = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_title();
                if (realmGet$chapter_title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chapter_titleIndex, rowIndex, realmGet$chapter_title, false);
                }
                String realmGet$chapter_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_cfi();
                if (realmGet$chapter_cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chapter_cfiIndex, rowIndex, realmGet$chapter_cfi, false);
                }
                String realmGet$text_sample = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_sample();
                if (realmGet$text_sample != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.text_sampleIndex, rowIndex, realmGet$text_sample, false);
                }
                String realmGet$cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$cfi();
                if (realmGet$cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
                }
                String realmGet$created_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$created_time();
                if (realmGet$created_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.created_timeIndex, rowIndex, realmGet$created_time, false);
                }
                // isNote is always written.
                Table.nativeSetLong(tableNativePtr, columnInfo.isNoteIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$isNote(), false);
                String realmGet$end_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$end_cfi();
                if (realmGet$end_cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.end_cfiIndex, rowIndex, realmGet$end_cfi, false);
                }
                // colorTag is always written.
                Table.nativeSetLong(tableNativePtr, columnInfo.colorTagIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$colorTag(), false);
                String realmGet$note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$note_id();
                if (realmGet$note_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.note_idIndex, rowIndex, realmGet$note_id, false);
                }
                String realmGet$sdk_note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$sdk_note_id();
                if (realmGet$sdk_note_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sdk_note_idIndex, rowIndex, realmGet$sdk_note_id, false);
                }
                String realmGet$text_note = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_note();
                if (realmGet$text_note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.text_noteIndex, rowIndex, realmGet$text_note, false);
                }
                // status_action is always written. The next loop pass starts on the next object.
                Table.nativeSetLong(tableNativePtr, columnInfo.status_actionIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$status_action(), false);
            }
        }
    }

    /**
     * Works like insert, but a null string is written as an explicit column null instead of being
     * left out, so every column of the new row is set from object. A same-path managed object
     * returns its current row index with no write.
     */
    public static long insertOrUpdate(Realm realm, BookmarkRealm object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // The table and column info are looked up per call.
        Table table = realm.getTable(BookmarkRealm.class);
        long tableNativePtr = table.getNativePtr();
        BookmarkRealmColumnInfo columnInfo = (BookmarkRealmColumnInfo) realm.getSchema().getColumnInfo(BookmarkRealm.class);
        // A fresh row is made for every object that is not already managed here.
        long rowIndex = OsObject.createRow(table);
        // The cache is keyed by the source object and records the new row index.
        cache.put(object, rowIndex);
        String realmGet$userId = ((BookmarkRealmRealmProxyInterface)object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
        } else {
            // An explicit null is stored, which the nullable string columns allow.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, rowIndex, false);
        }
        String realmGet$bookmark_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookmark_id();
        if (realmGet$bookmark_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookmark_idIndex, rowIndex, realmGet$bookmark_id, false);
        } else {
            // bookmark_id gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.bookmark_idIndex, rowIndex, false);
        }
        String realmGet$updated_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$updated_time();
        if (realmGet$updated_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, realmGet$updated_time, false);
        } else {
            // updated_time gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, false);
        }
        String realmGet$readInfoId = ((BookmarkRealmRealmProxyInterface)object).realmGet$readInfoId();
        if (realmGet$readInfoId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.readInfoIdIndex, rowIndex, realmGet$readInfoId, false);
        } else {
            // readInfoId gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.readInfoIdIndex, rowIndex, false);
        }
        String realmGet$bookId = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookId();
        if (realmGet$bookId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
        } else {
            // bookId gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.bookIdIndex, rowIndex, false);
        }
        // chapter_id is always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.chapter_idIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_id(), false);
        String realmGet$chapter_title = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_title();
        if (realmGet$chapter_title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chapter_titleIndex, rowIndex, realmGet$chapter_title, false);
        } else {
            // chapter_title gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.chapter_titleIndex, rowIndex, false);
        }
        String realmGet$chapter_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_cfi();
        if (realmGet$chapter_cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chapter_cfiIndex, rowIndex, realmGet$chapter_cfi, false);
        } else {
            // chapter_cfi gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.chapter_cfiIndex, rowIndex, false);
        }
        String realmGet$text_sample = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_sample();
        if (realmGet$text_sample != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.text_sampleIndex, rowIndex, realmGet$text_sample, false);
        } else {
            // text_sample gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.text_sampleIndex, rowIndex, false);
        }
        String realmGet$cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$cfi();
        if (realmGet$cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
        } else {
            // cfi gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.cfiIndex, rowIndex, false);
        }
        String realmGet$created_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$created_time();
        if (realmGet$created_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.created_timeIndex, rowIndex, realmGet$created_time, false);
        } else {
            // created_time gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.created_timeIndex, rowIndex, false);
        }
        // isNote is always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.isNoteIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$isNote(), false);
        String realmGet$end_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$end_cfi();
        if (realmGet$end_cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.end_cfiIndex, rowIndex, realmGet$end_cfi, false);
        } else {
            // end_cfi gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.end_cfiIndex, rowIndex, false);
        }
        // colorTag is always written.
        Table.nativeSetLong(tableNativePtr, columnInfo.colorTagIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$colorTag(), false);
        String realmGet$note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$note_id();
        if (realmGet$note_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.note_idIndex, rowIndex, realmGet$note_id, false);
        } else {
            // note_id gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.note_idIndex, rowIndex, false);
        }
        String realmGet$sdk_note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$sdk_note_id();
        if (realmGet$sdk_note_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sdk_note_idIndex, rowIndex, realmGet$sdk_note_id, false);
        } else {
            // sdk_note_id gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.sdk_note_idIndex, rowIndex, false);
        }
        String realmGet$text_note = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_note();
        if (realmGet$text_note != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.text_noteIndex, rowIndex, realmGet$text_note, false);
        } else {
            // text_note gets an explicit null when the source has none.
            Table.nativeSetNull(tableNativePtr, columnInfo.text_noteIndex, rowIndex, false);
        }
        // status_action is always written, so no column of the row is left unset.
        Table.nativeSetLong(tableNativePtr, columnInfo.status_actionIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$status_action(), false);
        return rowIndex;
    }

    /**
     * The bulk form of insertOrUpdate, with the same caching and skip rules as the bulk insert.
     * Cached objects are passed over, and same-path managed ones are recorded by their row index.
     * Every other object gets a new row with all 18 columns set, nulls included.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BookmarkRealm.class);
        long tableNativePtr = table.getNativePtr();
        BookmarkRealmColumnInfo columnInfo = (BookmarkRealmColumnInfo) realm.getSchema().getColumnInfo(BookmarkRealm.class);
        BookmarkRealm object = null;
        while (objects.hasNext()) {
            object = (BookmarkRealm) objects.next();
            // An object already in cache, from this call or an earlier one sharing the map, is
            // skipped.
            if(!cache.containsKey(object)) {
                // Same-path managed objects keep their row and are only recorded.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // A new row per remaining object, cached before its columns are filled.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$userId = ((BookmarkRealmRealmProxyInterface)object).realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
                } else {
                    // A null userId becomes a column null rather than being left out.
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, rowIndex, false);
                }
                String realmGet$bookmark_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookmark_id();
                if (realmGet$bookmark_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookmark_idIndex, rowIndex, realmGet$bookmark_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookmark_idIndex, rowIndex, false);
                }
                String realmGet$updated_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$updated_time();
                if (realmGet$updated_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, realmGet$updated_time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.updated_timeIndex, rowIndex, false);
                }
                String realmGet$readInfoId = ((BookmarkRealmRealmProxyInterface)object).realmGet$readInfoId();
                if (realmGet$readInfoId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.readInfoIdIndex, rowIndex, realmGet$readInfoId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.readInfoIdIndex, rowIndex, false);
                }
                String realmGet$bookId = ((BookmarkRealmRealmProxyInterface)object).realmGet$bookId();
                if (realmGet$bookId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookIdIndex, rowIndex, false);
                }
                // chapter_id is always written.
                Table.nativeSetLong(tableNativePtr, columnInfo.chapter_idIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_id(), false);
                String realmGet$chapter_title = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_title();
                if (realmGet$chapter_title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chapter_titleIndex, rowIndex, realmGet$chapter_title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chapter_titleIndex, rowIndex, false);
                }
                String realmGet$chapter_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$chapter_cfi();
                if (realmGet$chapter_cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.chapter_cfiIndex, rowIndex, realmGet$chapter_cfi, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.chapter_cfiIndex, rowIndex, false);
                }
                String realmGet$text_sample = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_sample();
                if (realmGet$text_sample != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.text_sampleIndex, rowIndex, realmGet$text_sample, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.text_sampleIndex, rowIndex, false);
                }
                String realmGet$cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$cfi();
                if (realmGet$cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cfiIndex, rowIndex, false);
                }
                String realmGet$created_time = ((BookmarkRealmRealmProxyInterface)object).realmGet$created_time();
                if (realmGet$created_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.created_timeIndex, rowIndex, realmGet$created_time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.created_timeIndex, rowIndex, false);
                }
                // isNote is always written.
                Table.nativeSetLong(tableNativePtr, columnInfo.isNoteIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$isNote(), false);
                String realmGet$end_cfi = ((BookmarkRealmRealmProxyInterface)object).realmGet$end_cfi();
                if (realmGet$end_cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.end_cfiIndex, rowIndex, realmGet$end_cfi, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.end_cfiIndex, rowIndex, false);
                }
                // colorTag is always written.
                Table.nativeSetLong(tableNativePtr, columnInfo.colorTagIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$colorTag(), false);
                String realmGet$note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$note_id();
                if (realmGet$note_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.note_idIndex, rowIndex, realmGet$note_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.note_idIndex, rowIndex, false);
                }
                String realmGet$sdk_note_id = ((BookmarkRealmRealmProxyInterface)object).realmGet$sdk_note_id();
                if (realmGet$sdk_note_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sdk_note_idIndex, rowIndex, realmGet$sdk_note_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sdk_note_idIndex, rowIndex, false);
                }
                String realmGet$text_note = ((BookmarkRealmRealmProxyInterface)object).realmGet$text_note();
                if (realmGet$text_note != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.text_noteIndex, rowIndex, realmGet$text_note, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.text_noteIndex, rowIndex, false);
                }
                // status_action is always written.
                Table.nativeSetLong(tableNativePtr, columnInfo.status_actionIndex, rowIndex, ((BookmarkRealmRealmProxyInterface)object).realmGet$status_action(), false);
            }
        }
    }

    /**
     * Copies realmObject's fields into a plain BookmarkRealm, using cache so each source maps to a
     * single unmanaged object. currentDepth counts levels from the top call. Beyond maxDepth, or
     * for a null source, the result is null.
     */
    public static BookmarkRealm createDetachedCopy(BookmarkRealm realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With maxDepth 1, a call at depth 2 returns null, while calls at depth 0 or 1 go on to
        // copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // CacheData holds the copy and the smallest depth at which this source has been copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = (RealmObjectProxy.CacheData) cache.get(realmObject);
        BookmarkRealm unmanagedObject;
        if (cachedObject == null) {
            // The first visit creates the copy and records the current depth as its minimum.
            unmanagedObject = new BookmarkRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A call at the same or a deeper level than an earlier copy returns that copy as is.
            // For example, an object first copied at depth 2 and reached again at depth 3 is
            // returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (BookmarkRealm) cachedObject.object;
            }
            // Reached at a shallower level than before, say depth 0 after depth 2: the same object
            // is refilled and minDepth is lowered to 0.
            unmanagedObject = (BookmarkRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        BookmarkRealmRealmProxyInterface unmanagedCopy = (BookmarkRealmRealmProxyInterface) unmanagedObject;
        BookmarkRealmRealmProxyInterface realmSource = (BookmarkRealmRealmProxyInterface) realmObject;

        // Each getter on a managed source checks the Realm, so the source must be valid on the
        // calling thread. The setters on the plain copy touch no Realm.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$bookmark_id(realmSource.realmGet$bookmark_id());
        unmanagedCopy.realmSet$updated_time(realmSource.realmGet$updated_time());
        unmanagedCopy.realmSet$readInfoId(realmSource.realmGet$readInfoId());
        unmanagedCopy.realmSet$bookId(realmSource.realmGet$bookId());
        unmanagedCopy.realmSet$chapter_id(realmSource.realmGet$chapter_id());
        unmanagedCopy.realmSet$chapter_title(realmSource.realmGet$chapter_title());
        unmanagedCopy.realmSet$chapter_cfi(realmSource.realmGet$chapter_cfi());
        unmanagedCopy.realmSet$text_sample(realmSource.realmGet$text_sample());
        unmanagedCopy.realmSet$cfi(realmSource.realmGet$cfi());
        unmanagedCopy.realmSet$created_time(realmSource.realmGet$created_time());
        unmanagedCopy.realmSet$isNote(realmSource.realmGet$isNote());
        unmanagedCopy.realmSet$end_cfi(realmSource.realmGet$end_cfi());
        unmanagedCopy.realmSet$colorTag(realmSource.realmGet$colorTag());
        unmanagedCopy.realmSet$note_id(realmSource.realmGet$note_id());
        unmanagedCopy.realmSet$sdk_note_id(realmSource.realmGet$sdk_note_id());
        unmanagedCopy.realmSet$text_note(realmSource.realmGet$text_note());
        unmanagedCopy.realmSet$status_action(realmSource.realmGet$status_action());
        // The result is detached: later changes to either the row or the copy do not affect the
        // other.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for a proxy whose object is no longer valid. Otherwise it lists one
     * {name:value} pair per field in schema order, for example BookmarkRealm =
     * proxy[{userId:u1},{bookmark_id:null},...]. Nullable strings print the word null; integers
     * print as numbers.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // Checked first because every getter below validates the Realm and reads the row, and
        // would fail on an invalid object.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BookmarkRealm = proxy[");
        stringBuilder.append("{userId:");
        // The getter runs twice here, once for the test and once for the value, so each nullable
        // field costs two row reads.
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookmark_id:");
        stringBuilder.append(realmGet$bookmark_id() != null ? realmGet$bookmark_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updated_time:");
        stringBuilder.append(realmGet$updated_time() != null ? realmGet$updated_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{readInfoId:");
        stringBuilder.append(realmGet$readInfoId() != null ? realmGet$readInfoId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookId:");
        stringBuilder.append(realmGet$bookId() != null ? realmGet$bookId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chapter_id:");
        // Integers are appended directly because they cannot be null.
        stringBuilder.append(realmGet$chapter_id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chapter_title:");
        stringBuilder.append(realmGet$chapter_title() != null ? realmGet$chapter_title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chapter_cfi:");
        stringBuilder.append(realmGet$chapter_cfi() != null ? realmGet$chapter_cfi() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text_sample:");
        stringBuilder.append(realmGet$text_sample() != null ? realmGet$text_sample() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cfi:");
        stringBuilder.append(realmGet$cfi() != null ? realmGet$cfi() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{created_time:");
        stringBuilder.append(realmGet$created_time() != null ? realmGet$created_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isNote:");
        stringBuilder.append(realmGet$isNote());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{end_cfi:");
        stringBuilder.append(realmGet$end_cfi() != null ? realmGet$end_cfi() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{colorTag:");
        stringBuilder.append(realmGet$colorTag());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{note_id:");
        stringBuilder.append(realmGet$note_id() != null ? realmGet$note_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sdk_note_id:");
        stringBuilder.append(realmGet$sdk_note_id() != null ? realmGet$sdk_note_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{text_note:");
        stringBuilder.append(realmGet$text_note() != null ? realmGet$text_note() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{status_action:");
        stringBuilder.append(realmGet$status_action());
        stringBuilder.append("}");
        // Pairs are separated by commas, with none after the last, before the closing bracket.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that the static methods use to find an object's Realm and row. It is
     * null before realm$injectObjectContext runs.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and row index with the 17/31 scheme, consistent with
     * equals. The long index folds to int by XORing its two halves: index 5 gives 5, and index
     * 2^32 + 3 gives 3 ^ 1 = 2. proxyState must be set, or this throws NullPointerException.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        // A null path contributes 0 instead of throwing.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The unsigned shift brings the high 32 bits down so both halves affect the hash.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index in the same table of the same
     * Realm file, whatever their field values. Only exact BookmarkRealmRealmProxy instances
     * compare, so a plain BookmarkRealm is never equal to a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof keeps equals symmetric between this class
        // and any subclass.
        if (o == null || getClass() != o.getClass()) return false;

        BookmarkRealmRealmProxy aBookmarkRealm = (BookmarkRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aBookmarkRealm.proxyState.getRealm$realm().getPath();
        // A null-safe path check: two null paths count as equal, and one null path does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBookmarkRealm.proxyState.getRow$realm().getTable().getName();
        // The table names must match the same way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last. Equal paths and tables with different indices mean
        // different rows.
        if (proxyState.getRow$realm().getIndex() != aBookmarkRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the class name used as the key for the schema and column-info lookups above.
     */
    public static String getSimpleClassName() {
        return "BookmarkRealm";
    }

}
