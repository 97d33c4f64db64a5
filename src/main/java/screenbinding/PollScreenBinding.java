/*
 * Holds the views of the poll's final screen as typed final fields. The constructor stores them
 * without checks, and getRoot returns the ConstraintLayout root.
 */
package screenbinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

/**
 * Binding for the poll's final screen (the poll layout's R.id.screen): icon, title, subtitle,
 * score, and the continue (toolbarView), results (counterView) and retake (actionView) buttons.
 */
public final class PollScreenBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView iconView;

    /**
     * The three buttons share one type, so the compiler cannot catch a swap between them; passing
     * them to the constructor in the wrong order would wire clicks to the wrong button.
     */
    public final MaterialButton toolbarView;

    public final MaterialButton counterView;

    public final MaterialButton actionView;

    public final LinearLayout detailContainer;

    public final TextView detailView;

    public final TextView subtitleView;

    public final TextView titleView;

    public PollScreenBinding(
        final ConstraintLayout root,
        final ImageView iconView,
        final MaterialButton toolbarView,
        final MaterialButton counterView,
        final MaterialButton actionView,
        final LinearLayout detailContainer,
        final TextView detailView,
        final TextView subtitleView,
        final TextView titleView
    ) {
        // Each reference is set once here and never changes, so the binding stays tied to the
        // views it was built with.
        this.root = root;
        this.iconView = iconView;
        this.toolbarView = toolbarView;
        this.counterView = counterView;
        this.actionView = actionView;
        this.detailContainer = detailContainer;
        this.detailView = detailView;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    /**
     * The narrower return type lets callers use the root as a ConstraintLayout without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
