package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a root and two child views, named by position; the kind names the layout they come
 * from (1: a place row of the meeting's place picker, its name and its check mark).
 */
public final class ViewPairBinding implements ViewBinding {

    public final View root;

    public final Object first;

    public final Object second;

    public final int kind;

    public ViewPairBinding(final View root, final Object first, final Object second, final int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
