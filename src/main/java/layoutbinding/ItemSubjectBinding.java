/*
 * Binds a subject row made of a divider, an icon and the subject text under a ConstraintLayout
 * root, which stays private behind getRoot. inflate creates the row, adds it to the parent only
 * when asked, then defers to bind, so both ways in share the same lookups.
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
 * Binding of a meeting subject row (layout meeting_subject): the subject rows of both SubjectAdapter and
 * SubjectItemAdapter.
 */
public final class ItemSubjectBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final View divider;

    public final ImageView subjectIconView;

    public final TextView subjectView;

    public ItemSubjectBinding(final ConstraintLayout rootView, final View divider, final ImageView subjectIconView, final TextView subjectView) {
        this.rootView = rootView;
        this.divider = divider;
        this.subjectIconView = subjectIconView;
        this.subjectView = subjectView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ItemSubjectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.meeting_subject, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Looks up the divider, icon and text in that order and throws NullPointerException on the
     * first one missing, so a binding is never built with a null child.
     */
    public static ItemSubjectBinding bind(View root) {
        View divider = root.findViewById(R.id.meeting_subject_divider);
        if (divider == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_subject_divider));
        // The icon and text IDs are the same meeting_subject_icon and meeting_subject IDs that
        // ItemMeetingDetailsBinding looks up. Renaming them in one layout means checking the
        // other.
        ImageView subjectIconView = root.findViewById(R.id.meeting_subject_icon);
        if (subjectIconView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_subject_icon));
        TextView subjectView = root.findViewById(R.id.meeting_subject);
        if (subjectView == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_subject));
        return new ItemSubjectBinding((ConstraintLayout) root, divider, subjectIconView, subjectView);
    }
}
