/*
 * Finds the empty state's button and title under a given root and keeps them as fields. The
 * private constructor leaves bind as the only way to build one, and bind returns a binding only
 * when both views are found.
 */
package emptystate;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding of an empty state (as in v_polls_tab's android:id/empty): its title and its button.
 */
public final class EmptyViewBinding implements ViewBinding {

    public final View root;

    public final Button buttonEmptyBtn;

    public final TextView textViewEmptyViewTitle;

    private EmptyViewBinding(final View root, final Button buttonEmptyBtn, final TextView textViewEmptyViewTitle) {
        this.root = root;
        this.buttonEmptyBtn = buttonEmptyBtn;
        this.textViewEmptyViewTitle = textViewEmptyViewTitle;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }

    /** Binds the empty state rooted at [root]; throws naming the first view it lacks. */
    @NonNull
    public static EmptyViewBinding bind(@NonNull final View root) {
        // id always holds the view last looked up, so the exception names the one that is missing:
        // with the button found and the title absent, id is text_view_empty_view_title.
        int id = R.id.button_empty_btn;
        final Button buttonEmptyBtn = root.findViewById(id);
        if (buttonEmptyBtn != null) {
            id = R.id.text_view_empty_view_title;
            final TextView textViewEmptyViewTitle = root.findViewById(id);
            if (textViewEmptyViewTitle != null) {
                return new EmptyViewBinding(root, buttonEmptyBtn, textViewEmptyViewTitle);
            }
        }
        // Reached when either lookup returns null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
}
