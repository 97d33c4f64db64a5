package layoutbinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a catalog's video row (layout item_video): the cover with its background, the audio
 * label, the duration and the title. The adapter looks the views up itself.
 */
public final class VideoItemBinding implements ViewBinding {

    public final View coverBackground;

    public final ImageView coverImage;

    public final TextView audioLabel;

    public final TextView duration;

    public final TextView title;

    public final ConstraintLayout root;

    public VideoItemBinding(final View coverBackground, final ImageView coverImage, final TextView audioLabel,
            final TextView duration, final TextView title, final ConstraintLayout root) {
        this.coverBackground = coverBackground;
        this.coverImage = coverImage;
        this.audioLabel = audioLabel;
        this.duration = duration;
        this.title = title;
        this.root = root;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
