package layoutbinding;

import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;

/**
 * Binding of a screen's progress frame (the target); kind records which layout it came from.
 */
public final class ProgressLayoutBinding implements ViewBinding {

    public final FrameLayout target;

    public final int kind;

    public ProgressLayoutBinding(final FrameLayout target, final int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public FrameLayout getRoot() {
        return target;
    }
}
