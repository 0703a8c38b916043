package vn.com.mimenix.clipvn.util;

import vn.com.mimenix.clipvn.object.NativeObject;

/**
 * The host's receiver of SDK results (NativeVegaID.mCallBack).
 */
public interface OnReceiveDataListener {
    void setOnReceiveDataListener(NativeObject object);
}
