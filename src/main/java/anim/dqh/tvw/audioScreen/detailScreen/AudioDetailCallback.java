/*
 * Scroll and streaming-load notifications that AudioDetailActivity passes on to its detail
 * fragment.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

public interface AudioDetailCallback {
    void loadStreamingSuccess(int oldTimeSeek, boolean isSeek);

    void scrollIsTop(boolean isTabChapter);

    void scrollToDown(int scrollY, boolean isTabChapter);

    void scrollToTop(int scrollY, boolean isTabChapter);
}
