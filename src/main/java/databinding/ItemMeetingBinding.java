package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of an attendee's meeting row (layout attendee_meeting_item): its subject, date and place.
 */
public final class ItemMeetingBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView dateIconView;

    public final TextView dateView;

    public final TextView location;

    public final View divider;

    public final ImageView subjectIconView;

    public final TextView subjectView;

    public ItemMeetingBinding(final ConstraintLayout rootView, final ImageView dateIconView, final TextView dateView, final TextView location, final View divider, final ImageView subjectIconView, final TextView subjectView) {
        this.rootView = rootView;
        this.dateIconView = dateIconView;
        this.dateView = dateView;
        this.location = location;
        this.divider = divider;
        this.subjectIconView = subjectIconView;
        this.subjectView = subjectView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
