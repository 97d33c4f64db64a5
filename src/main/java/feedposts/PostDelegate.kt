package feedposts

import android.content.Context
import android.view.ViewGroup
import com.syrefen.feeds.ui.posts.data.PostItem
import com.syrefen.messaging.MessageAdapter
import com.syrefen.messaging.MessageViewHolderViews
import com.syrefen.messaging.TextViewHolder
import feedactions.PostActions
import io.sentry.Z0_2

/** The rows of a feed-style posts list ([PostItem]), drawn as the shared message rows. */
class PostDelegate(
    context: Context,
    labels: Z0_2,
    actions: PostActions,
) : MessageAdapter<PostItem>(context, labels, actions.toItemListener()) {

    override fun d(): Class<out PostItem> = PostItem::class.java

    override fun createLayout(parent: ViewGroup): MessageViewHolderViews = TextViewHolder(parent)
}
