/*
 * Keeps typed references to the chats list screen's views, passed in already found. Screen code
 * can then reach the list, empty, progress, unavailable, search and refresh views without lookups.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.syrefen.ui.view.UnavailableDataView;

/**
 * Binding for the chats list (layout contact_list).
 */
public final class BindingHolder implements ViewBinding {

    public final LinearLayout root;

    public final SwipeRefreshLayout refresh;

    public final CoordinatorLayout coordinator;

    public final Button searchButton;

    public final ConstraintLayout emptyView;

    public final RecyclerView itemsView;

    public final CircularProgressIndicator progress;

    public final View titleView;

    public final UnavailableDataView unavailableView;

    /**
     * Every view arrives already found; the constructor only stores each one, in the same order as
     * the fields.
     */
    public BindingHolder(
        final LinearLayout root,
        final SwipeRefreshLayout refresh,
        final CoordinatorLayout coordinator,
        final Button searchButton,
        final ConstraintLayout emptyView,
        final RecyclerView itemsView,
        final CircularProgressIndicator progress,
        final View titleView,
        final UnavailableDataView unavailableView
    ) {
        this.root = root;
        this.refresh = refresh;
        this.coordinator = coordinator;
        this.searchButton = searchButton;
        this.emptyView = emptyView;
        this.itemsView = itemsView;
        this.progress = progress;
        this.titleView = titleView;
        this.unavailableView = unavailableView;
    }

    /**
     * Returning LinearLayout still satisfies ViewBinding, whose getRoot returns View, because Java
     * allows a narrower return type in an override; callers get the root without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
