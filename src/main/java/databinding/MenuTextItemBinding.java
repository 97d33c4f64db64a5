/*
 * Binds the menu's text cell by looking up its title and description under a given root, or throws
 * if either one is missing. The constructor is private, so bind is the only way to get an
 * instance.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for the menu's promotional text cell (menu_item_text).
 */
public final class MenuTextItemBinding implements ViewBinding {

    public final LinearLayout rootView;

    public final TextView vTitle;

    public final TextView vDescription;

    private MenuTextItemBinding(LinearLayout rootView, TextView vTitle, TextView vDescription) {
        this.rootView = rootView;
        this.vTitle = vTitle;
        this.vDescription = vDescription;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MenuTextItemBinding bind(View rootView) {
        // id tracks the last id tried. For example, if vTitle is found but vDescription is not, id
        // is R.id.vDescription when control reaches the throw, so the message names the missing
        // view.
        int id = R.id.vTitle;
        TextView vTitle = rootView.findViewById(id);
        if (vTitle != null) {
            id = R.id.vDescription;
            TextView vDescription = rootView.findViewById(id);
            if (vDescription != null) {
                // The root is cast to LinearLayout, which throws ClassCastException if the cell's
                // root has another type.
                return new MenuTextItemBinding((LinearLayout) rootView, vTitle, vDescription);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
