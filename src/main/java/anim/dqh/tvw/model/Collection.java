/*
 * Describes one entry for a multi-view-type list in one of two forms. A regular collection carries
 * a name, id, thumbnail, count and is_xbol value mapped from JSON by Gson. A header row is built
 * through the constructor with a QuoteRandom. getViewBinder picks the view holder from
 * typeCollection, so that field alone decides how the item is drawn. The other fields are plain
 * state with getters and setters.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.viewHolder.CollectionViewHolder;
import anim.dqh.tvw.viewHolder.HeaderListCollectionViewHolder;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

public class Collection implements IViewBinder {
    @SerializedName(value = "collection_name")
    private String collection_name;

    @SerializedName(value = "collection_id")
    private int collection_id;

    @SerializedName(value = "collection_thumb")
    private String collection_thumb;

    @SerializedName(value = "collection_count")
    private int collection_count;

    @SerializedName(value = "is_xbol")
    private int is_xbol;

    /**
     * Defaults to false; only setHorizental changes it.
     */
    private boolean horizental = false;
    private QuoteRandom quoteRandom;
    private TypeCollection typeCollection;
    private boolean is_complete;
    private int number_chaper;

    /**
     * Only one constant exists; a collection whose type is null uses the regular view holder, so
     * regular items need no enum value.
     */
    public enum TypeCollection {
        HEADER_COLLECTION,
    }

    /**
     * The only declared constructor; it leaves the JSON-mapped fields at their defaults, with null
     * strings and zero ids and counts.
     */
    public Collection(QuoteRandom quoteRandom, TypeCollection typeCollection) {
        this.quoteRandom = quoteRandom;
        this.typeCollection = typeCollection;
    }

    public String getCollection_name() {
        return collection_name;
    }

    public void setCollection_name(String collection_name) {
        this.collection_name = collection_name;
    }

    public int getCollection_id() {
        return collection_id;
    }

    public void setCollection_id(int collection_id) {
        this.collection_id = collection_id;
    }

    public String getCollection_thumb() {
        return collection_thumb;
    }

    public void setCollection_thumb(String collection_thumb) {
        this.collection_thumb = collection_thumb;
    }

    public int getCollection_count() {
        return collection_count;
    }

    public void setCollection_count(int collection_count) {
        this.collection_count = collection_count;
    }

    public int getIs_xbol() {
        return is_xbol;
    }

    public void setIs_xbol(int is_xbol) {
        this.is_xbol = is_xbol;
    }

    public boolean isHorizental() {
        return horizental;
    }

    public void setHorizental(boolean horizental) {
        this.horizental = horizental;
    }

    public QuoteRandom getQuoteRandom() {
        return quoteRandom;
    }

    public void setQuoteRandom(QuoteRandom quoteRandom) {
        this.quoteRandom = quoteRandom;
    }

    public TypeCollection getTypeCollection() {
        return typeCollection;
    }

    public void setTypeCollection(TypeCollection typeCollection) {
        this.typeCollection = typeCollection;
    }

    public boolean isIs_complete() {
        return is_complete;
    }

    public void setIs_complete(boolean is_complete) {
        this.is_complete = is_complete;
    }

    public int getNumber_chaper() {
        return number_chaper;
    }

    public void setNumber_chaper(int number_chaper) {
        this.number_chaper = number_chaper;
    }

    /**
     * HEADER_COLLECTION yields a HeaderListCollectionViewHolder; a null typeCollection yields
     * CollectionViewHolder. A new holder is made on each call.
     */
    @Override
    public DataBinder getViewBinder() {
        if (typeCollection == TypeCollection.HEADER_COLLECTION)
            return new HeaderListCollectionViewHolder(this);
        else
            return new CollectionViewHolder(this);
    }
}
