/*
 * Pairs an expandable text layout with its text view and uses the layout itself as the root.
 */
package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of quest_expandable_text: the layout that expands and collapses its text.
 */
public final class ExpandableTextBinding implements ViewBinding {

    public final com.syrefen.ui.recycler.modules.ExpandableTextLayout layout;

    public final com.syrefen.widget.TextView text;

    public ExpandableTextBinding(final com.syrefen.ui.recycler.modules.ExpandableTextLayout layout, final com.syrefen.widget.TextView text) {
        this.layout = layout;
        this.text = text;
    }

    /**
     * The return type is narrowed to ExpandableTextLayout, so callers get the layout's own methods
     * from getRoot without a cast; it is the same object as the layout field.
     */
    @Override
    public com.syrefen.ui.recycler.modules.ExpandableTextLayout getRoot() {
        return layout;
    }
}
