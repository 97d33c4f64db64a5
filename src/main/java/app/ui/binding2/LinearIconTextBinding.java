/*
 * Holds an icon-and-label row whose root is a LinearLayout, with each view stored as passed.
 * getRoot returns the layout, and unlike IconTextBinding no kind value is kept.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearIconTextBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageView icon;

    public final TextView label;

    public LinearIconTextBinding(
        final LinearLayout root,
        final ImageView icon,
        final TextView label
    ) {
        this.root = root;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
