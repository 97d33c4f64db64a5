/*
 * Holds the meeting details screen's views and builds itself in inflate. The layout is inflated
 * into the given MeetingDetailsView, each child is looked up by id, and the four icon-and-label
 * rows are wrapped as IconTextBinding through row. A required view that cannot be found aborts the
 * build with a NullPointerException naming its id, so the layout file and this class must keep the
 * same ids.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.syrefen.meetings.ui.details.MeetingDetailsView;
import com.syrefen.ui.view.ErrorView;
import com.syrefen.ui.view.LoadingView;
import com.syrefen.ui.view.PlaceholderView;

import com.syrefen.meetings.R;

import android.view.LayoutInflater;

public final class MeetingDetailsBinding implements ViewBinding {

    /**
     * The MeetingDetailsView given to inflate, which receives the layout's children and so is both
     * their parent and getRoot's result.
     */
    public final MeetingDetailsView root;

    public final Button actionButton;

    public final ImageView avatar;

    public final TextView nameLabel;

    public final ConstraintLayout container;

    public final Barrier barrier;

    public final TextView subtitle;

    /**
     * Row found under meeting_details_date; footerBinding is the row under
     * meeting_details_location.
     */
    public final IconTextBinding headerBinding;

    public final TextView dateLabel;

    /**
     * The rows shown while no time (detailsBinding) or no place (contentBinding) is chosen.
     */
    public final IconTextBinding detailsBinding;

    public final IconTextBinding contentBinding;

    public final PlaceholderView placeholderView;

    public final ErrorView errorView;

    public final LoadingView loadingView;

    public final View divider;

    public final IconTextBinding footerBinding;

    public final Button secondaryButton;

    public final ScrollView scrollView;

    public final View overlay;

    public final Group group;

    public final LinearLayout actionsLayout;

    public final View separator;

    /**
     * Looked up under meeting_details_subject.
     */
    public final EditText inputField;

    /**
     * The four IconTextBinding parameters, at positions 8, 10, 11 and 16, share one type, so
     * reordering them compiles but binds the wrong rows.
     */
    public MeetingDetailsBinding(
        final MeetingDetailsView root,
        final Button actionButton,
        final ImageView avatar,
        final TextView nameLabel,
        final ConstraintLayout container,
        final Barrier barrier,
        final TextView subtitle,
        final IconTextBinding headerBinding,
        final TextView dateLabel,
        final IconTextBinding detailsBinding,
        final IconTextBinding contentBinding,
        final PlaceholderView placeholderView,
        final ErrorView errorView,
        final LoadingView loadingView,
        final View divider,
        final IconTextBinding footerBinding,
        final Button secondaryButton,
        final ScrollView scrollView,
        final View overlay,
        final Group group,
        final LinearLayout actionsLayout,
        final View separator,
        final EditText inputField
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.avatar = avatar;
        this.nameLabel = nameLabel;
        this.container = container;
        this.barrier = barrier;
        this.subtitle = subtitle;
        this.headerBinding = headerBinding;
        this.dateLabel = dateLabel;
        this.detailsBinding = detailsBinding;
        this.contentBinding = contentBinding;
        this.placeholderView = placeholderView;
        this.errorView = errorView;
        this.loadingView = loadingView;
        this.divider = divider;
        this.footerBinding = footerBinding;
        this.secondaryButton = secondaryButton;
        this.scrollView = scrollView;
        this.overlay = overlay;
        this.group = group;
        this.actionsLayout = actionsLayout;
        this.separator = separator;
        this.inputField = inputField;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /** Inflates layout meeting_details into [parent], its root. */
    public static MeetingDetailsBinding inflate(LayoutInflater inflater, MeetingDetailsView parent) {
        // With a non-null parent and no attach flag, LayoutInflater attaches the inflated views to
        // parent, which is why every lookup below searches parent.
        inflater.inflate(R.layout.meeting_details, parent);
        // Each find result is cast to the parameter type at this call, so a view of another class
        // fails here with ClassCastException.
        return new MeetingDetailsBinding(
            parent,
            find(parent, R.id.meeting_details_action),
            find(parent, R.id.meeting_details_avatar),
            find(parent, R.id.meeting_details_name),
            find(parent, R.id.meeting_details_container),
            find(parent, R.id.meeting_details_barrier),
            find(parent, R.id.meeting_details_subtitle),
            row(find(parent, R.id.meeting_details_date)),
            find(parent, R.id.meeting_details_date_label),
            row(find(parent, R.id.meeting_details_date_empty)),
            row(find(parent, R.id.meeting_details_location_empty)),
            find(parent, R.id.meeting_details_placeholder),
            find(parent, R.id.meeting_details_error),
            find(parent, R.id.meeting_details_loading),
            find(parent, R.id.meeting_details_divider),
            row(find(parent, R.id.meeting_details_location)),
            find(parent, R.id.meeting_details_secondary),
            find(parent, R.id.meeting_details_scroll),
            find(parent, R.id.meeting_details_overlay),
            find(parent, R.id.meeting_details_group),
            find(parent, R.id.meeting_details_actions),
            find(parent, R.id.meeting_details_separator),
            find(parent, R.id.meeting_details_subject));
    }

    private static IconTextBinding row(ConstraintLayout root) {
        // Searching inside the row's own root lets all four rows reuse the same icon and label ids
        // and still get their own views; kind is always 0 here.
        return new IconTextBinding(root, find(root, R.id.meeting_details_row_icon), find(root, R.id.meeting_details_row_label), 0);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        return (T) view;
    }
}
