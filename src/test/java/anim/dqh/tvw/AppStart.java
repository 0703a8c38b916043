package anim.dqh.tvw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import androidx.test.platform.app.InstrumentationRegistry;

import butterknife.internal.DebouncingOnClickListener;

import anim.dqh.tvw.database.RealmUtil;
import anim.dqh.tvw.splash.SplashActivity;
import anim.dqh.tvw.utils.AccountUtil;
import vn.com.mimenix.clipvn.NativeVegaID;
import stubs.server.StandInServer;

/** Starts the program as Android does: the stand-in server up, the launcher activity, then what it starts. */
public final class AppStart {
    private AppStart() {
    }

    /** Launches SplashActivity from the launcher and returns the MainActivity it goes on to, resumed. */
    public static MainActivity launch() {
        StandInServer.start();
        // A person's finger keeps the screen in touch mode, where no row takes focus and scrolls its page to itself.
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        // ButterKnife re-arms its click guard with a message that a looper reset between tests drops.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A new process holds no database handle, account or SDK session of an earlier one.
        ReflectionHelpers.setStaticField(RealmUtil.class, "instance", null);
        ReflectionHelpers.setStaticField(AccountUtil.class, "instance", null);
        NativeVegaID.getInstance().mAccount = null;
        NativeVegaID.getInstance().isLogined = false;
        // A device keeps its id from one start to the next (Robolectric's has none).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                "a1b2c3d4e5f60718");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            idle(Duration.ofMillis(100));
            next = shadowOf(splash.get()).getNextStartedActivity();
        }
        if (next == null) {
            throw new AssertionError("the launcher started nothing");
        }
        MainActivity main = (MainActivity) open(next);
        idle(Duration.ofSeconds(1));
        return main;
    }

    /** Builds and resumes the activity an intent names, as the system would. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the device, as Android does for an activity that takes no config changes: it is built again from its saved state. */
    public static Activity recreate(Activity activity) {
        ActivityController<?> controller = ReflectionHelpers.getField(shadowOf(activity), "controller");
        Activity again = controller.recreate().get();
        idle(Duration.ofSeconds(1));
        return again;
    }

    /** Lets the main looper run, with time passing, while background requests come back. */
    public static void idle(Duration duration) {
        long end = System.currentTimeMillis() + duration.toMillis();
        do {
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end);
    }

    /** Lets time pass while the screen draws its frames (the host draws none), so that a slide runs its course. */
    public static void drawFor(Activity activity, Duration duration) {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (long end = System.currentTimeMillis() + duration.toMillis(); System.currentTimeMillis() < end; ) {
            decor.draw(canvas);
            idle(Duration.ofMillis(50));
        }
    }

    /** The texts a person sees: every shown TextView's text, in view order. */
    public static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Taps a view as a person would: it must be shown, sized, inside the window once its scrolling parents have
     * scrolled it into view, and draw something; otherwise the test fails with the view's id, size and place.
     */
    public static void tap(View view) {
        seen(view);
        view.performClick();
    }

    /** Fails as tap does unless a person sees the view: shown, sized, inside the window once scrolled to, drawing. */
    public static <V extends View> V seen(V view) {
        if (view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        }
        String fault = !view.isShown() ? "is not shown"
                : view.getWidth() == 0 || view.getHeight() == 0 ? "has no size"
                : !view.getGlobalVisibleRect(new Rect()) ? "lies outside the window"
                : !draws(view) ? "draws nothing" : null;
        if (fault != null) {
            int[] place = new int[2];
            view.getLocationInWindow(place);
            String name = view.getId() == View.NO_ID ? view.getClass().getSimpleName()
                    : view.getResources().getResourceEntryName(view.getId());
            throw new AssertionError(name + " (" + view.getWidth() + "x" + view.getHeight() + " at " + place[0] + ","
                    + place[1] + ") " + fault);
        }
        return view;
    }

    private static boolean draws(View view) {
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
            return false;
        }
        if (shows(view.getBackground()) || shows(view.getForeground())) {
            return true;
        }
        if (view instanceof ImageView) {
            return shows(((ImageView) view).getDrawable());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            return text.getText().length() > 0 || Arrays.stream(text.getCompoundDrawables()).anyMatch(AppStart::shows);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (draws(group.getChildAt(i))) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    private static boolean shows(Drawable drawable) {
        return drawable != null && !(drawable instanceof ColorDrawable && ((ColorDrawable) drawable).getAlpha() == 0);
    }
}
