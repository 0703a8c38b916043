/*
 * Lists four named auto-play states; no behaviour is attached to them here.
 */
package anim.dqh.tvw.audioScreen.detailScreen;

public enum StateAutoPlay {
    AUTO_PLAY,
    REPLAY_BOOK,
    REPLAY_CHAP,
    NORMAL
}
