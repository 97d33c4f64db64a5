/*
 * Wraps an already inflated sign-in prompt view. bind looks up its title and button by ID and
 * fails fast if either is absent. The view it was given becomes the root that getRoot returns.
 */
package layoutbinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.syrefen.R;

/**
 * Binding of quest_attachment, the quest page's sign-in prompt (its root is attachmentView).
 */
public final class AttachmentLayoutBinding implements ViewBinding {

    public final View attachmentView;

    public final TextView attachmentTitle;

    public final Button attachmentButton;

    private AttachmentLayoutBinding(final View attachmentView, final TextView attachmentTitle,
            final Button attachmentButton) {
        this.attachmentView = attachmentView;
        this.attachmentTitle = attachmentTitle;
        this.attachmentButton = attachmentButton;
    }

    /**
     * Throws NullPointerException rather than returning null, so callers get either a complete
     * binding or an exception carrying the resource name.
     */
    public static AttachmentLayoutBinding bind(final View view) {
        final TextView title = view.findViewById(R.id.attachmentTitle);
        final Button button = view.findViewById(R.id.attachmentButton);
        // Both lookups are checked together. When both are missing, the message names the title's
        // ID, because the title is tested first in the choice below.
        if (title == null || button == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + view.getResources().getResourceName(title == null ? R.id.attachmentTitle : R.id.attachmentButton));
        }
        return new AttachmentLayoutBinding(view, title, button);
    }

    @Override
    public View getRoot() {
        return attachmentView;
    }
}
