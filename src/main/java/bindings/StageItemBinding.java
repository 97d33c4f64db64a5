/*
 * Keeps one quest stage row's title, comment and icon, passed in already found, so the row can be
 * refilled without lookups. The types are fully qualified rather than imported.
 */
package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of quest_stage, a stage row of the quest page.
 */
public final class StageItemBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final android.widget.TextView comment;

    public final android.widget.ImageView icon;

    public final android.widget.TextView title;

    public StageItemBinding(final androidx.constraintlayout.widget.ConstraintLayout root, final android.widget.TextView comment, final android.widget.ImageView icon, final android.widget.TextView title) {
        this.root = root;
        this.comment = comment;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Returns the root as a ConstraintLayout, narrower than ViewBinding's View.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}
