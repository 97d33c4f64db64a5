/*
 * Inflates or binds the attendee meeting row, looking up its image, name and subject views by ID
 * and keeping the ConstraintLayout root private behind getRoot. inflate only inflates and
 * optionally attaches, then hands the view to bind, so both ways in run the same lookups and
 * checks.
 */
package layoutbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.syrefen.R;

/**
 * Binding of a meeting row that names the attendee met (layout item_attendee_meeting).
 */
public final class ItemAttendeeBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView attendeeImageView;

    public final TextView attendeeNameView;

    public final TextView subjectView;

    public ItemAttendeeBinding(final ConstraintLayout rootView, final ImageView attendeeImageView, final TextView attendeeNameView, final TextView subjectView) {
        this.rootView = rootView;
        this.attendeeImageView = attendeeImageView;
        this.attendeeNameView = attendeeNameView;
        this.subjectView = subjectView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemAttendeeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false and then calling addView keeps the returned view as
        // the row itself; inflating with true would return the parent instead.
        View root = inflater.inflate(R.layout.item_attendee_meeting, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Each view is checked right after its lookup, so the first missing ID in the order image,
     * name, subject is the one the exception names.
     */
    public static ItemAttendeeBinding bind(View root) {
        ImageView attendeeImageView = root.findViewById(R.id.attendee_meeting_image);
        if (attendeeImageView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.attendee_meeting_image));
        TextView attendeeNameView = root.findViewById(R.id.attendee_meeting_name);
        if (attendeeNameView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.attendee_meeting_name));
        TextView subjectView = root.findViewById(R.id.attendee_meeting_subject);
        if (subjectView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.attendee_meeting_subject));
        // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
        // here with ClassCastException.
        return new ItemAttendeeBinding((ConstraintLayout) root, attendeeImageView, attendeeNameView, subjectView);
    }
}
