package widgets;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for the two partner slots of the streams screen (layout streams_partners); the slots
 * cross-fade, so one is shown while the other loads.
 */
public final class PartnersBinding implements ViewBinding {

    public final FrameLayout root;

    public final LinearLayout firstPartner;

    public final LinearLayout secondPartner;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TextView firstName;

    public final TextView secondName;

    /**
     * The first slot; its alpha tells which slot is hidden.
     */
    public final LinearLayout container;

    public PartnersBinding(
        final FrameLayout root,
        final LinearLayout firstPartner,
        final LinearLayout secondPartner,
        final ImageView firstImage,
        final ImageView secondImage,
        final TextView firstName,
        final TextView secondName
    ) {
        this.root = root;
        this.firstPartner = firstPartner;
        this.secondPartner = secondPartner;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstName = firstName;
        this.secondName = secondName;
        this.container = firstPartner;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
