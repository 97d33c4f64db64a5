/*
 * Keeps the text and two icons of one stream selector row, found elsewhere and passed in, so code
 * filling the row needs no lookups.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a stream row of the stream selector (layout selector_item).
 */
public final class SelectorItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView text;

    public final ImageView icon;

    public final ImageView secondIcon;

    public SelectorItemBinding(
        final ConstraintLayout root,
        final TextView text,
        final ImageView icon,
        final ImageView secondIcon
    ) {
        this.root = root;
        this.text = text;
        this.icon = icon;
        this.secondIcon = secondIcon;
    }

    /**
     * Narrows the return type to ConstraintLayout, so the row's layout API is usable without a
     * cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
