/*
 * Stores the place picker's root and its four child views exactly as supplied, with no lookups and
 * no null checks.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrefen.ui.view.ErrorView;
import com.syrefen.ui.view.LoadingView;

/**
 * Binding for the meeting's place picker (layout view_meetings_locations).
 */
public final class MeetingsLocationsBinding implements ViewBinding {

    /**
     * The root is typed as a plain View. Nothing here requires it to be a particular layout class,
     * and getRoot returns it unchanged.
     */
    public final View root;

    public final ErrorView errorView;

    public final FrameLayout infoLayout;

    public final LoadingView loadingView;

    public final RecyclerView recyclerView;

    public MeetingsLocationsBinding(
        final View root,
        final ErrorView errorView,
        final FrameLayout infoLayout,
        final LoadingView loadingView,
        final RecyclerView recyclerView
    ) {
        this.root = root;
        this.errorView = errorView;
        this.infoLayout = infoLayout;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
