package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.syrefen.messaging.MessagesInputView;
import com.syrefen.widget.ViewPager;

/**
 * Binding of fragment_feed_posts, a theme's posts: the tabs over the pager of posts and the
 * message input under them.
 */
public final class FragmentFeedPostsBinding implements ViewBinding {

    public final ConstraintLayout root;

    public final MessagesInputView messagesInput;

    public final ViewPager viewPager;

    public final TabLayout tabs;

    public final View gradientBackgroundView;

    /** The gradient view comes as FeedPostsView looks it up, untyped. */
    public FragmentFeedPostsBinding(
        final ConstraintLayout root,
        final MessagesInputView messagesInput,
        final ViewPager viewPager,
        final TabLayout tabs,
        final Object gradientBackgroundView
    ) {
        this.root = root;
        this.messagesInput = messagesInput;
        this.viewPager = viewPager;
        this.tabs = tabs;
        this.gradientBackgroundView = (View) gradientBackgroundView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
