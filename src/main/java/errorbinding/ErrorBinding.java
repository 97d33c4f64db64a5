package errorbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.syrefen.ui.view.ErrorView;

/**
 * Binding for a screen's error view (the poll screen's R.id.error); variant records which layout
 * the view came from.
 */
public final class ErrorBinding implements ViewBinding {

    public final ErrorView root;

    public final int variant;

    public ErrorBinding(final ErrorView root, final int variant) {
        this.root = root;
        this.variant = variant;
    }

    @Override
    public ErrorView getRoot() {
        return root;
    }
}
