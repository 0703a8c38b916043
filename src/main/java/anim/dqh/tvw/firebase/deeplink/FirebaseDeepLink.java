/*
 * Shortens app links with Firebase Dynamic Links and hands the resulting text to StringUtil for
 * sharing. buildDeepLink sets up the long link with Android and iOS parameters and returns an
 * asynchronous Task. The share methods attach an activity-scoped listener to that Task and share
 * once it completes. Callers must pass a Context that is a BaseActivity, because both share
 * methods cast to it.
 */
package anim.dqh.tvw.firebase.deeplink;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import anim.dqh.tvw.BaseActivity;
import anim.dqh.tvw.utils.StringUtil;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.ShortDynamicLink;

public class FirebaseDeepLink {
    public static final String TAG = FirebaseDeepLink.class.getName();
    /**
     * Minimum app version sent for both platforms; at 0, no installed Android build is rejected as
     * too old.
     */
    public static final int VERSION_DEEPLINK = 0;


    public static Task<ShortDynamicLink> buildDeepLink(@NonNull Uri deepLink) {
        return FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(deepLink)
                .setDynamicLinkDomain("tywd4.app.goo.gl")
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder()
                                .setMinimumVersion(VERSION_DEEPLINK).build())
                .setIosParameters(
                        new DynamicLink.IosParameters.Builder("vn.com.mimenix.vegabook")
                                .setAppStoreId("929027521")
                                .setCustomScheme("vwaka")
                                .setMinimumVersion(String.valueOf(VERSION_DEEPLINK)).build())
                .buildShortDynamicLink();
    }


    public static void shareLink(Context context, String link) {
        // Activity-scoped listeners are removed when the activity stops, so if the user leaves
        // before the link is built, nothing is shared.
        FirebaseDeepLink.buildDeepLink(Uri.parse(link)).addOnCompleteListener((BaseActivity) context, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (link == null || TextUtils.isEmpty(link)) return;
                Uri shareUri = Uri.parse(link);
                if (shareUri == null) return;

                // If shortening fails, the original long link is shared instead, so sharing still
                // happens without a short link.
                if (task.isSuccessful()) {
                    // Short link created
                    shareUri = task.getResult().getShortLink();
                }

                StringUtil.shareText(context, shareUri.toString());
            }
        });
    }

    public static void shareLinkTarot(Context context, String link) {
        FirebaseDeepLink.buildDeepLink(Uri.parse(link)).addOnCompleteListener((BaseActivity) context, new OnCompleteListener<ShortDynamicLink>() {
            @Override
            public void onComplete(@NonNull Task<ShortDynamicLink> task) {
                if (link == null || TextUtils.isEmpty(link)) return;
                // Only the original link is shared here, so the short-link result has no effect on
                // what the user sends.
                StringUtil.shareTextTarot(context, link);
            }
        });
    }
}
