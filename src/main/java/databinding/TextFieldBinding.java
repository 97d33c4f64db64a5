package databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.syrefen.widget.TextInputLayout;

/**
 * Binding for a profile text field row (profile_text_field merged into its root): the input layout
 * and its text.
 */
public final class TextFieldBinding implements ViewBinding {

    public final View root;

    public final TextInputLayout layout;

    public final TextInputEditText editText;

    public TextFieldBinding(final View root, final TextInputLayout layout, final TextInputEditText editText) {
        this.root = root;
        this.layout = layout;
        this.editText = editText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
