/*
 * Groups a progress indicator and the icon shown on completion under one FrameLayout root; the
 * constructor only stores the views passed in, and getRoot returns that root.
 */
package viewbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for the completable progress overlay: a progress indicator and its completion icon
 * under a FrameLayout root.
 */
public final class LocationItemBinding implements ViewBinding {

    /**
     * Stored as passed; nothing in this class reads it, so its meaning rests with the code that
     * builds the binding.
     */
    public final int kind;

    public final FrameLayout root;

    public final CircularProgressIndicator progressIndicator;

    public final ImageView progressIndicatorComplete;

    public LocationItemBinding(
        final FrameLayout root,
        final CircularProgressIndicator progressIndicator,
        final ImageView progressIndicatorComplete,
        final int kind
    ) {
        this.kind = kind;
        this.root = root;
        this.progressIndicator = progressIndicator;
        this.progressIndicatorComplete = progressIndicatorComplete;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
