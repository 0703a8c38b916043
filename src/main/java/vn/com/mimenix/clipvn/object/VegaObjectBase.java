/*
 * Gives each list item a view type. If no type is set, getViewType falls back to a default taken
 * from the class name: the sum of its character codes, cached per class in a static map shared by
 * all subclasses. Because 0 means unset, setViewType(0) brings back the default on the next call.
 * getItemLayoutId and getViewItemViewHolder return 0 and null here.
 */
package vn.com.mimenix.clipvn.object;

import android.view.ViewGroup;

import java.util.HashMap;

import vn.com.mimenix.clipvn.viewholer.VegaIDViewHolerBase;

public class VegaObjectBase {
	protected static HashMap<String, Integer> mapDefaultType;

	private int viewType;

	public int getViewType() {
		if (viewType == 0) {
			synchronized (getClass()) {
				if (viewType == 0){
					viewType = getTypeDefault();
				}
			}
		}
		return viewType;
	}

	public int getTypeDefault() {
		if (mapDefaultType == null){
			synchronized (VegaObjectBase.class) {
				if (mapDefaultType == null){
					mapDefaultType = new HashMap<String, Integer>();
				}
			}
		}

		if (!mapDefaultType.containsKey(getClass().getName())) {
			synchronized (getClass()) {
				if (!mapDefaultType.containsKey(getClass().getName())) {
					String key = getClass().getName();
					int value = 0;
					// Worked example: a class named "A.B" gives 65 + 46 + 66 = 177.
					for (int i = 0; i < key.length(); i++) {
						value += key.charAt(i);
					}
					mapDefaultType.put(getClass().getName(), value);
				}
			}
		}

		return mapDefaultType.get(getClass().getName());
	}

	public VegaObjectBase setViewType(int viewType) {
		this.viewType = viewType;
		return this;
	}

	/*
	 * These functions are meant to be overridden in subclasses
	 */

	public int getItemLayoutId(int _position) {
		return 0;
	}

	public VegaIDViewHolerBase<?> getViewItemViewHolder(int _position, ViewGroup _parent) {
		return null;
	}
}
