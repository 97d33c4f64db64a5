/*
 * Inflates the record snackbar's layout and keeps its root and four child views as typed fields.
 * inflate looks up each child by id in turn and stops at the first one that is null, throwing an
 * exception that names that id's resource. getRoot exposes the root as a LinearLayout.
 */
package snackbarbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.gms.internal.mlkit_vision_barcode.a5_2;
import com.syrefen.R;

/**
 * Binding for the content of a record snackbar (layout polls_record_snackbar): icon on its tinted
 * background, title and text.
 */
public final class SnackbarBinding implements ViewBinding {

    public final LinearLayout root;

    public final View iconBackground;

    public final ImageView icon;

    public final TextView title;

    public final TextView text;

    public SnackbarBinding(final LinearLayout root, final View iconBackground, final ImageView icon,
            final TextView title, final TextView text) {
        this.root = root;
        this.iconBackground = iconBackground;
        this.icon = icon;
        this.title = title;
        this.text = text;
    }

    /**
     * Inflates the content without attaching it: the snackbar adds it to its own layout.
     */
    public static SnackbarBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // The parent is passed even though the view is not attached to it, so the root's layout
        // parameters are resolved against it.
        final View root = inflater.inflate(R.layout.polls_record_snackbar, parent, false);
        // id always holds the id being looked up, so a failure names exactly that view; for
        // example, if the record_title lookup returns null, the exception message names
        // record_title.
        int id = R.id.record_icon_background;
        final View iconBackground = a5_2.a(id, root);
        if (iconBackground != null) {
            id = R.id.record_icon;
            final ImageView icon = a5_2.a(id, root);
            if (icon != null) {
                id = R.id.record_title;
                final TextView title = a5_2.a(id, root);
                if (title != null) {
                    id = R.id.record_text;
                    final TextView text = a5_2.a(id, root);
                    if (text != null) {
                        // The cast assumes the layout's root element is a LinearLayout; any other
                        // root type would throw ClassCastException here.
                        return new SnackbarBinding((LinearLayout) root, iconBackground, icon, title, text);
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
