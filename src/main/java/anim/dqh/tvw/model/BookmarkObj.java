/*
 * Represents a saved reading position that is either a bookmark or a note, located by CFI strings.
 * isNote and isBookMark split entries by whether sdk_note_id is non-empty. noteInList and
 * getTimeToSort build on that split to find a matching entry and to pick a sort time.
 * getCreatedTime turns created_time into a display string through StringUtil.
 */
package anim.dqh.tvw.model;

import anim.dqh.tvw.utils.StringUtil;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BookmarkObj {
    public int __id;
    public int chapter_id;
    public String bookmark_id = "";
    public String updated_time = "";
    public String readInfoId = "";
    public String chapter_title = "";
    public String chapter_cfi = "";
    public String text_sample = "";
    public String cfi = "";
    public String created_time = "";
    /**
     * isNote() does not read this int; it looks only at sdk_note_id.
     */
    public int isNote = 0;
    public String end_cfi = "";
    public int colorTag = 0;
    public int status_action = 0;
    public String note_id = "";
    public String sdk_note_id = "";
    public String text_note = "";


    public String getBookMarkCFI() {
        return this.cfi;
    }
    public String getChapter_cfi() {
        return this.chapter_cfi;
    }
    public int getStatus_action() {
        return this.status_action;
    }

    /**
     * Tags 1, 3 and 4 have their own hex colour strings. Tags 0, 2 and any other value fall
     * through to the default.
     */
    public String getColor() {
        switch (colorTag) {
            case 1:
                return "#ffb0ca";
            case 3:
                return "#ffeb6b";
            case 4:
                return "#d9b2ff";
            default:
                return "#add8ff";
        }
    }

    public String getCreatedTime() {
        return StringUtil.convertMilisecondTimeToDate(parseTimeToMilisecond(created_time));
    }

    /**
     * Parses the yyyy-MM-dd HH:mm:ss pattern. If parsing fails, the stack trace is printed and 0
     * is returned, so a malformed created_time yields the epoch value.
     */
    private long parseTimeToMilisecond(String created_time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long time = 0;
        try {
            Date date = format.parse(created_time);
            time = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getId() {
        return String.valueOf(this.__id);
    }

    /**
     * Returns the id of the first entry in listData that matches this one, or an empty string if
     * none does. Notes match on sdk_note_id and bookmarks on cfi, both ignoring case. For example,
     * a note whose sdk_note_id equals that of the entry with __id 7 returns "7".
     */
    public String noteInList(List<BookmarkObj> listData) {
        String noteExist = "";
        if (!StringUtil.isEmpty(this.sdk_note_id)) {
            for (int i=0;i<listData.size();i++) {
                if (sdk_note_id.equalsIgnoreCase(listData.get(i).sdk_note_id)) {
                    noteExist = listData.get(i).getId();
                    break;
                }
            }
        } else {
            for (int i=0;i<listData.size();i++) {
                if (this.cfi.equalsIgnoreCase(listData.get(i).cfi)) {
                    noteExist = listData.get(i).getId();
                    break;
                }
            }
        }
        return noteExist;
    }

    public boolean isNote() {
        return !StringUtil.isEmpty(this.sdk_note_id);
    }

    public boolean isBookMark() {
        return !isNote();
    }

    /**
     * A note with a non-empty updated_time sorts by that time. Bookmarks, and notes without an
     * updated_time, use created_time.
     */
    public String getTimeToSort() {
        String time = this.created_time;
        if (isNote() && !StringUtil.isEmpty(updated_time)) {
            time = updated_time;
        }
        return time;
    }
}
