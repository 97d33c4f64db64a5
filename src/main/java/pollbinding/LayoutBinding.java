/*
 * Holds typed references to the poll screen's views, set once in the constructor and exposed as
 * public final fields. Included layouts (screen, error, progress, header) come as their own
 * bindings, so their views are reached through those. getRoot hands back the PollView itself,
 * which lets ViewBinding users treat this screen like any other binding.
 */
package pollbinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.syrefen.polls.ui.poll.PollView;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.UnavailableDataView;

import errorbinding.ErrorBinding;
import headerbinding.HeaderBinding;
import progressbinding.ProgressBinding;
import screenbinding.PollScreenBinding;

/**
 * Binding for the poll screen (layout biz_polls_view_poll) under the poll view itself.
 */
public final class LayoutBinding implements ViewBinding {

    /**
     * Typed as PollView rather than View, so callers reach the poll view's own methods without a
     * cast.
     */
    public final PollView root;

    /**
     * A nested binding; its views are read through it, not through fields here.
     */
    public final PollScreenBinding screen;

    public final FrameLayout frame;

    public final MaterialButton button;

    public final TextView empty;

    public final ErrorBinding error;

    public final UnavailableDataView unavailable;

    public final ProgressBinding progress;

    public final RecyclerView container;

    public final ConstraintLayout content;

    public final Toolbar toolbar;

    public final HeaderBinding header;

    /**
     * Stores each argument as given, with no null checks; building this binding is the caller's
     * job.
     */
    public LayoutBinding(
        final PollView root,
        final PollScreenBinding screen,
        final FrameLayout frame,
        final MaterialButton button,
        final TextView empty,
        final ErrorBinding error,
        final UnavailableDataView unavailable,
        final ProgressBinding progress,
        final RecyclerView container,
        final ConstraintLayout content,
        final Toolbar toolbar,
        final HeaderBinding header
    ) {
        this.root = root;
        this.screen = screen;
        this.frame = frame;
        this.button = button;
        this.empty = empty;
        this.error = error;
        this.unavailable = unavailable;
        this.progress = progress;
        this.container = container;
        this.content = content;
        this.toolbar = toolbar;
        this.header = header;
    }

    /**
     * Narrows ViewBinding's View return type to PollView.
     */
    @Override
    public PollView getRoot() {
        return root;
    }
}
