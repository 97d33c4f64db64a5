/*
 * Keeps a poll option row's root, check-mark image and text as final fields set by the
 * constructor; getRoot returns the root ConstraintLayout as View.
 */
package databinding;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll option row: its check mark and its text.
 */
public final class CheckItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView checkbox;

    /**
     * A CheckedTextView has its own checked state, separate from the checkbox image, and nothing
     * here keeps the two in step.
     */
    public final CheckedTextView txt;

    public CheckItemBinding(final ConstraintLayout root, final ImageView checkbox, final CheckedTextView txt) {
        this.root = root;
        this.checkbox = checkbox;
        this.txt = txt;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
