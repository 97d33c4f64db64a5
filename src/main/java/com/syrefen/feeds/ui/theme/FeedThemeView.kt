package com.syrefen.feeds.ui.theme

import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.syrefen.api.DefaultFeedsApi
import com.syrefen.feeds.Feed2
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowViewModelStoreOwner
import com.syrefen.messaging.Author
import com.syrefen.messaging.MessageAdapter
import com.syrefen.messaging.MessageData
import com.syrefen.messaging.MessageItemListener
import com.syrefen.messaging.TextItem
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import flow.o_2
import io.sentry.Z0_2
import kotlinx.coroutines.launch
import logging.Logger
import org.koin.core.context.GlobalContext
import java.text.DateFormat

/**
 * A theme's posts: its title over the list of its posts, oldest first, read from the feed API for
 * the theme of the view model that [FeedTheme] hands on.
 */
open class FeedThemeView(context: o_2, attrs: AttributeSet?) :
    LinearLayout(context, attrs),
    LifecycleOwner,
    ViewModelStoreOwner {

    private val lifecycleRegistry = FlowLifecycleOwner()
    private val viewModelStoreOwner = FlowViewModelStoreOwner()
    private val items = androidx.compose.ui.text.platform.j(21)
    private val title = TextView(context)

    init {
        orientation = VERTICAL
        addView(title)
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        val listener = MessageItemListener({}, {}, {}, {}, {}, {}, {}, {}, {}, {})
        list.adapter = r3_2.a(items, MessageAdapter.TextMessageAdapter(context, Z0_2("Image", "Deleted"), listener))
        addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override val lifecycle get() = lifecycleRegistry.lifecycle

    override val viewModelStore get() = viewModelStoreOwner.viewModelStore

    fun setViewModel(viewModel: ThemeMarker) {
        val theme = viewModel as ThemeViewModel
        title.text = theme.themeName
        val api = GlobalContext.get().get<DefaultFeedsApi>()
        val dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT)
        theme.viewModelScope.launch {
            try {
                val posts = api.getPosts(Feed2(theme.eventId, theme.feedId, theme.styleId), null, 50)
                items.x(posts.reversed().map {
                    TextItem(MessageData(it.id, Author(it.author.id, it.author.name, it.author.image), it.text.orEmpty(), dateFormat.format(it.publishedDate)))
                })
            } catch (e: Exception) {
                Logger.log("FeedThemeView", 2, "Unable to load the theme's posts.", e)
            }
        }
    }
}
