/*
 * Builds the row for one entry of the account chooser. Each object makes its own holder. The
 * holder shows a fixed text or the user name depending on the view type, marks the row selected,
 * and on a click reports the stored user name to the listener.
 */
package vn.com.mimenix.clipvn.object;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

/**
 * A row of the account chooser on the forgot-password screen: view type 1 is the header, 2 the
 * cancel row and 3 an account name.
 */
public class UserObject extends VegaObjectBase {
    private final String mUserName;
    private boolean mSelected;
    private boolean mHideLine;
    private final OnUserItemListener mListener;

    public UserObject(String userName, boolean selected, OnUserItemListener listener) {
        mUserName = userName;
        mSelected = selected;
        mListener = listener;
    }

    public void setHideLine(boolean hideLine) {
        mHideLine = hideLine;
    }

    @Override
    public VegaIDViewHolerBase<?> getViewItemViewHolder(int position, ViewGroup parent) {
        // A new holder is made on each call, and bindView reads everything from the object passed
        // in, so a holder can be rebound to another row.
        return new VegaIDViewHolerBase<UserObject>(VegaIDViewHolerBase.newTextRow(parent)) {
            @Override
            public void bindView(final UserObject object) {
                TextView row = (TextView) itemView;
                if (object.getViewType() == 1) {
                    row.setText("Chọn tài khoản");
                } else if (object.getViewType() == 2) {
                    row.setText("Hủy");
                } else {
                    row.setText(object.mUserName);
                }
                row.setSelected(object.mSelected);
                // The header row (type 1) gets no click listener, so tapping it does nothing; rows
                // of type 2 and 3 both report mUserName, so the cancel row passes whatever name it
                // was built with.
                row.setOnClickListener(object.getViewType() == 1 ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With a null listener the click does nothing.
                        if (object.mListener != null) {
                            object.mListener.onSelect(object.mUserName);
                        }
                    }
                });
            }
        };
    }
}
