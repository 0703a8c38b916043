/*
 * Binds the ReadingContentRealm model to a database table of thirteen nullable string columns. A
 * proxy instance keeps a per-object state holding the Realm, the bound row and the column indices.
 * Every property getter and setter goes through that state, so reads and writes reach the stored
 * row, not Java fields. Static helpers build the expected schema, resolve column indices and
 * create managed objects from a JSONObject or a streaming JsonReader. They also copy unmanaged
 * objects into a Realm, write rows straight through native table calls, and produce detached
 * unmanaged copies. Identity (equals/hashCode) is defined by Realm path, table name and row index,
 * not by field values.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import anim.dqh.tvw.database.table.ReadingContentRealm;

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
 * Subclass of the model whose overridden realmGet$/realmSet$ accessors redirect each property to a
 * database row. Instances do nothing useful until realm$injectObjectContext has filled columnInfo
 * and proxyState.
 */
@SuppressWarnings("all")
public class ReadingContentRealmRealmProxy extends ReadingContentRealm
    implements RealmObjectProxy, ReadingContentRealmRealmProxyInterface {

    /**
     * Holds the column index of each of the thirteen properties in the schema of one open Realm.
     * Accessors and the static insert helpers look indices up here rather than by name, so the
     * order of columns in the file never matters to them.
     */
    static final class ReadingContentRealmColumnInfo extends ColumnInfo {
        /**
         * Each long below is a column index returned by addColumnDetails; the names match the
         * persisted property names with an Index suffix.
         */
        long userIdIndex;
        long item_idIndex;
        long total_read_timeIndex;
        long read_percentagesIndex;
        long pages_readIndex;
        long total_pagesIndex;
        long deviceIndex;
        long interactionIndex;
        long tokenTimeIndex;
        long end_read_timeIndex;
        long cfiIndex;
        long client_time_nowIndex;
        long content_typeIndex;

        /**
         * Resolves every column index by property name from the given schema; the schema must
         * contain a ReadingContentRealm class with all thirteen properties or the lookups cannot
         * succeed.
         */
        ReadingContentRealmColumnInfo(OsSchemaInfo schemaInfo) {
            // Passes the property count so the base class can size its column detail storage for
            // exactly thirteen entries.
            super(13);
            // The class name used here must equal the one given to the schema builder and returned
            // by getSimpleClassName, or the object schema lookup finds nothing.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ReadingContentRealm");
            // addColumnDetails both records the column under its property name in the base class
            // and returns its index, so each assignment fills the field and the name map in one
            // step.
            this.userIdIndex = addColumnDetails("userId", objectSchemaInfo);
            this.item_idIndex = addColumnDetails("item_id", objectSchemaInfo);
            this.total_read_timeIndex = addColumnDetails("total_read_time", objectSchemaInfo);
            this.read_percentagesIndex = addColumnDetails("read_percentages", objectSchemaInfo);
            this.pages_readIndex = addColumnDetails("pages_read", objectSchemaInfo);
            this.total_pagesIndex = addColumnDetails("total_pages", objectSchemaInfo);
            this.deviceIndex = addColumnDetails("device", objectSchemaInfo);
            this.interactionIndex = addColumnDetails("interaction", objectSchemaInfo);
            this.tokenTimeIndex = addColumnDetails("tokenTime", objectSchemaInfo);
            this.end_read_timeIndex = addColumnDetails("end_read_time", objectSchemaInfo);
            this.cfiIndex = addColumnDetails("cfi", objectSchemaInfo);
            this.client_time_nowIndex = addColumnDetails("client_time_now", objectSchemaInfo);
            this.content_typeIndex = addColumnDetails("content_type", objectSchemaInfo);
        }

        /**
         * Overwrites every index in dst with the one in src, letting an existing column info
         * object take on indices resolved later without replacing the object that proxies already
         * hold.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be of this nested type; any other ColumnInfo subclass makes
            // these casts throw ClassCastException before anything is copied.
            final ReadingContentRealmColumnInfo src = (ReadingContentRealmColumnInfo) rawSrc;
            final ReadingContentRealmColumnInfo dst = (ReadingContentRealmColumnInfo) rawDst;
            // All thirteen fields are copied one by one; a property added to the class needs a
            // matching line here, or its index in dst keeps the old value.
            dst.userIdIndex = src.userIdIndex;
            dst.item_idIndex = src.item_idIndex;
            dst.total_read_timeIndex = src.total_read_timeIndex;
            dst.read_percentagesIndex = src.read_percentagesIndex;
            dst.pages_readIndex = src.pages_readIndex;
            dst.total_pagesIndex = src.total_pagesIndex;
            dst.deviceIndex = src.deviceIndex;
            dst.interactionIndex = src.interactionIndex;
            dst.tokenTimeIndex = src.tokenTimeIndex;
            dst.end_read_timeIndex = src.end_read_timeIndex;
            dst.cfiIndex = src.cfiIndex;
            dst.client_time_nowIndex = src.client_time_nowIndex;
            dst.content_typeIndex = src.content_typeIndex;
        }
    }

    /**
     * Column indices for the Realm that owns this proxy; shared with that Realm's schema, set once
     * in realm$injectObjectContext.
     */
    private ReadingContentRealmColumnInfo columnInfo;
    /**
     * Per-object link to the owning Realm and row plus the construction flags; every accessor
     * dereferences it, so it must be set before any property is touched.
     */
    private ProxyState<ReadingContentRealm> proxyState;

    /**
     * Only reachable from this package; the field proxyState has no initializer, so it must
     * already have been assigned by realm$injectObjectContext when this line runs, otherwise the
     * call throws NullPointerException.
     */
    ReadingContentRealmRealmProxy() {
        // Ends the construction phase: from here on setters take the normal row-write path instead
        // of the default-value path guarded by isUnderConstruction.
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info and construction options for this object from the
     * thread-local object context and stores them in a new ProxyState; it must run before the
     * constructor body and before any accessor.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes the call idempotent: a second call leaves the existing state and row binding
        // untouched.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so the values read below are the ones the creating code
        // placed there on this same thread just before building the proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to hold the column info built for ReadingContentRealm;
        // column info for another class throws ClassCastException here.
        this.columnInfo = (ReadingContentRealmColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ReadingContentRealm>(this);
        // Realm and row are set before the two flags so the state is bound to storage before
        // setters consult acceptDefaultValue.
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made during construction are written to the row (true) or
        // silently dropped (false).
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Stored for the owning code to consult; none of the accessors in this class read it.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads userId from the bound row; there is no cached Java value, so each call hits storage
     * and reflects writes made through other proxies of the same row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        // checkIfValid throws before the row is touched when the Realm instance is closed or used
        // from a thread other than the one that opened it.
        proxyState.getRealm$realm().checkIfValid();
        // A null cell comes back as null, which toString and the insert helpers then treat as an
        // absent value.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdIndex);
    }

    /**
     * Writes userId to the row; its two branches depend on whether the proxy is still being
     * constructed, and both accept null because the column is not required.
     */
    @Override
    public void realmSet$userId(String value) {
        // During construction the Realm validity check is skipped and values go through the table
        // with the default flag instead of through the row.
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, a value set during construction is discarded,
            // leaving the new row's own starting value in place.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fetched once so the table and row index below refer to the same row.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks the write as a default value rather than an ordinary
                // change.
                row.getTable().setNull(columnInfo.userIdIndex, row.getIndex(), true);
                return;
            }
            // Same default-value write as the null case, but storing the string; returning right
            // after keeps this from falling into the normal path below.
            row.getTable().setString(columnInfo.userIdIndex, row.getIndex(), value, true);
            return;
        }

        // Only the normal path checks validity, so a closed Realm or wrong thread makes setting a
        // finished object throw before anything is written.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Explicit null write; the column is nullable per the schema, so this clears the value
            // instead of failing.
            proxyState.getRow$realm().setNull(columnInfo.userIdIndex);
            return;
        }
        // Plain write through the row, recorded as a normal change, not a default.
        proxyState.getRow$realm().setString(columnInfo.userIdIndex, value);
    }

    /**
     * Returns item_id, or null when the cell holds no value; throws through checkIfValid once the
     * Realm is unusable from this thread.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$item_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.item_idIndex);
    }

    /**
     * Stores item_id with the same rules as realmSet$userId: construction-time writes only when
     * defaults are accepted, later writes after a validity check, null always allowed.
     */
    @Override
    public void realmSet$item_id(String value) {
        // True only between proxy creation and the end of the constructor; createObjectInternal
        // returns objects already past this point.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.item_idIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.item_idIndex, row.getIndex(), value, true);
            return;
        }

        // From here the object is fully built, so the write goes straight to the row of the owning
        // Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.item_idIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.item_idIndex, value);
    }

    /**
     * Returns total_read_time as stored text; no conversion to a number happens here, so callers
     * receive whatever string was written.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$total_read_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.total_read_timeIndex);
    }

    /**
     * Stores total_read_time as a string; a value like "120" is kept as text, and null clears the
     * cell.
     */
    @Override
    public void realmSet$total_read_time(String value) {
        // Construction-time branch, taken only before the constructor has called
        // setConstructionFinished.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.total_read_timeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.total_read_timeIndex, row.getIndex(), value, true);
            return;
        }

        // Validity is checked before the null test so even a null write on a closed Realm throws.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.total_read_timeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.total_read_timeIndex, value);
    }

    /**
     * Returns read_percentages as stored text, null when unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$read_percentages() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.read_percentagesIndex);
    }

    /**
     * Stores read_percentages; the column accepts any string or null, with no range checking on
     * the value.
     */
    @Override
    public void realmSet$read_percentages(String value) {
        // While under construction the value is written with the default flag, or dropped when
        // defaults are not accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.read_percentagesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.read_percentagesIndex, row.getIndex(), value, true);
            return;
        }

        // Normal write path after construction; the value lands on the row bound in
        // realm$injectObjectContext.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.read_percentagesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.read_percentagesIndex, value);
    }

    /**
     * Returns pages_read as stored text, null when the cell is empty.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$pages_read() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pages_readIndex);
    }

    /**
     * Stores pages_read under the same construction and null rules as the other string setters.
     */
    @Override
    public void realmSet$pages_read(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pages_readIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.pages_readIndex, row.getIndex(), value, true);
            return;
        }

        // checkIfValid guards this write exactly as it guards the matching getter.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pages_readIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pages_readIndex, value);
    }

    /**
     * Returns total_pages as stored text; nothing ties it to pages_read, so the two strings can
     * disagree.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$total_pages() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.total_pagesIndex);
    }

    /**
     * Stores total_pages; null clears the column through setNull rather than writing an empty
     * string.
     */
    @Override
    public void realmSet$total_pages(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.total_pagesIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.total_pagesIndex, row.getIndex(), value, true);
            return;
        }

        // Post-construction path: validity check, then a null or string write to the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.total_pagesIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.total_pagesIndex, value);
    }

    /**
     * Returns device, read fresh from the row on each call.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$device() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.deviceIndex);
    }

    /**
     * Stores device with the shared setter rules; no trimming or validation of the string takes
     * place.
     */
    @Override
    public void realmSet$device(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.deviceIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.deviceIndex, row.getIndex(), value, true);
            return;
        }

        // Once construction has finished, writes take this path and require a usable Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.deviceIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.deviceIndex, value);
    }

    /**
     * Returns interaction from the row, null when unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$interaction() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.interactionIndex);
    }

    /**
     * Stores interaction; during construction it is kept only when acceptDefaultValue is true.
     */
    @Override
    public void realmSet$interaction(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.interactionIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.interactionIndex, row.getIndex(), value, true);
            return;
        }

        // Validity check before the ordinary row write for interaction.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.interactionIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.interactionIndex, value);
    }

    /**
     * Returns tokenTime as stored text, null when unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$tokenTime() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tokenTimeIndex);
    }

    /**
     * Stores tokenTime as text; any format string is accepted unchanged.
     */
    @Override
    public void realmSet$tokenTime(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.tokenTimeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.tokenTimeIndex, row.getIndex(), value, true);
            return;
        }

        // Post-construction write of tokenTime, preceded by the validity check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.tokenTimeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.tokenTimeIndex, value);
    }

    /**
     * Returns end_read_time as stored text, null when unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$end_read_time() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.end_read_timeIndex);
    }

    /**
     * Stores end_read_time; like every setter here it both clears on null and writes strings as
     * given.
     */
    @Override
    public void realmSet$end_read_time(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.end_read_timeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.end_read_timeIndex, row.getIndex(), value, true);
            return;
        }

        // Validity check, then null or string write for end_read_time.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.end_read_timeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.end_read_timeIndex, value);
    }

    /**
     * Returns cfi as stored text, null when unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$cfi() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cfiIndex);
    }

    /**
     * Stores cfi with the same construction-time and normal-time branches as the other setters.
     */
    @Override
    public void realmSet$cfi(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cfiIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.cfiIndex, row.getIndex(), value, true);
            return;
        }

        // Once built, writing cfi requires the owning Realm to still be usable on this thread.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cfiIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cfiIndex, value);
    }

    /**
     * Returns client_time_now as stored text, null when unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$client_time_now() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.client_time_nowIndex);
    }

    /**
     * Stores client_time_now; the value is taken as given, with no clock read or formatting here.
     */
    @Override
    public void realmSet$client_time_now(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.client_time_nowIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.client_time_nowIndex, row.getIndex(), value, true);
            return;
        }

        // Validity check and then the normal write for client_time_now.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.client_time_nowIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.client_time_nowIndex, value);
    }

    /**
     * Returns content_type as stored text, null when unset.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$content_type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.content_typeIndex);
    }

    /**
     * Stores content_type, the last of the thirteen properties, under the shared setter rules.
     */
    @Override
    public void realmSet$content_type(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.content_typeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.content_typeIndex, row.getIndex(), value, true);
            return;
        }

        // Normal write path for content_type after construction has finished.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.content_typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.content_typeIndex, value);
    }

    /**
     * Describes the table this proxy expects: its class name and thirteen string properties, in
     * the same order as the column info and FIELD_NAMES.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts are thirteen persisted properties and zero computed ones; they must match the
        // addPersistedProperty calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("ReadingContentRealm", 13, 0);
        // The three false flags mark the property as not a primary key, not indexed and not
        // required, so null is a legal value; every property below uses the same flags.
        builder.addPersistedProperty("userId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("item_id", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("total_read_time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("read_percentages", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pages_read", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("total_pages", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("device", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("interaction", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("tokenTime", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("end_read_time", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("cfi", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("client_time_now", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("content_type", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Returns the single prebuilt schema description, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info from the given schema; it must contain the ReadingContentRealm class,
     * since the constructor resolves each property by name.
     */
    @SuppressWarnings("cast")
    public static ReadingContentRealmColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ReadingContentRealmColumnInfo(schemaInfo);
    }

    /**
     * The name here is the same string used in the schema builder and the column info lookup.
     */
    @SuppressWarnings("cast")
    public static String getSimpleClassName() {
        return "ReadingContentRealm";
    }

    /**
     * Returns the shared unmodifiable list; callers that try to add or remove names get
     * UnsupportedOperationException.
     */
    @SuppressWarnings("cast")
    public static java.util.List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Property names in declaration order, matching the schema builder and the column info
     * constructor.
     */
    @SuppressWarnings("cast")
    private static final java.util.List<String> FIELD_NAMES;
    static {
        // Capacity thirteen matches the number of names added below.
        List<String> fieldNames = new ArrayList<String>(13);
        fieldNames.add("userId");
        fieldNames.add("item_id");
        fieldNames.add("total_read_time");
        fieldNames.add("read_percentages");
        fieldNames.add("pages_read");
        fieldNames.add("total_pages");
        fieldNames.add("device");
        fieldNames.add("interaction");
        fieldNames.add("tokenTime");
        fieldNames.add("end_read_time");
        fieldNames.add("cfi");
        fieldNames.add("client_time_now");
        fieldNames.add("content_type");
        // Wrapped as unmodifiable so the shared list cannot be changed through getFieldNames.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Creates a new managed object and copies each JSON key that is present onto it; keys that are
     * missing leave that column untouched, while an explicit JSON null clears it.
     */
    @SuppressWarnings("cast")
    public static ReadingContentRealm createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so every property is eligible for the construction-time default
        // handling.
        final List<String> excludeFields = Collections.<String> emptyList();
        // Passes true for accepting defaults, so setter calls made while the proxy is still under
        // construction are stored; the returned object is already past construction, so the
        // setters below use the normal write path.
        ReadingContentRealm obj = realm.createObjectInternal(ReadingContentRealm.class, true, excludeFields);

        // The cast gives access to the realmSet$ methods, which the managed object implements
        // through this proxy.
        final ReadingContentRealmRealmProxyInterface objProxy = (ReadingContentRealmRealmProxyInterface) obj;
        // has() is tested before isNull() so a missing key is skipped entirely while a present
        // null key becomes a null write. For example {"userId":null} clears userId, but {} leaves
        // it as created.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                // getString also returns non-string JSON values in text form, so a numeric value
                // such as 5 is stored as "5".
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        // Same present/null/value handling as userId, applied to item_id.
        if (json.has("item_id")) {
            if (json.isNull("item_id")) {
                objProxy.realmSet$item_id(null);
            } else {
                objProxy.realmSet$item_id((String) json.getString("item_id"));
            }
        }
        // Same handling for total_read_time; a numeric JSON value arrives here as its string form.
        if (json.has("total_read_time")) {
            if (json.isNull("total_read_time")) {
                objProxy.realmSet$total_read_time(null);
            } else {
                objProxy.realmSet$total_read_time((String) json.getString("total_read_time"));
            }
        }
        // Same handling for read_percentages.
        if (json.has("read_percentages")) {
            if (json.isNull("read_percentages")) {
                objProxy.realmSet$read_percentages(null);
            } else {
                objProxy.realmSet$read_percentages((String) json.getString("read_percentages"));
            }
        }
        // Same handling for pages_read.
        if (json.has("pages_read")) {
            if (json.isNull("pages_read")) {
                objProxy.realmSet$pages_read(null);
            } else {
                objProxy.realmSet$pages_read((String) json.getString("pages_read"));
            }
        }
        // Same handling for total_pages.
        if (json.has("total_pages")) {
            if (json.isNull("total_pages")) {
                objProxy.realmSet$total_pages(null);
            } else {
                objProxy.realmSet$total_pages((String) json.getString("total_pages"));
            }
        }
        // Same handling for device.
        if (json.has("device")) {
            if (json.isNull("device")) {
                objProxy.realmSet$device(null);
            } else {
                objProxy.realmSet$device((String) json.getString("device"));
            }
        }
        // Same handling for interaction.
        if (json.has("interaction")) {
            if (json.isNull("interaction")) {
                objProxy.realmSet$interaction(null);
            } else {
                objProxy.realmSet$interaction((String) json.getString("interaction"));
            }
        }
        // Same handling for tokenTime.
        if (json.has("tokenTime")) {
            if (json.isNull("tokenTime")) {
                objProxy.realmSet$tokenTime(null);
            } else {
                objProxy.realmSet$tokenTime((String) json.getString("tokenTime"));
            }
        }
        // Same handling for end_read_time.
        if (json.has("end_read_time")) {
            if (json.isNull("end_read_time")) {
                objProxy.realmSet$end_read_time(null);
            } else {
                objProxy.realmSet$end_read_time((String) json.getString("end_read_time"));
            }
        }
        // Same handling for cfi.
        if (json.has("cfi")) {
            if (json.isNull("cfi")) {
                objProxy.realmSet$cfi(null);
            } else {
                objProxy.realmSet$cfi((String) json.getString("cfi"));
            }
        }
        // Same handling for client_time_now.
        if (json.has("client_time_now")) {
            if (json.isNull("client_time_now")) {
                objProxy.realmSet$client_time_now(null);
            } else {
                objProxy.realmSet$client_time_now((String) json.getString("client_time_now"));
            }
        }
        // Same handling for content_type, the last key checked; other keys in the JSON are
        // ignored.
        if (json.has("content_type")) {
            if (json.isNull("content_type")) {
                objProxy.realmSet$content_type(null);
            } else {
                objProxy.realmSet$content_type((String) json.getString("content_type"));
            }
        }
        // Returns the managed object; all writes above went straight to its row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged instance, then copies it into the
     * Realm and returns the managed copy. The reader must be positioned at the start of an object.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static ReadingContentRealm createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Built unmanaged, so the setters below fill plain fields rather than a row until
        // copyToRealm runs.
        ReadingContentRealm obj = new ReadingContentRealm();
        final ReadingContentRealmRealmProxyInterface objProxy = (ReadingContentRealmRealmProxyInterface) obj;
        // Consumes the opening brace; a stream not positioned at an object makes this throw.
        reader.beginObject();
        // Loops over every name/value pair; when a key appears twice, the later value overwrites
        // the earlier one.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("userId")) {
                // A JSON null has to be consumed with skipValue, because nextString would throw on
                // a null token.
                if (reader.peek() == JsonToken.NULL) {
                    // Skips the null token, then stores null so the property ends up cleared.
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                } else {
                    // nextString also accepts number tokens and returns their text, so 42 is
                    // stored as "42".
                    objProxy.realmSet$userId((String) reader.nextString());
                }
            } else if (name.equals("item_id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$item_id(null);
                } else {
                    objProxy.realmSet$item_id((String) reader.nextString());
                }
            } else if (name.equals("total_read_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$total_read_time(null);
                } else {
                    objProxy.realmSet$total_read_time((String) reader.nextString());
                }
            } else if (name.equals("read_percentages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$read_percentages(null);
                } else {
                    objProxy.realmSet$read_percentages((String) reader.nextString());
                }
            } else if (name.equals("pages_read")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pages_read(null);
                } else {
                    objProxy.realmSet$pages_read((String) reader.nextString());
                }
            } else if (name.equals("total_pages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$total_pages(null);
                } else {
                    objProxy.realmSet$total_pages((String) reader.nextString());
                }
            } else if (name.equals("device")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$device(null);
                } else {
                    objProxy.realmSet$device((String) reader.nextString());
                }
            } else if (name.equals("interaction")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$interaction(null);
                } else {
                    objProxy.realmSet$interaction((String) reader.nextString());
                }
            } else if (name.equals("tokenTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tokenTime(null);
                } else {
                    objProxy.realmSet$tokenTime((String) reader.nextString());
                }
            } else if (name.equals("end_read_time")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$end_read_time(null);
                } else {
                    objProxy.realmSet$end_read_time((String) reader.nextString());
                }
            } else if (name.equals("cfi")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$cfi(null);
                } else {
                    objProxy.realmSet$cfi((String) reader.nextString());
                }
            } else if (name.equals("client_time_now")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$client_time_now(null);
                } else {
                    objProxy.realmSet$client_time_now((String) reader.nextString());
                }
            } else if (name.equals("content_type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$content_type(null);
                } else {
                    objProxy.realmSet$content_type((String) reader.nextString());
                }
            } else {
                // Without this skip the next nextName call would meet a value token and throw.
                reader.skipValue();
            }
        }
        // Consumes the closing brace so the reader is left just past this object.
        reader.endObject();
        // Copies the unmanaged object into the Realm and returns the managed result rather than
        // obj itself.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed object in this Realm for the given object, reusing it when it already
     * lives in a Realm at the same path, reusing a copy already made in this operation, and
     * otherwise copying it.
     */
    @SuppressWarnings("cast")
    public static ReadingContentRealm copyOrUpdate(Realm realm, ReadingContentRealm object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Only proxies can already be managed; plain model instances go straight to the cache
        // check.
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            // A proxy whose state has no Realm is not attached to any Realm and is treated like an
            // unmanaged object.
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                // The thread check runs before the path check, so even an object from the same
                // file throws IllegalArgumentException when it was loaded on another thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                        " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same Realm file: the object already lives in this file, so it is
                // returned as is.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one copy operation, so a
        // source met twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ReadingContentRealm) cachedRealmObject;
        }

        // Cache miss: a new row is created and filled.
        return copy(realm, object, update, cache);
    }

    /**
     * Creates one new row, registers it in the cache, then copies all thirteen properties from the
     * source through its getters.
     */
    @SuppressWarnings("cast")
    public static ReadingContentRealm copy(Realm realm, ReadingContentRealm newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Checked again here because copy is also callable directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ReadingContentRealm) cachedRealmObject;
        }

        final List<String> excludeFields = Collections.<String> emptyList();
        // Passes false for accepting defaults, so anything the constructor would set is dropped
        // and the row gets only the values copied below.
        ReadingContentRealm realmObject = realm.createObjectInternal(ReadingContentRealm.class, false, excludeFields);
        // Registered before the fields are copied, so a nested lookup of the same source during
        // the copy finds this row instead of making another.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ReadingContentRealmRealmProxyInterface realmObjectSource = (ReadingContentRealmRealmProxyInterface) newObject;
        ReadingContentRealmRealmProxyInterface realmObjectCopy = (ReadingContentRealmRealmProxyInterface) realmObject;

        // Null source values are copied as nulls, so the new row matches the source even where it
        // holds no value.
        realmObjectCopy.realmSet$userId(realmObjectSource.realmGet$userId());
        realmObjectCopy.realmSet$item_id(realmObjectSource.realmGet$item_id());
        realmObjectCopy.realmSet$total_read_time(realmObjectSource.realmGet$total_read_time());
        realmObjectCopy.realmSet$read_percentages(realmObjectSource.realmGet$read_percentages());
        realmObjectCopy.realmSet$pages_read(realmObjectSource.realmGet$pages_read());
        realmObjectCopy.realmSet$total_pages(realmObjectSource.realmGet$total_pages());
        realmObjectCopy.realmSet$device(realmObjectSource.realmGet$device());
        realmObjectCopy.realmSet$interaction(realmObjectSource.realmGet$interaction());
        realmObjectCopy.realmSet$tokenTime(realmObjectSource.realmGet$tokenTime());
        realmObjectCopy.realmSet$end_read_time(realmObjectSource.realmGet$end_read_time());
        realmObjectCopy.realmSet$cfi(realmObjectSource.realmGet$cfi());
        realmObjectCopy.realmSet$client_time_now(realmObjectSource.realmGet$client_time_now());
        realmObjectCopy.realmSet$content_type(realmObjectSource.realmGet$content_type());
        // Returned object is the managed proxy; the source object is left as it was.
        return realmObject;
    }

    /**
     * Writes one object as a new row through native table calls and returns its row index. Objects
     * already managed by a Realm at this path are not written again; their existing index is
     * returned.
     */
    public static long insert(Realm realm, ReadingContentRealm object, Map<RealmModel,Long> cache) {
        // Same Realm path means the object already has a row here, so its index is reused and
        // nothing is written.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        // Table handle and native pointer are read once and reused for every column write below.
        Table table = realm.getTable(ReadingContentRealm.class);
        long tableNativePtr = table.getNativePtr();
        // Column indices come from this Realm's schema, not from the object, so an unmanaged
        // object works too.
        ReadingContentRealmColumnInfo columnInfo = (ReadingContentRealmColumnInfo) realm.getSchema().getColumnInfo(ReadingContentRealm.class);
        // A fresh row is appended each time; the class has no primary key, so equal field values
        // still yield separate rows.
        long rowIndex = OsObject.createRow(table);
        // Cached before the fields are written so a repeated encounter of the same object returns
        // this row.
        cache.put(object, rowIndex);
        String realmGet$userId = ((ReadingContentRealmRealmProxyInterface) object).realmGet$userId();
        // A null value is skipped, leaving the new row's column at its starting value instead of
        // writing null.
        if (realmGet$userId != null) {
            // The last argument false marks the write as an ordinary value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
        }

        String realmGet$item_id = ((ReadingContentRealmRealmProxyInterface) object).realmGet$item_id();
        if (realmGet$item_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.item_idIndex, rowIndex, realmGet$item_id, false);
        }

        String realmGet$total_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_read_time();
        if (realmGet$total_read_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.total_read_timeIndex, rowIndex, realmGet$total_read_time, false);
        }

        String realmGet$read_percentages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$read_percentages();
        if (realmGet$read_percentages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.read_percentagesIndex, rowIndex, realmGet$read_percentages, false);
        }

        String realmGet$pages_read = ((ReadingContentRealmRealmProxyInterface) object).realmGet$pages_read();
        if (realmGet$pages_read != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pages_readIndex, rowIndex, realmGet$pages_read, false);
        }

        String realmGet$total_pages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_pages();
        if (realmGet$total_pages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.total_pagesIndex, rowIndex, realmGet$total_pages, false);
        }

        String realmGet$device = ((ReadingContentRealmRealmProxyInterface) object).realmGet$device();
        if (realmGet$device != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
        }

        String realmGet$interaction = ((ReadingContentRealmRealmProxyInterface) object).realmGet$interaction();
        if (realmGet$interaction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.interactionIndex, rowIndex, realmGet$interaction, false);
        }

        String realmGet$tokenTime = ((ReadingContentRealmRealmProxyInterface) object).realmGet$tokenTime();
        if (realmGet$tokenTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenTimeIndex, rowIndex, realmGet$tokenTime, false);
        }

        String realmGet$end_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$end_read_time();
        if (realmGet$end_read_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.end_read_timeIndex, rowIndex, realmGet$end_read_time, false);
        }

        String realmGet$cfi = ((ReadingContentRealmRealmProxyInterface) object).realmGet$cfi();
        if (realmGet$cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
        }

        String realmGet$client_time_now = ((ReadingContentRealmRealmProxyInterface) object).realmGet$client_time_now();
        if (realmGet$client_time_now != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.client_time_nowIndex, rowIndex, realmGet$client_time_now, false);
        }

        String realmGet$content_type = ((ReadingContentRealmRealmProxyInterface) object).realmGet$content_type();
        if (realmGet$content_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.content_typeIndex, rowIndex, realmGet$content_type, false);
        }

        // The index refers to the row created above in this table.
        return rowIndex;
    }

    /**
     * Writes many objects, sharing one table handle and one column info lookup across all of them,
     * and records each object's row index in the cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // Fetched outside the loop; every element must be a ReadingContentRealm, or the cast in
        // the loop throws ClassCastException.
        Table table = realm.getTable(ReadingContentRealm.class);
        long tableNativePtr = table.getNativePtr();
        ReadingContentRealmColumnInfo columnInfo = (ReadingContentRealmColumnInfo) realm.getSchema().getColumnInfo(ReadingContentRealm.class);
        ReadingContentRealm object = null;
        // An empty iterator does nothing and leaves the cache untouched.
        while (objects.hasNext()) {
            object = (ReadingContentRealm) objects.next();
            // Objects already in the cache, including duplicates earlier in the same iterator, are
            // skipped so each gets only one row.
            if(!cache.containsKey(object)) {
                // Managed objects from this Realm path only have their existing index recorded;
                // continue skips the writes.
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // Same per-object steps as the single-object insert: new row, cache entry, then
                // non-null fields.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                // Null fields are skipped here too, so only set values are written.
                String realmGet$userId = ((ReadingContentRealmRealmProxyInterface) object).realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
                }
                String realmGet$item_id = ((ReadingContentRealmRealmProxyInterface) object).realmGet$item_id();
                if (realmGet$item_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.item_idIndex, rowIndex, realmGet$item_id, false);
                }
                String realmGet$total_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_read_time();
                if (realmGet$total_read_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.total_read_timeIndex, rowIndex, realmGet$total_read_time, false);
                }
                String realmGet$read_percentages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$read_percentages();
                if (realmGet$read_percentages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.read_percentagesIndex, rowIndex, realmGet$read_percentages, false);
                }
                String realmGet$pages_read = ((ReadingContentRealmRealmProxyInterface) object).realmGet$pages_read();
                if (realmGet$pages_read != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pages_readIndex, rowIndex, realmGet$pages_read, false);
                }
                String realmGet$total_pages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_pages();
                if (realmGet$total_pages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.total_pagesIndex, rowIndex, realmGet$total_pages, false);
                }
                String realmGet$device = ((ReadingContentRealmRealmProxyInterface) object).realmGet$device();
                if (realmGet$device != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
                }
                String realmGet$interaction = ((ReadingContentRealmRealmProxyInterface) object).realmGet$interaction();
                if (realmGet$interaction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.interactionIndex, rowIndex, realmGet$interaction, false);
                }
                String realmGet$tokenTime = ((ReadingContentRealmRealmProxyInterface) object).realmGet$tokenTime();
                if (realmGet$tokenTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenTimeIndex, rowIndex, realmGet$tokenTime, false);
                }
                String realmGet$end_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$end_read_time();
                if (realmGet$end_read_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.end_read_timeIndex, rowIndex, realmGet$end_read_time, false);
                }
                String realmGet$cfi = ((ReadingContentRealmRealmProxyInterface) object).realmGet$cfi();
                if (realmGet$cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
                }
                String realmGet$client_time_now = ((ReadingContentRealmRealmProxyInterface) object).realmGet$client_time_now();
                if (realmGet$client_time_now != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.client_time_nowIndex, rowIndex, realmGet$client_time_now, false);
                }
                String realmGet$content_type = ((ReadingContentRealmRealmProxyInterface) object).realmGet$content_type();
                if (realmGet$content_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.content_typeIndex, rowIndex, realmGet$content_type, false);
                }
            }
        }
    }

    /**
     * Writes one object as a new row like insert, except every null property is written explicitly
     * as null instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, ReadingContentRealm object, Map<RealmModel,Long> cache) {
        // Objects already in this Realm file keep their row; the index is returned and nothing is
        // written.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(ReadingContentRealm.class);
        long tableNativePtr = table.getNativePtr();
        ReadingContentRealmColumnInfo columnInfo = (ReadingContentRealmColumnInfo) realm.getSchema().getColumnInfo(ReadingContentRealm.class);
        // A new row is appended every time; no lookup of an existing row takes place, since the
        // schema declares no primary key.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$userId = ((ReadingContentRealmRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
        } else {
            // Explicit null write with the non-default flag, so each column of the row is set by
            // this call.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, rowIndex, false);
        }
        String realmGet$item_id = ((ReadingContentRealmRealmProxyInterface) object).realmGet$item_id();
        if (realmGet$item_id != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.item_idIndex, rowIndex, realmGet$item_id, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.item_idIndex, rowIndex, false);
        }
        String realmGet$total_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_read_time();
        if (realmGet$total_read_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.total_read_timeIndex, rowIndex, realmGet$total_read_time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.total_read_timeIndex, rowIndex, false);
        }
        String realmGet$read_percentages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$read_percentages();
        if (realmGet$read_percentages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.read_percentagesIndex, rowIndex, realmGet$read_percentages, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.read_percentagesIndex, rowIndex, false);
        }
        String realmGet$pages_read = ((ReadingContentRealmRealmProxyInterface) object).realmGet$pages_read();
        if (realmGet$pages_read != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pages_readIndex, rowIndex, realmGet$pages_read, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pages_readIndex, rowIndex, false);
        }
        String realmGet$total_pages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_pages();
        if (realmGet$total_pages != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.total_pagesIndex, rowIndex, realmGet$total_pages, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.total_pagesIndex, rowIndex, false);
        }
        String realmGet$device = ((ReadingContentRealmRealmProxyInterface) object).realmGet$device();
        if (realmGet$device != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.deviceIndex, rowIndex, false);
        }
        String realmGet$interaction = ((ReadingContentRealmRealmProxyInterface) object).realmGet$interaction();
        if (realmGet$interaction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.interactionIndex, rowIndex, realmGet$interaction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.interactionIndex, rowIndex, false);
        }
        String realmGet$tokenTime = ((ReadingContentRealmRealmProxyInterface) object).realmGet$tokenTime();
        if (realmGet$tokenTime != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenTimeIndex, rowIndex, realmGet$tokenTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenTimeIndex, rowIndex, false);
        }
        String realmGet$end_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$end_read_time();
        if (realmGet$end_read_time != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.end_read_timeIndex, rowIndex, realmGet$end_read_time, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.end_read_timeIndex, rowIndex, false);
        }
        String realmGet$cfi = ((ReadingContentRealmRealmProxyInterface) object).realmGet$cfi();
        if (realmGet$cfi != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cfiIndex, rowIndex, false);
        }
        String realmGet$client_time_now = ((ReadingContentRealmRealmProxyInterface) object).realmGet$client_time_now();
        if (realmGet$client_time_now != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.client_time_nowIndex, rowIndex, realmGet$client_time_now, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.client_time_nowIndex, rowIndex, false);
        }
        String realmGet$content_type = ((ReadingContentRealmRealmProxyInterface) object).realmGet$content_type();
        if (realmGet$content_type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.content_typeIndex, rowIndex, realmGet$content_type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.content_typeIndex, rowIndex, false);
        }
        // Index of the row created above.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: one shared table and column info, cache-driven skipping of
     * repeats, and an explicit null for every unset property.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ReadingContentRealm.class);
        long tableNativePtr = table.getNativePtr();
        ReadingContentRealmColumnInfo columnInfo = (ReadingContentRealmColumnInfo) realm.getSchema().getColumnInfo(ReadingContentRealm.class);
        ReadingContentRealm object = null;
        while (objects.hasNext()) {
            object = (ReadingContentRealm) objects.next();
            // Repeated objects are written once; later encounters are skipped through the cache.
            if(!cache.containsKey(object)) {
                // Objects already managed in this Realm file only have their index recorded.
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                // New row per object not seen before, recorded in the cache before its columns are
                // filled.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                String realmGet$userId = ((ReadingContentRealmRealmProxyInterface) object).realmGet$userId();
                if (realmGet$userId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userIdIndex, rowIndex, realmGet$userId, false);
                } else {
                    // Null properties are written as null rather than skipped, which is how this
                    // loop differs from the batch insert.
                    Table.nativeSetNull(tableNativePtr, columnInfo.userIdIndex, rowIndex, false);
                }
                String realmGet$item_id = ((ReadingContentRealmRealmProxyInterface) object).realmGet$item_id();
                if (realmGet$item_id != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.item_idIndex, rowIndex, realmGet$item_id, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.item_idIndex, rowIndex, false);
                }
                String realmGet$total_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_read_time();
                if (realmGet$total_read_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.total_read_timeIndex, rowIndex, realmGet$total_read_time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.total_read_timeIndex, rowIndex, false);
                }
                String realmGet$read_percentages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$read_percentages();
                if (realmGet$read_percentages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.read_percentagesIndex, rowIndex, realmGet$read_percentages, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.read_percentagesIndex, rowIndex, false);
                }
                String realmGet$pages_read = ((ReadingContentRealmRealmProxyInterface) object).realmGet$pages_read();
                if (realmGet$pages_read != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pages_readIndex, rowIndex, realmGet$pages_read, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pages_readIndex, rowIndex, false);
                }
                String realmGet$total_pages = ((ReadingContentRealmRealmProxyInterface) object).realmGet$total_pages();
                if (realmGet$total_pages != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.total_pagesIndex, rowIndex, realmGet$total_pages, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.total_pagesIndex, rowIndex, false);
                }
                String realmGet$device = ((ReadingContentRealmRealmProxyInterface) object).realmGet$device();
                if (realmGet$device != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.deviceIndex, rowIndex, realmGet$device, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.deviceIndex, rowIndex, false);
                }
                String realmGet$interaction = ((ReadingContentRealmRealmProxyInterface) object).realmGet$interaction();
                if (realmGet$interaction != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.interactionIndex, rowIndex, realmGet$interaction, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.interactionIndex, rowIndex, false);
                }
                String realmGet$tokenTime = ((ReadingContentRealmRealmProxyInterface) object).realmGet$tokenTime();
                if (realmGet$tokenTime != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tokenTimeIndex, rowIndex, realmGet$tokenTime, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tokenTimeIndex, rowIndex, false);
                }
                String realmGet$end_read_time = ((ReadingContentRealmRealmProxyInterface) object).realmGet$end_read_time();
                if (realmGet$end_read_time != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.end_read_timeIndex, rowIndex, realmGet$end_read_time, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.end_read_timeIndex, rowIndex, false);
                }
                String realmGet$cfi = ((ReadingContentRealmRealmProxyInterface) object).realmGet$cfi();
                if (realmGet$cfi != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.cfiIndex, rowIndex, realmGet$cfi, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.cfiIndex, rowIndex, false);
                }
                String realmGet$client_time_now = ((ReadingContentRealmRealmProxyInterface) object).realmGet$client_time_now();
                if (realmGet$client_time_now != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.client_time_nowIndex, rowIndex, realmGet$client_time_now, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.client_time_nowIndex, rowIndex, false);
                }
                String realmGet$content_type = ((ReadingContentRealmRealmProxyInterface) object).realmGet$content_type();
                if (realmGet$content_type != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.content_typeIndex, rowIndex, realmGet$content_type, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.content_typeIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, limited by depth and shared through the cache
     * so each source maps to one copy. Returns null past maxDepth or for a null source.
     */
    @SuppressWarnings("cast")
    public static ReadingContentRealm createDetachedCopy(ReadingContentRealm realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // With currentDepth 3 and maxDepth 2 the result is null; with equal depths the copy is
        // still made.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Cache entries pair the unmanaged copy with the smallest depth at which it was filled.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ReadingContentRealm unmanagedObject;
        // First visit: create the copy and record it at the current depth before filling it.
        if (cachedObject == null) {
            unmanagedObject = new ReadingContentRealm();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reached again at the same or a deeper level: the existing copy is already as
            // complete as this visit could make it, so it is returned unchanged.
            if (currentDepth >= cachedObject.minDepth) {
                return (ReadingContentRealm)cachedObject.object;
            }
            // Reached at a shallower level than before, for example depth 1 after a fill at depth
            // 2, so the same copy is filled again and its minimum depth lowered to 1.
            unmanagedObject = (ReadingContentRealm) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ReadingContentRealmRealmProxyInterface unmanagedCopy = (ReadingContentRealmRealmProxyInterface) unmanagedObject;
        ReadingContentRealmRealmProxyInterface realmSource = (ReadingContentRealmRealmProxyInterface) realmObject;

        // All thirteen values are strings, so they are copied by reference with no nested depth
        // handling.
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$item_id(realmSource.realmGet$item_id());
        unmanagedCopy.realmSet$total_read_time(realmSource.realmGet$total_read_time());
        unmanagedCopy.realmSet$read_percentages(realmSource.realmGet$read_percentages());
        unmanagedCopy.realmSet$pages_read(realmSource.realmGet$pages_read());
        unmanagedCopy.realmSet$total_pages(realmSource.realmGet$total_pages());
        unmanagedCopy.realmSet$device(realmSource.realmGet$device());
        unmanagedCopy.realmSet$interaction(realmSource.realmGet$interaction());
        unmanagedCopy.realmSet$tokenTime(realmSource.realmGet$tokenTime());
        unmanagedCopy.realmSet$end_read_time(realmSource.realmGet$end_read_time());
        unmanagedCopy.realmSet$cfi(realmSource.realmGet$cfi());
        unmanagedCopy.realmSet$client_time_now(realmSource.realmGet$client_time_now());
        unmanagedCopy.realmSet$content_type(realmSource.realmGet$content_type());

        // The returned object is unmanaged, so later changes to it do not reach the Realm.
        return unmanagedObject;
    }

    /**
     * Renders every property as {name:value} inside proxy[...], writing the text null for empty
     * cells. With userId "u1" and all else unset it begins "ReadingContentRealm =
     * proxy[{userId:u1},{item_id:null},".
     */
    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // Checked first so an object whose Realm is closed or whose row was deleted prints
        // "Invalid object" instead of throwing in a getter.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Only the first entry carries its opening brace in a separate append; the later ones
        // include it with the label.
        StringBuilder stringBuilder = new StringBuilder("ReadingContentRealm = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("userId:");
        // The getter runs twice when the value is non-null, so two reads of the row happen for
        // each set property.
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{item_id:");
        stringBuilder.append(realmGet$item_id() != null ? realmGet$item_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total_read_time:");
        stringBuilder.append(realmGet$total_read_time() != null ? realmGet$total_read_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{read_percentages:");
        stringBuilder.append(realmGet$read_percentages() != null ? realmGet$read_percentages() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pages_read:");
        stringBuilder.append(realmGet$pages_read() != null ? realmGet$pages_read() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{total_pages:");
        stringBuilder.append(realmGet$total_pages() != null ? realmGet$total_pages() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{device:");
        stringBuilder.append(realmGet$device() != null ? realmGet$device() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{interaction:");
        stringBuilder.append(realmGet$interaction() != null ? realmGet$interaction() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tokenTime:");
        stringBuilder.append(realmGet$tokenTime() != null ? realmGet$tokenTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{end_read_time:");
        stringBuilder.append(realmGet$end_read_time() != null ? realmGet$end_read_time() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cfi:");
        stringBuilder.append(realmGet$cfi() != null ? realmGet$cfi() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{client_time_now:");
        stringBuilder.append(realmGet$client_time_now() != null ? realmGet$client_time_now() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{content_type:");
        stringBuilder.append(realmGet$content_type() != null ? realmGet$content_type() : "null");
        stringBuilder.append("}");
        // Closes the bracket opened after "proxy"; there is no trailing comma after the last
        // entry.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the per-object state so the static helpers can read another proxy's Realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from Realm path, table name and row index, the same three values equals compares,
     * so equal proxies hash equally.
     */
    @Override
    public int hashCode() {
        // Dereferences the Realm and row, so it needs an injected proxy state.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 31-multiplier combination: ((17*31 + pathHash)*31 + tableHash)*31 + rowPart,
        // with null strings contributing 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the long into an int by XOR of its halves. Row 5 contributes 5; row 4294967297
        // gives 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file; property values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass equality means a plain model instance never equals a proxy, even with identical
        // values.
        if (o == null || getClass() != o.getClass()) return false;

        ReadingContentRealmRealmProxy aReadingContentRealm = (ReadingContentRealmRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aReadingContentRealm.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, one null and one non-null do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aReadingContentRealm.proxyState.getRow$realm().getTable().getName();
        // The same null-aware rule applies to table names.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aReadingContentRealm.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
