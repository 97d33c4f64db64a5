/*
 * Holds the poll results screen's views found by id in the inflated layout. bind looks each one up
 * under root and wraps the error view in an ErrorBinding. getRoot returns the ConstraintLayout
 * that the layout was inflated into.
 */
package com.syrefen.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrefen.R;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.ErrorView;

import errorbinding.ErrorBinding;

/**
 * Binding for the poll results screen (layout poll_results): toolbar, the statistics list and the
 * empty, progress and error views.
 */
public final class PollResultsBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final FrameLayout empty;

    public final ErrorView error;

    public final ErrorBinding errorView;

    public final RecyclerView list;

    public final FrameLayout progress;

    public final Toolbar toolbar;

    public PollResultsBinding(final ConstraintLayout root, final FrameLayout empty, final ErrorView error,
            final ErrorBinding errorView, final RecyclerView list, final FrameLayout progress, final Toolbar toolbar) {
        this.root = root;
        this.empty = empty;
        this.error = error;
        this.errorView = errorView;
        this.list = list;
        this.progress = progress;
        this.toolbar = toolbar;
    }

    /** Binds the views of the layout merged into [root]. */
    public static PollResultsBinding bind(final View root) {
        // error is looked up once because it fills both the error field and the ErrorBinding built
        // from it.
        final ErrorView error = root.findViewById(R.id.error);
        // No view is checked for null here, so a view missing from the layout leaves its field
        // null. root must be a ConstraintLayout or the cast throws ClassCastException. progress is
        // found under the framework id android.R.id.progress, not an app id.
        return new PollResultsBinding((ConstraintLayout) root, root.findViewById(R.id.empty), error,
                new ErrorBinding(error, 10), root.findViewById(R.id.list), root.findViewById(android.R.id.progress),
                root.findViewById(R.id.toolbar));
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
