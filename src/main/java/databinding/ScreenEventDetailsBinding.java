/*
 * Inflates the event details layout, adds it to a parent, and binds its five child views by id
 * under the inflated ScrollView. bind checks the lookups one at a time and stops at the first
 * missing view. Unlike the classes that attach straight into parent, this binding's root is the
 * inflated ScrollView itself and not the parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding for the event details screen (screen_event_details).
 */
public final class ScreenEventDetailsBinding implements ViewBinding {

    public final ScrollView scrollView;

    public final ImageView poster;

    public final TextView title;

    public final TextView place;

    public final TextView description;

    public final LinearLayout actions;

    private ScreenEventDetailsBinding(ScrollView scrollView, ImageView poster, TextView title, TextView place,
            TextView description, LinearLayout actions) {
        this.scrollView = scrollView;
        this.poster = poster;
        this.title = title;
        this.place = place;
        this.description = description;
        this.actions = actions;
    }

    @Override
    public ScrollView getRoot() {
        return scrollView;
    }

    public static ScreenEventDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Passing parent with attachToRoot false still lets the inflater build the root's layout
        // params from parent, but leaves the view detached. addView then attaches it, and the
        // inflated view, not parent, is what gets bound.
        View root = inflater.inflate(R.layout.screen_event_details, parent, false);
        parent.addView(root);
        return bind(root);
    }

    /**
     * Each lookup runs only if the one before it succeeded, and id is updated before every lookup.
     * For example, if poster and title are found but place is not, id is R.id.details_place at the
     * throw and the message names that view.
     */
    public static ScreenEventDetailsBinding bind(View rootView) {
        int id = R.id.details_poster;
        ImageView poster = rootView.findViewById(id);
        if (poster != null) {
            id = R.id.details_title;
            TextView title = rootView.findViewById(id);
            if (title != null) {
                id = R.id.details_place;
                TextView place = rootView.findViewById(id);
                if (place != null) {
                    id = R.id.details_description;
                    TextView description = rootView.findViewById(id);
                    if (description != null) {
                        id = R.id.details_actions;
                        LinearLayout actions = rootView.findViewById(id);
                        if (actions != null) {
                            // rootView is cast to ScrollView, which throws ClassCastException if
                            // the layout's root is any other type. It is also why getRoot can
                            // return a ScrollView.
                            return new ScreenEventDetailsBinding((ScrollView) rootView, poster, title, place, description,
                                    actions);
                        }
                    }
                }
            }
        }
        // This line is reached only on a failed lookup. getResourceName turns the remembered id
        // into the name shown in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
