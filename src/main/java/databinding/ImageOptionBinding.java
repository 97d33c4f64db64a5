package databinding;

import android.view.View;
import android.widget.ImageView;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll results image option (layout poll_result_image_option): the image and the attendee's answer mark.
 */
public final class ImageOptionBinding implements ViewBinding {

    public final MaterialCardView root;

    public final ImageView answerIcon;

    public final ImageView image;

    public ImageOptionBinding(final MaterialCardView root, final ImageView answerIcon, final ImageView image) {
        this.root = root;
        this.answerIcon = answerIcon;
        this.image = image;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }
}
