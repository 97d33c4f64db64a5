/*
 * Gathers the views of one chat message row into final fields, all set once by the constructor;
 * none is looked up or inflated here. Views for the quote, the attachment, the link preview and
 * the sending state sit side by side, and this class only stores them. getRoot returns the
 * ViewGroup root typed as View.
 */
package databinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of a message row of the chat thread (chat_message_view, inflated by ChatMessageView2):
 * the quote, the text, the image or file, the link preview, the date or sending status and the
 * row's buttons.
 */
public final class ChatMessageBinding implements ViewBinding {

    public final ViewGroup root;

    public final ImageButton attachedFileAction;

    public final TextView attachedFileName;

    /**
     * attachedFileProgress and progressBar are two separate CircularProgressIndicators, so
     * updating one does not move the other.
     */
    public final CircularProgressIndicator attachedFileProgress;

    public final TextView attachedFileStatus;

    public final ImageView attachedImage;

    public final ConstraintLayout container;

    public final TextView date;

    public final ImageView deleteButton;

    public final ImageView errorView;

    /**
     * This is a TextView, unlike deleteButton and replyButton, which are ImageViews.
     */
    public final TextView likeButton;

    public final TextView messageText;

    public final CircularProgressIndicator progressBar;

    public final TextView replyAuthor;

    public final ImageView replyButton;

    public final ImageView replyImage;

    /**
     * replyIndicator and urlIndicator are plain Views, so only View properties such as visibility
     * or background apply to them.
     */
    public final View replyIndicator;

    public final TextView replyText;

    public final TextView status;

    public final TextView urlDescription;

    public final View urlIndicator;

    public final ImageView urlPlay;

    public final TextView urlProvider;

    public final ImageView urlThumbnail;

    public final TextView urlTitle;

    /**
     * Arguments bind by position and many share a type. Passing replyText where replyAuthor
     * belongs, for example, compiles and silently swaps the two fields, so call sites must keep
     * this exact order.
     */
    public ChatMessageBinding(final ViewGroup root,
            final ImageButton attachedFileAction,
            final TextView attachedFileName,
            final CircularProgressIndicator attachedFileProgress,
            final TextView attachedFileStatus,
            final ImageView attachedImage,
            final ConstraintLayout container,
            final TextView date,
            final ImageView deleteButton,
            final ImageView errorView,
            final TextView likeButton,
            final TextView messageText,
            final CircularProgressIndicator progressBar,
            final TextView replyAuthor,
            final ImageView replyButton,
            final ImageView replyImage,
            final View replyIndicator,
            final TextView replyText,
            final TextView status,
            final TextView urlDescription,
            final View urlIndicator,
            final ImageView urlPlay,
            final TextView urlProvider,
            final ImageView urlThumbnail,
            final TextView urlTitle) {
        this.root = root;
        this.attachedFileAction = attachedFileAction;
        this.attachedFileName = attachedFileName;
        this.attachedFileProgress = attachedFileProgress;
        this.attachedFileStatus = attachedFileStatus;
        this.attachedImage = attachedImage;
        this.container = container;
        this.date = date;
        this.deleteButton = deleteButton;
        this.errorView = errorView;
        this.likeButton = likeButton;
        this.messageText = messageText;
        this.progressBar = progressBar;
        this.replyAuthor = replyAuthor;
        this.replyButton = replyButton;
        this.replyImage = replyImage;
        this.replyIndicator = replyIndicator;
        this.replyText = replyText;
        this.status = status;
        this.urlDescription = urlDescription;
        this.urlIndicator = urlIndicator;
        this.urlPlay = urlPlay;
        this.urlProvider = urlProvider;
        this.urlThumbnail = urlThumbnail;
        this.urlTitle = urlTitle;
    }

    /**
     * Returns the root as View, so a caller that needs the ViewGroup reads the root field instead
     * of casting.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
