package anim.dqh.tvw.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One playable source of an audio chapter: an id, the file URL (or an asset:/// path) and a label
 * such as the quality. It travels inside ChapterAudio both as a Parcelable and as Serializable.
 */
public class ProfileAudio implements Parcelable, Serializable {
    private int id;
    private String file;
    private String name;

    public ProfileAudio(int id, String file, String name) {
        this.id = id;
        this.file = file;
        this.name = name;
    }

    protected ProfileAudio(Parcel in) {
        this.id = in.readInt();
        this.file = in.readString();
        this.name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getFile() {
        return file;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.file);
        dest.writeString(this.name);
    }

    public static final Creator<ProfileAudio> CREATOR = new Creator<ProfileAudio>() {
        @Override
        public ProfileAudio createFromParcel(Parcel source) {
            return new ProfileAudio(source);
        }

        @Override
        public ProfileAudio[] newArray(int size) {
            return new ProfileAudio[size];
        }
    };
}
