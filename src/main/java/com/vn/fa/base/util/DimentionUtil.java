package com.vn.fa.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DimentionUtil {

    public static int dpToPx(int dp, Context ctx){
        // The scale is the logical density dpi over 160, rounded. With densityDpi 320, 10 dp gives 20
        // px.
        int px = Math.round(dp * ((float) ctx.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static int pxToDp(int px, Context ctx){
        // This is the inverse of dpToPx with the same rounding. With densityDpi 320, 25 px gives 13 dp.
        int dp = Math.round(px / ((float) ctx.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

}
