/*
 * Carries the name step's views as final fields, which the constructor sets from views found
 * elsewhere; getRoot returns the root LinearLayout typed as View.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.syrefen.auth.common.toolbar.AuthToolbarView;
import com.syrefen.widget.TextInputLayout;

/**
 * Binding of auth_fragment_personal_name, the new user's name step; the first name's layout is
 * looked up but not kept.
 */
public final class AuthFragmentPersonalNameBinding implements ViewBinding {

    public final LinearLayout root;

    public final ScrollView scrollView;

    public final MaterialButton continueButton;

    public final TextInputEditText inputFirstName;

    public final TextInputEditText inputLastName;

    /**
     * This is the app's own com.syrefen.widget.TextInputLayout, not Material's, so only the
     * methods of that class apply to it.
     */
    public final TextInputLayout inputLastNameLayout;

    public final AuthToolbarView toolbar;

    /**
     * The two TextInputEditText arguments are positional: passing the last-name field first would
     * store it in inputFirstName without any compile error.
     */
    public AuthFragmentPersonalNameBinding(
        final LinearLayout root,
        final ScrollView scrollView,
        final MaterialButton continueButton,
        final TextInputEditText inputFirstName,
        final TextInputEditText inputLastName,
        final TextInputLayout inputLastNameLayout,
        final AuthToolbarView toolbar
    ) {
        this.root = root;
        this.scrollView = scrollView;
        this.continueButton = continueButton;
        this.inputFirstName = inputFirstName;
        this.inputLastName = inputLastName;
        this.inputLastNameLayout = inputLastNameLayout;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
