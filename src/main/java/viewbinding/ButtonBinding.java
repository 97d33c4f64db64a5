package viewbinding;

import android.view.View;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a layout that is a single button; the kind names the layout.
 */
public final class ButtonBinding implements ViewBinding {

    public final Button root;

    public final int kind;

    public ButtonBinding(final Button root, final int kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
