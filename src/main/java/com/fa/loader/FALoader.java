package com.fa.loader;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * Image loader set-up for FAImageView. Fresco is not on the class path, so every Type loads
 * through Picasso.
 */
public class FALoader {

    public enum Type {
        PICASSO, FRESCO
    }

    public static Type type = Type.PICASSO;
    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Picasso get(Context context) {
        return Picasso.with(appContext != null ? appContext : context);
    }
}
