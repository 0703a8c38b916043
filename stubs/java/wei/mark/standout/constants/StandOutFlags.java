// Stand-in for wei.mark.standout.constants.StandOutFlags (StandOut floating-window library, never published):
// the window flags a StandOutWindow returns from getFlags.
package wei.mark.standout.constants;

public class StandOutFlags {
    public static final int FLAG_BODY_MOVE_ENABLE = 1 << 4;
    public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 7;
    public static final int FLAG_WINDOW_PINCH_RESIZE_ENABLE = 1 << 9;
    public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 10;
    public static final int FLAG_WINDOW_FOCUS_INDICATOR_DISABLE = 1 << 11;
    public static final int FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH = 1 << 12;
}
