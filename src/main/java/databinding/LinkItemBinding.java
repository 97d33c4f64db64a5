/*
 * Binds a link row by looking up its two views under a given root and wrapping them, or throws if
 * either is missing. The constructor is private, so bind is the only way to get an instance.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for a session's stream link row (link_item).
 */
public final class LinkItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final Button button1;

    public final ImageButton copy;

    private LinkItemBinding(LinearLayout rootView, Button button1, ImageButton copy) {
        this.rootView = rootView;
        this.button1 = button1;
        this.copy = copy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static LinkItemBinding bind(View rootView) {
        // id always holds the last id tried. For example, if button1 is found but copy is not, id
        // is R.id.copy when the loop falls through, and the message names copy.
        int id = R.id.button1;
        Button button1 = rootView.findViewById(id);
        if (button1 != null) {
            id = R.id.copy;
            ImageButton copy = rootView.findViewById(id);
            if (copy != null) {
                // The root is cast to LinearLayout, which throws ClassCastException if the row's
                // root is any other view type.
                return new LinkItemBinding((LinearLayout) rootView, button1, copy);
            }
        }
        // The exception is reached only when a lookup returned null. getResourceName turns the id
        // kept in id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
