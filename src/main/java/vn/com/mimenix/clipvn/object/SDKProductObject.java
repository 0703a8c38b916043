/*
 * Mutable bean describing a product the host asks to sell, with text identifiers, integer prices
 * and counts, and a subscription flag; every field starts at null, 0 or false until set.
 */
package vn.com.mimenix.clipvn.object;

/**
 * What the host asks the SDK to sell.
 */
public class SDKProductObject {
    private String productId, productName, productType;
    /**
     * durationProduct has only a getter and nothing in this class assigns it, so it reads 0; the
     * other int fields hold whatever their setters were given.
     */
    private int productRequestPrice, amountCompare, fee, durationProduct, numSoi;
    private boolean hasSub;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    /**
     * Plain accessor pair with no checks, so a zero or negative price is stored exactly as given.
     */
    public int getProductRequestPrice() {
        return productRequestPrice;
    }

    public void setProductRequestPrice(int productRequestPrice) {
        this.productRequestPrice = productRequestPrice;
    }

    public int getAmountCompare() {
        return amountCompare;
    }

    public void setAmountCompare(int amountCompare) {
        this.amountCompare = amountCompare;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public int getDurationProduct() {
        return durationProduct;
    }

    public int getNumSoi() {
        return numSoi;
    }

    public void setNumSoi(int numSoi) {
        this.numSoi = numSoi;
    }

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }
}
