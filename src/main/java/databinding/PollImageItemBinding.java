package databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll's image row (layout poll_image_item): the image under a ConstraintLayout root.
 */
public final class PollImageItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView icon;

    public PollImageItemBinding(final ConstraintLayout root, final ImageView icon) {
        this.root = root;
        this.icon = icon;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
