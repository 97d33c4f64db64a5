/*
 * Keeps direct references to one attendee row's photo, name, subtitle, authorization indicator and
 * favourite checkbox, so callers skip repeated lookups. The only way to build it is inflate, since
 * the constructor is private. inflate adds the row's layout to a container the caller supplies,
 * then finds each child by ID on that container. That container also serves as the root.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for an attendee row (attendee_view_ef) merged into its parent: photo, name, subtitle,
 * authorization indicator and favourite checkbox.
 */
public final class AttendeeViewBinding implements ViewBinding {

    /**
     * The container passed to inflate, which holds the row's views directly; getRoot returns it.
     */
    public final ViewGroup root;

    public final ImageView photoView;

    public final TextView nameView;

    public final TextView subtitleView;

    public final View authIndicatorView;

    public final CheckBox favoriteCheckbox;

    private AttendeeViewBinding(final ViewGroup root, final ImageView photoView, final TextView nameView,
            final TextView subtitleView, final View authIndicatorView, final CheckBox favoriteCheckbox) {
        this.root = root;
        this.photoView = photoView;
        this.nameView = nameView;
        this.subtitleView = subtitleView;
        this.authIndicatorView = authIndicatorView;
        this.favoriteCheckbox = favoriteCheckbox;
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * parent must not be null: the layout is attached to it rather than returned on its own, and
     * every lookup below runs on it.
     */
    public static AttendeeViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        inflater.inflate(R.layout.attendee_view_ef, parent);
        // Each lookup searches the whole parent, so if it already holds views with these IDs, the
        // first match found is the one bound.
        return new AttendeeViewBinding(parent,
                parent.findViewById(R.id.attendee_photo),
                parent.findViewById(R.id.attendee_name),
                parent.findViewById(R.id.attendee_subtitle),
                parent.findViewById(R.id.attendee_auth_indicator),
                parent.findViewById(R.id.attendee_favorite));
    }
}
