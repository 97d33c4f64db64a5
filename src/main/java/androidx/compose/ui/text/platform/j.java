package androidx.compose.ui.text.platform;

import com.minyushov.adapter.d_2;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * Shrunk name; kind 21 is the item list of a com.minyushov.adapter adapter (built by r3_2.a): x
 * replaces the items and the attached adapter shows the change.
 */
public class j implements d_2.ItemSource {

    public final int u;

    private List<Object> items = Collections.emptyList();

    private d_2 adapter;

    /** Kind 13, the dialogs of a web page (JsAlertsBridge): the main-thread handler that shows them. */
    public final Object v;

    /** Kind 13: the dialogs shown and not yet dismissed. */
    public final Object w;

    /** Kind 13: the page's context, held weakly. */
    public final Object x;

    public j(int kind) {
        this.u = kind;
        this.v = null;
        this.w = null;
        this.x = null;
    }

    public j(Object context, int kind) {
        this.u = kind;
        this.v = new Handler(Looper.getMainLooper());
        this.w = new HashSet<Object>();
        this.x = new WeakReference<Object>(context);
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
