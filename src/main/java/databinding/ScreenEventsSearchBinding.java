/*
 * Stores the events search screen's ConstraintLayout root and ten child views exactly as the
 * caller passes them. There are no lookups and no null checks, so each field is whatever reference
 * was supplied. Every field is public and final, so callers reach the views directly.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for the events search screen (screen_events_search), bound by EventsSearchView.
 */
public final class ScreenEventsSearchBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageView backArrow;

    public final ImageButton clearButton;

    public final FrameLayout contentFrame;

    public final TextView emptyView;

    public final RecyclerView eventRecyclerView;

    public final EditText searchQueryEditText;

    public final TextView noConnectionView;

    public final CircularProgressIndicator progressView;

    /**
     * The toolbar is a ConstraintLayout of its own, separate from the root, and it is supplied as
     * its own argument.
     */
    public final ConstraintLayout toolbar;

    public final LinearLayout searchFoundHiddenView;

    /**
     * All eleven arguments are stored unchanged, and a null argument becomes a null field.
     */
    public ScreenEventsSearchBinding(ConstraintLayout rootView, ImageView backArrow, ImageButton clearButton,
            FrameLayout contentFrame, TextView emptyView, RecyclerView eventRecyclerView, EditText searchQueryEditText,
            TextView noConnectionView, CircularProgressIndicator progressView, ConstraintLayout toolbar,
            LinearLayout searchFoundHiddenView) {
        this.rootView = rootView;
        this.backArrow = backArrow;
        this.clearButton = clearButton;
        this.contentFrame = contentFrame;
        this.emptyView = emptyView;
        this.eventRecyclerView = eventRecyclerView;
        this.searchQueryEditText = searchQueryEditText;
        this.noConnectionView = noConnectionView;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.searchFoundHiddenView = searchFoundHiddenView;
    }

    /**
     * getRoot widens the root to View, so callers that need ConstraintLayout methods read the
     * public rootView field instead.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
