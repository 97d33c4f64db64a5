/*
 * Inflates the profile card layout into a parent and then collects its six child views by id from
 * that parent. The parent becomes the binding's root, and the constructor is private, so inflate
 * is the only way to get an instance. Lookups are not checked, so a view absent from the layout
 * leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;
import com.syrefen.toolbar.Toolbar;

/**
 * Binding of profile_card_view (merged into its parent): the toolbar, the photo, name, company and
 * position, and the QR code.
 */
public final class ProfileCardViewBinding implements ViewBinding {

    public final View root;

    public final Toolbar profileCardToolbar;

    public final ImageView imageView;

    public final TextView nameView;

    public final TextView companyView;

    public final TextView positionView;

    public final ImageView qrView;

    private ProfileCardViewBinding(final View root, final Toolbar profileCardToolbar, final ImageView imageView,
            final TextView nameView, final TextView companyView, final TextView positionView, final ImageView qrView) {
        this.root = root;
        this.profileCardToolbar = profileCardToolbar;
        this.imageView = imageView;
        this.nameView = nameView;
        this.companyView = companyView;
        this.positionView = positionView;
        this.qrView = qrView;
    }

    public static ProfileCardViewBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // Given a non-null parent, this inflate attaches the new views to parent, which is why
        // every lookup below searches parent.
        inflater.inflate(R.layout.profile_card_view, parent);
        // findViewById's return type is inferred from each constructor parameter. A view of the
        // wrong class under an id therefore throws ClassCastException at this call, while a
        // missing id passes through as null.
        return new ProfileCardViewBinding(parent,
                parent.findViewById(R.id.profileCardToolbar), parent.findViewById(R.id.profileCardImage),
                parent.findViewById(R.id.profileCardName), parent.findViewById(R.id.profileCardCompany),
                parent.findViewById(R.id.profileCardPosition), parent.findViewById(R.id.profileCardQr));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
