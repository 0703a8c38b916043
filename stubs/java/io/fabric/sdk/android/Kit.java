// Stand-in for io.fabric.sdk.android.Kit (Fabric; not served): a service kit started by Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
