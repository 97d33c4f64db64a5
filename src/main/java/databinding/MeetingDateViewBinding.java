/*
 * Stores a meeting date row's root and four child views as the caller passes them, with no lookups
 * or checks.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a meeting's date row (layout meeting_date): its date, place and subject.
 */
public final class MeetingDateViewBinding implements ViewBinding {

    /**
     * The root is private and can be reached only through getRoot. That method returns it typed as
     * ConstraintLayout, so callers need no cast.
     */
    private final ConstraintLayout rootView;

    public final TextView dateView;

    public final TextView locationView;

    public final ImageView subjectIconView;

    public final TextView subjectView;

    public MeetingDateViewBinding(final ConstraintLayout rootView, final TextView dateView, final TextView locationView, final ImageView subjectIconView, final TextView subjectView) {
        this.rootView = rootView;
        this.dateView = dateView;
        this.locationView = locationView;
        this.subjectIconView = subjectIconView;
        this.subjectView = subjectView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
