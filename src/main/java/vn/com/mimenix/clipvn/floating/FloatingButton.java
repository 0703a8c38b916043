/*
 * Shows a small draggable overlay button in its own StandOut window, placed at a position kept in
 * PreferenceUtil. Touches go through HandlerTouchEvent, which moves the window, saves where it was
 * dropped and starts a timer of about three seconds. When the timer ends, afterThreeSecond swaps
 * in a transparent image and pushes the window to the left or right screen edge. A press cancels
 * any pending timer and restores the opaque image, and a tap sends one broadcast whose action
 * depends on whether NativeVegaID holds an account. mTimer, xpos and ypos are shared by the touch
 * handler, the click listener and the timer callbacks.
 */
package vn.com.mimenix.clipvn.floating;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.home.SDKHelper;
import vn.com.mimenix.clipvn.util.PreferenceUtil;

import wei.mark.standout.StandOutWindow;
import wei.mark.standout.Utils;
import wei.mark.standout.constants.StandOutFlags;
import wei.mark.standout.ui.TouchInfo;
import wei.mark.standout.ui.Window;

public class FloatingButton extends StandOutWindow {

    /**
     * The image that receives touches and is switched between the opaque and transparent
     * drawables.
     */
    private ImageView button;

    /**
     * Broadcast actions picked by the click listener: this one when NativeVegaID has an account,
     * the next one when it has none.
     */
    private static String SHOW_INFO_USER = "com.action.SHOW_WINFORMATION_USER";
    private static String SHOW_LOGIN_SCREEN = "com.action.SHOW_LOGIN_SCREEN";

    @Override
    public int getAppIcon() {
        return R.drawable.floating_game;
    }

    /**
     * Set by the first click so later clicks send no broadcast; only createAndAttachView sets it
     * back to false.
     */
    private boolean isClick = false;

    /**
     * The pending snap timer. Every press and every click cancels it, and each release replaces it
     * with a new one.
     */
    private CountDownTimer mTimer;

    /**
     * StandOut id of the window this view was attached to, kept so afterThreeSecond can look the
     * window up with getWindow.
     */
    private int mId = 0;

    /**
     * Builds the button inside the frame StandOut supplies, then starts the first snap timer from
     * the saved position, so a newly shown button fades and docks after about three seconds unless
     * it is touched first.
     */
    @Override
    public void createAndAttachView(final int id, FrameLayout frame) {
         mId = id;
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.floating_button_layout, frame, true);
        FrameLayout layout = (FrameLayout) view.findViewById(R.id.layout_floating);


        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        button = (ImageView) view.findViewById(R.id.btn);
        isClick = false;
        // Only the VEGAGAME service type sets the game icon here; other types keep the image from
        // the layout.
        if (NativeVegaID.getInstance().mServiceType == SDKHelper.VegaIDServiceType.VEGAGAME) {
            button.setImageResource(R.drawable.floating_game);
        }

        // Snap the button to the nearest screen edge after about three seconds
        mTimer = new CountDownTimer(3001, 1) {

            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                // Reads the positions saved in preferences, because no drag has happened yet to
                // fill xpos and ypos.
                afterThreeSecond(PreferenceUtil.getFloatingX(getBaseContext()), PreferenceUtil.getFloatingY(getBaseContext()));
            }
        }.start();

        // The touch listener handles moving and decides what counts as a tap; its ACTION_UP calls
        // performClick, which reaches the click listener below.
        button.setOnTouchListener(new HandlerTouchEvent(id));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 // This also stops the timer that ACTION_UP started just before calling
                 // performClick, so after a tap the button stays opaque and where it is.
                 if (mTimer != null) {
                    mTimer.cancel();
                }
                 Intent intent = new Intent();
                if(NativeVegaID.getInstance().mAccount != null) {
                    intent.setAction(SHOW_INFO_USER);
                } else {
                    intent.setAction(SHOW_LOGIN_SCREEN);
                }

                 // Only the first click sends the broadcast; later clicks still cancel the timer
                 // but send nothing.
                 if (!isClick) {
                    sendBroadcast(intent);
                }
                isClick = true;
            }
        });
    }

     /**
      * Fades the button and docks it against the nearer side, keeping its height. The split is at
      * width / 2 in integer pixels: on a 1080-pixel-wide display, xpos 600 is at least 540, so the
      * window moves to x 985 (1080 - 95), while xpos 300 goes to x 0. The chosen x is saved so
      * getParams reopens the button there. Nothing moves when the window is no longer found.
      */
     private void afterThreeSecond(float xpos, float ypos) {
         button.setImageResource(R.drawable.floating_transparent);
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();

        String demensionScreen = width + " " + height;
        String demensionLayout = xpos + " " + ypos;
        Window window = getWindow(mId);
        if (window != null) {
            if (xpos >= width / 2) {
                window.edit().setPosition(width - 95,
                        (int) ypos).commit();
                PreferenceUtil.saveFloating(getBaseContext(), width - 95,
                        ypos);
            } else {
                window.edit().setPosition(0,
                        (int) ypos).commit();
                PreferenceUtil.saveFloating(getBaseContext(), 0,
                        ypos);
            }
        }
    }

    /**
     * Gives the window a square whose sides are the size dimension, placed at the saved x and y
     * truncated to int.
     */
    @Override
    public StandOutLayoutParams getParams(int id, Window window) {
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int width = display.getWidth();
        int size = getResources().getDimensionPixelSize(R.dimen.size);
        return new StandOutLayoutParams(id,
                size, size,
                (int) PreferenceUtil.getFloatingX(getBaseContext()),
                (int) PreferenceUtil.getFloatingY(getBaseContext()));
    }

    /**
     * Lets the body be dragged, brings the window forward on touch, keeps it within the screen
     * edges and keeps it from taking focus.
     */
    @Override
    public int getFlags(int id) {
        return StandOutFlags.FLAG_BODY_MOVE_ENABLE
                | StandOutFlags.FLAG_WINDOW_BRING_TO_FRONT_ON_TOUCH
                | StandOutFlags.FLAG_WINDOW_EDGE_LIMITS_ENABLE
                | StandOutFlags.FLAG_WINDOW_FOCUS_INDICATOR_DISABLE
                | StandOutFlags.FLAG_WINDOW_PINCH_RESIZE_ENABLE
                | StandOutFlags.FLAG_WINDOW_FOCUSABLE_DISABLE;
    }

    /**
     * The persistent notification's intent closes this window.
     */
    @Override
    public Intent getPersistentNotificationIntent(int id) {
        return StandOutWindow.getCloseIntent(this, FloatingButton.class, id);
    }

    /**
     * Drop position written on ACTION_UP and read by the timer that ACTION_UP starts; these fields
     * are separate from the float parameters of afterThreeSecond.
     */
    private int xpos;
    private int ypos;

    /**
     * Per-window touch handler that drags the StandOut window by hand with its TouchInfo and turns
     * a small movement into a click.
     */
    class HandlerTouchEvent implements View.OnTouchListener {
        int id;
        public HandlerTouchEvent (int id) {
            this.id = id;
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            Window window = getWindow(id);
            String idBtn = id + " | " + R.id.btn;
            if (window == null)
                return false;
            // Total distance from where the press began to the previous event, taken before this
            // event updates TouchInfo. On ACTION_UP it therefore reflects the last move, not the
            // release point.
            int dx = window.touchInfo.lastX - window.touchInfo.firstX;
            int dy = window.touchInfo.lastY - window.touchInfo.firstY;
            switch (event.getAction()) {
                // A press stops any pending snap, restores the opaque image and sets both the
                // first and the last point to where the finger is.
                case MotionEvent.ACTION_DOWN:
                    String distance = dx + " | " + dy;
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                     button.setImageResource(R.drawable.floating_game);
                    window.touchInfo.lastX = (int) event.getRawX();
                    window.touchInfo.lastY = (int) event.getRawY();
                    window.touchInfo.firstX = window.touchInfo.lastX;
                    window.touchInfo.firstY = window.touchInfo.lastY;
                    return true;
                case MotionEvent.ACTION_UP:
                    window.touchInfo.lastX = (int) event.getRawX();
                    window.touchInfo.lastY = (int) event.getRawY();
                    // Saves the window's own position, not the finger position, so the next snap
                    // and the next start use where the window landed.
                    xpos = window.getLayoutParams().x;
                    ypos = window.getLayoutParams().y;
                    PreferenceUtil.saveFloating(getBaseContext(), xpos, ypos);
                    String vi = xpos + " | " + ypos;
                    mTimer = new CountDownTimer(3001, 1) {

                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            afterThreeSecond(xpos, ypos);
                        }
                    };
                    mTimer.start();

                    // A short drag counts as a tap
                    if (Math.abs(dx) < 10 && Math.abs(dy) < 10) {
                        // For example, a press at (100, 200) whose last move reached (106, 203)
                        // gives dx 6 and dy 3, both under 10, so it is treated as a tap.
                        view.performClick();
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    StandOutLayoutParams params = window.getLayoutParams();
                    // Step since the previous event, while dx and dy are the total since the
                    // press; the window is moved by the step.
                    int dx2 = (int) event.getRawX() - window.touchInfo.lastX;
                    int dy2 = (int) event.getRawY() - window.touchInfo.lastY;
                    String dxdy = dx2 + " | " + dy2;
                    window.touchInfo.lastX = (int) event.getRawX();
                    window.touchInfo.lastY = (int) event.getRawY();
                    String dis = window.touchInfo.lastX + " | " + window.touchInfo.lastY;
                    // Movement starts once the total passes the window's threshold and then stays
                    // on, so later small steps keep moving the window.
                    if (window.touchInfo.moving || Math.abs(dx) >= params.threshold || Math.abs(dy) >= params.threshold) {
                        window.touchInfo.moving = true;
                        if (Utils.isSet(window.flags, StandOutFlags.FLAG_BODY_MOVE_ENABLE)) {
                            // With more than one pointer the position is committed unchanged.
                            if (event.getPointerCount() == 1) {
                                params.x += dx2;
                                params.y += dy2;
                            }
                            window.edit().setPosition(params.x, params.y).commit();
                        }
                    }
                    return true;
                case MotionEvent.ACTION_OUTSIDE:
                    return false;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    public String getAppName() {
        return "Lấy thông tin cá nhân";
    }

    @Override
    public String getPersistentNotificationMessage(int id) {
        return "Click to vegaid_close the SimpleWindow";
    }
}
