package progressbinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a screen's progress frame (the poll screen's android.R.id.progress); variant
 * records which layout the frame came from.
 */
public final class ProgressBinding implements ViewBinding {

    public final FrameLayout root;

    public final int variant;

    public ProgressBinding(final FrameLayout root, final int variant) {
        this.root = root;
        this.variant = variant;
    }

    @Override
    public FrameLayout getRoot() {
        return root;
    }
}
