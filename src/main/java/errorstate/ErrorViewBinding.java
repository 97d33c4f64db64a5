package errorstate;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Shrunk merged binding of a layout that is a single error view: root is that view, type tells
 * which layout it binds (10: the error view of a polls tab, v_polls_tab).
 */
public final class ErrorViewBinding implements ViewBinding {

    public final View root;

    public final int type;

    public ErrorViewBinding(final View root, final int type) {
        this.root = root;
        this.type = type;
    }

    @NonNull
    @Override
    public View getRoot() {
        return root;
    }
}
