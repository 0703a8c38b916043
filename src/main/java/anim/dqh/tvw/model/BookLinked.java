/*
 * Plain data holder for a linked book collection: id, title, slug, content type, view count,
 * access code, book count, description, link and thumbnail, each with a getter and setter. It
 * implements the multi-view-type binder interface and Serializable, so instances can be passed
 * wherever those types are expected.
 */
package anim.dqh.tvw.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

public class BookLinked implements IViewBinder, Serializable{
        private int id;
        private String title;
        private String slug;
        private int content_type_id;
        private int number_view;
        /**
         * Stored as an int and returned unchanged by getAccess_code; this class attaches no
         * meaning to its values.
         */
        private int access_code;
        /**
         * Held as an int count. setTotal_book accepts any value, including a negative one.
         */
        private int total_book;
        private String description;
        private String link;
        /**
         * Thumbnail for the collection, kept as a String; nothing here checks its format.
         */
        private String collection_thumb;


        /**
         * The no-argument constructor leaves every int at 0 and every String at null. Values
         * arrive only through the setters.
         */
        public BookLinked() {}

        public int getId() {
                return id;
        }

        public void setId(int id) {
                this.id = id;
        }

        public String getTitle() {
                return title;
        }

        public void setTitle(String title) {
                this.title = title;
        }

        public String getSlug() {
                return slug;
        }

        public void setSlug(String slug) {
                this.slug = slug;
        }

        public int getContent_type_id() {
                return content_type_id;
        }

        public void setContent_type_id(int content_type_id) {
                this.content_type_id = content_type_id;
        }

        public String getDescription() {
                return description;
        }

        public void setDescription(String description) {
                this.description = description;
        }

        public int getTotal_book() {
                return total_book;
        }

        public void setTotal_book(int total_book) {
                this.total_book = total_book;
        }

        public String getLink() {
                return link;
        }

        public void setLink(String link) {
                this.link = link;
        }

        public int getAccess_code() {
                return access_code;
        }

        public void setAccess_code(int access_code) {
                this.access_code = access_code;
        }

        public int getNumber_view() {
                return number_view;
        }

        public void setNumber_view(int number_view) {
                this.number_view = number_view;
        }

        public String getCollection_thumb() {
                return collection_thumb;
        }

        public void setCollection_thumb(String collection_thumb) {
                this.collection_thumb = collection_thumb;
        }

        @Override
        public DataBinder getViewBinder() {
                return null;
        }
}
