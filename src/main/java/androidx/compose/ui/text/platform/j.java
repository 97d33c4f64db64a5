package androidx.compose.ui.text.platform;

import com.minyushov.adapter.d_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Shrunk name; kind 21 is the item list of a com.minyushov.adapter adapter (built by r3_2.a): x
 * replaces the items and the attached adapter shows the change.
 */
public class j implements d_2.ItemSource {

    public final int u;

    private List<Object> items = Collections.emptyList();

    private d_2 adapter;

    public j(int kind) {
        this.u = kind;
    }

    /** Replaces the items; the attached adapter is told what changed. */
    public final void x(List<?> newItems) {
        List<Object> oldItems = items;
        items = Collections.unmodifiableList(new ArrayList<Object>(newItems));
        if (adapter != null) {
            adapter.dispatchChange(oldItems, items);
        }
    }

    /** Replaces the items as {@link #x} does, then runs {@code onCommitted} once the adapter has them. */
    public final void y(List<?> newItems, Runnable onCommitted) {
        x(newItems);
        onCommitted.run();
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
    public final void attach(d_2 adapter) {
        this.adapter = adapter;
    }
}
