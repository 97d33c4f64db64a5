/*
 * Inflates the session questions layout into a parent and then collects seven child views by id
 * from that parent, which becomes the binding's root. The public constructor can also take views
 * found elsewhere; it stores each one unchanged. No step checks that a view was found, so a
 * missing id leaves its field null.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeLayout;
import androidx.viewbinding.ViewBinding;

import com.syrefen.R;
import com.syrefen.messaging.MessagesInputView;

/**
 * Binding of session_questions, a session's Questions tab: the list in its refresh layout, the
 * question input, and the empty/error group with its text and retry button.
 */
public final class SessionQuestionsBinding implements ViewBinding {

    public final ViewGroup root;

    public final SwipeLayout swipeLayout;

    public final RecyclerView recyclerView;

    public final MessagesInputView messagesInput;

    public final Button emptyButton;

    public final ProgressBar indicator;

    /**
     * A ConstraintLayout Group sets the visibility of the views it references together, so
     * changing this group's visibility shows or hides all of them at once.
     */
    public final Group group;

    public final TextView emptyTextView;

    public SessionQuestionsBinding(
        final ViewGroup root,
        final SwipeLayout swipeLayout,
        final RecyclerView recyclerView,
        final MessagesInputView messagesInput,
        final Button emptyButton,
        final ProgressBar indicator,
        final Group group,
        final TextView emptyTextView
    ) {
        this.root = root;
        this.swipeLayout = swipeLayout;
        this.recyclerView = recyclerView;
        this.messagesInput = messagesInput;
        this.emptyButton = emptyButton;
        this.indicator = indicator;
        this.group = group;
        this.emptyTextView = emptyTextView;
    }

    public static SessionQuestionsBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // With a non-null parent, this inflate attaches the views to parent. The lookups below
        // therefore search parent, and parent is what getRoot returns.
        inflater.inflate(R.layout.session_questions, parent);
        // findViewById's return type is inferred from the matching constructor parameter. A view
        // of the wrong class under an id throws ClassCastException here, while an absent id passes
        // through as null.
        return new SessionQuestionsBinding(parent,
                parent.findViewById(R.id.questionsSwipeLayout), parent.findViewById(R.id.questionsList),
                parent.findViewById(R.id.questionsInput), parent.findViewById(R.id.questionsEmptyButton),
                parent.findViewById(R.id.questionsIndicator), parent.findViewById(R.id.questionsEmptyGroup),
                parent.findViewById(R.id.questionsEmptyText));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
