// Stand-in for wei.mark.standout.Utils (StandOut floating-window library by pingpongboss, never published):
// flag helpers.
package wei.mark.standout;

public class Utils {

    public static boolean isSet(int flags, int flag) {
        return (flags & flag) == flag;
    }
}
