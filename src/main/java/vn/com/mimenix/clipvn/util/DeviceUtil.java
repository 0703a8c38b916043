package vn.com.mimenix.clipvn.util;

import android.app.Activity;
import android.util.TypedValue;

public class DeviceUtil {

    /**
     * The theme's action bar height in pixels, 0 when the theme has none.
     */
    public static int getActionbarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
