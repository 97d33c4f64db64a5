/*
 * Holds the interval edit screen's views, found by id under a given root. inflate adds the
 * layout's views to parent and then binds that same parent, so the parent becomes the root. bind
 * can also be called on its own for a tree that already holds the views. It accepts only a
 * complete tree, meaning all seven lookups must find a view before a binding is built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.syrefen.meetings.R;
import com.syrefen.meetings.ui.interval.picker.IntervalPicker;
import com.syrefen.toolbar.Toolbar;
import com.syrefen.ui.view.LoadingView;

/**
 * Binding of the interval edit screen (layout interval_edit, merged into its view): the toolbar,
 * the time wheels and the save button, the frame with the loading view and the retry button.
 */
public final class IntervalEditBinding implements ViewBinding {

    /**
     * The root is private and can be reached only through getRoot, which returns it as a
     * ViewGroup.
     */
    private final ViewGroup rootView;

    public final Toolbar toolbar;

    public final View content;

    public final IntervalPicker picker;

    public final Button saveButton;

    public final FrameLayout frame;

    public final LoadingView loadingView;

    public final Button closeButton;

    /**
     * The public constructor checks nothing. Calling it directly skips bind's null checks, so null
     * arguments become null fields.
     */
    public IntervalEditBinding(final ViewGroup rootView, final Toolbar toolbar, final View content, final IntervalPicker picker, final Button saveButton, final FrameLayout frame, final LoadingView loadingView, final Button closeButton) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.content = content;
        this.picker = picker;
        this.saveButton = saveButton;
        this.frame = frame;
        this.loadingView = loadingView;
        this.closeButton = closeButton;
    }

    @Override
    public ViewGroup getRoot() {
        return rootView;
    }

    public static IntervalEditBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Because parent is non-null, this two-argument inflate attaches the views to parent. That
        // is why bind searches parent and not a separate inflated view.
        inflater.inflate(R.layout.interval_edit, parent);
        return bind(parent);
    }

    public static IntervalEditBinding bind(ViewGroup root) {
        Toolbar toolbar = root.findViewById(R.id.interval_edit_toolbar);
        View content = root.findViewById(R.id.interval_edit_content);
        IntervalPicker picker = root.findViewById(R.id.interval_edit_picker);
        Button saveButton = root.findViewById(R.id.interval_edit_save);
        FrameLayout frame = root.findViewById(R.id.interval_edit_frame);
        LoadingView loadingView = root.findViewById(R.id.interval_edit_loading);
        Button closeButton = root.findViewById(R.id.interval_edit_retry);
        // If any one of the seven views is missing, the whole bind fails, and the message does not
        // say which id was absent. A view of the wrong class under an id fails earlier, with
        // ClassCastException on the typed assignment above.
        if (toolbar == null || content == null || picker == null || saveButton == null || frame == null || loadingView == null || closeButton == null) {
            throw new NullPointerException("Missing required view in layout interval_edit");
        }
        return new IntervalEditBinding(root, toolbar, content, picker, saveButton, frame, loadingView, closeButton);
    }
}
