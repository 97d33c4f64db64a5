/*
 * Holds typed references to the views of the events screen, so callers use fields instead of
 * lookups by id. The constructor only stores what it is given, with no null checks, and getRoot
 * hands back the FrameLayout root as ViewBinding requires.
 */
package screenbinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.LoadingView;

import headerbinding.EventsHeaderBinding;

/**
 * Binding for the list of events (layout screen_events) under the events view itself.
 */
public final class EventsScreenBinding implements ViewBinding {

    public final FrameLayout root;

    /**
     * A nested binding that groups the header's own views, not a single view.
     */
    public final EventsHeaderBinding headerBinding;

    public final AppBarLayout appBar;

    public final CollapsingToolbarLayout collapsingToolbarLayout;

    public final TextView titleText;

    public final RecyclerView recycler;

    public final ImageView logoImage;

    /**
     * LoadingView is the app's own widget class, not a platform view.
     */
    public final LoadingView loadingView;

    public final FrameLayout advertisementLayout;

    /**
     * Typed as the app's own Toolbar class, not the AndroidX or platform toolbar.
     */
    public final Toolbar hintToolbar;

    public EventsScreenBinding(
        final FrameLayout root,
        final EventsHeaderBinding headerBinding,
        final AppBarLayout appBar,
        final CollapsingToolbarLayout collapsingToolbarLayout,
        final TextView titleText,
        final RecyclerView recycler,
        final ImageView logoImage,
        final LoadingView loadingView,
        final FrameLayout advertisementLayout,
        final Toolbar hintToolbar
    ) {
        // Each field is final and set only here, so a binding can never be pointed at other views
        // after it is built.
        this.root = root;
        this.headerBinding = headerBinding;
        this.appBar = appBar;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.titleText = titleText;
        this.recycler = recycler;
        this.logoImage = logoImage;
        this.loadingView = loadingView;
        this.advertisementLayout = advertisementLayout;
        this.hintToolbar = hintToolbar;
    }

    /**
     * The declared return type is plain View, so callers that need the FrameLayout should read the
     * root field instead of casting.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
