/*
 * Holds the message input bar's views in one place. These are the text entry with its send,
 * media-pick and anonymous buttons, and the picked media preview. There is also a reply preview
 * made of author, text, image, file icon, indicator and a cancel button. Two ConstraintLayout
 * Groups, inputGroup and repliedGroup, let code show or hide a set of views at once. The
 * constructor only stores views that a caller has already found.
 */
package bindings;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.syrefen.messaging.PickedMediaView;

/**
 * Binding for the message input bar (view_messages_input, merged into MessagesInputView).
 */
public final class MessagesInputBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final ImageButton anonymousButton;

    public final EditText input;

    public final View inputDivider;

    /**
     * A Group only drives the visibility of the views it references; it is not their parent in the
     * layout.
     */
    public final Group inputGroup;

    public final FrameLayout inputProgress;

    public final ImageButton pickMediaButton;

    public final PickedMediaView pickedMedia;

    public final TextView repliedAuthor;

    public final ImageView cancelReplyButton;

    public final ImageView repliedFileIcon;

    /**
     * Setting this group's visibility shows or hides all of its referenced views together.
     */
    public final Group repliedGroup;

    public final FrameLayout repliedMedia;

    public final ImageView repliedImage;

    public final View replyIndicator;

    public final TextView repliedText;

    public final ImageButton sendButton;

    /**
     * Takes seventeen views in field order. Swapping two of the same type compiles but binds the
     * wrong view: the two Groups, or the two FrameLayouts inputProgress and repliedMedia.
     */
    public MessagesInputBinding(
        final ConstraintLayout root,
        final ImageButton anonymousButton,
        final EditText input,
        final View inputDivider,
        final Group inputGroup,
        final FrameLayout inputProgress,
        final ImageButton pickMediaButton,
        final PickedMediaView pickedMedia,
        final TextView repliedAuthor,
        final ImageView cancelReplyButton,
        final ImageView repliedFileIcon,
        final Group repliedGroup,
        final FrameLayout repliedMedia,
        final ImageView repliedImage,
        final View replyIndicator,
        final TextView repliedText,
        final ImageButton sendButton
    ) {
        this.root = root;
        this.anonymousButton = anonymousButton;
        this.input = input;
        this.inputDivider = inputDivider;
        this.inputGroup = inputGroup;
        this.inputProgress = inputProgress;
        this.pickMediaButton = pickMediaButton;
        this.pickedMedia = pickedMedia;
        this.repliedAuthor = repliedAuthor;
        this.cancelReplyButton = cancelReplyButton;
        this.repliedFileIcon = repliedFileIcon;
        this.repliedGroup = repliedGroup;
        this.repliedMedia = repliedMedia;
        this.repliedImage = repliedImage;
        this.replyIndicator = replyIndicator;
        this.repliedText = repliedText;
        this.sendButton = sendButton;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
