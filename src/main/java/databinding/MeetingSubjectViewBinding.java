package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of a meeting's subject row (layout meeting_subject).
 */
public final class MeetingSubjectViewBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final View divider;

    public final ImageView subjectIconView;

    public final TextView subjectView;

    public MeetingSubjectViewBinding(final ConstraintLayout rootView, final View divider, final ImageView subjectIconView, final TextView subjectView) {
        this.rootView = rootView;
        this.divider = divider;
        this.subjectIconView = subjectIconView;
        this.subjectView = subjectView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
