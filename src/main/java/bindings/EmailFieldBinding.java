package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a profile e-mail field row (profile_email_field merged into its root): the input
 * layout, its text and the visibility switch; type is the shrinker's layout number.
 */
public final class EmailFieldBinding implements ViewBinding {

    public final View root;

    public final Object layout;

    public final Object editText;

    public final Object visibilitySwitch;

    public final int type;

    public EmailFieldBinding(final View root, final Object layout, final Object editText, final Object visibilitySwitch,
            final int type) {
        this.root = root;
        this.layout = layout;
        this.editText = editText;
        this.visibilitySwitch = visibilitySwitch;
        this.type = type;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
