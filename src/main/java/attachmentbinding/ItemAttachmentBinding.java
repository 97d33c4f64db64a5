package attachmentbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of the chat thread's reply row above the input (in fragment_chat): the replied
 * message's author and text, its image, the indicator bar and the close button.
 */
public final class ItemAttachmentBinding implements ViewBinding {

    public final ViewGroup root;

    public final Group attachmentsGroup;

    public final TextView attachmentTitle;

    public final ImageView attachClose;

    public final ImageView attachImage;

    public final View replyIndicator;

    public final TextView attachText;

    public ItemAttachmentBinding(final ViewGroup root, final Group attachmentsGroup,
            final TextView attachmentTitle, final ImageView attachClose, final ImageView attachImage,
            final View replyIndicator, final TextView attachText) {
        this.root = root;
        this.attachmentsGroup = attachmentsGroup;
        this.attachmentTitle = attachmentTitle;
        this.attachClose = attachClose;
        this.attachImage = attachImage;
        this.replyIndicator = replyIndicator;
        this.attachText = attachText;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
