package com.syrefen.chats.ui.chat.group

import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.ui.binding.ScreenBinding
import com.syrefen.R
import com.syrefen.chats.ui.chat.messages.ChatMessagesContract
import com.syrefen.flow.FlowLifecycleOwner
import com.syrefen.flow.FlowNavigator
import com.syrefen.lifecycle.removeViewOnDestroy
import com.syrefen.view.attachAccessibilityDelegate
import com.google.android.material.dialog.MaterialAlertDialogBuilder as DialogView
import flow.o_2
import invitation.InvitationPresenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class GroupChatView(flowContext: o_2, attrs: AttributeSet) :
        ConstraintLayout(flowContext, attrs), ChatScreen, FlowNavigator, LifecycleOwner {

lateinit var presenter: ChatScreenPresenter

private val lifecycleRegistry = FlowLifecycleOwner()
override val lifecycle: Lifecycle get() = lifecycleRegistry.lifecycle

private val binding = ScreenBinding.inflate(LayoutInflater.from(context), this)

init {
        binding.contentView.attachAccessibilityDelegate()
        lifecycle.removeViewOnDestroy(binding.counterView)
        binding.toolbarView.run {
                inflateMenu(R.menu.toolbar_chat_group)
                setOnMenuItemClickListener(GroupChatMenuListener(this@GroupChatView))
        }
        lifecycleScope.launch { startGroupChat(flowContext) }
}

override fun onEnter() {
        // This throws if presenter is not yet set or is not a GroupChatPresenter.
        val groupPresenter = presenter as GroupChatPresenter
        // Detach from the presenter and stop everything bound to this view
        groupPresenter.view = null
        // cancelChildren stops every collector launched in onResume but leaves the scope itself
        // active, so the next onResume can launch into it again.
        groupPresenter.scope.coroutineContext.cancelChildren()
        binding.counterView.onEnter()
}

override fun onResume() {
        val groupPresenter = presenter as GroupChatPresenter
        groupPresenter.view = this
        val model = groupPresenter.model
        val scope = groupPresenter.scope

        // combine emits nothing until all three sources have emitted once. The outer
        // distinctUntilChanged skips rebuilding the title when the combined state is unchanged.
        combine(
                model.chatStore.roomCalendars(model.roomId).map { room -> room?.name },
                model.profileRepository.roomProfile(model.id)
                        .flatMapLatest { profile -> model.notificationsEnabled(profile) },
                model.eventsRepository.observeEvent(model.id)
                        .flatMapLatest { event -> model.eventTitle(event) }
                        .map { eventTitle -> model.formatTitle(eventTitle) }
                        .distinctUntilChanged()
        ) { roomName, notificationsEnabled, eventTitle ->
                GroupChatState(roomName, notificationsEnabled, eventTitle)
        }
                .distinctUntilChanged()
                .map { state -> model.title(state) }
                .flowOn(Dispatchers.Default)
                .onEach { title -> setTitle(title) }
                .launchIn(scope)

        // Any of these sources may report that the chat can no longer be used
        merge(
                model.profileRepository.roomProfile(model.id)
                        .flatMapLatest { profile -> model.chatUnavailable(profile) }
                        .distinctUntilChanged()
                        .flowOn(Dispatchers.Default)
                        .map { reason -> reason != null },
                model.profileRepository.roomProfile(model.id)
                        .map { profile -> profile == null }
                        .filter { it },
                model.chatPresenter.flowIsAvailable(model.id)
                        .map { available -> !available }
                        .filter { it }
        )
                .filter { it }
                .onEach { groupPresenter.closeChat(this) }
                .launchIn(scope)

        // This mirrors the notifications value used in the title so that the toolbar's enable and
        // disable items stay in step with it.
        model.profileRepository.roomProfile(model.id)
                .flatMapLatest { profile -> model.notificationsEnabled(profile) }
                .onEach { enabled -> setNotificationsEnabled(enabled) }
                .launchIn(scope)

        groupPresenter.commands
                .onEach { command -> groupPresenter.handleCommand(this, command) }
                .launchIn(scope)

        // This is launched in the same scope, so onEnter cancels it along with the collectors.
        scope.launch { groupPresenter.loadNotificationsButtons(this@GroupChatView) }

        binding.counterView.onResume()

        binding.counterView.presenter.onViewReady()
}

override fun onPause() = Unit

override fun onExit() = Unit

override fun onRemove() {
        (presenter as GroupChatPresenter).lifetimeScope.coroutineContext.cancelChildren()
}

override suspend fun onDestroy() = Unit

fun setChatMessagesPresenter(presenter: ChatMessagesContract) {
        binding.counterView.setPresenter(presenter)
}

fun setChatInvitationPresenter(presenter: InvitationPresenter) {
        binding.counterView.setInvitationPresenter(presenter)
}

/**
 * Only the non-modal branch resets alpha and visibility; the modal branch changes just the
 * navigation icon.
 */
override fun setModal(isModal: Boolean) {
        when (isModal) {
                true -> binding.toolbarView.setNavigationIcon(R.drawable.ic_btn_close)
                false -> binding.toolbarView.run {
                        alpha = 1F
                        visibility = VISIBLE
                        setNavigationIcon(R.drawable.ic_btn_back)
                }
        }
}

override fun setEventColors(colors: Int) {
        binding.counterView.setEventColor(colors)
}

override fun setTitle(title: CharSequence) {
        binding.toolbarView.title = title
}

/**
 * Only one item is shown at a time: the one that switches to the opposite state.
 */
override fun setNotificationsEnabled(isEnabled: Boolean) {
        binding.toolbarView.run {
                menu.findItem(R.id.chat_group_notifications_enable).isVisible = !isEnabled
                menu.findItem(R.id.chat_group_notifications_disable).isVisible = isEnabled
        }
}

override fun setNotificationsButtonsEnabled(isEnabled: Boolean) {
        binding.toolbarView.run {
                menu.findItem(R.id.chat_group_notifications_enable).isEnabled = isEnabled
                menu.findItem(R.id.chat_group_notifications_disable).isEnabled = isEnabled
        }
}

fun showConfirmation(positiveAction: () -> Unit, negativeAction: () -> Unit) {
        DialogView(context, 0).apply {
                setTitle(R.string.f8_title)
                setMessage(R.string.f8_desc)
                setPositiveButton(R.string.yes) { _, _ -> positiveAction.invoke() }
                setNegativeButton(R.string.no) { _, _ -> negativeAction.invoke() }
                // With cancelling off, the back key or a tap outside cannot close the dialog; it
                // closes only through a button that runs one of the two actions.
                setCancelable(false)
        }.create().show()
}
}
