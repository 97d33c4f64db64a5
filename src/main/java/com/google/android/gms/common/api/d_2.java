package com.google.android.gms.common.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shrunk name; made with (3, false) it is the item list of a com.minyushov.adapter adapter (built
 * by r3_2.a): z replaces the items and the attached adapter shows the change.
 */
public final class d_2 implements com.minyushov.adapter.d_2.ItemSource {

    public final int u;

    public final boolean v;

    private List<Object> items = Collections.emptyList();

    private com.minyushov.adapter.d_2 adapter;

    public d_2(int kind, boolean flag) {
        this.u = kind;
        this.v = flag;
    }

    /** Replaces the items; the attached adapter is told what changed. */
    public final void z(List<?> newItems) {
        List<Object> oldItems = items;
        items = Collections.unmodifiableList(new ArrayList<Object>(newItems));
        if (adapter != null) {
            adapter.dispatchChange(oldItems, items);
        }
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void attach(com.minyushov.adapter.d_2 adapter) {
        this.adapter = adapter;
    }
}
