// Stands in for the old support library's Fragment, which the served android-crop 1.0.1 names in its
// signatures; nothing here creates one. It lets javac choose among Crop.pickImage's overloads.
package android.support.v4.app;

public class Fragment {
}
