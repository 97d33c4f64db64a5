/*
 * Gathers a posts tab's views by looking each one up by id under a parent that the layout has just
 * been inflated into. inflate must run first, because the private constructor only searches the
 * tree and never inflates anything. The progress and error views are wrapped in their own
 * bindings, and the empty state's three views go into the nested EmptyBinding. Every field is
 * filled once in the constructor and stays fixed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeLayout;
import androidx.viewbinding.ViewBinding;

import com.syrefen.feeds.R;
import com.syrefen.ui.view.ErrorView;

import layoutbinding.ErrorLayoutBinding;
import layoutbinding.ProgressLayoutBinding;

/**
 * Binding of feed_posts_tab_view, a posts tab: the posts under pull-to-refresh, the progress,
 * error and empty states, and the new-posts button with its badge and count.
 */
public final class FeedPostsTabViewBinding implements ViewBinding {

    /** The empty state: its text and its button. */
    public static final class EmptyBinding implements ViewBinding {

        public final LinearLayout container;

        public final TextView label;

        public final Button button;

        /**
         * This constructor is package-private, so only classes in this package can build an
         * EmptyBinding; here that happens in the outer constructor.
         */
        EmptyBinding(final LinearLayout container, final TextView label, final Button button) {
            this.container = container;
            this.label = label;
            this.button = button;
        }

        @Override
        public View getRoot() {
            return container;
        }
    }

    public final ViewGroup root;

    public final SwipeLayout swipeLayout;

    public final RecyclerView listView;

    public final ProgressLayoutBinding progressBinding;

    public final ErrorLayoutBinding errorBinding;

    public final EmptyBinding emptyBinding;

    public final TextView actionView;

    public final View smashedFilterButton;

    public final View filterButtonBadge;

    public final TextView titleView;

    private FeedPostsTabViewBinding(final ViewGroup root) {
        this.root = root;
        // None of these lookups is checked. findViewById returns null for an id that is absent
        // from the tree, and that null is stored as it is.
        this.swipeLayout = root.findViewById(R.id.swipeLayout);
        this.listView = root.findViewById(R.id.listView);
        // Each explicit cast throws ClassCastException here if the view under that id has another
        // type. The typed fields further down fail the same way through findViewById's inferred
        // return type.
        this.progressBinding = new ProgressLayoutBinding((FrameLayout) root.findViewById(android.R.id.progress), 0);
        this.errorBinding = new ErrorLayoutBinding((ErrorView) root.findViewById(R.id.errorView), 0);
        this.emptyBinding = new EmptyBinding(
            (LinearLayout) root.findViewById(R.id.emptyContainer),
            (TextView) root.findViewById(R.id.emptyLabel),
            (Button) root.findViewById(R.id.emptyButton));
        this.actionView = root.findViewById(R.id.actionView);
        this.smashedFilterButton = root.findViewById(R.id.smashedFilterButton);
        this.filterButtonBadge = root.findViewById(R.id.filterButtonBadge);
        this.titleView = root.findViewById(R.id.titleView);
    }

    /** Inflates the layout's views into [parent], which becomes the root. */
    public static FeedPostsTabViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // With attachToRoot true, the inflated views become children of parent. parent itself is
        // then passed on as the root, so getRoot returns the caller's own ViewGroup and not a new
        // view.
        inflater.inflate(R.layout.feed_posts_tab_view, parent, true);
        return new FeedPostsTabViewBinding(parent);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
