/*
 * Holds the streams screen header's image and text, already found by the caller, under its
 * LinearLayout root so both can be set without lookups.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the header of the streams screen (layout streams_header).
 */
public final class StreamsHeaderBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView image;

    public final TextView text;

    public StreamsHeaderBinding(
        final LinearLayout root,
        final ImageView image,
        final TextView text
    ) {
        this.root = root;
        this.image = image;
        this.text = text;
    }

    /**
     * Returns View; callers wanting the LinearLayout use the root field.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
