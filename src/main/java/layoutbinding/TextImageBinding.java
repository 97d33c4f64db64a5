/*
 * Inflates the image-above-text row with no parent and looks up its image and text by ID. The text
 * is exposed under two names, text and title, which refer to the same TextView.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for a catalog's row of an image above its text (layout catalog_text_image).
 */
public final class TextImageBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView image;

    public final TextView text;

    /** The text, as the image row with a caption names it. */
    public final TextView title;

    public TextImageBinding(final LinearLayout root, final ImageView image, final TextView text) {
        this.root = root;
        this.image = image;
        this.text = text;
        this.title = text;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static TextImageBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes get no parent LayoutParams at
        // inflation time.
        View view = inflater.inflate(R.layout.catalog_text_image, null, false);
        ImageView image = view.findViewById(R.id.catalog_text_image_image);
        TextView text = view.findViewById(R.id.catalog_text_image_text);
        // When both views are missing, the message names the image's ID.
        if (image == null || text == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(image == null ? R.id.catalog_text_image_image : R.id.catalog_text_image_text));
        }
        return new TextImageBinding((LinearLayout) view, image, text);
    }
}
