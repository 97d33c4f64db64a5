package headerbinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.internal.mlkit_vision_barcode.a5_2;

/**
 * Binding for the header of the list of events (layout events_header): the search field.
 */
public final class EventsHeaderBinding implements ViewBinding {

    public final View root;

    public final TextView search;

    public EventsHeaderBinding(final View root, final TextView search) {
        this.root = root;
        this.search = search;
    }

    /**
     * Binds the header included in the events screen; fails, naming the view, when it lacks one.
     */
    public static EventsHeaderBinding bind(final View root) {
        final TextView search = a5_2.a(com.syrefen.R.id.search, root);
        if (search == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + root.getResources().getResourceName(com.syrefen.R.id.search));
        }
        return new EventsHeaderBinding(root, search);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
