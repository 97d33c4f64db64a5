/*
 * A group chat screen built on ConstraintLayout: it inflates its layout and toolbar, then, while
 * resumed, binds the presenter model's flows to the toolbar and closes itself when the chat
 * becomes unavailable. Every callback and menu click reads `presenter`, so it must be assigned
 * first. onResume attaches this view to the presenter and launches collectors into
 * presenter.scope, and onEnter cancels them. Menu-triggered work runs in lifetimeScope, which only
 * onRemove cancels. When messagesView is set, it receives the resume, exit and remove calls.
 */
package com.syrefen.chats.ui.chat.group

import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.syrefen.chats.ui.chat.messages.ChatMessagesView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.syrefen.R
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.toolbar.Toolbar
import com.syrefen.ui.widget.CompletableProgressView
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import flow.Flow
import flow.o_2
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GroupChatView(flowContext: o_2, attrs: AttributeSet?) :
        ConstraintLayout(flowContext, attrs), ChatScreen, FlowNavigator, LifecycleOwner {

/**
 * Assigned from outside; reading it before assignment throws, and every lifecycle callback and
 * menu click reads it.
 */
lateinit var presenter: GroupChatPresenter

private val lifecycleRegistry = FlowLifecycleOwner()
override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle

val toolbarView: Toolbar

/** The views the chat's bind steps draw on (the group chat's kind of the shrunk ScreenBinding). */
class Binding(val detailView: CompletableProgressView)

lateinit var binding: Binding
        private set

/** The room's thread, shown under the toolbar; it appears and goes with this screen. */
var messagesView: ChatMessagesView? = null
        private set

/**
 * Calling this twice adds a second child to the frame, while messagesView keeps only the latest
 * view.
 */
fun setMessagesView(view: ChatMessagesView) {
        messagesView = view
        findViewById<FrameLayout>(R.id.chat_group_messages)!!.addView(view)
}

/**
 * Inflation must come first, because the lookups below need the inflated children, and `!!` throws
 * if an id is missing.
 */
init {
        LayoutInflater.from(context).inflate(R.layout.chat_group_view, this)
        toolbarView = findViewById<Toolbar>(R.id.chat_group_toolbar)!!
        binding = Binding(findViewById(R.id.chat_group_progress)!!)
        toolbarView.run {
                inflateMenu(R.menu.toolbar_chat_group)
                setOnMenuItemClickListener { item -> onMenuItemClick(item) }
                setNavigationOnClickListener { Flow.get(context).goBack() }
        }
}

/**
 * Returns false for any other item, so only the two notification items count as handled.
 */
private fun onMenuItemClick(item: MenuItem): Boolean {
        val enable = when (item.itemId) {
                R.id.chat_group_notifications_enable -> true
                R.id.chat_group_notifications_disable -> false
                else -> return false
        }
        // Launched on lifetimeScope rather than scope, so the change outlives onEnter's
        // cancellation of scope and ends only in onRemove.
        presenter.lifetimeScope.launch { presenter.setNotificationsEnabled(enable) }
        return true
}

/** The host calls this when the screen goes away. */
override fun onEnter() {
        // Detach from the presenter and stop everything bound to this view
        presenter.view = null
        messagesView?.onExit()
        // cancelChildren stops the running collectors but leaves the scope usable, so the next
        // onResume can launch into it again.
        presenter.scope.coroutineContext.cancelChildren()
}

/**
 * Each call launches fresh collectors, so without the cancellation in onEnter, repeated resumes
 * would stack duplicate collectors.
 */
override fun onResume() {
        presenter.view = this
        messagesView?.onResume()
        val model = presenter.model
        val scope = presenter.scope

        // flowOn(Dispatchers.IO) moves only the upstream work, so the onEach binding runs in
        // scope's own context.
        model.title()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .onEach { title -> bindTitle(title) }
                .launchIn(scope)

        // The toolbar's enable and disable items follow the stored room's setting.
        model.notificationsEnabled()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .onEach { enabled -> bindNotificationsEnabled(enabled) }
                .launchIn(scope)

        // There is no distinctUntilChanged here, so every state emitted reaches
        // bindNotificationsButtons.
        presenter.notificationsState
                .onEach { state -> bindNotificationsButtons(presenter, state) }
                .launchIn(scope)

        // The chat can no longer be used: the screen closes.
        model.chatUnavailable()
                .distinctUntilChanged()
                .flowOn(Dispatchers.IO)
                .filter { it }
                .onEach { Flow.get(context).goBack() }
                .launchIn(scope)
}

override fun onPause() = Unit

override fun onExit() = Unit

/**
 * Cancelling lifetimeScope here ends any notification change that is still in flight.
 */
override fun onRemove() {
        presenter.lifetimeScope.coroutineContext.cancelChildren()
        messagesView?.onRemove()
}

override suspend fun prepare(): Any? = Unit

/**
 * In modal mode only the close icon is set; otherwise the toolbar is also forced opaque and
 * visible, which undoes any earlier fade.
 */
fun setModal(isModal: Boolean) {
        when (isModal) {
                true -> toolbarView.setNavigationIcon(R.drawable.ic_chat_close)
                false -> toolbarView.run {
                        alpha = 1F
                        visibility = VISIBLE
                        setNavigationIcon(R.drawable.ic_chat_back)
                }
        }
}

fun setTitle(title: CharSequence?) {
        toolbarView.title = title
}

/**
 * Exactly one of the two items is visible: for isEnabled = true, enable is hidden and disable is
 * shown.
 */
fun setNotificationsEnabled(isEnabled: Boolean) {
        toolbarView.run {
                menu.findItem(R.id.chat_group_notifications_enable).isVisible = !isEnabled
                menu.findItem(R.id.chat_group_notifications_disable).isVisible = isEnabled
        }
}

/**
 * Greys out both items or restores them, without changing which one is visible.
 */
fun setNotificationsButtonsEnabled(isEnabled: Boolean) {
        toolbarView.run {
                menu.findItem(R.id.chat_group_notifications_enable).isEnabled = isEnabled
                menu.findItem(R.id.chat_group_notifications_disable).isEnabled = isEnabled
        }
}

/**
 * setCancelable(false) means the dialog cannot be dismissed without an answer, so one of the two
 * callbacks runs when yes or no is clicked.
 */
fun showConfirmation(positiveAction: () -> Unit, negativeAction: () -> Unit) {
        DialogView(context, 0).apply {
                setTitle(R.string.f8_title)
                setMessage(R.string.f8_desc)
                setPositiveButton(R.string.yes) { _, _ -> positiveAction.invoke() }
                setNegativeButton(R.string.no) { _, _ -> negativeAction.invoke() }
                setCancelable(false)
        }.create().show()
}
}
