/*
 * Stores the views of the quoted message's sheet in final fields, each set once by the
 * constructor; it finds and inflates nothing itself.
 */
package databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of chat_message_details_layout (the quoted message's sheet, MessageDetailsView): the
 * file's button, name and progress, the image, the author, the date, a divider, the drag handle,
 * the text and the reply button.
 */
public final class ChatMessageDetailsLayoutBinding implements ViewBinding {

    public final LinearLayout root;

    public final ImageButton actionView;

    public final TextView titleView;

    /**
     * listView is a CircularProgressIndicator and emptyView is an ImageView; go by the field
     * types, not the names, when using them.
     */
    public final CircularProgressIndicator listView;

    public final ImageView emptyView;

    public final TextView progressView;

    public final TextView labelView;

    public final View dividerView;

    public final View handleView;

    public final TextView toolbarView;

    public final ImageButton buttonView;

    /**
     * The four TextView arguments, the two plain View arguments and the two ImageButtons look
     * alike to the compiler, so their order here is the only thing tying each one to its field.
     */
    public ChatMessageDetailsLayoutBinding(final LinearLayout root, final ImageButton actionView,
            final TextView titleView, final CircularProgressIndicator listView, final ImageView emptyView,
            final TextView progressView, final TextView labelView, final View dividerView,
            final View handleView, final TextView toolbarView, final ImageButton buttonView) {
        this.root = root;
        this.actionView = actionView;
        this.titleView = titleView;
        this.listView = listView;
        this.emptyView = emptyView;
        this.progressView = progressView;
        this.labelView = labelView;
        this.dividerView = dividerView;
        this.handleView = handleView;
        this.toolbarView = toolbarView;
        this.buttonView = buttonView;
    }

    /**
     * Declared to return LinearLayout, narrower than ViewBinding's View, so callers get the layout
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
