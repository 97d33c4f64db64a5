package widgets;

import android.view.View;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding of a row that is one button (the catalog's stage button, layout catalog_button); the
 * kind names the layout it comes from.
 */
public final class ItemButtonBinding implements ViewBinding {

    public final MaterialButton root;

    public final int kind;

    public ItemButtonBinding(final MaterialButton root, final int kind) {
        this.root = root;
        this.kind = kind;
    }

    @Override
    public MaterialButton getRoot() {
        return root;
    }
}
