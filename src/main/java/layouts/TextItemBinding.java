package layouts;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for a catalog's text row (layout catalog_text_item), whose root is the text itself: a
 * section without content, or the "take the poll" row of a quest stage.
 */
public final class TextItemBinding implements ViewBinding {

    public final TextView root;

    public final TextView text;

    public TextItemBinding(final TextView root, final TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return root;
    }

    public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.catalog_text_item, parent, false);
        if (view instanceof TextView) {
            return new TextItemBinding((TextView) view, (TextView) view);
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.catalog_text));
    }
}
