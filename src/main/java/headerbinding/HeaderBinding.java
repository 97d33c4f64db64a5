package headerbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.internal.mlkit_vision_barcode.a5_2;

/**
 * Binding for a screen's header row (layout polls_review_header): its title and the action
 * view beside it.
 */
public final class HeaderBinding implements ViewBinding {

    public final ViewGroup root;

    public final TextView title;

    public final View actionView;

    public HeaderBinding(final ViewGroup root, final TextView title, final View actionView) {
        this.root = root;
        this.title = title;
        this.actionView = actionView;
    }

    /**
     * Binds the header included in a screen; fails, naming the view, when it lacks one.
     */
    public static HeaderBinding bind(final View view) {
        final ViewGroup root = (ViewGroup) view;
        int id = com.syrefen.R.id.header_title;
        final TextView title = a5_2.a(id, root);
        if (title != null) {
            id = com.syrefen.R.id.header_action;
            final View actionView = a5_2.a(id, root);
            if (actionView != null) {
                return new HeaderBinding(root, title, actionView);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public ViewGroup getRoot() {
        return root;
    }
}
