/*
 * Holds tarot content as Gson maps it from JSON: a numeric content id, an overview text, and four
 * areas (work, love, finance, health), each with a text and a float rating. Every field is public
 * and also wrapped in a getter and setter, so both kinds of access touch the same value.
 * DetailTarotObject holds one of these under the JSON key content.
 */
package anim.dqh.tvw.model;

import com.google.gson.annotations.SerializedName;

public class ContentTarotObject {
    /**
     * Each SerializedName repeats its field's own name, so the JSON keys stay fixed even if a
     * field is renamed in code.
     */
    @SerializedName(value = "content_id")
    public int content_id;

    @SerializedName(value = "overview")
    public String overview;
    @SerializedName(value = "content_work")
    public String content_work;
    /**
     * Ratings are plain floats with no range enforced here; a missing JSON key leaves 0.0.
     */
    @SerializedName(value = "rate_work")
    public float rate_work;
    @SerializedName(value = "content_love")
    public String content_love;
    @SerializedName(value = "rate_love")
    public float rate_love;
    @SerializedName(value = "content_finance")
    public String content_finance;
    @SerializedName(value = "rate_finance")
    public float rate_finance;
    @SerializedName(value = "content_health")
    public String content_health;
    @SerializedName(value = "rate_health")
    public float rate_health;

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public String getOverview() {
        return overview;
    }

    public void setOverview(String overview) {
        this.overview = overview;
    }

    public String getContent_work() {
        return content_work;
    }

    public void setContent_work(String content_work) {
        this.content_work = content_work;
    }

    public float getRate_work() {
        return rate_work;
    }

    public void setRate_work(float rate_work) {
        this.rate_work = rate_work;
    }

    public String getContent_love() {
        return content_love;
    }

    public void setContent_love(String content_love) {
        this.content_love = content_love;
    }

    public float getRate_love() {
        return rate_love;
    }

    public void setRate_love(float rate_love) {
        this.rate_love = rate_love;
    }

    public String getContent_finance() {
        return content_finance;
    }

    public void setContent_finance(String content_finance) {
        this.content_finance = content_finance;
    }

    public float getRate_finance() {
        return rate_finance;
    }

    public void setRate_finance(float rate_finance) {
        this.rate_finance = rate_finance;
    }

    public String getContent_health() {
        return content_health;
    }

    public void setContent_health(String content_health) {
        this.content_health = content_health;
    }

    public float getRate_health() {
        return rate_health;
    }

    public void setRate_health(float rate_health) {
        this.rate_health = rate_health;
    }
}
