/*
 * Fetches the server time: doGetTime builds a request on the account server with only the client
 * key and hands the load events straight to the listener from setListener, which sees the raw
 * response object. Unlike the other requests here, no sign is computed and the request method is
 * left at its default.
 */
package vn.com.mimenix.clipvn.api_billing;

import android.content.Context;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.api.SDKApiUtil;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.NewApiBaseV1;
import vn.com.mimenix.projectbase.network.api.ParaItem;
import vn.com.mimenix.projectbase.network.api.RequestUtil;

/**
 * GET gettime (account server) with client_key; the answer's data is the server time,
 * yyyyMMddHHmmss.
 */
public class VegaIDGetTime {
    private final Context mCtx;
    private LoadObjectListenerV1 mListener;

    public VegaIDGetTime(Context context) {
        mCtx = context;
    }

    public void setListener(LoadObjectListenerV1 listener) {
        mListener = listener;
    }

    public void doGetTime() {
        SDKApiUtil.useAccountServer();
        NewApiBaseV1 api = new NewApiBaseV1("gettime", new JSONConverter(), mCtx, null);
        api.setPara(RequestUtil.buildPara(ParaItem.buildItem("client_key", NativeVegaID.getInstance().CLIENT_KEY)));
        api.loadObject(mListener);
    }
}
