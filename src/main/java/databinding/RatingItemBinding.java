/*
 * Stores a poll rating row's FrameLayout root and its RatingView exactly as the caller passes
 * them.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.syrefen.polls.ui.poll.questions.RatingView;

/**
 * Binding for a poll rating row: its stars.
 */
public final class RatingItemBinding implements ViewBinding {

    public final FrameLayout root;

    public final RatingView ratingView;

    public RatingItemBinding(final FrameLayout root, final RatingView ratingView) {
        this.root = root;
        this.ratingView = ratingView;
    }

    /**
     * getRoot widens the root to View, so callers that need FrameLayout methods use the root field
     * instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
