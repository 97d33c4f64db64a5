package layoutbinding;

import androidx.viewbinding.ViewBinding;

import com.syrefen.ui.view.ErrorView;

/**
 * Binding of a screen's error view (the target); kind records which layout it came from.
 */
public final class ErrorLayoutBinding implements ViewBinding {

    public final ErrorView target;

    public final int kind;

    public ErrorLayoutBinding(final ErrorView target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public ErrorView getRoot() {
        return target;
    }
}
