// Stand-in for com.crashlytics.android.Crashlytics (Fabric Crashlytics; not served): a crash-report kit that
// sends nothing.
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
