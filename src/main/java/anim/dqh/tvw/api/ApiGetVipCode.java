/*
 * Describes one remote call through BaseRequest to the path "submitCouponCode", using a String
 * adapter factory and a String data type so the reply stays raw text.
 */
package anim.dqh.tvw.api;

import anim.dqh.tvw.BaseRequest;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.request.StringAdapterFactory;
import com.vn.fa.net.adapter.Request;

import java.lang.reflect.Type;

public class ApiGetVipCode extends BaseRequest {
    @Override
    public Request.Factory getRequestAdapter() {
        return new StringAdapterFactory();
    }

    @Override
    protected Type getDataType() {
        // The anonymous TypeToken subclass keeps the String type available at runtime for Gson.
        return new TypeToken<String>() {
        }.getType();
    }

    @Override
    protected String getPath() {
        return "submitCouponCode";
    }

    @Override
    public boolean isNewInstance() {
        return true;
    }
}
