package layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a catalog's YouTube row (layout item_youtube): the preview (icon) under its mask and
 * the title. The adapter looks the views up itself.
 */
public final class YoutubeItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final View mask;

    public final ImageView icon;

    public final TextView title;

    public YoutubeItemBinding(final ConstraintLayout root, final View mask, final ImageView icon, final TextView title) {
        this.root = root;
        this.mask = mask;
        this.icon = icon;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
