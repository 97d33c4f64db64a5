package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll results question (layout poll_result_question): its text, its image in a card and the list of its options' statistics.
 */
public final class AlbumBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageView image;

    public final MaterialCardView imageCard;

    public final RecyclerView list;

    public final TextView text;

    public AlbumBinding(final ConstraintLayout root, final ImageView image, final MaterialCardView imageCard, final RecyclerView list, final TextView text) {
        this.root = root;
        this.image = image;
        this.imageCard = imageCard;
        this.list = list;
        this.text = text;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
