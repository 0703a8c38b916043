package vn.com.mimenix.clipvn.util;

public class Constant {
    /**
     * The build of the SDK: the WAKA build uses its own titles and texts on some screens.
     */
    public enum VegaIDPrivateType {
        WAKA
    }

    public static final VegaIDPrivateType IS_PRIVATE = VegaIDPrivateType.WAKA;
}
