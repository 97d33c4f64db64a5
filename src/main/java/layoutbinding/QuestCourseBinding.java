/*
 * Groups the quest page's views, including three nested bindings for its error, progress and
 * sign-in parts, so screen code reaches each part through one object. It is built only through its
 * constructor, which takes every view already found.
 */
package layoutbinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_quests_course, the quest page.
 */
public final class QuestCourseBinding implements ViewBinding {

    public final android.view.View root;

    /**
     * This is a nested binding, not a view; its own getRoot gives the ErrorView.
     */
    public final ErrorLayoutBinding errorDelegate;

    public final androidx.recyclerview.widget.RecyclerView list;

    public final ProgressLayoutBinding progressDelegate;

    public final android.widget.TextView titleView;

    public final com.syrefen.toolbar.Toolbar toolbar;

    public final AttachmentLayoutBinding attachmentBinding;

    public QuestCourseBinding(final android.view.View root, final ErrorLayoutBinding errorDelegate, final androidx.recyclerview.widget.RecyclerView list, final ProgressLayoutBinding progressDelegate, final android.widget.TextView titleView, final com.syrefen.toolbar.Toolbar toolbar, final AttachmentLayoutBinding attachmentBinding) {
        this.root = root;
        this.errorDelegate = errorDelegate;
        this.list = list;
        this.progressDelegate = progressDelegate;
        this.titleView = titleView;
        this.toolbar = toolbar;
        this.attachmentBinding = attachmentBinding;
    }

    @Override
    public android.view.View getRoot() {
        return root;
    }
}
