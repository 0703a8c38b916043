package vn.com.mimenix.clipvn.object;

/**
 * A Google Play product of the SDK server's list; isSub "0" is a one-off purchase.
 */
public class PaywayObject extends VegaObjectBase {
    public String mIDGoogle;
    public String mProductIDGoogle;
    public String mProductNameGoogle;
    public String mPriceUSAGoogle;
    public String mPriceVNDGoogle;
    public String mPriceVegaGoogle;
    public String isSub;
    public CoinPackageListener mListenerGoogle;
}
