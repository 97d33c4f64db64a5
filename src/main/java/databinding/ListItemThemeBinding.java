/*
 * Stores a theme row's five child views and its ConstraintLayout root as the caller passes them,
 * with the root coming last in the argument list. Nothing is looked up or checked.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a feed theme row (list_item_theme): colour icon, name with its shadow, last
 * message and unread dot.
 */
public final class ListItemThemeBinding implements ViewBinding {

    public final View unreadIndicator;

    public final ImageView icon;

    public final TextView message;

    public final TextView title;

    /**
     * A second TextView alongside title, named as the name's shadow. It is a separate object from
     * title, so setting one does not change the other.
     */
    public final TextView listItemThemeNameShadow;

    public final ConstraintLayout root;

    public ListItemThemeBinding(
        final View unreadIndicator,
        final ImageView icon,
        final TextView message,
        final TextView title,
        final TextView listItemThemeNameShadow,
        final ConstraintLayout root
    ) {
        this.unreadIndicator = unreadIndicator;
        this.icon = icon;
        this.message = message;
        this.title = title;
        this.listItemThemeNameShadow = listItemThemeNameShadow;
        this.root = root;
    }

    /**
     * getRoot returns View, so callers that need the root as a ConstraintLayout must use the
     * public root field.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
