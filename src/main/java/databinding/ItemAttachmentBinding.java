/*
 * Holds a session file row's ConstraintLayout root and five child views, all passed in already
 * found. Nothing is looked up or checked, so each field is exactly what the caller supplied, nulls
 * included.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for a session's file row (item_attachment), as AttachmentViewHolder looks it up; the
 * last argument is the shrinker's default-argument mask and carries no value.
 */
public final class ItemAttachmentBinding implements ViewBinding {

    public final ConstraintLayout rootView;

    public final ImageButton cancelButton;

    public final ImageButton actionButton;

    public final CircularProgressIndicator progressIndicator;

    public final TextView infoText;

    public final TextView titleText;

    public ItemAttachmentBinding(ConstraintLayout rootView, ImageButton cancelButton,
            ImageButton actionButton, CircularProgressIndicator progressIndicator, TextView infoText,
            TextView titleText, int mask) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.actionButton = actionButton;
        this.progressIndicator = progressIndicator;
        this.infoText = infoText;
        this.titleText = titleText;
    }

    /**
     * getRoot narrows its return type to ConstraintLayout. It returns the same object as the
     * public rootView field, so either one gives the row's root without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
