package com.syrefen.chats.ui.chat.group

import com.syrefen.createIoScope
import com.syrefen.createMainScope
import flow.o_2
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The state of the toolbar's notification switch while a change is on its way. */
sealed class ButtonsModel {
    object Show : ButtonsModel()
    object Hide : ButtonsModel()
    object Loading : ButtonsModel()
    object Closed : ButtonsModel()
    class Error(val throwable: Throwable) : ButtonsModel()
}

/** Runs the group chat screen for [model]; [view] is set while the screen is shown. */
class GroupChatPresenter(val model: GroupChatModel, val context: o_2) {

    /** Lives while the screen is shown. */
    val scope = createMainScope()

    /** Lives as long as the screen: the switch's changes finish even when it is left. */
    val lifetimeScope = createIoScope()

    var view: GroupChatView? = null

    val notificationsState = MutableStateFlow<ButtonsModel>(ButtonsModel.Show)
}

/** The confirmation's positive answer: turns on this room's and the profile's pushes. */
internal class SetNotificationsAction(private val presenter: GroupChatPresenter, private val enable: Boolean) : () -> Unit {
    override fun invoke() {
        presenter.lifetimeScope.launch { presenter.setNotificationsEnabledSafely(enable) }
    }
}

/** The confirmation's negative answer (kind 1): the switch is left as it was. */
internal class PresenterAction(private val presenter: GroupChatPresenter, private val kind: Int) : () -> Unit {
    override fun invoke() {
        presenter.notificationsState.value = ButtonsModel.Closed
    }
}
