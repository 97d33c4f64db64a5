package bindings;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of quest_image_text_row, the completed quest's row (its image and text are not kept).
 */
public final class ImageTextRowBinding implements ViewBinding {

    public final ConstraintLayout root;

    public ImageTextRowBinding(final ConstraintLayout root) {
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
