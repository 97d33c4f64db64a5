package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for an image row (layout ui3_image_item): the image under a FrameLayout root.
 */
public final class ImageItemBinding implements ViewBinding {

    public final FrameLayout root;

    public final ImageView image;

    public ImageItemBinding(final FrameLayout root, final ImageView image) {
        this.root = root;
        this.image = image;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
