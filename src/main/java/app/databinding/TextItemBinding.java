package app.databinding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of catalog_search_text_item, a search result with a line of text below its name.
 */
public final class TextItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView text1;

    public final TextView text2;

    public TextItemBinding(final ConstraintLayout root, final TextView text1, final TextView text2) {
        this.root = root;
        this.text1 = text1;
        this.text2 = text2;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
