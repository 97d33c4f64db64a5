package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.auth.common.toolbar.AuthToolbarView;

/**
 * Binding of the SSO sign-in screen (sso_auth_view) merged into its view: the frame of the
 * service's button, the icon, message, title and toolbar.
 */
public final class SsoAuthBinding implements ViewBinding {

    public final View root;

    public final FrameLayout layout;

    public final ImageView icon;

    public final TextView message;

    public final TextView title;

    public final AuthToolbarView toolbar;

    public SsoAuthBinding(final View root, final FrameLayout layout, final ImageView icon, final TextView message,
            final TextView title, final AuthToolbarView toolbar) {
        this.root = root;
        this.layout = layout;
        this.icon = icon;
        this.message = message;
        this.title = title;
        this.toolbar = toolbar;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
