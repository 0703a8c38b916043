/*
 * List item for an in-app coin package: it builds a one-line text row showing the product name and
 * VND price and forwards taps to the package's own listener.
 */
package vn.com.mimenix.clipvn.object;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

/**
 * An in-app package row; a tap calls mListener.
 */
public class CoinPackageObject extends VegaObjectBase {
    public String mID;
    public String mProductID;
    public String mProductName;
    public String mPriceUSA;
    public String mPriceVND;
    public String mPriceVega;
    /**
     * May be null, in which case a tap does nothing.
     */
    public CoinPackageListener mListener;

    @Override
    public VegaIDViewHolerBase<?> getViewItemViewHolder(int position, ViewGroup parent) {
        return new VegaIDViewHolerBase<CoinPackageObject>(VegaIDViewHolerBase.newTextRow(parent)) {
            // The row reads name, " - ", VND price, " VNĐ": name "Pack A" with price "20000" shows
            // "Pack A - 20000 VNĐ"; a null field prints as null.
            @Override
            public void bindView(final CoinPackageObject object) {
                ((TextView) itemView).setText(object.mProductName + " - " + object.mPriceVND + " VNĐ");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (object.mListener != null) {
                            // The argument is always null, not this package's data.
                            object.mListener.onCoinPackageListener(null);
                        }
                    }
                });
            }
        };
    }
}
