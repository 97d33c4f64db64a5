/*
 * Inflates or wraps the item_meeting_button layout and exposes its button, failing at once when
 * the layout lacks it.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.syrefen.R;

/**
 * Binding of a row that is one button (layout item_meeting_button).
 */
public final class ItemButtonBinding implements ViewBinding {

    private final FrameLayout rootView;

    public final MaterialButton button1;

    public ItemButtonBinding(final FrameLayout rootView, final MaterialButton button1) {
        this.rootView = rootView;
        this.button1 = button1;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static ItemButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but false lets the parent supply layout params without
        // attaching; the view is added below only on request, and a null parent with
        // attachToParent true fails there.
        View root = inflater.inflate(R.layout.item_meeting_button, parent, false);
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    public static ItemButtonBinding bind(View root) {
        MaterialButton button1 = root.findViewById(R.id.meeting_button);
        if (button1 == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.meeting_button));
        // The cast throws ClassCastException when the layout's root is not a FrameLayout.
        return new ItemButtonBinding((FrameLayout) root, button1);
    }
}
