package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll results rating question (layout poll_result_rating): its text, its image in a card and its average rating.
 */
public final class ListItemBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView image;

    public final MaterialCardView imageCard;

    public final TextView rating;

    public final TextView text;

    public ListItemBinding(final ConstraintLayout root, final ImageView image, final MaterialCardView imageCard, final TextView rating, final TextView text) {
        this.root = root;
        this.image = image;
        this.imageCard = imageCard;
        this.rating = rating;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
