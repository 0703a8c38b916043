/*
 * Carries the full detail of one tarot item as Gson maps it from JSON. This covers id, name,
 * description and type, a thumbnail and background link, a quote, a linked book id and thumbnail,
 * and a float rating. It also holds timer and point ints and a nested ContentTarotObject with the
 * per-area texts and ratings. Each SerializedName key matches its field name, and every field is
 * public with a getter and setter over it. No logic runs here; the object only carries data.
 */
package anim.dqh.tvw.model;

import com.google.gson.annotations.SerializedName;

public class DetailTarotObject {
    @SerializedName(value = "id")
    public int id;

    @SerializedName(value = "name")
    public String name;
    @SerializedName(value = "description")
    public String description;

    @SerializedName(value = "url_thumb")
    public String url_thumb;
    @SerializedName(value = "type")
    public String type;

    /**
     * rate is a float, so a JSON value such as 4.5 keeps its fraction.
     */
    @SerializedName(value = "rate")
    public float rate;

    @SerializedName(value = "background_link")
    public String background_link;

    @SerializedName(value = "quote")
    public String quote;

    @SerializedName(value = "book_id")
    public int book_id;

    /**
     * full is an int rather than a boolean, so Gson expects a JSON number here; a JSON true or
     * false fails to parse.
     */
    @SerializedName(value = "full")
    public int full;

    /**
     * Gson builds this nested object from the JSON object under content. If that key is absent or
     * null, the field stays null, and callers must check it before reading ratings from it.
     */
    @SerializedName(value = "content")
    public ContentTarotObject content;
    @SerializedName(value = "book_thumb")
    public String book_thumb;
    @SerializedName(value = "timer")
    public int timer;
    @SerializedName(value = "point")
    public int point;
    @SerializedName(value = "content_type")
    public String content_type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getUrl_thumb() {
        return url_thumb;
    }

    public void setUrl_thumb(String url_thumb) {
        this.url_thumb = url_thumb;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public String getBackground_link() {
        return background_link;
    }

    public void setBackground_link(String background_link) {
        this.background_link = background_link;
    }

    public String getQuote() {
        return quote;
    }

    public void setQuote(String quote) {
        this.quote = quote;
    }

    public int getBook_id() {
        return book_id;
    }

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }

    public ContentTarotObject getContent() {
        return content;
    }

    public void setContent(ContentTarotObject content) {
        this.content = content;
    }

    public String getBook_thumb() {
        return book_thumb;
    }

    public void setBook_thumb(String book_thumb) {
        this.book_thumb = book_thumb;
    }

    public int getTimer() {
        return timer;
    }

    public void setTimer(int timer) {
        this.timer = timer;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public String getContent_type() {
        return content_type;
    }

    public void setContent_type(String content_type) {
        this.content_type = content_type;
    }
}
