/*
 * Wraps a JSON response envelope. The String constructor parses the text, keeps the raw text in
 * content, and copies the code, message and data keys into fields; a key that is missing or of the
 * wrong type leaves its field at the default (0 or null). Callers check isSuccesss, then decode
 * data with to for one object or with toList for an array. Both decoders report trouble through
 * message, and sometimes code, instead of throwing.
 */
package vn.com.mimenix.clipvn.object;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NativeBaseResponseObject extends JSONObject{
	public int code;
	public String message;
	public String data;
	public String content;
	
	public NativeBaseResponseObject() {}
	public NativeBaseResponseObject(JSONObject jsonObject, String[] names) throws JSONException {
		super(jsonObject, names);
	}
	public NativeBaseResponseObject(JSONTokener jsonTokener) throws JSONException {
		super(jsonTokener);
	}
	public NativeBaseResponseObject(String json) throws JSONException {
		super(json);
		content = json;
		// Each key is read in its own try, so one missing key does not stop the others from being
		// read.
		try {
			code = this.getInt("code");
		} catch (Exception e) {}
		
		try {
			message = this.getString("message");
		} catch (Exception e) {}
		
		try {
			data = this.getString("data");
		} catch (Exception e) {}
	}
	public NativeBaseResponseObject(Map copyFrom) {
		super(copyFrom);
	}
	
	public boolean isSuccesss() {
		// Only 200 counts as success, so a missing code, left at 0, counts as failure.
		return code == 200;
	}
	
	public Object to(Class classOfT) {
		Gson gson = new Gson();
		try {
			return gson.fromJson(data, classOfT);
		} catch (Exception e) {
			// On a decode failure this returns null and sets code to -1, so a later isSuccesss
			// call also reports failure.
			code = -1;
			message = e.getMessage();
			return null;
		}
	}
	
	public ArrayList<NativeBaseObject> toList(Class<NativeBaseObject> classOfT) {
		ArrayList<NativeBaseObject> ret = new ArrayList<NativeBaseObject>();
		JSONArray jsonArray = null;
		try {
			jsonArray = new JSONArray(data);
		} catch (JSONException e) {
			// When data is not a JSON array, an empty list comes back and only message changes;
			// code keeps its value.
			message = e.getMessage();
			return ret;
		}
		
		Gson gson = new Gson();
		for (int i=0; i < jsonArray.length(); i++) {
			// An element that fails to decode is skipped and the loop goes on, so the list can be
			// shorter than the array, and code and message hold the last failure.
			try{
				ret.add(gson.fromJson(jsonArray.getString(i), classOfT));
			}catch (JSONException jsonE) {
				code = -1;
				message = jsonE.getMessage();
			}catch (JsonSyntaxException jsonSyntaxE) {
				code = -1;
				message = jsonSyntaxE.getMessage();
				jsonSyntaxE.printStackTrace();
			}catch (Exception e) {
				code = -1;
				message = e.getMessage();
				e.printStackTrace();
			}
		}
		return ret;
	}
}
