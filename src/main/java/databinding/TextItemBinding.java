package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll text row whose root is the text itself.
 */
public final class TextItemBinding implements ViewBinding {

    public final TextView root;

    public final TextView text;

    public TextItemBinding(final TextView root, final TextView text) {
        this.root = root;
        this.text = text;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
