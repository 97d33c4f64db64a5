package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for a catalog's icon row (layout catalog_icon_item): an icon (image to the link row) and
 * one line of text, which the title and named rows read as title and the text and link rows as text
 * (the same view).
 */
public final class IconItemBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView icon;

    /** The icon, as the link row names it. */
    public final ImageView image;

    public final TextView title;

    public final TextView text;

    public IconItemBinding(final LinearLayout root, final ImageView icon, final TextView title) {
        this.root = root;
        this.icon = icon;
        this.image = icon;
        this.title = title;
        this.text = title;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static IconItemBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.catalog_icon_item, null, false);
        ImageView icon = view.findViewById(R.id.catalog_icon);
        TextView title = view.findViewById(R.id.catalog_title);
        if (icon == null || title == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(icon == null ? R.id.catalog_icon : R.id.catalog_title));
        }
        return new IconItemBinding((LinearLayout) view, icon, title);
    }
}
