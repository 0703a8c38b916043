/*
 * Holds one lazily created instance that wraps the static Sentry client: initSentry sets the
 * client up with an Android factory, and sendEvent fills Sentry's shared context, then captures a
 * message.
 */
package com.vn.fa.base.util;

import android.content.Context;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.BreadcrumbBuilder;
import io.sentry.event.UserBuilder;

public  class AnalyticUtil {
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile AnalyticUtil sIntansce;

    public static AnalyticUtil getInstance() {
        if (sIntansce==null) {
            synchronized (AnalyticUtil.class){
                if (sIntansce==null) sIntansce=new AnalyticUtil();
            }
        }
        return sIntansce;
    }

    public void initSentry(String dsn, Context context) {
        Sentry.init(dsn, new AndroidSentryClientFactory(context));
    }

    public void sendEvent(String category,String action,String label){
        // Trace: sendEvent("a","b","c") sets user "user:a", breadcrumb "rbc:a", extras e:a, e:b
        // and e:c, then captures the message "a".
        Sentry.getContext().setUser(new UserBuilder().setUsername("user:"+category).build());
        Sentry.getContext().recordBreadcrumb(new BreadcrumbBuilder().setMessage("rbc:"+category ).build());
        Sentry.getContext().addExtra("category","e:"+category);
        Sentry.getContext().addExtra("action","e:"+action);
        Sentry.getContext().addExtra("label","e:"+label);
        Sentry.getContext().addTag("VegaBaseAndroid","VegaBaseAndroid");

        Sentry.capture(category);
    }

}
