/*
 * Inflates profile_edit into a given parent, then finds its views by id in that parent. The layout
 * is attached to the parent rather than returned as a separate view, so the binding's root is the
 * parent itself.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.syrefen.R;

/**
 * Binding for the edit-profile screen (profile_edit merged into its parent): toolbar, progress,
 * the scrolled fields and actions, and the save button.
 */
public final class EditProfileBinding implements ViewBinding {

    public final ViewGroup root;

    public final Toolbar toolbar;

    public final TextView progressText;

    public final LinearProgressIndicator progressIndicator;

    public final NestedScrollView scrollView;

    public final LinearLayout fieldsView;

    public final LinearLayout fieldsContainer;

    public final LinearLayout actionsContainer;

    public final Button actionButton;

    /**
     * Private, so inflate is the only way to get an instance. findViewById returns null for an id
     * it cannot find, so a field is null if the layout lacks that view. If the parent already
     * holds another view with the same id, the first match wins.
     */
    private EditProfileBinding(final ViewGroup root) {
        this.root = root;
        this.toolbar = root.findViewById(R.id.profile_edit_toolbar);
        this.progressText = root.findViewById(R.id.profile_edit_progress_text);
        this.progressIndicator = root.findViewById(R.id.profile_edit_progress_indicator);
        this.scrollView = root.findViewById(R.id.profile_edit_scroll);
        this.fieldsView = root.findViewById(R.id.profile_edit_fields_view);
        this.fieldsContainer = root.findViewById(R.id.profile_edit_fields);
        this.actionsContainer = root.findViewById(R.id.profile_edit_actions);
        this.actionButton = root.findViewById(R.id.profile_edit_save);
    }

    @Override
    public View getRoot() {
        return root;
    }

    /**
     * parent must not be null: with a null root, inflate attaches nothing, and the constructor's
     * first findViewById would throw a NullPointerException.
     */
    public static EditProfileBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        inflater.inflate(R.layout.profile_edit, parent);
        return new EditProfileBinding(parent);
    }
}
