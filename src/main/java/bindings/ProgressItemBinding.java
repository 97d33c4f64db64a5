/*
 * Holds the quest progress row's title, progress text and linear indicator, passed in already
 * found. The types are written fully qualified instead of imported.
 */
package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of quest_progress, the quest page's progress row.
 */
public final class ProgressItemBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final com.google.android.material.progressindicator.LinearProgressIndicator indicator;

    public final android.widget.TextView title;

    public final android.widget.TextView progressText;

    public ProgressItemBinding(final androidx.constraintlayout.widget.ConstraintLayout root, final com.google.android.material.progressindicator.LinearProgressIndicator indicator, final android.widget.TextView title, final android.widget.TextView progressText) {
        this.root = root;
        this.indicator = indicator;
        this.title = title;
        this.progressText = progressText;
    }

    /**
     * The override narrows View to ConstraintLayout, so callers use the row's layout API without a
     * cast.
     */
    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}
