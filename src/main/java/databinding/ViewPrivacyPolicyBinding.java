/*
 * Holds the views of the privacy policy screen so its code reaches them by field. Every view comes
 * through the constructor and stays fixed, and getRoot returns the FrameLayout root as a plain
 * View.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.rd.PageIndicatorView;

/**
 * Binding for the privacy policy screen (layout privacy_view) under a FrameLayout root.
 */
public final class ViewPrivacyPolicyBinding implements ViewBinding {

    public final FrameLayout root;

    public final CheckBox checkBox;

    public final View content;

    /**
     * root and container share the FrameLayout type but are separate parameters, so only argument
     * order decides which view is which.
     */
    public final FrameLayout container;

    public final Button button;

    public final PageIndicatorView pageIndicator;

    public final TextView acceptText;

    public ViewPrivacyPolicyBinding(
        final FrameLayout root,
        final CheckBox checkBox,
        final View content,
        final FrameLayout container,
        final Button button,
        final PageIndicatorView pageIndicator,
        final TextView acceptText
    ) {
        this.root = root;
        this.checkBox = checkBox;
        this.content = content;
        this.container = container;
        this.button = button;
        this.pageIndicator = pageIndicator;
        this.acceptText = acceptText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
