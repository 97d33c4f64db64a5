/*
 * Inflates the catalog image row. That layout's root is itself the ImageView, so the one view is
 * exposed twice, as root and as image.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for a catalog's image row (layout catalog_image_item), whose root is the image itself.
 */
public final class CatalogImageItemBinding implements ViewBinding {

    public final ImageView root;

    public final ImageView image;

    public CatalogImageItemBinding(final ImageView root, final ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public ImageView getRoot() {
        return root;
    }

    public static CatalogImageItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CatalogImageItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the parent only supplies layout parameters;
        // attaching, when asked for, happens on the next line through addView.
        View view = inflater.inflate(R.layout.catalog_image_item, parent, false);
        if (attachToParent) parent.addView(view);
        // A root that is not an ImageView is reported as a missing view, with the layout's own ID
        // in the message.
        if (view instanceof ImageView) {
            return new CatalogImageItemBinding((ImageView) view, (ImageView) view);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.catalog_image_item));
    }
}
