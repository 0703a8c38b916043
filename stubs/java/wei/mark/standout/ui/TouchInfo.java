// Stand-in for wei.mark.standout.ui.TouchInfo (StandOut floating-window library, never published):
// the touch points a window's touch handler keeps between events.
package wei.mark.standout.ui;

public class TouchInfo {
    public int firstX, firstY, lastX, lastY;
    public boolean moving;
}
