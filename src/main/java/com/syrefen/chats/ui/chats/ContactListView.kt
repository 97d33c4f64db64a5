/*
 * Shows the event's chat list in a RecyclerView backed by one adapter built from a spacer,
 * private-chat and group-chat adapters, and fed by presenter flows. onAttachedToWindow registers
 * the view with the ChatsPresenter and starts the title flow, and onResume starts the chat and
 * loading-state flows. onDetachedFromWindow cancels every coroutine in the presenter's scope and
 * clears the view reference. All flows run in that scope, so presenter must be set before
 * attachment.
 */
package com.syrefen.chats.ui.chats

import com.syrefen.R
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import bindings.BindingHolder
import com.syrefen.chats.service.ChatSession
import com.syrefen.flow.FlowNavigator
import com.syrefen.flow.ScreenViewEvent
import com.syrefen.flow.ScreenViewEventSource
import com.syrefen.profile.data.RoomProfilesRepository
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.schedule.endless.sessions.calendar.CalendarSessionsFlow
import com.syrefen.ui.view.UnavailableDataView
import com.syrefen.view.linearLayoutManager
import com.google.android.gms.internal.mlkit_vision_barcode.a5_2
import com.google.android.gms.internal.mlkit_vision_barcode.a8_2
import com.google.android.gms.internal.mlkit_vision_common.r3_2
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.snackbar.Snackbar
import com.minyushov.adapter.f_2
import flow.o_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ui3.SpaceAdapter

/**
 * Needed for flatMapLatest in onResume.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContactListView(flowKey: o_2) : LinearLayout(flowKey, null), ChatsView, FlowNavigator, ScreenViewEventSource {

    override val screenViewEvent = ScreenViewEvent("Chat: Contact list", null)

    val binding: BindingHolder
    /**
     * Shared by the combined adapter and the swipe callback, which reads items back by adapter
     * position. setChats hands it each new list.
     */
    val updateQueue: androidx.compose.ui.text.platform.j

    init {
        LayoutInflater.from(context).inflate(R.layout.contact_list, this)

        // Looks up a child of the inflated layout, failing with the resource name of the first missing ID.
        fun <T : View> requireChild(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return a5_2.a(id, this) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        val refresh = requireChild<SwipeRefreshLayout>(2131362739)
        val coordinator = requireChild<CoordinatorLayout>(2131363054)
        val searchButton = requireChild<Button>(2131363358)
        requireChild<ImageView>(2131363361)
        requireChild<TextView>(2131363366)
        val emptyView = requireChild<ConstraintLayout>(2131363368)
        val privateChats = requireChild<RecyclerView>(2131364127)
        val progress = requireChild<CircularProgressIndicator>(2131365645)
        val toolbar = requireChild<Toolbar>(2131366435)
        val unavailableView = requireChild<UnavailableDataView>(R.id.chats_unavailable)

        binding = BindingHolder(
            this, refresh, coordinator, searchButton, emptyView, privateChats, progress, toolbar, unavailableView
        )
        updateQueue = androidx.compose.ui.text.platform.j(21)

        orientation = VERTICAL
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        fitsSystemWindows = true

        refresh.run {
            setColorSchemeResources(R.color.chat_unread)
            // Pull-to-refresh is switched off; only its colors are set.
            isEnabled = false
        }

        toolbar.apply {
            inflateMenu(R.menu.contact_list_menu)

            // Returns true only for the search item, which marks it handled; other items fall
            // through.
            setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.search -> {
                        presenter.searchClick()
                        true
                    }

                    else -> false
                }
            }
        }

        // Same presenter call as the toolbar search item. presenter is lateinit, so a click before
        // it is assigned throws UninitializedPropertyAccessException.
        searchButton.setOnClickListener { presenter.searchClick() }

        privateChats.layoutManager = flowKey.linearLayoutManager()

        val spaceAdapter = SpaceAdapter()
        // Private and group chats each get their own ChatItemClickHandler; only private chats get
        // a swipe handler.
        val privateChatsAdapter = PrivateChatsAdapter(ChatItemClickHandler(this), ChatSwipeHandler(this))
        val adapter = r3_2.a(
            updateQueue,
            spaceAdapter,
            privateChatsAdapter,
            GroupChatsAdapter(ChatItemClickHandler(this)),
        )
        privateChats.adapter = adapter

        // A swiped position is mapped back to its item, and only a MessageWithAuthorItem reaches
        // swipeChat; any other item type is ignored.
        ItemTouchHelper(SwipeActionDecoration(context) { position ->
            (updateQueue.getItem(position) as? MessageWithAuthorItem)?.let { (presenter as ChatsPresenter).swipeChat(it) }
        }).attachToRecyclerView(privateChats)
    }

    override fun setTitle(title: String) {
        (binding.titleView as Toolbar).setTitle(title)
    }

    /**
     * Hides the progress indicator, then shows the empty view for an empty list, for example, and
     * hides it otherwise. The scroll to the top runs only while the list is attached to a window.
     */
    override fun setChats(items: List<f_2>) {
        val onUpdated: () -> Unit = {
            val privateChats = findViewById<RecyclerView>(2131364127)!!
            if (privateChats.isAttachedToWindow) {
                privateChats.scrollToPosition(0)
            }
        }
        binding.progress.visibility = GONE
        binding.emptyView.visibility = if (items.isEmpty()) VISIBLE else GONE
        updateQueue.x(items)
        onUpdated()
    }

    /** The swiped chat was hidden: offers to show it again. */
    fun showUndo(chatItem: MessageWithAuthorItem) {
        Snackbar.make(this, R.string.str_chat_hidden, Snackbar.LENGTH_LONG)
            .setAction(R.string.str_chat_undo, UndoHideClickListener(this, chatItem))
            .show()
    }

    /**
     * Several methods cast this to ChatsPresenter, so any other ContactListPresenter fails there
     * with ClassCastException.
     */
    lateinit var presenter: ContactListPresenter

    override fun onEnter() {
    }

    /**
     * Each profile emitted for the event stores its id on the presenter. flatMapLatest then
     * switches to that profile's chats, dropping the previous profile's stream. Identical
     * consecutive lists are skipped, and upstream work runs on IO. Delivery goes through
     * presenter.view, which is null after detachment.
     */
    override fun onResume() {
        val chatsPresenter = presenter as ChatsPresenter
        val model = chatsPresenter.model
        val profileRepository = model.profileRepository.value as RoomProfilesRepository
        val eventId = model.eventId
        profileRepository.observeProfile(eventId)
            .onEach { profile -> chatsPresenter.profileId = profile.id }
            .flatMapLatest { profile -> model.chats(profile) }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { chats -> chatsPresenter.view?.setChats(chats) }
            .launchIn(chatsPresenter.scope)

        // Each value emitted by CalendarSessionsFlow is cast to ChatSession and followed to its
        // loadingState. Only changes reach onLoadingState.
        val chatRooms = a8_2.a(model.chatRoomsService.value, eventId)
        CalendarSessionsFlow(chatRooms, 9)
            .flatMapLatest { rooms -> (rooms as ChatSession).loadingState }
            .distinctUntilChanged()
            .flowOn(Dispatchers.IO)
            .onEach { isLoading -> chatsPresenter.onLoadingState(isLoading) }
            .launchIn(chatsPresenter.scope)
    }

    override fun onPause() {
    }

    override fun onRemove() {
    }

    override fun onExit() {
    }

    override suspend fun prepare(): Any? = Unit

    /**
     * Registers the view first, so flow deliveries reach it. The title is collected through
     * ChatTitleCollector; any failure emits the default title instead and ends the flow.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val chatsPresenter = presenter as ChatsPresenter
        chatsPresenter.view = this
        val model = chatsPresenter.model
        val eventsRepository = model.eventsRepository.value
        val eventId = model.eventId
        val eventTitle = eventsRepository.settings(eventId)
        flow { eventTitle.collect(ChatTitleCollector(this, model)) }
            .catch { emit(model.defaultTitle) }
            .distinctUntilChanged()
            .onEach { title -> setTitle(title) }
            .launchIn(chatsPresenter.scope)
    }

    /**
     * Cancels only the children, so the presenter's scope stays usable if the view is attached
     * again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        val chatsPresenter = presenter as ChatsPresenter
        chatsPresenter.scope.coroutineContext.cancelChildren()
        chatsPresenter.view = null
    }

}
