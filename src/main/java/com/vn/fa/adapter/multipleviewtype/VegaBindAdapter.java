package com.vn.fa.adapter.multipleviewtype;

import java.util.List;

/**
 * ListBindAdapter that takes models: each IViewBinder in a list is added through the binder it
 * names (a DataBinder is added as it is; anything else is skipped).
 */
public class VegaBindAdapter extends ListBindAdapter {

    public void addAllDataObject(List<?> list) {
        addAllDataObject(list, true);
    }

    /**
     * Appends the rows of list; with notify the RecyclerView is told the data changed.
     */
    public void addAllDataObject(List<?> list, boolean notify) {
        if (list != null) {
            for (Object item : list) {
                if (item instanceof IViewBinder) {
                    add(((IViewBinder) item).getViewBinder());
                } else if (item instanceof DataBinder) {
                    add((DataBinder) item);
                }
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }
}
