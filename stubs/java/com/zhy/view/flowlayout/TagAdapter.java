// Stand-in for hongyang's FlowLayout library (com.zhy.view.flowlayout), which no registry serves.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class TagAdapter<T> {
    private final List<T> data;
    private final Set<Integer> selectedList = new HashSet<>();
    private TagFlowLayout layout;

    /** Keeps this list itself, so changes to it show after notifyDataChanged. */
    public TagAdapter(List<T> data) {
        this.data = data;
    }

    /**
     * Unlike the library, this adapter has no onSelected or unSelected hooks to override.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** The tags to show selected; applied now to a layout that already shows this adapter. */
    public void setSelectedList(int... positions) {
        selectedList.clear();
        for (int position : positions) {
            selectedList.add(position);
        }
        notifyDataChanged();
    }

    /** Rebuilds the tags of the layout showing this adapter. */
    public void notifyDataChanged() {
        if (layout != null) {
            layout.showTags();
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    Set<Integer> getSelectedList() {
        return selectedList;
    }

    void attach(TagFlowLayout layout) {
        this.layout = layout;
    }
}
