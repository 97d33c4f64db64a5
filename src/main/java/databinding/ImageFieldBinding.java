package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a profile image field row (profile_image_field merged into its root): its text and
 * image; type is the shrinker's layout number.
 */
public final class ImageFieldBinding implements ViewBinding {

    public final View root;

    public final Object text;

    public final Object image;

    public final int type;

    public ImageFieldBinding(final View root, final Object text, final Object image, final int type) {
        this.root = root;
        this.text = text;
        this.image = image;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
