/*
 * Inflates the Zoom registration layout and checks that its name and e-mail inputs exist before
 * wrapping them with the root. When an input is missing, the exception names the ID that failed.
 */
package bindings;

import com.syrefen.R;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding for the Zoom registration dialog (layout zoom_register): the name and the e-mail field.
 */
public final class ZoomRegisterBinding implements ViewBinding {

    public final LinearLayout root;

    public final TextInputEditText nameInput;

    /**
     * The e-mail field.
     */
    public final TextInputEditText layoutbinding;

    public ZoomRegisterBinding(
        final LinearLayout root,
        final TextInputEditText nameInput,
        final TextInputEditText layoutbinding
    ) {
        this.root = root;
        this.nameInput = nameInput;
        this.layoutbinding = layoutbinding;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ZoomRegisterBinding inflate(LayoutInflater inflater) {
        // With no parent and no attach, the layout's root comes back on its own, and its XML
        // layout params are dropped because there is no parent to build them.
        View view = inflater.inflate(R.layout.zoom_register, null, false);
        int id = R.id.zoom_register_name;
        TextInputEditText name = view.findViewById(id);
        if (name != null) {
            // id is reassigned before each lookup, so if the e-mail input is missing the exception
            // names zoom_register_email, not the name field.
            id = R.id.zoom_register_email;
            TextInputEditText email = view.findViewById(id);
            if (email != null) {
                // The cast requires the layout's root to be a LinearLayout; any other root throws
                // ClassCastException.
                return new ZoomRegisterBinding((LinearLayout) view, name, email);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
