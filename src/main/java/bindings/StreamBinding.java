/*
 * Holds the stream card's views, passed in already found. These are a header with icon and title,
 * a content area, a message, a Material action button, and a loader with a retry button. One piece
 * of code can set every part of the card without lookups.
 */
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding for the stream card of the streams screen (layout stream).
 */
public final class StreamBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final TextView message;

    public final MaterialButton button;

    public final CircularProgressIndicator loader;

    public final Button retry;

    public final ImageView icon;

    public final ConstraintLayout header;

    public final TextView title;

    public final View content;

    /**
     * Takes nine views in field order. header and root share the ConstraintLayout type, so
     * swapping them compiles but binds the wrong view.
     */
    public StreamBinding(
        final ConstraintLayout root,
        final TextView message,
        final MaterialButton button,
        final CircularProgressIndicator loader,
        final Button retry,
        final ImageView icon,
        final ConstraintLayout header,
        final TextView title,
        final View content
    ) {
        this.root = root;
        this.message = message;
        this.button = button;
        this.loader = loader;
        this.retry = retry;
        this.icon = icon;
        this.header = header;
        this.title = title;
        this.content = content;
    }

    /**
     * Declared as View, so callers cast to reach ConstraintLayout methods on the root.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
