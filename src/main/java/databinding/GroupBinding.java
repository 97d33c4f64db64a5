package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

/**
 * Binding for a poll results group of questions (layout poll_result_group): its title and its questions.
 */
public final class GroupBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final RecyclerView recycler;

    public final TextView title;

    public GroupBinding(final ConstraintLayout root, final RecyclerView recycler, final TextView title) {
        this.root = root;
        this.recycler = recycler;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
