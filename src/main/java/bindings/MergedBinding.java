package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of a root and five child views, named by position; the kind names the layout they come
 * from.
 */
public final class MergedBinding implements ViewBinding {

    public final View root;

    public final Object first;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final int kind;

    public MergedBinding(final View root, final Object first, final Object second, final Object third,
            final Object fourth, final Object fifth, final int kind) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
