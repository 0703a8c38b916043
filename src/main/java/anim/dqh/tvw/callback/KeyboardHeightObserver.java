/*
 * Callback contract that receives a keyboard height together with an orientation value.
 */
package anim.dqh.tvw.callback;

public interface KeyboardHeightObserver {
    void onKeyboardHeightChanged(int height, int orientation);
}
