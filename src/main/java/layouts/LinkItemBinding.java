/*
 * Inflates the booking row with no parent and finds its two texts by the platform IDs
 * android.R.id.title and android.R.id.summary. The layout must use those framework IDs, not app
 * ones.
 */
package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for a catalog's booking row (layout catalog_booking_item): the booking's title and its
 * status below it.
 */
public final class LinkItemBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextView title;

    public final TextView description;

    public LinkItemBinding(final LinearLayout root, final TextView title, final TextView description) {
        this.root = root;
        this.title = title;
        this.description = description;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static LinkItemBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.catalog_booking_item, null, false);
        TextView title = view.findViewById(android.R.id.title);
        // The title is checked before the summary lookup runs, so a layout missing both views
        // reports the title.
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(android.R.id.title));
        }
        TextView description = view.findViewById(android.R.id.summary);
        if (description == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(android.R.id.summary));
        }
        // The root is cast to LinearLayout, so the layout's top view must be one.
        return new LinkItemBinding((LinearLayout) view, title, description);
    }
}
