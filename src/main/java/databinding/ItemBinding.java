/*
 * Stores the root and six child views of a poll results option exactly as the caller supplies
 * them. Nothing is looked up or checked, and all fields are final once the constructor returns.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll results option (layout poll_result_option): its text, image, share bar and percentage, and the attendee's answer mark.
 */
public final class ItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView answerIcon;

    public final ImageView image;

    public final FrameLayout imageContainer;

    public final TextView percentText;

    /**
     * fill is typed as a plain View, so only View methods are available on it without a cast.
     */
    public final View fill;

    public final TextView text;

    public ItemBinding(final ConstraintLayout root, final ImageView answerIcon, final ImageView image, final FrameLayout imageContainer, final TextView percentText, final View fill, final TextView text) {
        this.root = root;
        this.answerIcon = answerIcon;
        this.image = image;
        this.imageContainer = imageContainer;
        this.percentText = percentText;
        this.fill = fill;
        this.text = text;
    }

    /**
     * The ConstraintLayout return type lets callers use the root's layout methods without a cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
