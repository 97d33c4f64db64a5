/*
 * Holds one icon-and-label row in a ConstraintLayout, with each view stored as passed and getRoot
 * returning the layout.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IconTextBinding implements ViewBinding {

    /**
     * Stored but not read in this class; MeetingDetailsBinding.row always passes 0.
     */
    public final int kind;

    public final ConstraintLayout root;

    public final ImageView icon;

    public final TextView label;

    public IconTextBinding(
        final ConstraintLayout root,
        final ImageView icon,
        final TextView label,
        final int kind
    ) {
        this.kind = kind;
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
