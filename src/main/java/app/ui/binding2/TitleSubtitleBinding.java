/*
 * Holds a ConstraintLayout root with title and subtitle labels and a divider; getRoot returns the
 * root.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TitleSubtitleBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView titleLabel;

    public final View divider;

    public final TextView subtitleLabel;

    /**
     * divider comes before titleLabel here, unlike the field order, and both labels are TextViews,
     * so swapping them compiles silently.
     */
    public TitleSubtitleBinding(
        final ConstraintLayout root,
        final View divider,
        final TextView titleLabel,
        final TextView subtitleLabel
    ) {
        this.root = root;
        this.titleLabel = titleLabel;
        this.divider = divider;
        this.subtitleLabel = subtitleLabel;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
