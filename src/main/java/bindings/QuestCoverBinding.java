/*
 * Holds the quest cover row and its single cover image, passed in already found. getRoot returns
 * the row as a ConstraintLayout, so callers need no cast.
 */
package bindings;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of quest_cover, the quest page's cover row.
 */
public final class QuestCoverBinding implements ViewBinding {

    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public final android.widget.ImageView ivCover;

    public QuestCoverBinding(final androidx.constraintlayout.widget.ConstraintLayout root, final android.widget.ImageView ivCover) {
        this.root = root;
        this.ivCover = ivCover;
    }

    @Override
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return root;
    }
}
