package anim.dqh.tvw.share;

/**
 * A highlighted passage to share as a quote image: its text and the note's colour tag, with the
 * values of BookmarkObj.colorTag.
 */
public class NoteShare {
    private final String content;
    private final int colorTag;

    public NoteShare(String content, int colorTag) {
        this.content = content;
        this.colorTag = colorTag;
    }

    public String getContent() {
        return content;
    }

    public int getColorTag() {
        return colorTag;
    }
}
