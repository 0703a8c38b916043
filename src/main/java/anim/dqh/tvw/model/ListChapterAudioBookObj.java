/*
 * Holds an audio book's playlist along with a current chapter id and current time. All three start
 * unset (0, 0 and null) until their setters run.
 */
package anim.dqh.tvw.model;

import java.util.ArrayList;

public class ListChapterAudioBookObj {
    private int current_time;
    private int current_chapter_id;
    /**
     * The getter returns the same list object it holds, so changes made by a caller show up in
     * this object.
     */
    private ArrayList<ChapterAudio> playlist;

    public int getCurrent_chapter_id() {
        return current_chapter_id;
    }

    public void setCurrent_chapter_id(int current_chapter_id) {
        this.current_chapter_id = current_chapter_id;
    }

    public int getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(int current_time) {
        this.current_time = current_time;
    }

    public ArrayList<ChapterAudio> getPlaylist() {
        return playlist;
    }

    public void setPlaylist(ArrayList<ChapterAudio> playlist) {
        this.playlist = playlist;
    }
}
