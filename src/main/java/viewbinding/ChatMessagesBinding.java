/*
 * Holds the views of one chat-thread layout as public final fields, so code that shows the thread
 * reaches each view directly instead of searching the tree. Nothing here inflates or looks up
 * views. Whoever builds the binding finds each view and passes it to the constructor, which stores
 * all sixteen as given without null checks. getRoot hands back the ViewGroup root, which is the
 * view that gets attached.
 */
package viewbinding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.syrefen.chats.ui.chat.messages.invitation.ChatInvitationView;
import com.syrefen.chats.ui.chat.messages.mentions.MentionEditText;
import com.syrefen.messaging.PickedMediaView;
import com.syrefen.ui.view.UnavailableDataView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Binding of the chat thread (fragment_chat, inflated into ChatMessagesView): title, the messages
 * list, the invitation bar, the input row with its reply and picked media, the mentions sheet.
 */
public final class ChatMessagesBinding implements ViewBinding {

    public final ViewGroup root;

    public final TextView title;

    public final View divider;

    /**
     * A ConstraintLayout Group: setting its visibility changes every view it references at once,
     * so the reply views show and hide together.
     */
    public final Group replyGroup;

    public final MentionEditText text;

    public final ChatInvitationView invitationView;

    /**
     * Both this and list are RecyclerViews, and the binding gives neither a fixed role, so check
     * which view the creator passes for each before changing one.
     */
    public final RecyclerView recyclerView;

    public final RecyclerView list;

    public final TextView sheetHeader;

    public final ImageButton pickMediaButton;

    public final PickedMediaView pickedMedia;

    public final CircularProgressIndicator progress;

    public final FloatingActionButton addButton;

    public final FrameLayout attachButton;

    public final ImageButton sendButton;

    public final UnavailableDataView unavailableView;

    public ChatMessagesBinding(final ViewGroup root, final TextView title, final View divider,
            final Group replyGroup, final MentionEditText text, final ChatInvitationView invitationView,
            final RecyclerView recyclerView, final RecyclerView list, final TextView sheetHeader,
            final ImageButton pickMediaButton, final PickedMediaView pickedMedia,
            final CircularProgressIndicator progress, final FloatingActionButton addButton,
            final FrameLayout attachButton, final ImageButton sendButton,
            final UnavailableDataView unavailableView) {
        this.root = root;
        this.title = title;
        this.divider = divider;
        this.replyGroup = replyGroup;
        this.text = text;
        this.invitationView = invitationView;
        this.recyclerView = recyclerView;
        this.list = list;
        this.sheetHeader = sheetHeader;
        this.pickMediaButton = pickMediaButton;
        this.pickedMedia = pickedMedia;
        this.progress = progress;
        this.addButton = addButton;
        this.attachButton = attachButton;
        this.sendButton = sendButton;
        this.unavailableView = unavailableView;
    }

    /**
     * Returns root typed as View, as ViewBinding requires; callers that need it as a ViewGroup
     * read the root field instead.
     */
    @Override
    public View getRoot() {
        return root;
    }
}
