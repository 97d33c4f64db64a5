/*
 * Carries the views of one course card, found elsewhere and passed in. Code filling a card can set
 * title, summary, cover, new badge, admin label and progress without lookups.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for a course card of the courses screen (layout course_item).
 */
public final class CourseItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView admin;

    public final ImageView cover;

    public final TextView isNew;

    public final TextView progressText;

    public final CircularProgressIndicator progress;

    public final TextView summary;

    public final TextView title;

    public CourseItemBinding(
        final ConstraintLayout root,
        final TextView admin,
        final ImageView cover,
        final TextView isNew,
        final TextView progressText,
        final CircularProgressIndicator progress,
        final TextView summary,
        final TextView title
    ) {
        this.root = root;
        this.admin = admin;
        this.cover = cover;
        this.isNew = isNew;
        this.progressText = progressText;
        this.progress = progress;
        this.summary = summary;
        this.title = title;
    }

    /**
     * Declared as View, unlike some sibling bindings, so callers need a cast for ConstraintLayout
     * methods; the root field keeps the narrower type.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
