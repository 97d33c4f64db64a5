package buttonbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding of the corporate SSO button (sso_button) merged into its frame: the sign-in container
 * with its icon and progress, and the sign-in by phone button with its progress.
 */
public final class SsoButtonBinding implements ViewBinding {

    public final ViewGroup root;

    public final View container;

    public final View icon;

    public final View progress;

    public final View button;

    public final View phoneProgress;

    private SsoButtonBinding(final ViewGroup root, final View container, final View icon, final View progress,
            final View button, final View phoneProgress) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.progress = progress;
        this.button = button;
        this.phoneProgress = phoneProgress;
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static SsoButtonBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        inflater.inflate(R.layout.sso_button, parent);
        return new SsoButtonBinding(parent,
                parent.findViewById(R.id.container),
                parent.findViewById(android.R.id.icon),
                parent.findViewById(R.id.progress),
                parent.findViewById(R.id.button),
                parent.findViewById(R.id.phone_progress));
    }
}
