/*
 * Binds a meeting row of three icon-and-text pairs, for subject, date and location, found by ID
 * under a ConstraintLayout root that stays private behind getRoot. inflate creates the row from
 * its layout, attaches it only on request and passes it to bind. bind does all the lookups, so
 * both methods share one set of checks and one failure message format.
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
 * Binding of a meeting row with its changed date and place (layout attendee_meeting_item): the meeting
 * rows of both MeetingsAdapter and MeetingAdapter.
 */
public final class ItemMeetingDetailsBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final ImageView subjectIconView;

    public final TextView subjectView;

    public final ImageView dateIconView;

    public final TextView dateView;

    public final ImageView locationIconView;

    public final TextView locationView;

    public ItemMeetingDetailsBinding(final ConstraintLayout rootView, final ImageView subjectIconView, final TextView subjectView, final ImageView dateIconView, final TextView dateView, final ImageView locationIconView, final TextView locationView) {
        this.rootView = rootView;
        this.subjectIconView = subjectIconView;
        this.subjectView = subjectView;
        this.dateIconView = dateIconView;
        this.dateView = dateView;
        this.locationIconView = locationIconView;
        this.locationView = locationView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The parent given here supplies layout parameters only. When attachToParent is true the row
     * is added afterwards, and bind still receives the row, not the parent.
     */
    public static ItemMeetingDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.attendee_meeting_item, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up the six views in display order (subject, date, location, each icon before its text)
     * and throws on the first one that is absent, naming its ID through the view's resources.
     */
    public static ItemMeetingDetailsBinding bind(View root) {
        ImageView subjectIconView = root.findViewById(R.id.meeting_subject_icon);
        if (subjectIconView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_subject_icon));
        TextView subjectView = root.findViewById(R.id.meeting_subject);
        if (subjectView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_subject));
        ImageView dateIconView = root.findViewById(R.id.meeting_date_icon);
        if (dateIconView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_date_icon));
        TextView dateView = root.findViewById(R.id.meeting_date);
        if (dateView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_date));
        ImageView locationIconView = root.findViewById(R.id.meeting_location_icon);
        if (locationIconView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_location_icon));
        // The location text is looked up by the ID schedule_report_subtitle, so the layout must
        // keep that ID on the location view for bind to succeed.
        TextView locationView = root.findViewById(R.id.schedule_report_subtitle);
        if (locationView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.schedule_report_subtitle));
        // The children are passed in the same order as the constructor's parameters, and the cast
        // requires the layout's top view to be a ConstraintLayout.
        return new ItemMeetingDetailsBinding((ConstraintLayout) root, subjectIconView, subjectView, dateIconView, dateView, locationIconView, locationView);
    }
}
