/*
 * Pairs a LocationItemView root with one TextView label, both stored as passed; getRoot returns
 * the LocationItemView.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import app.locations.LocationItemView;

public final class ViewHolderBinding implements ViewBinding {

    public final LocationItemView root;

    public final TextView label;

    public ViewHolderBinding(
        final LocationItemView root,
        final TextView label
    ) {
        this.root = root;
        this.label = label;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
