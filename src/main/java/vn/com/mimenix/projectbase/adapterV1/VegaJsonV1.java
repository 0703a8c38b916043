package vn.com.mimenix.projectbase.adapterV1;

import org.json.JSONException;

import vn.com.mimenix.projectbase.network.VegaJson;

/**
 * An answer of the V1 requests; toString() gives the answer's JSON text.
 */
public class VegaJsonV1 extends VegaJson {

    public VegaJsonV1(String json) throws JSONException {
        super(json);
    }
}
