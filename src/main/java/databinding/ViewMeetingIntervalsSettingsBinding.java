/*
 * Holds the views of the meeting times screen so its screen code reaches each one by field instead
 * of looking it up. All eleven views arrive through the constructor and stay fixed, and getRoot
 * hands the ConstraintLayout on to code that only knows ViewBinding.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.ErrorView;
import com.syrefen.ui.view.LoadingView;
import com.syrefen.ui.view.PlaceholderView;

/**
 * Binding for the meeting times screen (layout view_meeting_intervals_settings) under a
 * ConstraintLayout root.
 */
public final class ViewMeetingIntervalsSettingsBinding implements ViewBinding {

    /**
     * Typed as ConstraintLayout so callers can use its layout methods without a cast; getRoot
     * returns this same object as a View.
     */
    public final ConstraintLayout root;

    public final Button saveButton;

    /**
     * One of two lists on the screen, with intervalsList as the other, so keep the two apart when
     * wiring adapters.
     */
    public final RecyclerView daysList;

    public final TextView noIntervals;

    public final ErrorView errorView;

    public final View divider;

    public final FrameLayout infoLayout;

    public final RecyclerView intervalsList;

    public final LoadingView loadingView;

    public final PlaceholderView placeholderView;

    public final Toolbar toolbar;

    public ViewMeetingIntervalsSettingsBinding(
        final ConstraintLayout root,
        final Button saveButton,
        final RecyclerView daysList,
        final TextView noIntervals,
        final ErrorView errorView,
        final View divider,
        final FrameLayout infoLayout,
        final RecyclerView intervalsList,
        final LoadingView loadingView,
        final PlaceholderView placeholderView,
        final Toolbar toolbar
    ) {
        // No lookup or check happens here: each field keeps exactly the view passed in, by
        // parameter order, so swapping two arguments of the same type, such as the two lists, goes
        // unnoticed.
        this.root = root;
        this.saveButton = saveButton;
        this.daysList = daysList;
        this.noIntervals = noIntervals;
        this.errorView = errorView;
        this.divider = divider;
        this.infoLayout = infoLayout;
        this.intervalsList = intervalsList;
        this.loadingView = loadingView;
        this.placeholderView = placeholderView;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
