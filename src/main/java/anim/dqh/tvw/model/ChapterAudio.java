/*
 * Holds one audio chapter as a data object that moves three ways. Gson fills it from JSON, with
 * the "sources" array landing in listProfile. Java serialization and Android Parcel carry it
 * between components. getViewBinder hands it to ChapterAudioViewHolder for display in a
 * multi-view-type list. Most members are plain getters and setters. isVip is the one value worked
 * out from other state. The parcel path writes and reads a fixed subset of fields in a fixed
 * order, so writeToParcel and the Parcel constructor must change together.
 */
package anim.dqh.tvw.model;

import android.os.Parcel;
import android.os.Parcelable;

import anim.dqh.tvw.viewHolder.ChapterAudioViewHolder;

import com.google.gson.annotations.SerializedName;
import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.ArrayList;

public class ChapterAudio implements Serializable, Parcelable, IViewBinder {
    private int audioid;
    private int fileid;
    private String chapter_name;
    private String name;
    private int index;
    private String title;
    private String zone;
    private String alert;
    private String aliasid;
    private boolean isFist;
    private boolean noPlayBuy;
    private boolean isFocus;
    private boolean isVip = false;

    public String getAudioBoookName() {
        return audioBoookName;
    }

    public void setAudioBoookName(String audioBoookName) {
        this.audioBoookName = audioBoookName;
    }

    private String audioBoookName;

    /**
     * Gson reads the JSON key "sources" into this list of ProfileAudio entries; without the
     * annotation it would look for a key named listProfile.
     */
    @SerializedName(value = "sources")
    private ArrayList<ProfileAudio> listProfile;

    public ArrayList<ProfileAudio> getListProfile() {
        return listProfile;
    }

    public long duration;

    public void setListProfile(ArrayList<ProfileAudio> listProfile) {
        this.listProfile = listProfile;
    }

    private String image;

    public ChapterAudio() {
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getAudioid() {
        return audioid;
    }

    public void setAudioid(int audioid) {
        this.audioid = audioid;
    }

    public int getFileid() {
        return fileid;
    }

    public void setFileid(int fileid) {
        this.fileid = fileid;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public void setChapter_name(String chapter_name) {
        this.chapter_name = chapter_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String alert) {
        this.alert = alert;
    }

    public String getAliasid() {
        return aliasid;
    }

    public void setAliasid(String aliasid) {
        this.aliasid = aliasid;
    }

    public boolean isFist() {
        return isFist;
    }

    public void setFist(boolean fist) {
        isFist = fist;
    }

    public boolean isNoPlayBuy() {
        return noPlayBuy;
    }

    public void setNoPlayBuy(boolean noPlayBuy) {
        this.noPlayBuy = noPlayBuy;
    }

    /**
     * Computed from zone rather than read from the isVip field. Only a zone equal to "free" gives
     * false, so a null zone or any other string gives true. equals is case-sensitive, so "Free"
     * also gives true.
     */
    public boolean isVip() {
        if (zone != null && zone.equals("free"))
            return false;
        else
            return true;
    }

    public void setVip(boolean vip) {
        isVip = vip;
    }

    public boolean isFocus() {
        return isFocus;
    }

    public void setFocus(boolean focus) {
        isFocus = focus;
    }

    /**
     * Each call returns a fresh ChapterAudioViewHolder bound to this instance.
     */
    @Override
    public DataBinder getViewBinder() {
        return new ChapterAudioViewHolder(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel's wire format: list, image, audioid, fileid, chapter_name,
        // name, title, index. The Parcel constructor reads in the same order, and reordering
        // either side shifts every later value. zone, duration, alert and the flags are not
        // written, so a rebuilt copy has them at their defaults. With zone null, that copy reports
        // isVip() as true.
        dest.writeTypedList(listProfile);
        dest.writeString(this.image);
        dest.writeInt(this.audioid);
        dest.writeInt(this.fileid);
        dest.writeString(this.chapter_name);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeInt(this.index);
    }

    /**
     * Rebuilds an instance for CREATOR by reading values in exactly the order writeToParcel wrote
     * them; createTypedArrayList uses ProfileAudio.CREATOR to rebuild each source entry.
     */
    public ChapterAudio(Parcel in) {
        this.listProfile = in.createTypedArrayList(ProfileAudio.CREATOR);
        this.image = in.readString();
        this.audioid = in.readInt();
        this.fileid = in.readInt();
        this.chapter_name = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.index = in.readInt();
    }

    /**
     * Android's unmarshalling entry point: createFromParcel delegates to the Parcel constructor,
     * and newArray sizes typed arrays.
     */
    public static final Creator<ChapterAudio> CREATOR = new Creator<ChapterAudio>() {
        @Override
        public ChapterAudio createFromParcel(Parcel source) {
            return new ChapterAudio(source);
        }

        @Override
        public ChapterAudio[] newArray(int size) {
            return new ChapterAudio[size];
        }
    };
}
