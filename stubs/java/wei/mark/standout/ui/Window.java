// Stand-in for wei.mark.standout.ui.Window (StandOut floating-window library, never published):
// the frame a StandOutWindow puts on screen through the WindowManager, with its flags, touch state and an
// editor that moves it.
package wei.mark.standout.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.FrameLayout;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.Utils;
import wei.mark.standout.constants.StandOutFlags;

public class Window extends FrameLayout {

    public final int id;
    public int flags;
    public final TouchInfo touchInfo = new TouchInfo();
    private final WindowManager mWindowManager;

    public Window(Context context, int id, int flags) {
        super(context);
        this.id = id;
        this.flags = flags;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public StandOutWindow.StandOutLayoutParams getLayoutParams() {
        return (StandOutWindow.StandOutLayoutParams) super.getLayoutParams();
    }

    public Editor edit() {
        return new Editor();
    }

    public class Editor {
        private final StandOutWindow.StandOutLayoutParams mParams = getLayoutParams();

        public Editor setPosition(int x, int y) {
            if (Utils.isSet(flags, StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE)) {
                DisplayMetrics metrics = getResources().getDisplayMetrics();
                x = Math.max(0, Math.min(x, metrics.widthPixels - mParams.width));
                y = Math.max(0, Math.min(y, metrics.heightPixels - mParams.height));
            }
            mParams.x = x;
            mParams.y = y;
            return this;
        }

        public void commit() {
            if (isAttachedToWindow()) {
                mWindowManager.updateViewLayout(Window.this, mParams);
            }
        }
    }
}
