/*
 * Upgrades the app's Realm schema one version at a time, from version 0 up to the current layout.
 * Each `if` block handles exactly one old version: it adds fields or classes and usually fills
 * existing rows through a transform. It then bumps `oldVersion` so the next block runs in the same
 * call. A database at any older version therefore passes through every later step in order.
 * `unAccent` supplies the lowercase, accent-free copies of book titles and authors that the
 * version 1 step stores.
 */
package anim.dqh.tvw.database.migration;

import anim.dqh.tvw.utils.StringUtil;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmResults;
import io.realm.RealmSchema;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class MigrationDatabase implements RealmMigration {


    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema(); // Access the Realm schema in order to create, modify or delete classes and their fields

        // Version 0 to 1 adds `bit_code` to books and packages and sets it to 0 on every existing
        // row.
        if (oldVersion == 0) {
            RealmResults<DynamicRealmObject> results =
                    realm.where("AccountRealm").findAll();

            ArrayList<DynamicRealmObject> p1 = new ArrayList<>(results);
            schema
                    .get("BookRealm")
                    .addField("bit_code", Integer.TYPE)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("bit_code", 0);
                        }
                    });

            schema
                    .get("PackageRealm")
                    .addField("bit_code", Integer.TYPE)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("bit_code", 0);
                        }
                    });
            // Raising the local counter is what chains the steps: without it, a version 0 database
            // would stop after this block.
            oldVersion++;
        }

        // Version 1 to 2 stores searchable copies of title and author with accents removed and
        // letters lowercased.
        if(oldVersion == 1){
            schema
                    .get("BookRealm")
                    .addField("titleAccent", String.class)
                    .addField("authorAccent", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            String titleAccent = obj.getString("title");
                            String authorAccent = obj.getString("author");
                            // A null title reaches `unAccent`, whose catch returns the input, so
                            // `titleAccent` stays null; a null author is stored as "" instead.
                            obj.setString("titleAccent", unAccent(titleAccent));
                            obj.setString("authorAccent", authorAccent != null ? unAccent(authorAccent) : "");
                        }
                    });
            oldVersion++;
        }

        // Version 2 to 3 gives books and offline reading records a `hashCode` built by
        // `StringUtil.getSecureCode` from `userId` and a second value.
        if (oldVersion == 2) {
            schema.get("BookRealm")
                    .addField("hashCode", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            // The int `owner` is turned into text first, so an owner of 7 is
                            // passed as "7".
                            obj.setString("hashCode", StringUtil.getSecureCode(obj.getString("userId"), String.valueOf(obj.getInt("owner"))));
                        }
                    });

            schema.get("ReadingContentOfflineRealm")
                    .addField("hashCode", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setString("hashCode", StringUtil.getSecureCode(obj.getString("userId"), obj.getString("read_time")));
                        }
                    });
            oldVersion++;
        }

        // Version 3 to 4 creates the chapter class, linked to its book through `parent`, and adds
        // `chapter_id` to bookmarks with 0 for existing ones.
        if (oldVersion == 3) {
            schema.create("BookChapterRealm")
                    .addField("id", int.class)
                    .addField("userId", String.class)
                    .addField("title", String.class)
                    .addField("book_path", String.class)
                    .addField("content_type", String.class)
                    .addField("our_price", int.class)
                    .addField("last_read", long.class)
                    .addField("cfi", String.class)
                    .addField("updated_time", String.class)
                    .addField("isBought", boolean.class)
                    .addField("thumb", String.class)
                    .addField("parent_id", String.class)
                    .addField("nextChapterId", int.class)
                    .addField("previewChapterId", int.class)
                    .addField("file_version", int.class)
                    .addField("chapter_order", int.class)
                    .addRealmObjectField("parent", schema.get("BookRealm"));

            schema.get("BookmarkRealm")
                    .addField("chapter_id", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("chapter_id", 0);
                        }
                    });
            oldVersion++;
        }

        // Version 4 to 5 adds an unread counter to books, starting at 0, and creates the reader
        // background class.
        if (oldVersion == 4) {
            schema.get("BookRealm")
                    .addField("total_unread", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("total_unread", 0);
                        }
                    });

            schema.create("BgReaderRealm")
                    .addField("id", int.class)
                    .addField("thumb_large_url", String.class)
                    .addField("thumb_small_url", String.class)
                    .addField("font_color", String.class)
                    .addField("order", int.class)
                    .addField("is_vip", int.class)
                    .addField("version", int.class)
                    .addField("backgroundPath", String.class)
                    .addField("backgroundPathSmall", String.class)
                    .addField("typeFontColor", boolean.class)
                    .addField("fontBgColor", int.class)
                    .addField("name", String.class)
                    .addField("typeBackground", int.class);
            oldVersion++;
        }

        // Version 5 to 6 adds `sub_category`; existing books get "" rather than being left without
        // a value.
        if(oldVersion == 5) {
            RealmObjectSchema bookRealmSchema = schema.get("BookRealm");
            bookRealmSchema
                    .addField("sub_category", String.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setString("sub_category", "");
                        }
                    });
            oldVersion++;
        }

        // Version 6 to 7 adds label fields with no transform, so existing books keep whatever
        // default Realm gives a new field.
        if(oldVersion == 6) {
            RealmObjectSchema bookRealmSchema = schema.get("BookRealm");
            bookRealmSchema
                    .addField("label",String.class)
                    .addField("type_label",int.class);
            oldVersion++;
        }

        // Version 7 to 8 adds watermark settings to chapters and reader backgrounds, again without
        // filling existing rows.
        if (oldVersion == 7) {
            schema.get("BookChapterRealm")
                    .addField("show_watermark", int.class);

            RealmObjectSchema bgReaderRealmSchema = schema.get("BgReaderRealm");
            bgReaderRealmSchema.addField("show_watermark", int.class);
            bgReaderRealmSchema.addField("color_watermark", int.class);

            oldVersion++;
        }

        // Version 8 to 9, the last step: existing books get `status_xbol` = 1, while
        // `parent_xbol_id` keeps Realm's default.
        if (oldVersion == 8) {
            schema.get("BookRealm")
                    .addField("status_xbol", int.class)
                    .addField("parent_xbol_id", int.class)
                    .transform(new RealmObjectSchema.Function() {
                        @Override
                        public void apply(DynamicRealmObject obj) {
                            obj.setInt("status_xbol", 1);
                        }
                    });
        }

    }

    /**
     * NFD splits accented letters into a base letter plus combining marks, and the regex then
     * strips the marks. For example, "Đà Nẵng" becomes "Đa Nang", lowercases to "đa nang", and the
     * final replace turns "đ" into "d", giving "da nang".
     */
    public String unAccent(String s) {
        try {
            String temp = Normalizer.normalize(s, Normalizer.Form.NFD);
            Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
            return pattern.matcher(temp).replaceAll("").toLowerCase().replaceAll("Đ", "D").replace("đ", "d");
        } catch (Exception e) {
            // Any failure, such as a null input, returns the argument unchanged.
            return s;
        }
    }



    /**
     * The class holds no state, so all instances share one hash and compare equal through `equals`
     * below.
     */
    @Override
    public int hashCode() {
        return MigrationDatabase.class.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        return object instanceof MigrationDatabase;
    }
}
